/*
 * Collects values for an EventMessage: two byte-string fields (payload, blob), a label held as
 * either a String or a ByteString, and a presence mask where bit 1 marks payload, bit 2 label and
 * bit 4 blob. Values arrive by parsing a CodedInputStream, which decodes a whole EventMessage and
 * merges it, or by merging another EventMessage field by field. Only fields whose presence bit is
 * set in the source are copied. buildPartial hands the current values and bits to a new
 * EventMessage, and clear/resetFields restore the empty defaults.
 */
package app.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;

public final class EventBuilder extends GeneratedMessage.Builder
        implements MessageOrBuilder {
    /**
     * Reports ready without checking any field; no field of this message is treated as required.
     */
    @Override
    public final boolean isInitialized() {

        return true;
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite) {
        parseFields(codedinputstream, extensionregistrylite);
        return this;
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(Message message) {
        if (message instanceof EventMessage)
            mergeFields((EventMessage) message);
        else
            super.mergeFrom(message);
        return this;
    }

    /**
     * Both byte-string fields default to ByteString.EMPTY until set.
     */
    public ByteString payload;
    /**
     * Either a String or a ByteString; merging copies whichever form the source message holds.
     */
    public Object label;
    public ByteString blob;
    /**
     * Presence bits: 1 payload, 2 label, 4 blob. They are cleared by resetFields and copied into
     * the built message.
     */
    public int bitField0;

    /**
     * Starts with every field empty and no presence bits set.
     */
    public EventBuilder() {
        ByteString byteString;
        byteString = ByteString.EMPTY;
        payload = byteString;
        label = "";
        blob = byteString;
        maybeForceBuilderInitialization();
    }

    /**
     * Leaves payload, label and blob null; EventMessage.newBuilderForType(parent) assigns the
     * empty defaults right after calling this.
     */
    public EventBuilder(Object parent) {
        super();
    }

    private void maybeForceBuilderInitialization() {
        // touches EventMessage so that its static state is initialised
        EventMessage defaultInstance = EventMessage.DEFAULT_INSTANCE;
    }

    /**
     * Clears inherited builder state, then restores the empty defaults. The masks -2, -3 and -5
     * are ~1, ~2 and ~4, so each clears exactly one presence bit and leaves the others untouched.
     */
    public final void resetFields() {
        super.clear();
        payload = ByteString.EMPTY;
        bitField0 = bitField0 & -2;
        label = "";
        blob = ByteString.EMPTY;
        bitField0 = bitField0 & -3;
        bitField0 = bitField0 & -5;
    }

    @Override
    public final GeneratedMessage.Builder clear() {
        resetFields();
        return this;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return AleMsgProto.ipAddressDescriptor;
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return AleMsgProto.ipAddressFieldTable.ensureFieldAccessorsInitialized(EventMessage.class, EventBuilder.class);
    }

    @Override
    public final EventMessage getDefaultInstanceForType() {
        return EventMessage.DEFAULT_INSTANCE;
    }

    @Override
    public final EventMessage build() {
        EventMessage result = buildPartial();
        if (!result.isInitialized()) {
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public final EventMessage buildPartial() {
        // The new message shares the builder's field references; the ByteStrings are immutable,
        // and label is the same object. Unknown fields come in through the constructor.
        EventMessage result = new EventMessage(this);
        // Copies each presence bit in turn. For example, bitField0 = 5 (payload and blob set)
        // gives result.bitField0 = 5, and any bit above 4 is dropped.
        int to_bitField0_ = bitField0;
        int from_bitField0_ = 0;
        int from_bitField0_1 = 1;
        if ((to_bitField0_ & from_bitField0_1) == from_bitField0_1) {
            from_bitField0_ |= 1;
        }
        result.payload = payload;
        if ((to_bitField0_ & 2) == 2) {
            from_bitField0_ |= 2;
        }
        result.label = label;
        if ((to_bitField0_ & 4) == 4) {
            from_bitField0_ |= 4;
        }
        // Values are copied whether or not their bit is set, so an unset field carries its default
        // into the message.
        result.blob = blob;
        result.bitField0 = from_bitField0_;
        onBuilt();
        return result;
    }

    @Override
    public final EventBuilder clone() {
        EventBuilder builder = new EventBuilder();
        builder.mergeFields(buildPartial());
        return builder;
    }

    public final void mergeFields(EventMessage otherMessage) {
        // Merging the shared default instance does nothing. Otherwise each field set in
        // otherMessage overwrites this builder's value and sets the same bit, fields unset there
        // stay as they are, and unknown fields are merged last.
        if (otherMessage == EventMessage.DEFAULT_INSTANCE)
            return;
        if ((otherMessage.bitField0 & 1) == 1) {
            ByteString value = otherMessage.payload;
            // A set field that holds null throws NullPointerException before this builder's copy
            // of the field changes.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 = bitField0 | 1;
            payload = value;
            onChanged();
        }
        if ((otherMessage.bitField0 & 2) == 2) {
            bitField0 |= 2;
            // The label is taken without a null check, in whatever form the source holds.
            label = otherMessage.label;
            onChanged();
        }
        if ((otherMessage.bitField0 & 4) == 4) {
            ByteString value = otherMessage.blob;
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 4;
            blob = value;
            onChanged();
        }
        mergeUnknownFields(otherMessage.unknownFields);
    }

    /**
     * The decoding itself happens in EventMessage's stream constructor. On
     * InvalidProtocolBufferException, the partly filled message attached to the exception is
     * captured so that it can be merged before rethrowing.
     */
    public final void parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        try {
            EventMessage parsedMessage = null;
            EventMessage parsedMessage2;
            try {
                try {
                    parsedMessage2 = new EventMessage(input, extensionRegistry);
                } catch (InvalidProtocolBufferException unfinishedMessage) {
                    parsedMessage = (EventMessage) unfinishedMessage.getUnfinishedMessage();
                    throw unfinishedMessage;
                }
            } catch (Throwable e) {
                // keep whatever was read before the failure
                if (parsedMessage != null) {
                    mergeFields(parsedMessage);
                }
                throw e;
            }
            mergeFields(parsedMessage2);
        } catch (Throwable e) {
            // Every throwable, including the checked InvalidProtocolBufferException, is rethrown
            // unchanged, because this method declares no exceptions.
            throw sneakyThrow(e);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is. The
        // return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
