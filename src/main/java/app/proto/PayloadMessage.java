/*
 * Holds a protobuf message with two optional length-delimited fields, a byte payload and a text
 * label, and reads and writes it in wire format. The stream constructor parses tag by tag, sets
 * one presence bit per field it meets and keeps any field it doesn't recognise. writeTo and
 * getSerializedSize emit or measure only the fields whose bit is set, followed by the kept unknown
 * fields. The label stays a String until it is first serialized; getLabelBytes then swaps in its
 * UTF-8 bytes, so later calls reuse them. The size is memoized on first use, so fields must be set
 * before anything measures or writes the message.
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

/**
 * The campus message: campus id (bytes, field 1) and campus name (string, field 2). Bits 1 and 2
 * of bitField mark which are present. LocationMessageBuilder builds it.
 */
public final class PayloadMessage extends GeneratedMessage implements MessageOrBuilder {
    public static final MessageParser PARSER = new MessageParser(3);
    public static final PayloadMessage DEFAULT_INSTANCE = new PayloadMessage();

    static {
        // The no-argument constructor leaves both fields null, so the shared default is given
        // empty values here; reading them on DEFAULT_INSTANCE then yields empty bytes and an empty
        // string rather than null.
        DEFAULT_INSTANCE.payload = ByteString.EMPTY;
        DEFAULT_INSTANCE.label = "";
    }

    /**
     * -1 means not yet computed. getSerializedSize fills it once, and later calls return the
     * stored value even if a public field has changed since.
     */
    public int memoizedSerializedSize = -1;
    public final UnknownFieldSet unknownFields;
    public ByteString payload;
    // a String, or the ByteString read off the wire
    public Object label;
    /**
     * Bit 1 is set when field 1 was read or set, bit 2 for field 2. A field whose bit is clear is
     * neither written nor counted, even when its value is non-empty.
     */
    public int bitField;

    public PayloadMessage() {
        unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public PayloadMessage(LocationMessageBuilder builder) {
        super(builder);
        unknownFields = builder.getUnknownFields();
    }

    public PayloadMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        payload = ByteString.EMPTY;
        label = "";
        UnknownFieldSet.Builder unknownFieldSet = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 at the end of input. Any other tag is the field number shifted
                // left by three, ORed with the wire type: 10 is field 1 and 18 is field 2, both
                // length-delimited (type 2).
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10:
                        bitField |= 1;
                        // If field 1 appears twice, the later bytes replace the earlier ones.
                        payload = input.readBytes();
                        break;
                    case 18:
                        bitField |= 2;
                        // The label is kept as raw bytes and not decoded to a String, so
                        // getLabelBytes later returns it as it stands.
                        label = input.readBytes();
                        break;
                    default:
                        // parseUnknownField stores the field in unknownFieldSet. It returns false
                        // on an end-group tag, which ends this message.
                        if (!parseUnknownField(input, unknownFieldSet, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message travels with the exception, so a caller can recover the
            // fields read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // This runs on success and on failure alike, so even a partial message ends up with
            // its unknown fields set.
            unknownFields = unknownFieldSet.build();
            makeExtensionsImmutable();
        }
    }

    public final LocationMessageBuilder createBuilder() {
        LocationMessageBuilder builder = new LocationMessageBuilder();
        builder.mergeFields(this);
        return builder;
    }

    @Override
    public final boolean isInitialized() {
        // Neither field is required.
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // This computes and memoizes the size first. Doing so also converts a String label to
        // bytes, so the write below reuses the converted value.
        getSerializedSize();
        if ((bitField & 1) == 1) {
            output.writeBytes(1, payload);
        }
        if ((bitField & 2) == 2) {
            output.writeBytes(2, getLabelBytes());
        }
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((bitField & 1) == 1) {
            // computeBytesSize counts a one-byte tag, the varint length and the data. A 6-byte
            // payload takes 1 + 1 + 6 = 8, a label "Main" takes 1 + 1 + 4 = 6, so the total is 14
            // before unknown fields.
            size += CodedOutputStream.computeBytesSize(1, payload);
        }
        if ((bitField & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, getLabelBytes());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    // converts the label to bytes once and keeps them
    private ByteString getLabelBytes() {
        if (label instanceof String) {
            label = ByteString.copyFromUtf8((String) label);
        }
        return (ByteString) label;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    @Override
    public final PayloadMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return AleMsgProto.queryResponseFieldTable.ensureFieldAccessorsInitialized(PayloadMessage.class, LocationMessageBuilder.class);
    }

    @Override
    public final LocationMessageBuilder newBuilderForType() {
        return new LocationMessageBuilder();
    }

    @Override
    public final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        LocationMessageBuilder builder = new LocationMessageBuilder(parent);
        // The new child builder starts with the same empty values the default instance holds,
        // before the caller fills it.
        builder.payload = ByteString.EMPTY;
        builder.stringValue = "";
        return builder;
    }

    @Override
    public final Message.Builder toBuilder() {
        return createBuilder();
    }
}
