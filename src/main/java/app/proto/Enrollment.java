/*
 * Represents a protobuf message with eight optional fields: two embedded BytesMessage values
 * (fields 1 and 4), three text fields (2, 3, 5), an embedded AddressFamilyMessage (6) and two raw
 * byte fields (7, 8). The stream constructor decodes wire tags into these fields and sets one
 * presence bit per field in bitField0_. getSerializedSize and writeTo emit only the fields whose
 * bit is set, in field-number order, then the unknown fields kept from parsing. Size and
 * initialization results are cached after the first computation, so field values must not change
 * once the message has been sized.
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

public final class Enrollment extends GeneratedMessage
    implements MessageOrBuilder {
  public static final MessageParser PARSER = new MessageParser(17);
  /**
   * Its field values are filled in by the static block below, because the no-arg constructor only
   * sets unknown fields; all presence bits stay clear.
   */
  public static final Enrollment DEFAULT_INSTANCE = new Enrollment();
  /**
   * Tri-state cache for isInitialized: -1 not yet checked, 0 false, 1 true.
   */
  public byte memoizedIsInitialized = -1;
  /**
   * Stays -1 until getSerializedSize first runs; later calls return this value without recounting.
   */
  public int memoizedSize = -1;
  public final UnknownFieldSet unknownFields;
  public BytesMessage period;
  /**
   * Holds a String when it comes from the defaults and a ByteString after parsing, sizing or
   * writing; code and notes follow the same rule.
   */
  public Object name;
  public Object code;
  public BytesMessage extraPeriod;
  public Object notes;
  public AddressFamilyMessage venue;
  public ByteString checksum;
  public ByteString payload;
  /**
   * Presence bits: 0x01 period, 0x02 name, 0x04 code, 0x08 extraPeriod, 0x10 notes, 0x20 venue,
   * 0x40 checksum, 0x80 payload.
   */
  public int bitField0_;

  static {
    BytesMessage defaultPeriod = BytesMessage.DEFAULT_INSTANCE;
    DEFAULT_INSTANCE.period = defaultPeriod;
    DEFAULT_INSTANCE.name = "";
    DEFAULT_INSTANCE.code = "";
    // Both embedded period fields start as the same shared default BytesMessage instance.
    DEFAULT_INSTANCE.extraPeriod = defaultPeriod;
    DEFAULT_INSTANCE.notes = "";
    DEFAULT_INSTANCE.venue = AddressFamilyMessage.defaultInstance;
    DEFAULT_INSTANCE.checksum = ByteString.EMPTY;
    DEFAULT_INSTANCE.payload = ByteString.EMPTY;
  }

  /**
   * Only the builder's unknown fields are taken here; the message fields keep their Java defaults
   * unless they are assigned after construction.
   */
  public Enrollment(EnvelopeBuilder2 builder) {
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }

  public Enrollment() {
    this.unknownFields = UnknownFieldSet.getDefaultInstance();
  }

  /**
   * Fills defaults first so absent fields read as empty, then reads tags until end of input (tag
   * 0) or until parseUnknownField reports a stop.
   */
  public Enrollment(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    this.period = BytesMessage.DEFAULT_INSTANCE;
    this.name = "";
    this.code = "";
    this.extraPeriod = BytesMessage.DEFAULT_INSTANCE;
    this.notes = "";
    this.venue = AddressFamilyMessage.defaultInstance;
    this.checksum = ByteString.EMPTY;
    this.payload = ByteString.EMPTY;
    UnknownFieldSet.Builder unknownFields =
      UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag is (field number << 3) | wire type, and every known field here is length-delimited
        // (type 2), so field 1 is 10, field 2 is 18 and so on up to field 8 at 66.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Unrecognised tags are kept in the unknown-field builder so that writeTo emits them
          // again.
          default: {
            if (!parseUnknownField(input, unknownFields,
                extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 10: {
            PayloadBuilder subBuilder = null;
            // When field 1 appears more than once, the later occurrence is merged into the earlier
            // value rather than replacing it; two period entries that set different subfields
            // yield one period holding both.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
              subBuilder = BytesMessage.newBuilder(period);
            }
            period = (BytesMessage)
                input.readMessage(BytesMessage.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(period);
              period = subBuilder.buildPartial();
            }
            bitField0_ |= 0x00000001;
            break;
          }
          case 18: {
            bitField0_ |= 0x00000002;
            // Stored as raw bytes; no UTF-8 decoding happens during parsing.
            name = input.readBytes();
            break;
          }
          case 26: {
            bitField0_ |= 0x00000004;
            code = input.readBytes();
            break;
          }
          case 34: {
            PayloadBuilder subBuilder = null;
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
              subBuilder = BytesMessage.newBuilder(extraPeriod);
            }
            extraPeriod = (BytesMessage)
                input.readMessage(BytesMessage.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(extraPeriod);
              extraPeriod = subBuilder.buildPartial();
            }
            bitField0_ |= 0x00000008;
            break;
          }
          case 42: {
            bitField0_ |= 0x00000010;
            notes = input.readBytes();
            break;
          }
          case 50: {
            EndpointBuilder subBuilder = null;
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
              subBuilder = AddressFamilyMessage.newBuilderFrom(venue);
            }
            venue = (AddressFamilyMessage)
                input.readMessage(AddressFamilyMessage.parser, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(venue);
              venue = subBuilder.buildPartial();
            }
            bitField0_ |= 0x00000020;
            break;
          }
          case 58: {
            bitField0_ |= 0x00000040;
            checksum = input.readBytes();
            break;
          }
          case 66: {
            bitField0_ |= 0x00000080;
            payload = input.readBytes();
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly parsed message so that callers can recover the fields read before the
      // error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Other I/O failures are rewrapped in the protobuf exception type, carrying the same partial
      // message.
      throw new InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so the unknown fields read so far are attached in
      // both cases.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static boolean usesFieldBuilders() {
    return GeneratedMessage.alwaysUseFieldBuilders;
  }

  /**
   * Returns a builder already holding this message's values, typed as EnvelopeBuilder2 rather than
   * the Message.Builder that toBuilder returns.
   */
  public final EnvelopeBuilder2 toTypedBuilder() {
    EnvelopeBuilder2 builder = new EnvelopeBuilder2();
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
    // A cached value short-circuits the count; -1 means no count has been made yet.
    if (size != -1) return size;

    // String fields are replaced by their UTF-8 bytes on first use.
    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeMessageSize(1, period);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      Object ref = name;
      ByteString bytes;
      if (ref instanceof String) {
        bytes = ByteString.copyFromUtf8((String) ref);
        name = bytes;
      } else {
        bytes = (ByteString) ref;
      }
      // For a name of "abc" this adds one tag byte for field 2, one length byte and three data
      // bytes, giving 5.
      size += CodedOutputStream.computeBytesSize(2, bytes);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      Object ref = code;
      ByteString bytes;
      if (ref instanceof String) {
        bytes = ByteString.copyFromUtf8((String) ref);
        code = bytes;
      } else {
        bytes = (ByteString) ref;
      }
      size += CodedOutputStream.computeBytesSize(3, bytes);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .computeMessageSize(4, extraPeriod);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      Object ref = notes;
      ByteString bytes;
      if (ref instanceof String) {
        bytes = ByteString.copyFromUtf8((String) ref);
        notes = bytes;
      } else {
        bytes = (ByteString) ref;
      }
      size += CodedOutputStream.computeBytesSize(5, bytes);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream
        .computeMessageSize(6, venue);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream
        .computeBytesSize(7, checksum);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream
        .computeBytesSize(8, payload);
    }
    // Unknown fields are counted too, so the cached size matches what writeTo emits.
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
  }

  @Override
  public final GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflection table to this class and
    // EnvelopeBuilder2 before it is returned.
    return AleMsgProto.campusFieldTable
        .ensureFieldAccessorsInitialized(
            Enrollment.class, EnvelopeBuilder2.class);
  }

  @Override
  public final boolean isInitialized() {
    // Returns the cached verdict when one exists; otherwise checks below and caches 0 or 1.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;

    // Only embedded messages that are present are checked; the text and byte fields add no
    // conditions.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      if (!period.isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      if (!extraPeriod.isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      if (!venue.isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
    // Creates a builder attached to a parent builder, prefilled with the same defaults the parse
    // constructor uses.
    EnvelopeBuilder2 builder = new EnvelopeBuilder2(parent);
    builder.period = BytesMessage.DEFAULT_INSTANCE;
    builder.name = "";
    builder.code = "";
    builder.extraPeriod = BytesMessage.DEFAULT_INSTANCE;
    builder.notes = "";
    builder.venue = AddressFamilyMessage.defaultInstance;
    builder.checksum = ByteString.EMPTY;
    builder.payload = ByteString.EMPTY;
    builder.maybeForceBuilderInitialization();
    return builder;
  }

  @Override
  public final Message.Builder toBuilder() {
    EnvelopeBuilder2 builder = new EnvelopeBuilder2();
    builder.mergeFrom(this);
    return builder;
  }

  @Override
  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // Primes the size cache and swaps String fields to bytes before anything is written.
    getSerializedSize();
    // Each field is written only if its presence bit is set, in ascending field-number order.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeMessage(1, period);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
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
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      Object ref = code;
      ByteString bytes;
      if (ref instanceof String) {
        bytes = ByteString.copyFromUtf8((String) ref);
        code = bytes;
      } else {
        bytes = (ByteString) ref;
      }
      output.writeBytes(3, bytes);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeMessage(4, extraPeriod);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      Object ref = notes;
      ByteString bytes;
      if (ref instanceof String) {
        bytes = ByteString.copyFromUtf8((String) ref);
        notes = bytes;
      } else {
        bytes = (ByteString) ref;
      }
      output.writeBytes(5, bytes);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.writeMessage(6, venue);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      output.writeBytes(7, checksum);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      output.writeBytes(8, payload);
    }
    // Unknown fields are written last, after every known field.
    unknownFields.writeTo(output);
  }

  @Override
  public final Message.Builder newBuilderForType() {
    // Creates a builder with no parent, starting from the builder's own defaults.
    return new EnvelopeBuilder2();
  }
}
