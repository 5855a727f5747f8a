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
 * Builder for StatsMessage. Bit n of bitField0 marks the nth field as set, in declaration order: data
 * is 1, name is 2, weight is 4, and so on up to angle at 1024.
 */
public final class PayloadBuilder2 extends GeneratedMessage.Builder
    implements MessageOrBuilder {
  public int bitField0;
  public ByteString data;
  public Object name;
  public float weight;
  public float height;
  public Object labelText;
  public float depth;
  public float ratio;
  public ByteString tag;
  public float offset;
  public Object label;
  public float angle;

  @Override
  public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return ProtoDescriptors.macAddressFieldTable.ensureFieldAccessorsInitialized(StatsMessage.class, PayloadBuilder2.class);
  }

  public PayloadBuilder2() {
    this.data = ByteString.EMPTY;
    this.name = "";
    this.labelText = "";
    this.tag = ByteString.EMPTY;
    this.label = "";
    StatsMessage client = StatsMessage.DEFAULT_INSTANCE;
  }

  public PayloadBuilder2(Object parent) {
    super();
  }

  @Override
  public final GeneratedMessage.Builder clear() {
    resetFields();
    return this;
  }

  public final void resetFields() {
    super.clear();

    this.data = ByteString.EMPTY;
    // Each mask is the complement of one presence bit. For example, -2 is ~1 and clears only bit
    // 0, and -1025 is ~1024 and clears only the angle bit.
    this.bitField0 &= -2;

    this.name = "";
    this.bitField0 &= -3;

    this.weight = 0.0F;
    this.bitField0 &= -5;

    this.height = 0.0F;
    this.bitField0 &= -9;

    this.labelText = "";
    this.bitField0 &= -17;

    this.depth = 0.0F;
    this.bitField0 &= -33;

    this.ratio = 0.0F;
    this.bitField0 &= -65;

    this.tag = ByteString.EMPTY;
    this.bitField0 &= -129;

    this.offset = 0.0F;
    this.bitField0 &= -257;

    this.label = "";
    this.bitField0 &= -513;

    this.angle = 0.0F;
    this.bitField0 &= -1025;
  }

  @Override
  public final Descriptors.Descriptor getDescriptorForType() {
    return ProtoDescriptors.macAddressDescriptor;
  }

  @Override
  public final Message getDefaultInstanceForType() {
    return StatsMessage.DEFAULT_INSTANCE;
  }

  @Override
  public final Message build() {
    StatsMessage result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  @Override
  public final StatsMessage buildPartial() {
    StatsMessage result = new StatsMessage(this);
    // Presence bits are copied one for one, but every value is copied whether its bit is set or
    // not. Unset fields therefore carry their defaults.
    int fromBits = this.bitField0;
    int toBits = 0;

    if ((fromBits & 1) == 1) {
      toBits |= 1;
    }
    result.keyBytes = this.data;

    if ((fromBits & 2) == 2) {
      toBits |= 2;
    }
    result.valueText = this.name;

    if ((fromBits & 4) == 4) {
      toBits |= 4;
    }
    result.scaleFactor = this.weight;

    if ((fromBits & 8) == 8) {
      toBits |= 8;
    }
    result.offsetFactor = this.height;

    if ((fromBits & 16) == 16) {
      toBits |= 16;
    }
    result.labelText = this.labelText;

    if ((fromBits & 32) == 32) {
      toBits |= 32;
    }
    result.ratio = this.depth;

    if ((fromBits & 64) == 64) {
      toBits |= 64;
    }
    result.gain = this.ratio;

    if ((fromBits & 128) == 128) {
      toBits |= 128;
    }
    result.dataBytes = this.tag;

    if ((fromBits & 256) == 256) {
      toBits |= 256;
    }
    result.weight = this.offset;

    if ((fromBits & 512) == 512) {
      toBits |= 512;
    }
    result.noteText = this.label;

    if ((fromBits & 1024) == 1024) {
      toBits |= 1024;
    }
    result.threshold = this.angle;
    result.bitField0 = toBits;

    onBuilt();
    return result;
  }

  @Override
  public final PayloadBuilder2 clone() {
    PayloadBuilder2 copy = new PayloadBuilder2();
    // The copy is taken through buildPartial, so onBuilt also runs on this builder.
    copy.mergeFields(buildPartial());
    return copy;
  }

  @Override
  public final AbstractMessage.Builder mergeFrom(Message other) {
    if ((other instanceof StatsMessage)) {
      // A StatsMessage is merged field by field. Any other message goes through the generic superclass
      // merge.
      mergeFields((StatsMessage)other);
    } else {
      super.mergeFrom(other);
    }
    return this;
  }

  @Override
  public final AbstractMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
    mergeFromStream(input, extensionRegistry);
    return this;
  }

  public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
    StatsMessage parsedEntry = null;
    try {
      if (false) {
        throw (InvalidProtocolBufferException) null;
      }
      StatsMessage.PARSER.getClass();
      parsedEntry = new StatsMessage(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      // The partly parsed message is kept so that the finally block merges it into this builder
      // before the exception propagates.
      parsedEntry = (StatsMessage) e.getUnfinishedMessage();
      throw rethrow(e);
    } finally {
      // Whatever was parsed, even a partial message, is merged in.
      if (parsedEntry != null) {
        mergeFields(parsedEntry);
      }
    }
  }

  public final void mergeFields(StatsMessage other) {
    // This is a reference check, so only the shared default instance is skipped. An equal but
    // distinct empty message still runs every branch.
    if (other == StatsMessage.DEFAULT_INSTANCE) return;

    // Only fields marked present in other overwrite values here. Fields absent in other keep their
    // current values and bits.
    if ((other.bitField0 & 0x1) == 1) {
      ByteString value = other.keyBytes;
      // Byte fields are null-checked before any state changes, so a null value throws and leaves
      // this field untouched.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0 |= 1;
      this.data = value;
      onChanged();
    }

    if ((other.bitField0 & 0x2) == 2) {
      this.bitField0 |= 2;
      this.name = other.valueText;
      onChanged();
    }

    if ((other.bitField0 & 0x4) == 4) {
      float value = other.scaleFactor;

      this.bitField0 |= 4;
      this.weight = value;
      onChanged();
    }

    if ((other.bitField0 & 0x8) == 8) {
      float value = other.offsetFactor;

      this.bitField0 |= 8;
      this.height = value;
      onChanged();
    }

    if ((other.bitField0 & 0x10) == 16) {
      this.bitField0 |= 16;
      this.labelText = other.labelText;
      onChanged();
    }

    if ((other.bitField0 & 0x20) == 32) {
      float value = other.ratio;

      this.bitField0 |= 32;
      this.depth = value;
      onChanged();
    }

    if ((other.bitField0 & 0x40) == 64) {
      float value = other.gain;

      this.bitField0 |= 64;
      this.ratio = value;
      onChanged();
    }

    if ((other.bitField0 & 0x80) == 128) {
      ByteString value = other.dataBytes;
      if (value == null) {
        throw new NullPointerException();
      }
      this.bitField0 |= 128;
      this.tag = value;
      onChanged();
    }

    if ((other.bitField0 & 0x100) == 256) {
      float value = other.weight;

      this.bitField0 |= 256;
      this.offset = value;
      onChanged();
    }

    if ((other.bitField0 & 0x200) == 512) {
      this.bitField0 |= 512;
      this.label = other.noteText;
      onChanged();
    }

    if ((other.bitField0 & 0x400) == 1024) {
      float value = other.threshold;

      this.bitField0 |= 1024;
      this.angle = value;
      onChanged();
    }
    // Unknown fields are merged after the known ones, whatever branches ran above.
    mergeUnknownFields(other.unknownFields);
  }

  @Override
  public final boolean isInitialized() {
    return true;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
