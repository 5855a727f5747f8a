/*
 * Gathers count and label values together with their presence bits, and produces CountMessage
 * instances from them. Values arrive through mergeFields from another message, or through
 * mergeFromStream, which parses a whole CountMessage first and then merges it, even a partial one
 * left by a parse error. buildPartial copies values and bits into a new message. build adds the
 * initialization check, which CountMessage always passes.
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

import java.io.IOException;

public final class CountMessageBuilder extends GeneratedMessage.Builder
    implements MessageOrBuilder {
  /**
   * Presence bits mirror CountMessage: 0x1 for count and 0x2 for label.
   */
  public int bitField0_;
  public int count;
  public Object label;

  public CountMessageBuilder() {
    label = "";
  }

  @Override
  public final CountMessage buildPartial() {
    CountMessage result = new CountMessage(this);
    // Values are copied whether set or not; only the copied bits decide what gets serialized, so
    // an unset count is carried over but never written.
    int from_bitField0_ = bitField0_;
    int to_bitField0_ = 0;
    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
      to_bitField0_ |= 0x00000001;
    }
    result.count_ = count;
    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
      to_bitField0_ |= 0x00000002;
    }
    result.label_ = label;
    result.bitField0_ = to_bitField0_;
    onBuilt();
    return result;
  }

  /**
   * Resets both values and clears both bits, so a message built afterwards writes no known fields.
   */
  public final void clearFields() {
    super.clear();
    count = 0;
    label = "";
    bitField0_ = (bitField0_ & ~0x00000001);
    bitField0_ = (bitField0_ & ~0x00000002);
  }

  @Override
  public final Message build() {
    CountMessage result = buildPartial();
    if (!result.isInitialized()) {
      throw AbstractMessage.Builder.newUninitializedMessageException(result);
    }
    return result;
  }

  @Override
  public final CountMessageBuilder clone() {
    CountMessageBuilder builder = new CountMessageBuilder();
    // Builds a snapshot and merges it into a fresh builder, so the copy takes only values whose
    // presence bits are set.
    builder.mergeFields(buildPartial());
    return builder;
  }

  public final void mergeFields(CountMessage other) {
    // The default instance has no bits and no unknown fields, so merging it changes nothing and is
    // skipped.
    if (other == CountMessage.DEFAULT_INSTANCE) return;
    // Only fields set in other overwrite this builder, e.g. merging {count=5} into {count=1,
    // label="x"} gives {count=5, label="x"}.
    if (((other.bitField0_ & 0x00000001) == 0x00000001)) {
      bitField0_ |= 0x00000001;
      count = other.count_;
      onChanged();
    }
    if (((other.bitField0_ & 0x00000002) == 0x00000002)) {
      bitField0_ |= 0x00000002;
      label = other.label_;
      onChanged();
    }
    mergeUnknownFields(other.unknownFields);
  }

  public final void mergeFromStream(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    CountMessage parsedMessage = null;
    try {
      parsedMessage = new CountMessage(input, extensionRegistry);
    } catch (InvalidProtocolBufferException e) {
      // The partly parsed message is taken from the exception so the finally block still merges
      // the fields read before the error, and then the error is rethrown.
      parsedMessage = (CountMessage) e.getUnfinishedMessage();
      throw e;
    } finally {
      if (parsedMessage != null) {
        mergeFields(parsedMessage);
      }
    }
  }

  @Override
  public final Message getDefaultInstanceForType() {
    return CountMessage.DEFAULT_INSTANCE;
  }

  @Override
  public final Descriptors.Descriptor getDescriptorForType() {
    return AleMsgProto.geofenceNotifyDescriptor;
  }

  @Override
  public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return AleMsgProto.geofenceNotifyFieldTable.ensureFieldAccessorsInitialized(
            CountMessage.class, CountMessageBuilder.class);
  }

  @Override
  public final boolean isInitialized() {
    return true;
  }

  @Override
  public final AbstractMessage.Builder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    mergeFromStream(input, extensionRegistry);
    return this;
  }

  @Override
  public final GeneratedMessage.Builder clear() {
    clearFields();
    return this;
  }

  @Override
  public final AbstractMessage.Builder mergeFrom(Message other) {
    // A CountMessage goes through the direct field merge; any other message falls back to the
    // generic descriptor-based merge of the superclass.
    if (other instanceof CountMessage) {
      mergeFields((CountMessage) other);
    } else {
      super.mergeFrom(other);
    }
    return this;
  }

  public CountMessageBuilder(Object parent) {
    super();
  }
}
