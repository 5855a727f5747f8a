/*
 * Holds an event with three optional length-delimited fields: payload (field 1), label (field 2)
 * and blob (field 3), with presence kept in bitField0 bits 1, 2 and 4. Instances come from
 * EventBuilder.buildPartial, from the stream constructor that decodes wire data directly, or as
 * the shared DEFAULT_INSTANCE. Serialisation writes only fields whose bits are set, followed by
 * unknown fields. Both the encoded size and the UTF-8 bytes of the label are cached after first
 * use.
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

public final class EventMessage
        extends GeneratedMessage
        implements MessageOrBuilder {


    @Override
    public final boolean isInitialized() {
        final byte memoized = memoizedIsInitialized;
        if (memoized == -1) {
            memoizedIsInitialized = 1;
            return true;
        }
        return memoized == 1;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((bitField0 & 1) == 1) {
            output.writeBytes(1, payload);
        }
        if ((bitField0 & 2) == 2) {
            output.writeBytes(2, getLabelBytes());
        }
        if ((bitField0 & 4) == 4) {
            output.writeBytes(3, blob);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1)
            return size;

        size = 0;
        if ((bitField0 & 1) == 1) {
            size += CodedOutputStream.computeBytesSize(1, payload);
        }
        if ((bitField0 & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, getLabelBytes());
        }
        if ((bitField0 & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(3, blob);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }


    public static final MessageParser PARSER = new MessageParser(2);
    /**
     * Shared empty instance. The no-arg constructor leaves its fields null, so the static block
     * below fills them. EventBuilder.mergeFields skips merging when handed this exact object.
     */
    public static final EventMessage DEFAULT_INSTANCE = new EventMessage();

    static {
        ByteString byteString;
        byteString = ByteString.EMPTY;
        DEFAULT_INSTANCE.payload = byteString;
        DEFAULT_INSTANCE.label = "";
        DEFAULT_INSTANCE.blob = byteString;
    }

    @Override
    public final EventMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }


    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return AleMsgProto.ipAddressFieldTable.ensureFieldAccessorsInitialized(EventMessage.class, EventBuilder.class);
    }

    /**
     * Returns a builder prefilled with this message's set fields and unknown fields; toBuilder
     * delegates here.
     */
    public final EventBuilder createBuilder() {
        EventBuilder builder = new EventBuilder();
        builder.mergeFields(this);
        return builder;
    }

    @Override
    public final EventBuilder newBuilderForType() {
        return new EventBuilder();
    }

    @Override
    public final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        EventBuilder builder = new EventBuilder(parent);
        ByteString byteString = ByteString.EMPTY;
        builder.payload = byteString;
        builder.label = "";
        builder.blob = byteString;
        return builder;
    }

    @Override
    public final Message.Builder toBuilder() {
        return createBuilder();
    }

    /**
     * Both memo fields use -1 for "not computed yet".
     */
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    /**
     * Each constructor assigns this exactly once. The stream constructor does it in finally, so
     * the field is set even when parsing throws.
     */
    public final UnknownFieldSet unknownFields;
    public ByteString payload;
    /**
     * String or ByteString. getLabelBytes replaces a String with its UTF-8 ByteString the first
     * time the message is serialised.
     */
    public Object label;
    public ByteString blob;
    public int bitField0;

    /**
     * Takes only the unknown fields from the builder; EventBuilder.buildPartial copies the values
     * and bits after construction.
     */
    public EventMessage(EventBuilder builder) {
        super(builder);
        unknownFields = builder.getUnknownFields();
    }

    /**
     * Leaves payload, label and blob null; DEFAULT_INSTANCE gets its empty values from the static
     * block.
     */
    public EventMessage() {
        unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Reads tags until tag 0 (end of input) or until parseUnknownField returns false. In the
     * protobuf wire format a tag is the field number shifted left by 3, ORed with wire type 2 for
     * length-delimited data, so 10, 18 and 26 are fields 1, 2 and 3. A repeated field keeps the
     * last value read.
     */
    public EventMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        ByteString byteString = ByteString.EMPTY;
        payload = byteString;
        label = "";
        blob = byteString;
        UnknownFieldSet.Builder unknownFieldSet = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag != 10) {
                        if (tag != 18) {
                            if (tag != 26) {
                                if (parseUnknownField(input, unknownFieldSet, extensionRegistryLite, tag))
                                    continue;
                                done = true;
                                continue;
                            }
                            bitField0 |= 4;
                            blob = input.readBytes();
                            continue;
                        }
                        bitField0 |= 2;
                        // The label is stored as raw bytes without UTF-8 validation and stays a
                        // ByteString.
                        label = input.readBytes();
                        continue;
                    }
                    bitField0 |= 1;
                    payload = input.readBytes();
                    continue;
                }
                done = true;
                continue;
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly read state is attached to the exception, so EventBuilder.parseFields can
            // merge the fields read before the failure. Plain IOExceptions are wrapped the same
            // way at 364.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            unknownFields = unknownFieldSet.build();
            makeExtensionsImmutable();
        }
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    // converts the label to bytes once and caches the result
    private ByteString getLabelBytes() {
        final Object ref = label;
        if (ref instanceof String) {
            ByteString byteString = ByteString.copyFromUtf8((String) ref);
            // Writing the converted bytes back into label means later reads see a ByteString, not
            // the original String.
            label = byteString;
            return byteString;
        } else {
            return (ByteString) ref;
        }
    }
}
