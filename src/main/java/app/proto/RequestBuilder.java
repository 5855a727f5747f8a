/*
 * Accumulates the five fields of a Request and turns them into one. Merging from another Request,
 * from a stream or from a generic Message funnels into mergeMessage. mergeMessage copies each
 * field present in the source, and it combines nested MAC messages instead of replacing them when
 * this builder already holds a non-default one. buildPartial hands the current values and presence
 * bits to a new Request without any checks. build adds the isInitialized check and throws when a
 * present MAC is incomplete.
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

/**
 * Builder for Request (the rssi message). Bit 1 << (n-1) of bitField marks field n as set, and
 * merges copy only the fields set in the other message.
 */
public final class RequestBuilder extends GeneratedMessage.Builder implements MessageOrBuilder {
    public int bitField;
    public BytesMessage staEthMac = BytesMessage.DEFAULT_INSTANCE;
    public BytesMessage radioMac = BytesMessage.DEFAULT_INSTANCE;
    public int rssiVal;
    public boolean associated;
    public ByteString hashedStaEthMac = ByteString.EMPTY;

    @Override
    public final Request buildPartial() {
        Request result = new Request(this);
        result.staEthMac = staEthMac;
        result.radioMac = radioMac;
        result.rssiVal = rssiVal;
        result.associated = associated;
        result.hashedStaEthMac = hashedStaEthMac;
        result.bitField = bitField;
        onBuilt();
        return result;
    }

    @Override
    public final Request build() {
        Request result = buildPartial();
        if (!result.isInitialized()) {
            // The exception is unchecked, so callers of build don't have to declare it.
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    public final void mergeMessage(Request other) {
        // This is an identity check only. A separately built Request with no fields still goes
        // through the steps below, which then add nothing.
        if (other == Request.DEFAULT_INSTANCE) {
            return;
        }
        if ((other.bitField & 1) == 1) {
            // The current value counts only if this builder's own bit is set. The bits are ORed in
            // after all the fields, so these checks see the state from before the merge.
            staEthMac = mergeMac((bitField & 1) == 1 ? staEthMac : null, other.staEthMac);
        }
        if ((other.bitField & 2) == 2) {
            radioMac = mergeMac((bitField & 2) == 2 ? radioMac : null, other.radioMac);
        }
        if ((other.bitField & 4) == 4) {
            rssiVal = other.rssiVal;
        }
        if ((other.bitField & 8) == 8) {
            associated = other.associated;
        }
        if ((other.bitField & 16) == 16) {
            hashedStaEthMac = other.hashedStaEthMac;
        }
        // For example, this builder holding bits 0b00101 and the other holding 0b01010 gives
        // 0b01111.
        bitField |= other.bitField;
        mergeUnknownFields(other.unknownFields);
        onChanged();
    }

    // a MAC already set (and not the default) is merged field by field, otherwise replaced
    private static BytesMessage mergeMac(BytesMessage current, BytesMessage other) {
        // Identity check: a builder still holding the shared default takes the other message as it
        // is, without building a copy.
        if (current == null || current == BytesMessage.DEFAULT_INSTANCE) {
            return other;
        }
        PayloadBuilder merger = BytesMessage.newBuilder(current);
        merger.mergeMessage(other);
        return merger.buildPartial();
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(Message other) {
        if (other instanceof Request) {
            // A Request merges field by field through mergeMessage. Any other Message type goes to
            // the reflective merge of the superclass.
            mergeMessage((Request) other);
        } else {
            super.mergeFrom(other);
        }
        return this;
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        Request parsed = null;
        try {
            parsed = new Request(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // fields read before the error are kept
            parsed = (Request) e.getUnfinishedMessage();
            throw e;
        } finally {
            // The finally block runs before the exception leaves, so a failed parse still adds the
            // fields read before the error to this builder.
            if (parsed != null) {
                mergeMessage(parsed);
            }
        }
        return this;
    }

    @Override
    public final GeneratedMessage.Builder clear() {
        // The superclass clear also resets the unknown fields; the fields and presence bits of
        // this class are reset below.
        super.clear();
        staEthMac = BytesMessage.DEFAULT_INSTANCE;
        radioMac = BytesMessage.DEFAULT_INSTANCE;
        rssiVal = 0;
        associated = false;
        hashedStaEthMac = ByteString.EMPTY;
        bitField = 0;
        return this;
    }

    @Override
    public final RequestBuilder clone() {
        RequestBuilder copy = new RequestBuilder();
        // The copy goes through buildPartial and mergeMessage. The clone starts with the default
        // MACs, so it takes the same nested message and byte string objects rather than deep
        // copies.
        copy.mergeMessage(buildPartial());
        return copy;
    }

    @Override
    public final boolean isInitialized() {
        // This is recomputed on every call because a builder's fields keep changing. A MAC whose
        // bit is clear is not checked.
        return !((bitField & 1) == 1 && !staEthMac.isInitialized()) && !((bitField & 2) == 2 && !radioMac.isInitialized());
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return AleMsgProto.visibilityRecDescriptor;
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return AleMsgProto.visibilityRecFieldTable.ensureFieldAccessorsInitialized(Request.class, RequestBuilder.class);
    }

    @Override
    public final Request getDefaultInstanceForType() {
        return Request.DEFAULT_INSTANCE;
    }
}
