/*
 * Holds a two-field protobuf message, an unsigned 32-bit count as field 1 and a text label as
 * field 2, and converts it to and from the protobuf wire format. Values come either from
 * CountMessageBuilder.buildPartial, which copies builder values and presence bits, or from the
 * stream constructor, which reads tags until end of input. bitField0_ records which fields were
 * set, and only those fields are sized and written. getSerializedSize caches its total and
 * replaces a String label with its UTF-8 bytes, and writeTo calls it first so those bytes are
 * reused. Tags it does not recognise are kept in unknownFields and written back after the known
 * fields.
 */
package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class CountMessage extends GeneratedMessage implements MessageOrBuilder {
  public static final MessageParser PARSER = new MessageParser(1);
  /**
   * The static block below gives it count 0 and an empty label, with bitField0_ left at 0, so no
   * known field is written for it.
   */
  public static final CountMessage DEFAULT_INSTANCE = new CountMessage();
  /**
   * Cache for isInitialized: -1 means not yet computed, 1 means initialized and 0 means not.
   */
  public byte memoizedIsInitialized = -1;
  /**
   * Cache for getSerializedSize, where -1 means not yet computed; nothing resets it, so field
   * values must not change after the first size call.
   */
  public int memoizedSerializedSize = -1;
  public final UnknownFieldSet unknownFields;
  public int count_;
  /**
   * Holds either a String or a ByteString; sizing or writing swaps a String for its UTF-8
   * ByteString in place.
   */
  public Object label_;
  /**
   * Presence bits: 0x1 marks count_ as set and 0x2 marks label_ as set.
   */
  public int bitField0_;

  static {
    DEFAULT_INSTANCE.count_ = 0;
    DEFAULT_INSTANCE.label_ = "";
  }

  /**
   * Only the unknown fields are taken here; buildPartial assigns count_, label_ and bitField0_
   * after construction.
   */
  public CountMessage(CountMessageBuilder builder) {
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }

  public final CountMessageBuilder copyToBuilder() {
    CountMessageBuilder builder = new CountMessageBuilder();
    builder.mergeFields(this);
    return builder;
  }

  @Override
  public final Message getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Parser getParserForType() {
    return PARSER;
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // The size is one tag byte plus the varint length of the value, e.g. count 300 needs two
    // varint bytes, giving 3 bytes.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeUInt32Size(1, count_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      Object ref = label_;
      ByteString bytes;
      // Storing the converted bytes back means writeTo and later size calls reuse them instead of
      // encoding the String again.
      if (ref instanceof String) {
        bytes = ByteString.copyFromUtf8((String) ref);
        label_ = bytes;
      } else {
        bytes = (ByteString) ref;
      }
      // The size is tag, length prefix and bytes, e.g. label "ab" gives 1 + 1 + 2 = 4 bytes.
      size += CodedOutputStream
        .computeBytesSize(2, bytes);
    }
    size += unknownFields.getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  @Override
  public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return AleMsgProto.geofenceNotifyFieldTable.ensureFieldAccessorsInitialized(
            CountMessage.class, CountMessageBuilder.class);
  }

  @Override
  public final boolean isInitialized() {
    // There are no required fields, so the first call records 1 and every call returns true.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
    CountMessageBuilder builder = new CountMessageBuilder(parent);
    builder.label = "";
    return builder;
  }

  @Override
  public final Message.Builder toBuilder() {
    CountMessageBuilder builder = new CountMessageBuilder();
    builder.mergeFields(this);
    return builder;
  }

  @Override
  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // Called first so that any String label has already been replaced by its bytes and the size is
    // cached before writing begins.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeUInt32(1, count_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      Object ref = label_;
      ByteString bytes;
      if (ref instanceof String) {
        bytes = ByteString.copyFromUtf8((String) ref);
        label_ = bytes;
      } else {
        bytes = (ByteString) ref;
      }
      output.writeBytes(2, bytes);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public final Message.Builder newBuilderForType() {
    return new CountMessageBuilder();
  }

  public CountMessage() {
    unknownFields = UnknownFieldSet.getDefaultInstance();
  }

  /**
   * Parses one message: fields not in the stream keep the defaults set below, and a field that
   * appears twice keeps its last value.
   */
  public CountMessage(CodedInputStream input, ExtensionRegistryLite extensions)
      throws InvalidProtocolBufferException {
    count_ = 0;
    label_ = "";
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      int tag;
      done:
      while (true) {
        // The loop stops on tag 0, which marks end of input, or when parseUnknownField returns
        // false.
        tag = input.readTag();
        switch (tag) {
          case 0: // EOF
            break done;
          default: {
            if (!parseUnknownField(input, unknownFields, extensions, tag)) {
              break done;
            }
            break;
          }
          // Tag 8 is field 1 with the varint wire type (1 << 3 | 0).
          case 8: {
            bitField0_ |= 0x00000001;
            count_ = input.readUInt32();
            break;
          }
          // Tag 18 is field 2, length-delimited (2 << 3 | 2); the label is kept as raw bytes and
          // not decoded to a String here.
          case 18: {
            bitField0_ |= 0x00000002;
            label_ = input.readBytes();
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly filled message travels with the exception, so
      // CountMessageBuilder.mergeFromStream can still merge the fields read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs on failure too, so even a partial message carries the unknown fields gathered so far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
}
