/*
 * Names the three PHY type wire numbers and links each constant to its value descriptor in the
 * second enum type of AleMsgProto.floorDescriptor. It has no valueOf of its own, so RadioConfig's
 * parser matches raw numbers 0 to 2 with an inline switch.
 */
package app.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ProtocolMessageEnum;

public enum PhyType
        implements ProtocolMessageEnum {
    PHY_TYPE_80211B(0, 0),
    PHY_TYPE_80211A(1, 1),
    PHY_TYPE_80211G(2, 2),
    ;

    public final int index;
    public final int number;

    private PhyType(int index, int number) {
        this.index = index;
        this.number = number;
    }

    public final int getNumber() {
        return number;
    }

    public final Descriptors.EnumDescriptor
    getDescriptorForType() {
        return AleMsgProto.floorDescriptor.getEnumTypes().get(1);
    }

    public final Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        return AleMsgProto.floorDescriptor
                .getEnumTypes().get(1)
                .getValues().get(index);
    }
}
