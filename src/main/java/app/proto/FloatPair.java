/*
 * Holds two optional floats, firstValue (field 1) and secondValue (field 2), plus unknown fields,
 * and reads and writes them in the protobuf wire format. The stream constructor sets a bit in
 * bitField as each float appears. getSerializedSize and writeTo include only the fields whose bit
 * is set, then the unknown fields. FloatPairBuilder.buildPartial fills a new instance's floats and
 * bitField, and toBuilder goes the other way through FloatPairBuilder.mergeFields. There is no
 * nested or required field, so isInitialized has nothing to check and caches true on its first
 * call.
 */
package app.proto;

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

public final class FloatPair extends GeneratedMessage implements MessageOrBuilder {
    public static final MessageParser parser = new MessageParser(13);

    /**
     * Its floats are zero from construction; the builders compare against this exact instance to
     * skip merging it.
     */
    public static final FloatPair defaultInstance = new FloatPair();
    public byte memoizedInitialized = -1;
    public int memoizedSize = -1;

    public final UnknownFieldSet unknownFields;
    // Bit 1: firstValue set, bit 2: secondValue set.
    public int bitField;
    /**
     * Holds 0.0F after parsing when its bit is clear.
     */
    public float firstValue;
    public float secondValue;
    
    @Override
    public final FloatPair getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Parser getParserForType() {
        return parser;
    }

    /**
     * Only unknown fields are taken here; FloatPairBuilder.buildPartial then sets the floats and
     * bitField directly.
     */
    public FloatPair(FloatPairBuilder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public final FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.locationFieldTable.ensureFieldAccessorsInitialized(FloatPair.class, FloatPairBuilder.class);
    }

    static {
        // Both values are already 0.0F as Java defaults, so this leaves the default instance as it
        // was.
        defaultInstance.firstValue = 0.0F;
        defaultInstance.secondValue = 0.0F;
    }

    public FloatPair() { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    public FloatPair(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Fields absent from the input keep 0.0F and a clear bit.
        firstValue = 0.0F;
        secondValue = 0.0F;
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        boolean done = false;

        try {
            while (done == false) {
                int tag = input.readTag();
                // readTag returns 0 at the end of the input.
                if (tag == 0) {
                    done = true;
                    continue;
                }

                switch (tag) {
                    // Tag 13 is field 1 with wire type 5 (fixed 32-bit): (1 << 3) | 5.
                    case 13:
                        bitField |= 1;
                        firstValue = input.readFloat();
                        break;
                    // Tag 21 is field 2, fixed 32-bit: (2 << 3) | 5. A repeated occurrence
                    // overwrites the earlier value.
                    case 21:
                        bitField |= 2;
                        secondValue = input.readFloat();
                        break;
                    default:
                        // Unrecognised tags are kept so that writeTo emits them again; a false
                        // return ends parsing just as tag 0 does.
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
            // Exposes the partial message so FloatPairBuilder.mergeFromStream can merge it before
            // rethrowing.
            e.setUnfinishedMessage(this);
            throw e;
        }
        catch (IOException e) {
            throw (InvalidProtocolBufferException) (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
        }
        finally {
            // Runs even on failure, so the unfinished message carries the unknown fields read so
            // far.
            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
        }
    }

    @Override
    public final boolean isInitialized() {
        boolean initialized = true;
        byte isInitialized = this.memoizedInitialized;
        if (isInitialized != -1) {
            if (isInitialized != 1) initialized = false;
            return initialized;
        }
        else {
            this.memoizedInitialized = (byte) 1;
            return true;
        }
    }

    @Override
    public final int getSerializedSize() {
        int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) return memoizedSize;

        memoizedSize = 0;
        if ((this.bitField & 1) == 1) {
            // Each float costs one tag byte plus four data bytes, so both set with no unknown
            // fields gives 5 + 5 = 10.
            memoizedSize = CodedOutputStream.computeFloatSize(1, this.firstValue);
        }

        if ((this.bitField & 2) == 2) {
            memoizedSize += CodedOutputStream.computeFloatSize(2, this.secondValue);
        }

        memoizedSize += this.unknownFields.getSerializedSize();
        this.memoizedSize = memoizedSize;
        return memoizedSize;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache; the result is not used here.
        this.getSerializedSize();

        if ((this.bitField & 1) == 1) {
            output.writeFloat(1, this.firstValue);
        }

        if ((this.bitField & 2) == 2) {
            output.writeFloat(2, this.secondValue);
        }

        this.unknownFields.writeTo(output);
    }

    @Override
    public final Message.Builder newBuilderForType() { return new FloatPairBuilder(); }

    @Override
    public final Message.Builder toBuilder() {
        FloatPairBuilder floatPairBuilder = new FloatPairBuilder();
        floatPairBuilder.mergeFields(this);
        return floatPairBuilder;
    }

    @Override
    public final FloatPairBuilder newBuilderForType(BuilderParent parent) {
        // That constructor only calls super(), and its floats start at 0.0F as Java defaults.
        return new FloatPairBuilder(parent);
    }
}
