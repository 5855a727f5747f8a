/*
 * Holds a protobuf message of five optional fields and converts it to and from wire format: two
 * nested MAC messages, an unsigned 32-bit RSSI, an association flag and hashed MAC bytes. Parsing
 * sets one presence bit per field. A nested MAC that appears more than once is merged into the
 * earlier occurrence, while scalar and bytes fields keep the last value read. isInitialized and
 * getSerializedSize memoize their results. writeTo emits only the fields whose bit is set, in
 * field-number order, and then the kept unknown fields. RequestBuilder produces instances, and
 * copyToBuilder goes back the other way.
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
 * The rssi message: station MAC (1), radio MAC (2), rssi value (3), associated (4) and hashed
 * station MAC (5). Bit 1 << (n-1) of bitField marks field n as present. RequestBuilder builds it.
 */
public final class Request extends GeneratedMessage implements MessageOrBuilder {
    public static final MessageParser PARSER = new MessageParser(16);
    public static final Request DEFAULT_INSTANCE = new Request();

    static {
        // The no-argument constructor leaves these three fields null. The default instance is
        // given the empty nested message and empty bytes, so reading them on DEFAULT_INSTANCE
        // yields empty values rather than null.
        DEFAULT_INSTANCE.staEthMac = BytesMessage.DEFAULT_INSTANCE;
        DEFAULT_INSTANCE.radioMac = BytesMessage.DEFAULT_INSTANCE;
        DEFAULT_INSTANCE.hashedStaEthMac = ByteString.EMPTY;
    }

    /**
     * -1 means not yet checked, 0 means false and 1 means true. isInitialized fills it on its
     * first call and returns the stored answer afterwards.
     */
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    public final UnknownFieldSet unknownFields;
    public BytesMessage staEthMac;
    public BytesMessage radioMac;
    public int rssiVal;
    public boolean associated;
    public ByteString hashedStaEthMac;
    public int bitField;

    public Request() {
        unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public Request(RequestBuilder builder) {
        super(builder);
        unknownFields = builder.getUnknownFields();
    }

    public Request(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        staEthMac = BytesMessage.DEFAULT_INSTANCE;
        radioMac = BytesMessage.DEFAULT_INSTANCE;
        hashedStaEthMac = ByteString.EMPTY;
        UnknownFieldSet.Builder unknownFieldSet = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // Tags are the field number shifted left by three, ORed with the wire type. 10, 18
                // and 42 are fields 1, 2 and 5 (length-delimited); 24 and 32 are fields 3 and 4
                // (varints); 0 marks the end of input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10: {
                        // a repeated message field merges into the one already read
                        PayloadBuilder merger = (bitField & 1) == 1 ? BytesMessage.newBuilder(staEthMac) : null;
                        // The merge builder was taken from the earlier value before this
                        // overwrite. The newly read message is then merged into it, so subfields
                        // set only in the first occurrence survive.
                        staEthMac = (BytesMessage) input.readMessage(BytesMessage.PARSER, extensionRegistry);
                        if (merger != null) {
                            merger.mergeMessage(staEthMac);
                            staEthMac = merger.buildPartial();
                        }
                        // The bit is set only after the merge check, so the first occurrence sees
                        // it clear and is stored without merging.
                        bitField |= 1;
                        break;
                    }
                    case 18: {
                        PayloadBuilder merger = (bitField & 2) == 2 ? BytesMessage.newBuilder(radioMac) : null;
                        radioMac = (BytesMessage) input.readMessage(BytesMessage.PARSER, extensionRegistry);
                        if (merger != null) {
                            merger.mergeMessage(radioMac);
                            radioMac = merger.buildPartial();
                        }
                        bitField |= 2;
                        break;
                    }
                    case 24:
                        bitField |= 4;
                        // readUInt32 returns the raw 32 bits in a Java int, so values above
                        // Integer.MAX_VALUE come back negative. A negative int written back with
                        // writeUInt32 takes five varint bytes.
                        rssiVal = input.readUInt32();
                        break;
                    case 32:
                        bitField |= 8;
                        associated = input.readBool();
                        break;
                    case 42:
                        bitField |= 16;
                        hashedStaEthMac = input.readBytes();
                        break;
                    default:
                        // Unrecognised tags are kept in unknownFieldSet and written out again by
                        // writeTo. A false result means an end-group tag, which ends parsing.
                        if (!parseUnknownField(input, unknownFieldSet, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partial message rides on the exception; RequestBuilder.mergeFrom takes it back
            // out with getUnfinishedMessage.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // This runs on failure too, so the unfinished message carries the unknown fields read
            // so far.
            unknownFields = unknownFieldSet.build();
            makeExtensionsImmutable();
        }
    }

    public final RequestBuilder copyToBuilder() {
        RequestBuilder builder = new RequestBuilder();
        // mergeMessage copies only the fields whose bit is set in this message, so the builder
        // ends up with the same fields present.
        builder.mergeMessage(this);
        return builder;
    }

    @Override
    public final boolean isInitialized() {
        byte memoized = memoizedIsInitialized;
        if (memoized != -1) {
            return memoized == 1;
        }
        // Only the present MAC fields are checked: each needs its address.
        if (((bitField & 1) == 1 && !staEthMac.isInitialized()) || ((bitField & 2) == 2 && !radioMac.isInitialized())) {
            // The answer is cached on the first call. Later changes to the public fields, or to
            // the nested MACs, do not change it.
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // This fills the memoized sizes first, so the writes below and the nested messages' length
        // prefixes don't recompute them.
        getSerializedSize();
        if ((bitField & 1) == 1) {
            output.writeMessage(1, staEthMac);
        }
        if ((bitField & 2) == 2) {
            output.writeMessage(2, radioMac);
        }
        if ((bitField & 4) == 4) {
            output.writeUInt32(3, rssiVal);
        }
        if ((bitField & 8) == 8) {
            output.writeBool(4, associated);
        }
        if ((bitField & 16) == 16) {
            output.writeBytes(5, hashedStaEthMac);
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
            // computeMessageSize counts the tag, the varint length and the nested size. A nested
            // message of 8 bytes takes 1 + 1 + 8 = 10.
            size += CodedOutputStream.computeMessageSize(1, staEthMac);
        }
        if ((bitField & 2) == 2) {
            size += CodedOutputStream.computeMessageSize(2, radioMac);
        }
        if ((bitField & 4) == 4) {
            // An rssiVal of 40 takes one tag byte plus one varint byte, 2 in all. The bool in
            // field 4 always takes 2.
            size += CodedOutputStream.computeUInt32Size(3, rssiVal);
        }
        if ((bitField & 8) == 8) {
            size += CodedOutputStream.computeBoolSize(4, associated);
        }
        if ((bitField & 16) == 16) {
            size += CodedOutputStream.computeBytesSize(5, hashedStaEthMac);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    @Override
    public final Request getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return AleMsgProto.visibilityRecFieldTable.ensureFieldAccessorsInitialized(Request.class, RequestBuilder.class);
    }

    @Override
    public final RequestBuilder newBuilderForType() {
        return new RequestBuilder();
    }

    @Override
    public final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        // the parent is not kept: GeneratedMessage.BuilderParent is protected there
        return new RequestBuilder();
    }

    @Override
    public final Message.Builder toBuilder() {
        return copyToBuilder();
    }
}
