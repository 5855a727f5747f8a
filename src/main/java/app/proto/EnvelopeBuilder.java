/*
 * Accumulates field values for an Envelope and turns them into one through buildPartial or build.
 * presenceBits tracks which of payload, flag and data have been set, using the same bit layout
 * that buildPartial copies into Envelope.bitField. The payload lives either in the payload field
 * or, once ensureFieldBuilder has run with field builders forced, in payloadBuilder, and each
 * method that touches the payload checks which of the two is in use. Input arrives through the
 * mergeFrom overloads, which route Envelope instances and parsed streams to mergeFields.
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
import com.google.protobuf.SingleFieldBuilder;

public final class EnvelopeBuilder extends GeneratedMessage.Builder implements MessageOrBuilder {
    // Bit 1: payload set, bit 2: flag set, bit 4: data set.
    public int presenceBits;
    /**
     * Null once payloadBuilder has taken over, so read it only while payloadBuilder is null.
     */
    public BytesMessage payload;
    public SingleFieldBuilder payloadBuilder;

    public boolean flag;
    public ByteString data;

    public EnvelopeBuilder() {
        payload = BytesMessage.DEFAULT_INSTANCE;
        data = ByteString.EMPTY;
        this.ensureFieldBuilder();
    }

    @Override
    public final Envelope buildPartial() {
        // The constructor copies the unknown fields, and the lines below copy presence bits one by
        // one; for example, presenceBits 5 (payload and data) gives bitField 5.
        Envelope result = new Envelope(this);
        int presenceBits = this.presenceBits;
        int fieldBits = (presenceBits & 1) == 1 ? 1 : 0;
        if (this.payloadBuilder == null) {
            result.payload = this.payload;
        }
        else {
            result.payload = (BytesMessage) this.payloadBuilder.build();
        }
        if ((presenceBits & 2) == 2) fieldBits |= 2;
        // flag and data are copied even when unset, so the result holds the builder's current
        // values, but only fields with set bits are serialized.
        result.flag = this.flag;
        if ((presenceBits & 4) == 4) fieldBits |= 4;
        result.data = this.data;
        result.bitField = fieldBits;
        this.onBuilt();
        return result;
    }

    public final void resetFields() {
        super.clear();
        if (this.payloadBuilder == null) {
            this.payload = BytesMessage.DEFAULT_INSTANCE;
        }
        else {
            this.payloadBuilder.clear();
        }
        // The masks -2, -3 and -5 clear bits 1, 2 and 4 in turn and leave any other bits as they
        // were.
        this.presenceBits = this.presenceBits & -2;
        this.flag = false;
        this.presenceBits = this.presenceBits & -3;
        this.data = ByteString.EMPTY;
        this.presenceBits = this.presenceBits & -5;
    }

    @Override
    public final Message build() {
        Envelope result = buildPartial();
        // This fails only when the payload is present and not initialized; buildPartial has
        // already run and called onBuilt either way.
        if (result.isInitialized()) return result;
        throw AbstractMessage.Builder.newUninitializedMessageException(result);
    }

    @Override
    public final EnvelopeBuilder clone() {
        EnvelopeBuilder copy = new EnvelopeBuilder();
        // Copies through an intermediate message, so the clone gets its own payload holder instead
        // of sharing payloadBuilder.
        copy.mergeFields(buildPartial());
        return copy;
    }

    // Switches the payload to a nested field builder when field builders are forced.
    public final void ensureFieldBuilder() {
        if (Envelope.alwaysUseFieldBuilders() && this.payloadBuilder == null) {
            this.payloadBuilder = new SingleFieldBuilder(this.payload, getParentForChildren(), isClean());
            this.payload = null;
        }
    }

    public final void mergeFields(Envelope other) {
        // Merging the default instance changes nothing, so the method returns before touching
        // presence bits or unknown fields.
        if (other == Envelope.defaultInstance) return;

        if ((other.bitField & 1) == 1) {
            BytesMessage payload = other.payload;
            if (this.payloadBuilder == null) {
                // A present, non-default payload is merged field by field with the incoming one;
                // otherwise the incoming payload replaces it, so a fresh builder simply takes
                // other.payload.
                if ((this.presenceBits & 1) == 1 && this.payload != BytesMessage.DEFAULT_INSTANCE) {
                    PayloadBuilder periodBuilder = BytesMessage.newBuilder(this.payload);
                    periodBuilder.mergeMessage(payload);
                    this.payload = periodBuilder.buildPartial();
                }
                else {
                    this.payload = payload;
                }
                onChanged();
            }
            else {
                this.payloadBuilder.mergeFrom(payload);
            }
            this.presenceBits |= 1;
        }

        // flag and data overwrite, so across several merges the last message that has the field
        // wins.
        if ((other.bitField & 2) == 2) {
            boolean flag = other.flag;
            this.presenceBits |= 2;
            this.flag  = flag;
            onChanged();
        }

        if ((other.bitField & 4) == 4) {
            ByteString data = other.data;
            // Null data is rejected before bit 4 is set, leaving data and that bit unchanged,
            // although payload and flag from this merge are already applied.
            if (data == null) {
                throw new NullPointerException();
            }
            this.presenceBits |= 4;
            this.data  = data;
            onChanged();
        }

        // Unknown fields are merged even when no known field was present.
        mergeUnknownFields(other.unknownFields);
    }

    // A partially parsed message is still merged before the error is rethrown.
    public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        Envelope parsedMessage = null;
        try {
            // Any exception other than InvalidProtocolBufferException leaves parsedMessage null,
            // so nothing is merged.
            parsedMessage = new Envelope(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e) {
            parsedMessage = (Envelope) e.getUnfinishedMessage();
            throw e;
        }
        finally {
            if (parsedMessage != null) mergeFields(parsedMessage);
        }
    }

    @Override
    public final Envelope getDefaultInstanceForType() {
        return Envelope.defaultInstance;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return ProtoDescriptors.applicationDescriptor;
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.applicationFieldTable.ensureFieldAccessorsInitialized(Envelope.class, EnvelopeBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        // True when no payload is set; otherwise it asks whichever holder is in use for the
        // current payload.
        return (this.presenceBits & 1) != 1 || (this.payloadBuilder == null ? this.payload : (BytesMessage) this.payloadBuilder.getMessage()).isInitialized();
    }

    @Override
    public final EnvelopeBuilder clear() {
        resetFields();
        return this;
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(Message other) {
        Message message = other;
        if (message instanceof Envelope) {
            this.mergeFields((Envelope) message);
        }
        else {
            // Other message types fall back to the library's descriptor-based merge.
            super.mergeFrom(message);
        }
        return this;
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        mergeFromStream(input, extensionRegistry);
        return this;
    }

    /**
     * This constructor calls only super(), so payload and data stay null until the caller sets
     * them, as Envelope.newBuilderForType(BuilderParent) does.
     */
    public EnvelopeBuilder(Object parent) { super(); }
}
