/*
 * Maps the six HT mode wire numbers to enum constants and back. Each constant is tied to its value
 * descriptor in the third enum type of AleMsgProto.floorDescriptor. RadioConfig's parser turns
 * decoded varints into constants through valueOf, and its writer sends getNumber back out.
 */
package app.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ProtocolMessageEnum;

public enum HtMode
        implements ProtocolMessageEnum {
    HTT_NONE(0, 0),
    HTT_20MZ(1, 1),
    HTT_40MZ(2, 2),
    HTT_VHT_20MZ(3, 3),
    HTT_VHT_40MZ(4, 4),
    HTT_VHT_80MZ(5, 5),
    ;

    public final int index;
    public final int number;

    private HtMode(int index, int number) {
        this.index = index;
        this.number = number;
    }

    /**
     * Returns null for any number outside 0 to 5, such as 7. The RadioConfig parser then keeps
     * that raw number as an unknown field 6 instead of failing.
     */
    public static HtMode valueOf(int value) {
        switch (value) {
            case 0:
                return HTT_NONE;
            case 1:
                return HTT_20MZ;
            case 2:
                return HTT_40MZ;
            case 3:
                return HTT_VHT_20MZ;
            case 4:
                return HTT_VHT_40MZ;
            case 5:
                return HTT_VHT_80MZ;
            default:
                return null;
        }
    }

    public final int getNumber() {
        return number;
    }

    public final Descriptors.EnumDescriptor
    getDescriptorForType() {
        return AleMsgProto.floorDescriptor.getEnumTypes().get(2);
    }

    public final Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        return AleMsgProto.floorDescriptor
                .getEnumTypes().get(2)
                .getValues().get(index);
    }
}
