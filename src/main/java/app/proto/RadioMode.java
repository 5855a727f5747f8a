/*
 * Lists the six radio mode wire numbers, converts raw numbers to constants, and ties each constant
 * to its value descriptor in the first enum type of AleMsgProto.floorDescriptor. RadioConfig's
 * parser calls valueOf on decoded varints, and its writer sends getNumber.
 */
package app.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ProtocolMessageEnum;

public enum RadioMode
        implements ProtocolMessageEnum {
    RADIO_MODE_AP(0, 0),
    RADIO_MODE_MESH_PORTAL(1, 1),
    RADIO_MODE_MESH_POINT(2, 2),
    RADIO_MODE_AIR_MONITOR(3, 3),
    RADIO_MODE_SPECTRUM_SENSOR(4, 4),
    RADIO_MODE_UNKNOWN(5, 5),
    ;

    public final int index;
    public final int number;

    private RadioMode(int index, int number) {
        this.index = index;
        this.number = number;
    }

    /**
     * Returns null for numbers outside 0 to 5, such as -1 or 6, and RadioConfig then stores the
     * raw number as unknown field 4. RADIO_MODE_UNKNOWN is the ordinary value 5, not this
     * fallback.
     */
    public static RadioMode valueOf(int value) {
        switch (value) {
            case 0:
                return RADIO_MODE_AP;
            case 1:
                return RADIO_MODE_MESH_PORTAL;
            case 2:
                return RADIO_MODE_MESH_POINT;
            case 3:
                return RADIO_MODE_AIR_MONITOR;
            case 4:
                return RADIO_MODE_SPECTRUM_SENSOR;
            case 5:
                return RADIO_MODE_UNKNOWN;
            default:
                return null;
        }
    }

    public final int getNumber() {
        return number;
    }

    public final Descriptors.EnumDescriptor
    getDescriptorForType() {
        return AleMsgProto.floorDescriptor.getEnumTypes().get(0);
    }

    public final Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        // Looks up the value by index, its position in the descriptor's value list, rather than by
        // wire number; for every constant here the two are equal.
        return AleMsgProto.floorDescriptor
                .getEnumTypes().get(0)
                .getValues().get(index);
    }
}
