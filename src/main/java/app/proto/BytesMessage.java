/*
 * Defines a protobuf message with one required bytes field, field number 1, whose presence is
 * tracked in bit 0 of presenceBits. Instances come from a builder, from the no-argument
 * constructor used for the shared default instance, or from the stream constructor. The stream
 * constructor reads tags until end of input or until parseUnknownField returns false, and it keeps
 * any fields it does not recognise. getSerializedSize and isInitialized cache their results, and
 * writeTo calls getSerializedSize before writing. Field accessors come from a table held in
 * AleMsgProto.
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

public final class BytesMessage extends GeneratedMessage implements MessageOrBuilder {
  public static final MessageParser PARSER = new MessageParser(11);
  public static final BytesMessage DEFAULT_INSTANCE;
  /**
   * Cache for isInitialized: -1 means not yet computed, 1 means true and 0 means false.
   */
  public byte memoizedIsInitialized = -1;
  /**
   * Cache for getSerializedSize, where -1 means not yet computed; once set, later calls return it
   * unchanged.
   */
  public int memoizedSize = -1;
  public final UnknownFieldSet unknownFields;
  public ByteString payload;
  /**
   * Only bit 0 is used; it is set when a payload was read or supplied.
   */
  public int presenceBits;

  static {
    // The default instance has an empty payload with bit 0 clear, so it serializes to zero bytes
    // and isInitialized returns false.
    DEFAULT_INSTANCE = new BytesMessage();
    DEFAULT_INSTANCE.payload = ByteString.EMPTY;
  }

  public BytesMessage(PayloadBuilder builder) {
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }

  public static PayloadBuilder newBuilder(BytesMessage prototype) {
    PayloadBuilder builder = new PayloadBuilder();
    builder.mergeFrom(prototype);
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
    int size = this.memoizedSize;
    if (size != -1) {
      return size;
    }
    // With a 3-byte payload this is 1 tag byte, 1 length byte and 3 data bytes, giving 5.
    int payloadSize = (this.presenceBits & 1) == 1 ? CodedOutputStream.computeBytesSize(1, this.payload) : 0;
    return this.memoizedSize = this.unknownFields.getSerializedSize() + payloadSize;
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  @Override
  public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return AleMsgProto.virtualAccessPointFieldTable.ensureFieldAccessorsInitialized(BytesMessage.class, PayloadBuilder.class);
  }

  @Override
  public final boolean isInitialized() {
    byte initialized = this.memoizedIsInitialized;
    if (initialized != -1) {
      return initialized == 1;
    }
    // The payload field is required.
    if ((this.presenceBits & 1) == 1) {
      this.memoizedIsInitialized = 1;
      return true;
    }
    this.memoizedIsInitialized = 0;
    return false;
  }

  @Override
  public final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
    PayloadBuilder builder = new PayloadBuilder(parent);
    builder.data = ByteString.EMPTY;
    return builder;
  }

  @Override
  public final Message.Builder toBuilder() {
    return newBuilder(this);
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    // Fills the size cache before any bytes are written.
    getSerializedSize();
    if ((this.presenceBits & 1) == 1) {
      output.writeBytes(1, this.payload);
    }
    this.unknownFields.writeTo(output);
  }

  @Override
  public final Message.Builder newBuilderForType() {
    return new PayloadBuilder();
  }

  public BytesMessage() {
    this.unknownFields = UnknownFieldSet.getDefaultInstance();
  }

  public BytesMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    boolean done = false;
    // Starts the payload as empty, so if field 1 is absent from the input the payload is still a
    // non-null empty value.
    this.payload = ByteString.EMPTY;
    UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();

    try {
      while(!done) {
        int tag = input.readTag();
        switch(tag) {
        // A tag of 0 means the input is exhausted.
        case 0:
          done = true;
          break;
        case 10:
          // Field 1, length-delimited: the payload bytes.
          this.presenceBits |= 1;
          this.payload = input.readBytes();
          break;
        default:
          // A false result ends parsing without error.
          boolean parsed = this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag);
          if (!parsed) {
            done = true;
          }
        }
      }
    } catch (InvalidProtocolBufferException parseError) {
      // Attaches the partly parsed message to the exception so callers can inspect what was read.
      throw parseError.setUnfinishedMessage(this);
    } catch (IOException readError) {
      InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(readError.getMessage());
      throw wrapped.setUnfinishedMessage(this);
    } finally {
      // Runs on both success and failure, so the final unknownFields field is assigned on every
      // path.
      this.unknownFields = unknownFieldsBuilder.build();
      this.makeExtensionsImmutable();
    }
  }
}
