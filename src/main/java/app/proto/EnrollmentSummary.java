/*
 * Represents a three-field protobuf message: an embedded BytesMessage period (field 1), a text
 * name (field 2) and an embedded BytesMessage extraPeriod (field 3), with presence tracked in
 * presenceBits. The stream constructor sets a bit for each field it reads. getSerializedSize and
 * writeTo emit only fields whose bit is set, then the unknown fields. EnrollmentSummaryBuilder
 * creates instances through the builder constructor and copies the presence bits across in
 * buildPartial. Size and initialization results are cached on first computation, so fields must
 * not change after sizing.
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

public final class EnrollmentSummary extends GeneratedMessage implements MessageOrBuilder {
  public static final MessageParser PARSER = new MessageParser(18);
  /**
   * Its field values are filled in by the static block below; no presence bits are set.
   */
  public static final EnrollmentSummary DEFAULT_INSTANCE = new EnrollmentSummary();
  public byte memoizedIsInitialized = -1;
  public int memoizedSize = -1;
  public final UnknownFieldSet unknownFields;
  public BytesMessage period;
  /**
   * Holds a String while it is the default and a ByteString after parsing, sizing or writing.
   */
  public Object name;
  public BytesMessage extraPeriod;
  /**
   * Presence bits: 0x1 period, 0x2 name, 0x4 extraPeriod (field 3).
   */
  public int presenceBits;

  static {
    BytesMessage defaultPeriod = BytesMessage.DEFAULT_INSTANCE;
    DEFAULT_INSTANCE.period = defaultPeriod;
    DEFAULT_INSTANCE.name = "";
    DEFAULT_INSTANCE.extraPeriod = defaultPeriod;
  }

  /**
   * Only the builder's unknown fields are taken here; buildPartial assigns the field values and
   * presence bits afterwards.
   */
  public EnrollmentSummary(EnrollmentSummaryBuilder builder) {
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }

  public static boolean usesFieldBuilders() {
    return GeneratedMessage.alwaysUseFieldBuilders;
  }

  public final EnrollmentSummaryBuilder toTypedBuilder() {
    EnrollmentSummaryBuilder builder = new EnrollmentSummaryBuilder();
    builder.mergeFrom(this);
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
    int size = memoizedSize;
    // A cached value is returned directly; -1 means no count has been made yet.
    if (size != -1) return size;

    size = 0;
    if (((presenceBits & 0x00000001) == 0x00000001)) { size += CodedOutputStream.computeMessageSize(1, period); }
    if (((presenceBits & 0x00000002) == 0x00000002)) {
      // The name is replaced by its UTF-8 bytes on first use.
      Object ref = name;
      ByteString bytes;
      if (ref instanceof String) {
        bytes = ByteString.copyFromUtf8((String) ref);
        name = bytes;
      } else {
        bytes = (ByteString) ref;
      }
      // A present but empty name still costs 2 bytes: one tag byte and a zero length byte.
      size += CodedOutputStream.computeBytesSize(2, bytes);
    }
    // Field 3 is sized the same way as period: tag, length prefix and the nested message bytes.
    if (((presenceBits & 0x00000004) == 0x00000004)) { size += CodedOutputStream.computeMessageSize(3, extraPeriod); }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  @Override
  public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    // Binds the reflection table for pointFieldTable to this class and its builder on first use.
    return AleMsgProto.pointFieldTable.ensureFieldAccessorsInitialized(EnrollmentSummary.class, EnrollmentSummaryBuilder.class);
  }

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    // Tri-state cache: -1 unchecked, 0 false, 1 true.
    if (isInitialized != -1) return isInitialized == 1;

    // Only the two embedded messages are checked, and only when present.
    if (((presenceBits & 0x00000001) == 0x00000001)) {
      if (!period.isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (((presenceBits & 0x00000004) == 0x00000004)) {
      if (!extraPeriod.isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
    // Starts from defaults and attaches to the parent; ensureFieldBuilders may then move the
    // embedded values into field builders.
    EnrollmentSummaryBuilder builder = new EnrollmentSummaryBuilder(parent);
    builder.period = BytesMessage.DEFAULT_INSTANCE;
    builder.name = "";
    builder.extraPeriod = BytesMessage.DEFAULT_INSTANCE;
    builder.ensureFieldBuilders();
    return builder;
  }

  @Override
  public final Message.Builder toBuilder() {
    EnrollmentSummaryBuilder builder = new EnrollmentSummaryBuilder();
    builder.mergeFrom(this);
    return builder;
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    // Primes the size cache and converts a String name to bytes before writing starts.
    getSerializedSize();
    if (((presenceBits & 0x00000001) == 0x00000001)) { output.writeMessage(1, period); }
    if (((presenceBits & 0x00000002) == 0x00000002)) {
      Object ref = name;
      ByteString bytes;
      if (ref instanceof String) {
        bytes = ByteString.copyFromUtf8((String) ref);
        name = bytes;
      } else {
        bytes = (ByteString) ref;
      }
      output.writeBytes(2, bytes);
    }
    if (((presenceBits & 0x00000004) == 0x00000004)) { output.writeMessage(3, extraPeriod); }
    // Unknown fields from parsing are appended after the known fields.
    unknownFields.writeTo(output);
  }

  public EnrollmentSummary() {
    this.unknownFields = UnknownFieldSet.getDefaultInstance();
  }

  @Override
  public final Message.Builder newBuilderForType() { return new EnrollmentSummaryBuilder(); }

  /**
   * Sets defaults, then reads tags until tag 0 or until parseUnknownField asks to stop; tags 10,
   * 18 and 26 are fields 1 to 3 with the length-delimited wire type.
   */
  public EnrollmentSummary(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this.period = BytesMessage.DEFAULT_INSTANCE;
    this.name = "";
    this.extraPeriod = BytesMessage.DEFAULT_INSTANCE;
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 10: {
            PayloadBuilder subBuilder = null;
            // A repeated field 1 is merged into the value read earlier instead of overwriting it.
            if (((presenceBits & 0x00000001) == 0x00000001)) {
              subBuilder = BytesMessage.newBuilder(period);
            }
            period = (BytesMessage) input.readMessage(BytesMessage.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(period);
              period = subBuilder.buildPartial();
            }
            presenceBits |= 0x00000001;
            break;
          }
          case 18: {
            this.presenceBits |= 0x00000002;
            // The name is kept as raw bytes; it is not decoded here.
            name = input.readBytes();
            break;
          }
          case 26: {
            PayloadBuilder subBuilder = null;
            if (((presenceBits & 0x00000004) == 0x00000004)) {
              subBuilder = BytesMessage.newBuilder(extraPeriod);
            }
            extraPeriod = (BytesMessage) input.readMessage(BytesMessage.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(extraPeriod);
              extraPeriod = subBuilder.buildPartial();
            }
            presenceBits |= 0x00000004;
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly filled message travels with the exception so that parseFieldsFrom can merge it.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs on every exit path, so unknown fields read before a failure are still attached.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
}
