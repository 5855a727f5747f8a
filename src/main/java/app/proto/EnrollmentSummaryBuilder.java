/*
 * Serves as the mutable builder for EnrollmentSummary. Each embedded message lives either in a
 * plain field or, when EnrollmentSummary.usesFieldBuilders is true, in a SingleFieldBuilder
 * (deltaBuilder_ for period, unitBuilder_ for extraPeriod), and each method checks which holder is
 * active. mergeFrom copies only fields whose presence bit is set in the source, merging embedded
 * messages into existing non-default values. parseFieldsFrom decodes a stream through the
 * EnrollmentSummary parse constructor and merges the result. buildPartial makes a message without
 * checks, while build also requires isInitialized.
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
import com.google.protobuf.SingleFieldBuilder;

public final class EnrollmentSummaryBuilder extends GeneratedMessage.Builder implements MessageOrBuilder {
    /**
     * Uses the same bit layout as EnrollmentSummary.presenceBits: 0x1 period, 0x2 name, 0x4
     * extraPeriod.
     */
    public int presenceBits;
    /**
     * When non-null it owns the period value and the plain period field is null.
     */
    public SingleFieldBuilder deltaBuilder_;
    /**
     * When non-null it owns the extraPeriod value and the plain extraPeriod field is null.
     */
    public SingleFieldBuilder unitBuilder_;
    public BytesMessage period;
    public Object name;
    public BytesMessage extraPeriod;

    /**
     * Defaults must be assigned before ensureFieldBuilders, because it wraps whatever values the
     * plain fields hold.
     */
    public EnrollmentSummaryBuilder() {
      period = BytesMessage.DEFAULT_INSTANCE;
      name = "";
      extraPeriod = BytesMessage.DEFAULT_INSTANCE;
      ensureFieldBuilders();
    }

    @Override
    public final EnrollmentSummary buildPartial() {
      EnrollmentSummary result = new EnrollmentSummary(this);
      // Presence bits are copied one by one, but the values are copied regardless, so unset fields
      // carry their defaults into the result.
      int from_bitField0_ = this.presenceBits;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) { to_bitField0_ |= 0x00000001; }
      if (deltaBuilder_ == null) {
        result.period = this.period;
      } else {
        // The value is taken from the field builder here, because the plain field was nulled when
        // that builder was created.
        result.period = (BytesMessage) deltaBuilder_.build();
      }
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) { to_bitField0_ |= 0x00000002; }
      result.name = this.name;
      if (((from_bitField0_ & 0x00000004) == 0x00000004)) { to_bitField0_ |= 0x00000004; }
      if (unitBuilder_ == null) {
        result.extraPeriod = this.extraPeriod;
      } else {
        result.extraPeriod = (BytesMessage) unitBuilder_.build();
      }
      result.presenceBits = to_bitField0_;
      this.onBuilt();
      return result;
    }

    /**
     * Resets the values and clears all three presence bits; the mask 0x3 clears the period and
     * name bits together.
     */
    public final void clearFields() {
      super.clear();
      if (deltaBuilder_ == null) {
        period = BytesMessage.DEFAULT_INSTANCE;
      } else {
        deltaBuilder_.clear();
      }
      name = "";
      presenceBits = presenceBits & ~0x00000003;
      if (unitBuilder_ == null) {
        extraPeriod = BytesMessage.DEFAULT_INSTANCE;
      } else {
        unitBuilder_.clear();
      }
      presenceBits &= ~0x00000004;
    }

    @Override
    public final Message build() {
      // Throws when a present embedded message reports itself uninitialized; otherwise returns the
      // same result buildPartial produced.
      final EnrollmentSummary result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public final EnrollmentSummaryBuilder clone() {
      EnrollmentSummaryBuilder result = new EnrollmentSummaryBuilder();
      // Copies this builder's current state into a fresh builder by building a partial message and
      // merging it back, unknown fields included.
      result.mergeFrom(buildPartial());
      return result;
    }

    // Moves the message fields into field builders when the runtime asks for it.
    public final void ensureFieldBuilders() {
      // After this runs, the plain fields are null; the null checks on deltaBuilder_ and
      // unitBuilder_ elsewhere select the live holder.
      if (EnrollmentSummary.usesFieldBuilders()) {
        if (deltaBuilder_ == null) {
          deltaBuilder_ = new SingleFieldBuilder<>(period, getParentForChildren(), isClean());
          period = null;
        }
        if (unitBuilder_ == null) {
          unitBuilder_ = new SingleFieldBuilder<>(extraPeriod, getParentForChildren(), isClean());
          extraPeriod = null;
        }
      }
    }

    public final void mergeFrom(EnrollmentSummary other) {
      // This is an identity check, so only the shared default instance skips merging; any other
      // empty message still goes through the checks below.
      if (other == EnrollmentSummary.DEFAULT_INSTANCE) return;
      if (((other.presenceBits & 0x00000001) == 0x00000001)) {
        BytesMessage otherPeriod = other.period;
        if (deltaBuilder_ == null) {
          // The incoming period is merged into the current one only when the current value is set
          // and is not the shared default; otherwise it simply replaces it, as when merging into a
          // fresh builder.
          if (((presenceBits & 0x00000001) == 0x00000001) && period != BytesMessage.DEFAULT_INSTANCE) {
            PayloadBuilder subBuilder = BytesMessage.newBuilder(period);
            subBuilder.mergeFrom(otherPeriod);
            period = subBuilder.buildPartial();
          } else {
            period = otherPeriod;
          }
          onChanged();
        } else {
          deltaBuilder_.mergeFrom(otherPeriod);
        }
        presenceBits |= 0x00000001;
      }
      if (((other.presenceBits & 0x00000002) == 0x00000002)) {
        this.presenceBits |= 0x00000002;
        // The name is copied as-is, whether it is a String or a ByteString, and replaces any
        // earlier name.
        name = other.name;
        this.onChanged();
      }
      if (((other.presenceBits & 0x00000004) == 0x00000004)) {
        BytesMessage otherExtraPeriod = other.extraPeriod;
        if (unitBuilder_ == null) {
          if (((presenceBits & 0x00000004) == 0x00000004) && extraPeriod != BytesMessage.DEFAULT_INSTANCE) {
            PayloadBuilder subBuilder = BytesMessage.newBuilder(extraPeriod);
            subBuilder.mergeFrom(otherExtraPeriod);
            extraPeriod = subBuilder.buildPartial();
          } else {
            extraPeriod = otherExtraPeriod;
          }
          onChanged();
        } else {
          unitBuilder_.mergeFrom(otherExtraPeriod);
        }
        presenceBits |= 0x00000004;
      }
      // Unknown fields from the source are added to this builder's own.
      this.mergeUnknownFields(other.unknownFields);
    }

    public final void parseFieldsFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      EnrollmentSummary parsedMessage = null;
      try {
        // On failure, the partial message from the exception is merged in the finally block before
        // the exception propagates.
        parsedMessage = new EnrollmentSummary(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (EnrollmentSummary) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
    }

    @Override
    public final Message getDefaultInstanceForType() { return EnrollmentSummary.DEFAULT_INSTANCE; }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() { return AleMsgProto.pointDescriptor; }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return AleMsgProto.pointFieldTable.ensureFieldAccessorsInitialized(EnrollmentSummary.class, EnrollmentSummaryBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
      if (((presenceBits & 0x00000001) == 0x00000001)) {
        // Checks whichever holder is active for period; the same pattern follows for extraPeriod.
        if (!(deltaBuilder_ == null ? period : (BytesMessage) deltaBuilder_.getMessage()).isInitialized()) {
          return false;
        }
      }
      if (((presenceBits & 0x00000004) == 0x00000004)) {
        if (!(unitBuilder_ == null ? extraPeriod : (BytesMessage) unitBuilder_.getMessage()).isInitialized()) {
          return false;
        }
      }
      return true;
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      parseFieldsFrom(input, extensionRegistry);
      return this;
    }

    @Override
    public final GeneratedMessage.Builder clear() {
      clearFields();
      return this;
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(Message other) {
      // Messages of this exact type take the presence-aware merge; any other message goes through
      // the generic reflective merge in the superclass.
      if (other instanceof EnrollmentSummary) {
        mergeFrom((EnrollmentSummary) other);
      } else {
        super.mergeFrom(other);
      }
      return this;
    }

    public EnrollmentSummaryBuilder(Object parent) { super(); }
}
