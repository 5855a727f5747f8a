/*
 * Protobuf enum of three address families; each constant keeps its position among the values of
 * the first enum type in AleMsgProto.radioDescriptor (index) and the number sent on the wire
 * (number).
 */
package app.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ProtocolMessageEnum;

public enum AddressFamily
        implements ProtocolMessageEnum {
    ADDR_FAMILY_UNSPEC(0, 0),
    ADDR_FAMILY_INET(1, 2),
    ADDR_FAMILY_INET6(2, 10);

    public final int index;
    public final int number;

    static {
        values();
    }

    private AddressFamily(int index, int number) {
        this.index = index;
        this.number = number;
    }

    @Override
    public final Descriptors.EnumDescriptor getDescriptorForType() {
        return AleMsgProto.radioDescriptor.getEnumTypes().get(0);
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

    @Override
    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        // Selects by index rather than number, because wire numbers such as 10 are not positions
        // in the value list.
        return AleMsgProto.radioDescriptor.getEnumTypes().get(0).getValues().get(this.index);
    }
}
