/*
 * Holds a message with three optional fields: a nested BytesMessage payload (field 1), a boolean
 * flag (field 2) and a byte string data (field 3), plus any unknown fields. It converts the
 * message to and from the protobuf wire format. The stream constructor records in bitField which
 * fields appeared, and getSerializedSize and writeTo emit only the fields whose bit is set,
 * followed by the unknown fields. Builders come from toBuilder, toEnvelopeBuilder or
 * newBuilderForType, and EnvelopeBuilder.buildPartial writes values and presence bits back into a
 * new instance. Size and initialization results are cached after their first computation.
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

public final class Envelope extends GeneratedMessage implements MessageOrBuilder {
    public static final MessageParser parser = new MessageParser(14);

    /**
     * Created before the static block runs, so its fields are null or false until that block fills
     * them; the builders' mergeFields compares against this exact instance to skip merging it.
     */
    public static final Envelope defaultInstance = new Envelope();
    /**
     * -1 means not yet computed, 0 a cached false and 1 a cached true; isInitialized fills it on
     * its first call.
     */
    public byte memoizedInitialized = -1;
    /**
     * -1 until getSerializedSize first runs, after which that count is returned as is; no shown
     * code resets it, so fields must not change once the message has been sized.
     */
    public int memoizedSize = -1;

    public final UnknownFieldSet unknownFields;
    // Bit 1: payload set, bit 2: flag set, bit 4: data set.
    public int bitField;

    public BytesMessage payload;
    public boolean flag;
    public ByteString data;

    @Override
    public final Envelope getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Parser getParserForType() {
        return parser;
    }

    /**
     * Only unknown fields are taken here; EnvelopeBuilder.buildPartial then sets payload, flag,
     * data and bitField on the result directly.
     */
    public Envelope(EnvelopeBuilder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Exposes the library flag so EnvelopeBuilder.ensureFieldBuilder can decide whether to move
     * the payload into a SingleFieldBuilder.
     */
    public static boolean alwaysUseFieldBuilders() {
        return GeneratedMessage.alwaysUseFieldBuilders;
    }

    public final EnvelopeBuilder toEnvelopeBuilder() {
        EnvelopeBuilder envelopeBuilder = new EnvelopeBuilder();
        // mergeFields returns at once for the default instance, so a builder made from it keeps
        // its constructor defaults.
        envelopeBuilder.mergeFields(this);
        return envelopeBuilder;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public final FieldAccessorTable internalGetFieldAccessorTable() {
        // The table is shared with EnvelopeBuilder and has its accessors set up on first use.
        return ProtoDescriptors.applicationFieldTable.ensureFieldAccessorsInitialized(Envelope.class, EnvelopeBuilder.class);
    }

    static {
        Envelope envelope = defaultInstance;
        envelope.payload = BytesMessage.DEFAULT_INSTANCE;
        envelope.flag = false;
        envelope.data = ByteString.EMPTY;
    }

    /**
     * Leaves payload and data null; for defaultInstance the static block sets them afterwards.
     */
    public Envelope() { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    public Envelope(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        boolean done = false;
        // Defaults come first, so fields absent from the input read as the default payload, false
        // and the empty byte string, with their bits clear.
        this.payload = BytesMessage.DEFAULT_INSTANCE;
        this.flag = false;
        this.data = ByteString.EMPTY;
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

        try {
            while (done == false) {
                int tag = input.readTag();
                // readTag returns 0 at the end of the input.
                if (tag == 0) {
                    done = true;
                    continue;
                }

                switch (tag) {
                    // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2.
                    case 10:
                        // A repeated payload field is merged into the one already read.
                        PayloadBuilder periodBuilder = null;
                        if ((this.bitField & 1) == 1) {
                            BytesMessage payload = this.payload;
                            periodBuilder = BytesMessage.newBuilder(payload);
                        }

                        this.payload = (BytesMessage) input.readMessage(BytesMessage.PARSER, extensionRegistry);
                        if (periodBuilder != null) {
                            periodBuilder.mergeMessage(this.payload);
                            this.payload = periodBuilder.buildPartial();
                        }

                        this.bitField |= 1;
                        break;
                    // Tag 16 is field 2 as a varint: (2 << 3) | 0. A later occurrence overwrites
                    // an earlier one.
                    case 16:
                        this.bitField |= 2;
                        this.flag = input.readBool();
                        break;
                    // Tag 26 is field 3, length-delimited: (3 << 3) | 2. A later occurrence
                    // replaces the earlier bytes.
                    case 26:
                        this.bitField |= 4;
                        this.data = input.readBytes();
                        break;
                    default:
                        // Unrecognised tags are kept in unknownFields so that writeTo emits them
                        // again; a false return ends the loop just as tag 0 does.
                        if (this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            break;
                        }
                        done = true;
                        break;
                }
                continue;
            }
        }
        catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message so EnvelopeBuilder.mergeFromStream can still
            // merge what was read before the error.
            e.setUnfinishedMessage(this);
            throw e;
        }
        catch (IOException e) {
            throw (InvalidProtocolBufferException) (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
        }
        finally {
            // Runs on success and on failure alike, so an unfinished message also carries the
            // unknown fields read before the error.
            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
        }
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // Only the nested payload can fail this check, and only when bit 1 marks it as present.
        if ((this.bitField & 1) == 1 && this.payload.isInitialized() == false) {
            this.memoizedInitialized = (byte) 0;
            return false;
        }

        this.memoizedInitialized = (byte) 1;
        return true;
    }

    @Override
    public final int getSerializedSize() {
        int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) return memoizedSize;

        memoizedSize = 0;
        if ((this.bitField & 1) == 1) {
            memoizedSize = CodedOutputStream.computeMessageSize(1, this.payload);
        }

        // Each present field adds its tag plus its encoded value; for example, flag alone costs 1
        // tag byte plus 1 value byte, which is 2.
        if ((this.bitField & 2) == 2) {
            memoizedSize += CodedOutputStream.computeBoolSize(2, this.flag);
        }

        if ((this.bitField & 4) == 4) {
            memoizedSize += CodedOutputStream.computeBytesSize(3, this.data);
        }

        memoizedSize += this.unknownFields.getSerializedSize();
        this.memoizedSize = memoizedSize;
        return memoizedSize;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before writing; the return value itself is not needed here.
        this.getSerializedSize();

        if ((this.bitField & 1) == 1) {
            // Fields are written in field-number order and then the unknown fields, matching the
            // sum computed in getSerializedSize.
            output.writeMessage(1, this.payload);
        }

        if ((this.bitField & 2) == 2) {
            output.writeBool(2, this.flag);
        }

        if ((this.bitField & 4) == 4) {
            output.writeBytes(3, this.data);
        }

        this.unknownFields.writeTo(output);
    }

    @Override
    public final Message.Builder newBuilderForType() { return new EnvelopeBuilder(); }

    @Override
    public final Message.Builder toBuilder() {
        EnvelopeBuilder envelopeBuilder = new EnvelopeBuilder();
        envelopeBuilder.mergeFields(this);
        return envelopeBuilder;
    }

    @Override
    public final EnvelopeBuilder newBuilderForType(BuilderParent parent) {
        // This constructor only calls super(), so payload and data are set here before
        // ensureFieldBuilder may move the payload into a field builder.
        EnvelopeBuilder builder = new EnvelopeBuilder(parent);
        builder.payload = BytesMessage.DEFAULT_INSTANCE;
        builder.data = ByteString.EMPTY;
        builder.ensureFieldBuilder();
        return builder;
    }
}
