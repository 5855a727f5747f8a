/*
 * Collects two float values with their presence bits and produces a FloatPair through buildPartial
 * or build. presenceBits uses the same layout as FloatPair.bitField and is copied into it when a
 * message is built. Values come in through mergeFrom, which sends FloatPair instances and parsed
 * streams to mergeFields, while clear and resetFields return both floats to 0.0F and clear their
 * bits.
 */
package app.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;

public final class FloatPairBuilder extends GeneratedMessage.Builder implements MessageOrBuilder {
    // Bit 1: firstValue set, bit 2: secondValue set.
    public int presenceBits;
    /**
     * Still copied into the built message when its bit is clear, but in that case it is not
     * serialized.
     */
    public float firstValue;
    public float secondValue;

    public FloatPairBuilder() { FloatPair defaultInstance = FloatPair.defaultInstance; }

    @Override
    public final FloatPair buildPartial() {
        FloatPair result = new FloatPair(this);
        int presenceBits = this.presenceBits;
        // For example, presenceBits 2 gives fieldBits 2, so secondValue is written and firstValue
        // is not, though both values are copied.
        int fieldBits = (presenceBits & 1) == 1 ? 1 : 0;
        result.firstValue = this.firstValue;
        if ((presenceBits & 2) == 2) fieldBits |= 2;
        result.secondValue = this.secondValue;
        result.bitField = fieldBits;
        onBuilt();
        return result;
    }

    public final void resetFields() {
        super.clear();
        this.firstValue = 0.0f;
        // -2 and -3 clear bits 1 and 2, and any other bits keep their values.
        this.presenceBits = this.presenceBits & -2;
        this.secondValue = 0.0f;
        this.presenceBits = this.presenceBits & -3;
    }

    @Override
    public final Message build() {
        FloatPair result = buildPartial();
        // Both values are optional, so a freshly built FloatPair passes this check.
        if (result.isInitialized()) return result;
        throw AbstractMessage.Builder.newUninitializedMessageException(result);
    }

    @Override
    public final FloatPairBuilder clone() {
        FloatPairBuilder copy = new FloatPairBuilder();
        // Copies through an intermediate message, which also calls onBuilt on this builder.
        copy.mergeFields(buildPartial());
        return copy;
    }

    public final void mergeFields(FloatPair other) {
        // Merging the default instance is a no-op, unknown fields included.
        if (other == FloatPair.defaultInstance) return;

        if ((other.bitField & 1) == 1) {
            float firstValue = other.firstValue;
            // Each present field overwrites the builder's value, so across several merges the last
            // message that set a field wins.
            this.presenceBits |= 1;
            this.firstValue  = firstValue;
            onChanged();
        }

        if ((other.bitField & 2) == 2) {
            float secondValue = other.secondValue;
            this.presenceBits |= 2;
            this.secondValue  = secondValue;
            onChanged();
        }

        mergeUnknownFields(other.unknownFields);
    }

    // A partially parsed message is still merged before the error is rethrown.
    public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        FloatPair parsedMessage = null;
        try {
            // Any exception other than InvalidProtocolBufferException leaves parsedMessage null,
            // so nothing is merged.
            parsedMessage = new FloatPair(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e) {
            parsedMessage = (FloatPair) e.getUnfinishedMessage();
            throw e;
        }
        finally {
            if (parsedMessage != null) mergeFields(parsedMessage);
        }
    }

    @Override
    public final FloatPair getDefaultInstanceForType() {
        return FloatPair.defaultInstance;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return ProtoDescriptors.locationDescriptor;
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.locationFieldTable.ensureFieldAccessorsInitialized(FloatPair.class, FloatPairBuilder.class);
    }

    @Override
    public final boolean isInitialized() { return true; }

    @Override
    public final FloatPairBuilder clear() {
        resetFields();
        return this;
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(Message other) {
        Message message = other;
        if (message instanceof FloatPair) {
            mergeFields((FloatPair) message);
        }
        else {
            // Messages other than FloatPair go through the library's descriptor-based merge.
            super.mergeFrom(message);
        }
        return this;
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        mergeFromStream(input, extensionRegistry);
        return this;
    }

    public FloatPairBuilder(Object parent) { super(); }
}
