/*
 * Defines the operation kinds of a sync record as a protobuf enum whose index and wire number
 * coincide (0, 1, 2), backed by the first enum type of ProtoDescriptors.accessPointDescriptor.
 */
package app.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ProtocolMessageEnum;

public enum OperationKind implements ProtocolMessageEnum {
    OP_ADD(0, 0),
    OP_UPDATE(1, 1),
    OP_DELETE(2, 2);

    /**
     * SyncEnvelope's parser maps wire values 0 to 2 onto these constants by hand, so a new
     * constant also needs a case there.
     */
    public final int index;
    public final int number;

    static {
        values();
    }

    OperationKind(int index, int number) {
        this.index = index;
        this.number = number;
    }

    @Override
    public final Descriptors.EnumDescriptor getDescriptorForType() {
        // Reading the default instance makes sure the message class is initialized.
        SyncEnvelope defaultInstance = SyncEnvelope.DEFAULT_INSTANCE;
        return (Descriptors.EnumDescriptor) ProtoDescriptors.accessPointDescriptor.getEnumTypes().get(0);
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

    @Override
    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        // Reading the default instance makes sure the message class is initialized.
        SyncEnvelope defaultInstance = SyncEnvelope.DEFAULT_INSTANCE;
        // Indexes the value list by index; here it equals number, so OP_DELETE resolves slot 2
        // either way.
        return (Descriptors.EnumValueDescriptor) ((Descriptors.EnumDescriptor) ProtoDescriptors.accessPointDescriptor.getEnumTypes().get(0)).getValues()
                .get(this.index);
    }
}
