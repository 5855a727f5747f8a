/*
 * Implements a protobuf message with eleven optional fields: two byte fields, three text fields
 * and six floats. The stream constructor decodes wire tags into fields and records each field it
 * sees in bitField0. getSerializedSize and writeTo then emit only the fields whose bit is set, in
 * field-number order, followed by any unknown fields kept from parsing. Text fields may hold a
 * String or a ByteString and are turned into bytes the first time they are used for serialization.
 * Both the encoded size and the isInitialized answer are cached. PayloadBuilder2 supplies
 * instances through the builder constructor, toBuilder and copyToBuilder.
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

public final class StatsMessage extends GeneratedMessage implements MessageOrBuilder {
    public final UnknownFieldSet unknownFields;
    public static final StatsMessage DEFAULT_INSTANCE;
    public static final MessageParser PARSER;
    /**
     * One presence bit per field: 1 key, 2 value text, 4 scaleFactor, 8 offsetFactor, 16 label, 32
     * ratio, 64 gain, 128 data, 256 weight, 512 note, 1024 threshold. A field whose bit is clear
     * is neither sized nor written.
     */
    public int bitField0;
    /**
     * The text fields are typed Object so they can hold either a String or the raw ByteString read
     * from the wire. Each conversion replaces the stored value, so it happens only once.
     */
    public Object labelText;
    public ByteString keyBytes;
    public float weight;
    public float gain;
    public Object valueText;
    public ByteString dataBytes;
    public float scaleFactor;
    public float threshold;
    public float offsetFactor;
    public float ratio;
    public Object noteText;
    /**
     * -1 means not yet computed; isInitialized stores 1 after its first call.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed. After getSerializedSize fills it, the stored total is returned,
     * and later field changes are not reflected in it.
     */
    public int memoizedSerializedSize = -1;

    /**
     * Converts a String label to UTF-8 bytes once and stores the bytes back in labelText, so
     * writeTo and getSerializedSize reuse the same ByteString.
     */
    public final ByteString getLabelBytes() {
        Object ref = this.labelText;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.labelText = b;
            return b;
        }
        return (ByteString) ref;
    }


    public StatsMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {

        // Defaults are set first, so any field missing from the input keeps its empty or zero
        // value.
        initFields();
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

        try {

            boolean done = false;
            while (!done) {

                // Each tag is (field number << 3) | wire type. For example, 29 is (3 << 3) | 5, a
                // 32-bit float for field 3, which matches writeFloat(3, scaleFactor). 66 is (8 <<
                // 3) | 2, length-delimited bytes for field 8.
                int readTag = input.readTag();
                switch (readTag) {
                    case 29:
                        this.bitField0 = this.bitField0 | 4;
                        this.scaleFactor = input.readFloat();

                        continue;
                    // readTag returns 0 at the end of the input, which ends the loop.
                    case 0:
                        done = true;

                        continue;

                    case 66:
                        this.bitField0 = this.bitField0 | 128;
                        this.dataBytes = input.readBytes();

                        continue;
                    case 77:
                        this.bitField0 = this.bitField0 | 256;
                        this.weight = input.readFloat();

                        continue;

                    case 18:
                        this.bitField0 = this.bitField0 | 2;
                        // Text fields keep the raw bytes read from the wire; no UTF-8 decoding
                        // happens during parsing.
                        this.valueText = input.readBytes();

                        continue;
                    case 37:
                        this.bitField0 = this.bitField0 | 8;
                        this.offsetFactor = input.readFloat();

                        continue;
                    case 93:
                        this.bitField0 = this.bitField0 | 1024;
                        this.threshold = input.readFloat();

                        continue;
                    case 42:
                        this.bitField0 = this.bitField0 | 16;
                        this.labelText = input.readBytes();

                        continue;

                    case 82:
                        this.bitField0 = this.bitField0 | 512;
                        this.noteText = input.readBytes();

                        continue;
                    case 53:
                        this.bitField0 = this.bitField0 | 32;
                        this.ratio = input.readFloat();

                        continue;
                    case 61:
                        this.bitField0 = this.bitField0 | 64;
                        this.gain = input.readFloat();

                        continue;
                    case 10:
                        this.bitField0 = this.bitField0 | 1;
                        this.keyBytes = input.readBytes();

                        continue;
                }


                // Tags not listed above are kept in unknownFields so they are written back out.
                // parseUnknownField returns false on an end-group tag, which also stops parsing.
                if (!parseUnknownField(input, unknownFields, extensionRegistry, readTag)) {
                    done = true;
                }
            }


        } catch (InvalidProtocolBufferException e) {

            // The partly filled message is attached to the exception, so a caller can still merge
            // what was read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {

            // Other I/O errors are wrapped the same way, so callers only have to handle
            // InvalidProtocolBufferException.
            throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
        } finally {

            // Runs on success and on failure, so even an unfinished message gets its final
            // unknownFields.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }


    /**
     * Takes only the builder's unknown fields; this constructor sets none of the other fields.
     */
    public StatsMessage(PayloadBuilder2 builder) {

        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Used for DEFAULT_INSTANCE. It starts with no unknown fields and relies on the static block
     * to call initFields.
     */
    public StatsMessage() {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }


    @Override
    public final Message.Builder newBuilderForType() {
        return new PayloadBuilder2();
    }


    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Sets every field to its empty value: ByteString.EMPTY for bytes, "" for text and 0 for
     * floats. bitField0 is not touched, so presence bits are not cleared here.
     */
    public final void initFields() {


        this.dataBytes = ByteString.EMPTY;
        this.valueText = "";

        this.scaleFactor = 0.0F;


        this.keyBytes = ByteString.EMPTY;
        this.threshold = 0.0F;
        this.weight = 0.0F;


        this.gain = 0.0F;
        this.labelText = "";

        this.ratio = 0.0F;

        this.offsetFactor = 0.0F;
        this.noteText = "";
    }

    /**
     * Does the same as toBuilder: it returns a fresh PayloadBuilder2 with this message's fields
     * merged in.
     */
    public final PayloadBuilder2 copyToBuilder() {
        PayloadBuilder2 builder = new PayloadBuilder2();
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
    public final boolean isInitialized() {
        // With nothing required the answer is always true, and it is cached after the first call.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {

            return (isInitialized == 1);
        }

        this.memoizedIsInitialized = 1;
        return true;
    }


    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        // The accessor table from ProtoDescriptors is set up on first use for this class and
        // PayloadBuilder2.
        return ProtoDescriptors.macAddressFieldTable.ensureFieldAccessorsInitialized(StatsMessage.class, PayloadBuilder2.class);
    }

    @Override
    public final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {


        // A child builder linked to parent starts with empty bytes and empty strings in its
        // fields.
        PayloadBuilder2 builder = new PayloadBuilder2(parent);
        builder.data = ByteString.EMPTY;
        builder.name = "";
        builder.labelText = "";
        builder.tag = ByteString.EMPTY;
        builder.label = "";


        return builder;
    }

    static {


        PARSER = new MessageParser(5);
        DEFAULT_INSTANCE = new StatsMessage();


        // The default instance is built once, with every field at its default and no presence bits
        // set; getDefaultInstanceForType returns it.
        DEFAULT_INSTANCE.initFields();
    }


    @Override
    public final Message.Builder toBuilder() {
        PayloadBuilder2 builder = new PayloadBuilder2();
        builder.mergeFields(this);
        return builder;
    }


    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {

        // Computing the size first fills memoizedSerializedSize and converts String text fields to
        // bytes, so the writes below reuse those cached values.
        getSerializedSize();


        // Each block writes a field only if its presence bit is set, so fields go out in ascending
        // field number, 1 to 11.
        if ((this.bitField0 & 0x1) == 1) {
            output.writeBytes(1, this.keyBytes);
        }

        if ((this.bitField0 & 0x2) == 2) {
            Object ref = this.valueText;
            ByteString bytes;
            // A String value is encoded as UTF-8 once, and the bytes replace it in valueText.
            if (ref instanceof String) {
                bytes = ByteString.copyFromUtf8((String) ref);
                this.valueText = bytes;
            } else {
                bytes = (ByteString) ref;
            }
            output.writeBytes(2, bytes);
        }

        if ((this.bitField0 & 0x4) == 4) {
            output.writeFloat(3, this.scaleFactor);
        }

        if ((this.bitField0 & 0x8) == 8) {
            output.writeFloat(4, this.offsetFactor);
        }

        if ((this.bitField0 & 0x10) == 16) {
            output.writeBytes(5, getLabelBytes());
        }

        if ((this.bitField0 & 0x20) == 32) {
            output.writeFloat(6, this.ratio);
        }

        if ((this.bitField0 & 0x40) == 64) {
            output.writeFloat(7, this.gain);
        }


        if ((this.bitField0 & 0x80) == 128) {
            output.writeBytes(8, this.dataBytes);
        }


        if ((this.bitField0 & 0x100) == 256) {
            output.writeFloat(9, this.weight);
        }


        if ((this.bitField0 & 0x200) == 512) {
            Object ref = this.noteText;
            ByteString bytes;
            if (ref instanceof String) {
                bytes = ByteString.copyFromUtf8((String) ref);
                this.noteText = bytes;
            } else {
                bytes = (ByteString) ref;
            }
            output.writeBytes(10, bytes);
        }

        if ((this.bitField0 & 0x400) == 1024) {
            output.writeFloat(11, this.threshold);
        }

        // Unknown fields kept from parsing are written last, unchanged.
        this.unknownFields.writeTo(output);
    }


    @Override
    public final int getSerializedSize() {
        // Returns the cached total if there is one; it is stored at the end of the first full
        // computation.
        int size = this.memoizedSerializedSize;
        if (size != -1) {

            return size;
        }

        // Example: with only a 4-byte keyBytes and scaleFactor set, field 1 costs 1+1+4 = 6 and
        // field 3 costs 1+4 = 5, giving a total of 11.
        int total = 0;

        if ((this.bitField0 & 0x1) == 1) {
            total += CodedOutputStream.computeBytesSize(1, this.keyBytes);
        }

        if ((this.bitField0 & 0x2) == 2) {
            Object ref = this.valueText;
            ByteString bytes;
            if (ref instanceof String) {
                bytes = ByteString.copyFromUtf8((String) ref);
                this.valueText = bytes;
            } else {
                bytes = (ByteString) ref;
            }
            total += CodedOutputStream.computeBytesSize(2, bytes);
        }

        if ((this.bitField0 & 0x4) == 4) {
            total += CodedOutputStream.computeFloatSize(3, this.scaleFactor);
        }

        if ((this.bitField0 & 0x8) == 8) {
            total += CodedOutputStream.computeFloatSize(4, this.offsetFactor);
        }

        if ((this.bitField0 & 0x10) == 16) {
            total += CodedOutputStream.computeBytesSize(5, getLabelBytes());
        }

        if ((this.bitField0 & 0x20) == 32) {
            total += CodedOutputStream.computeFloatSize(6, this.ratio);
        }

        if ((this.bitField0 & 0x40) == 64) {
            total += CodedOutputStream.computeFloatSize(7, this.gain);
        }


        if ((this.bitField0 & 0x80) == 128) {
            total += CodedOutputStream.computeBytesSize(8, this.dataBytes);
        }


        if ((this.bitField0 & 0x100) == 256) {
            total += CodedOutputStream.computeFloatSize(9, this.weight);
        }


        if ((this.bitField0 & 0x200) == 512) {
            Object ref = this.noteText;
            ByteString bytes;
            if (ref instanceof String) {
                bytes = ByteString.copyFromUtf8((String) ref);
                this.noteText = bytes;
            } else {
                bytes = (ByteString) ref;
            }
            total += CodedOutputStream.computeBytesSize(10, bytes);
        }

        if ((this.bitField0 & 0x400) == 1024) {
            total += CodedOutputStream.computeFloatSize(11, this.threshold);
        }

        // Unknown fields count toward the size because writeTo emits them too.
        total += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = total;

        return total;
    }

}
