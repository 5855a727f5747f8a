package app.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ProtocolMessageEnum;

/**
 * index is the position in the descriptor's value list and is used by getValueDescriptor. number
 * is the value on the wire, which ZoneInfo's parser maps by hand.
 */
public enum ZoneDirection implements ProtocolMessageEnum {
    ZONE_IN(0, 0),
    ZONE_OUT(1, 1);

    public final int index;
    public final int number;

    static {
        values();
    }

    public final int getNumber() {
        return this.number;
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
        // makes sure the message class is initialized before its descriptor is read
        ZoneInfo defaultInstance = ZoneInfo.DEFAULT_INSTANCE;
        return (Descriptors.EnumDescriptor) AleMsgProto.rssiDescriptor.getEnumTypes().get(0);
    }

    private ZoneDirection(int index, int number) {
        this.index = index;
        this.number = number;
    }

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        // makes sure the message class is initialized before its descriptor is read
        ZoneInfo defaultInstance = ZoneInfo.DEFAULT_INSTANCE;
        return (Descriptors.EnumValueDescriptor) ((Descriptors.EnumDescriptor) AleMsgProto.rssiDescriptor.getEnumTypes().get(0)).getValues().get(this.index);
    }

}
