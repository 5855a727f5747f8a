/*
 * Builds Enrollment messages from plain fields plus bitField0_, with one bit per field in
 * declaration order: 0x01 period, 0x02 name, 0x04 code, 0x08 extraPeriod, 0x10 notes, 0x20 venue,
 * 0x40 checksum, 0x80 payload. mergeMessage is the core: mergeFrom with a Message, mergeFrom with
 * a stream and clone all go through it, and buildPartial copies the fields and bits into a new
 * Enrollment. The three message fields are merged recursively when already set, while the string
 * and bytes fields are overwritten. Descriptor and accessor table come from AleMsgProto.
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
 * Builder for Enrollment (the station message). Bit 1 << (n-1) of bitField0_ marks field n as
 * set, and merges copy only the fields set in the other message.
 */
public final class EnvelopeBuilder2 extends GeneratedMessage.Builder implements MessageOrBuilder {
    /**
     * Presence bits read by mergeMessage and isInitialized and copied unchanged by buildPartial.
     */
    public int bitField0_;
    public BytesMessage period;
    public Object name;
    public Object code;
    public BytesMessage extraPeriod;
    public Object notes;
    public AddressFamilyMessage venue;
    public ByteString checksum;
    public ByteString payload;

    /**
     * Starts from the same defaults that clear() restores: empty strings, ByteString.EMPTY and the
     * default sub-messages.
     */
    public EnvelopeBuilder2() {
        period = BytesMessage.DEFAULT_INSTANCE;
        name = "";
        code = "";
        extraPeriod = BytesMessage.DEFAULT_INSTANCE;
        notes = "";
        venue = AddressFamilyMessage.defaultInstance;
        checksum = ByteString.EMPTY;
        payload = ByteString.EMPTY;
    }

    /**
     * Leaves the fields null; Enrollment.newBuilderForType(parent) fills them right after. The
     * parent is not kept (GeneratedMessage.BuilderParent is protected there).
     */
    public EnvelopeBuilder2(Object parent) {
        super();
    }

    // This builder keeps its message fields as plain values, with no nested field builders.
    public final void maybeForceBuilderInitialization() {
    }

    @Override
    public final Enrollment buildPartial() {
        // Copies each field and bitField0_ straight into the new message with no initialization
        // check; build() adds that check.
        Enrollment result = new Enrollment(this);
        result.period = period;
        result.name = name;
        result.code = code;
        result.extraPeriod = extraPeriod;
        result.notes = notes;
        result.venue = venue;
        result.checksum = checksum;
        result.payload = payload;
        result.bitField0_ = bitField0_;
        onBuilt();
        return result;
    }

    @Override
    public final Enrollment build() {
        Enrollment result = buildPartial();
        // Fails only when a set message field is uninitialized, per isInitialized below.
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    public final void mergeMessage(Enrollment other) {
        // Identity check: merging the shared default instance changes nothing, not even the bits.
        if (other == Enrollment.DEFAULT_INSTANCE) {
            return;
        }
        int bits = other.bitField0_;
        if ((bits & 0x01) == 0x01) {
            // Example: if both this builder and other have bit 0x01, the two periods are merged by
            // mergeMac; if only other has it, other's period is taken whole.
            period = (bitField0_ & 0x01) == 0x01 ? mergeMac(period, other.period) : other.period;
        }
        if ((bits & 0x02) == 0x02) {
            // String and bytes fields are overwritten by other's value whenever other's bit is
            // set, with no merging.
            name = other.name;
        }
        if ((bits & 0x04) == 0x04) {
            code = other.code;
        }
        if ((bits & 0x08) == 0x08) {
            extraPeriod = (bitField0_ & 0x08) == 0x08 ? mergeMac(extraPeriod, other.extraPeriod) : other.extraPeriod;
        }
        if ((bits & 0x10) == 0x10) {
            notes = other.notes;
        }
        if ((bits & 0x20) == 0x20) {
            // venue is merged through an EndpointBuilder only when already set and not the default
            // instance; otherwise other's venue replaces it.
            if ((bitField0_ & 0x20) == 0x20 && venue != AddressFamilyMessage.defaultInstance) {
                EndpointBuilder merger = AddressFamilyMessage.newBuilderFrom(venue);
                merger.mergeFrom(other.venue);
                venue = merger.buildPartial();
            } else {
                venue = other.venue;
            }
        }
        if ((bits & 0x40) == 0x40) {
            checksum = other.checksum;
        }
        if ((bits & 0x80) == 0x80) {
            payload = other.payload;
        }
        // Bits are OR-ed only after the checks above, because those checks read this builder's old
        // bits to choose merge or replace.
        bitField0_ |= bits;
        // Other's unknown fields are merged too, then onChanged runs once for the whole merge.
        mergeUnknownFields(other.unknownFields);
        onChanged();
    }

    // a MAC already set (and not the default) is merged field by field, otherwise replaced
    private static BytesMessage mergeMac(BytesMessage current, BytesMessage other) {
        // Example: when current is the default instance, other is returned as is; otherwise a
        // PayloadBuilder seeded with current merges other and builds without the initialization
        // check.
        if (current == BytesMessage.DEFAULT_INSTANCE) {
            return other;
        }
        PayloadBuilder merger = BytesMessage.newBuilder(current);
        merger.mergeMessage(other);
        return merger.buildPartial();
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(Message other) {
        // Another Enrollment takes the bit-driven path; any other message type goes to the
        // superclass's reflective merge.
        if (other instanceof Enrollment) {
            mergeMessage((Enrollment) other);
        } else {
            super.mergeFrom(other);
        }
        return this;
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        Enrollment parsed = null;
        try {
            parsed = new Enrollment(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // fields read before the error are kept
            parsed = (Enrollment) e.getUnfinishedMessage();
            // The rethrow still runs the finally block, so the partly parsed fields are merged
            // into this builder before the exception reaches the caller.
            throw e;
        } finally {
            if (parsed != null) {
                mergeMessage(parsed);
            }
        }
        return this;
    }

    @Override
    public final GeneratedMessage.Builder clear() {
        // Resets every field to the constructor's defaults and clears all bits, so the next merge
        // replaces each message field instead of merging into it.
        super.clear();
        period = BytesMessage.DEFAULT_INSTANCE;
        name = "";
        code = "";
        extraPeriod = BytesMessage.DEFAULT_INSTANCE;
        notes = "";
        venue = AddressFamilyMessage.defaultInstance;
        checksum = ByteString.EMPTY;
        payload = ByteString.EMPTY;
        bitField0_ = 0;
        return this;
    }

    @Override
    public final EnvelopeBuilder2 clone() {
        // Copies by building a partial message and merging it into a fresh builder, so only fields
        // whose bits are set carry over and the rest stay at defaults.
        EnvelopeBuilder2 copy = new EnvelopeBuilder2();
        copy.mergeMessage(buildPartial());
        return copy;
    }

    @Override
    public final boolean isInitialized() {
        // True unless a set message field is itself uninitialized; unset message fields and the
        // string and bytes fields never fail the check.
        return !((bitField0_ & 0x01) == 0x01 && !period.isInitialized())
                && !((bitField0_ & 0x08) == 0x08 && !extraPeriod.isInitialized())
                && !((bitField0_ & 0x20) == 0x20 && !venue.isInitialized());
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return AleMsgProto.campusDescriptor;
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return AleMsgProto.campusFieldTable.ensureFieldAccessorsInitialized(Enrollment.class, EnvelopeBuilder2.class);
    }

    @Override
    public final Enrollment getDefaultInstanceForType() {
        return Enrollment.DEFAULT_INSTANCE;
    }
}
