/*
 * Maps heartbeat kinds between their wire numbers and their positions in a protobuf enum
 * descriptor. Each constant carries an index, its slot in the second enum type of
 * ProtoDescriptors.accessPointDescriptor, and a number, the value written on the wire;
 * SyncEnvelope encodes with number and decodes through fromNumber.
 */
package app.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ProtocolMessageEnum;

public enum HeartbeatKind implements ProtocolMessageEnum {
    hb_Dhak(0, 10),
    hb_LimitOk(1, 11),
    hb_ThresholdXNotice(2, 20),
    hb_ThresholdOkNotice(3, 21),
    hb_LicenseExceeded(4, 31),
    hb_EvalStarted(5, 41),
    hb_NewLimitExceeded(6, 51),
    hb_EvalDone(7, 61),
    hb_ALSOnline(8, 71),
    hb_ALSDieing(9, 81),
    hb_LICENSE_BLOCKED(10, 91);

    /**
     * Position of the value in the descriptor's value list, running 0 to 10 in declaration order;
     * it is not the wire value.
     */
    public final int index;
    public final int number;

    static {
        values();
    }

    HeartbeatKind(int index, int number) {
        this.index = index;
        this.number = number;
    }

    /**
     * Reverses a wire number to its constant, e.g. 51 gives hb_NewLimitExceeded; any number not
     * listed, such as 12, gives null, which SyncEnvelope's parser then keeps as an unknown field.
     */
    public static HeartbeatKind fromNumber(int number) {
        switch (number) {
            case 91:
                return hb_LICENSE_BLOCKED;
            case 81:
                return hb_ALSDieing;
            case 71:
                return hb_ALSOnline;
            case 61:
                return hb_EvalDone;
            case 51:
                return hb_NewLimitExceeded;
            case 41:
                return hb_EvalStarted;
            case 31:
                return hb_LicenseExceeded;
            case 21:
                return hb_ThresholdOkNotice;
            case 20:
                return hb_ThresholdXNotice;
            case 11:
                return hb_LimitOk;
            case 10:
                return hb_Dhak;
            default:
                return null;
        }
    }

    @Override
    public final Descriptors.EnumDescriptor getDescriptorForType() {
        // Reading the default instance makes sure the message class is initialized.
        SyncEnvelope defaultInstance = SyncEnvelope.DEFAULT_INSTANCE;
        return (Descriptors.EnumDescriptor) ProtoDescriptors.accessPointDescriptor.getEnumTypes().get(1);
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

    @Override
    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        // Reading the default instance makes sure the message class is initialized.
        SyncEnvelope defaultInstance = SyncEnvelope.DEFAULT_INSTANCE;
        // Looks up by index rather than number, because the wire numbers (10 to 91) are not list
        // positions; hb_LimitOk resolves slot 1, not 11.
        return (Descriptors.EnumValueDescriptor) ((Descriptors.EnumDescriptor) ProtoDescriptors.accessPointDescriptor.getEnumTypes().get(1)).getValues()
                .get(this.index);
    }
}
