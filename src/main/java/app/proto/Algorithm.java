package app.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * index is the position in the first enum type of the destination descriptor, and number is the
 * wire value. The parser maps only 0 and 1 and keeps any other number as unknown field 14.
 */
public enum Algorithm implements ProtocolMessageEnum {
   ALGORITHM_TRIANGULATION(0, 0),
   ALGORITHM_AP_PLACEMENT(1, 1);

   // position among the enum's value descriptors
   public final int index;
   // value written on the wire
   public final int number;

   static {
      values();
   }

   public final int getNumber() {
      return this.number;
   }

   public final Descriptors.EnumValueDescriptor getValueDescriptor() {
      // makes sure the message class is initialized
      MeshConfig defaultInstance = MeshConfig.DEFAULT_INSTANCE;
      Descriptors.EnumValueDescriptor valueDescriptor = (Descriptors.EnumValueDescriptor)((Descriptors.EnumDescriptor)AleMsgProto.destinationDescriptor.getEnumTypes().get(0)).getValues().get(this.index);
      return valueDescriptor;
   }

   public final Descriptors.EnumDescriptor getDescriptorForType() {
      // makes sure the message class is initialized
      MeshConfig defaultInstance = MeshConfig.DEFAULT_INSTANCE;
      Descriptors.EnumDescriptor enumDescriptor = (Descriptors.EnumDescriptor)AleMsgProto.destinationDescriptor.getEnumTypes().get(0);
      return enumDescriptor;
   }

   private Algorithm(int index, int number) {
      this.index = index;
      this.number = number;
   }
}
