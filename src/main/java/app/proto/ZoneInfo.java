/*
 * Represents a message with a direction enum, a token, a label, a nested BytesMessage spec, a
 * flag, a priority, a repeated group of Item entries and an extra byte field, and reads and writes
 * it in protobuf wire format. The stream constructor decodes tags into fields and records each
 * scalar field's presence in bitField0. getSerializedSize and writeTo walk the same fields in
 * field-number order and emit only those whose bit is set, plus every item and the unknown fields.
 * ZoneInfoBuilder creates instances through the builder constructor and buildPartial, and
 * DEFAULT_INSTANCE is the empty message that merges skip.
 */
package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ZoneInfo extends GeneratedMessage implements MessageOrBuilder {
    /**
     * The presence bits are 1 zone, 2 token, 4 label, 8 spec, 16 enabled, 32 priority and 64
     * extra. The item list has no bit and counts as present when it is not empty.
     */
    public int bitField0;
    public ZoneDirection zone_;
    public ByteString token_;
    /**
     * Holds either a String or a ByteString. Parsing stores bytes, and computing the size or
     * writing replaces a String with its UTF-8 bytes.
     */
    public Object label_;
    public BytesMessage spec_;
    public boolean enabled_;
    public int priority_;
    public List items_;
    public ByteString extra_;
    public final UnknownFieldSet unknownFields;
    /**
     * -1 means the answer is not computed yet, 0 means false and 1 means true.
     */
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    public static final MessageParser PARSER;
    public static final ZoneInfo DEFAULT_INSTANCE;

    /**
     * Only the unknown fields are taken here; ZoneInfoBuilder.buildPartial assigns the other
     * fields and bitField0 after this returns.
     */
    public ZoneInfo(ZoneInfoBuilder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    public ZoneInfo() {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public ZoneInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Defaults are set first, so a field missing from the input keeps its default value and
        // leaves its presence bit clear.
        this.initFields();
        // Local bit 64 only records that items_ has been replaced by a fresh ArrayList; it is
        // unrelated to the extra bit 64 in bitField0.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

        try {
            boolean done = false;

            while(!done) {
                int tag = input.readTag();
                // A tag is the field number times 8 plus the wire type: 8 is field 1 as a varint,
                // 18 is field 2 length-delimited, 59 is field 7 start-group (7*8+3), and 242 is
                // field 30 length-delimited (30*8+2).
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        int rawValue = input.readEnum();
                        ZoneDirection value = null;
                        switch (rawValue) {
                            case 0:
                                value = ZoneDirection.ZONE_IN;
                                break;
                            case 1:
                                value = ZoneDirection.ZONE_OUT;
                        }

                        // A number other than 0 or 1 is kept as an unknown varint under field 1
                        // instead of being dropped, so it is written back out after the known
                        // fields, while zone stays ZONE_IN with its bit clear.
                        if (value == null) {
                            unknownFields.mergeVarintField(1, rawValue);
                        } else {
                            this.bitField0 |= 1;
                            this.zone_ = value;
                        }
                        break;
                    case 18:
                        this.bitField0 |= 2;
                        this.token_ = input.readBytes();
                        break;
                    case 26:
                        this.bitField0 |= 4;
                        this.label_ = input.readBytes();
                        break;
                    case 34:
                        PayloadBuilder subBuilder = null;
                        // A second occurrence of field 4 is merged into the first instead of
                        // replacing it: a builder is seeded with the earlier spec, and the newly
                        // read one is merged over it.
                        if ((this.bitField0 & 8) == 8) {
                            subBuilder = BytesMessage.newBuilder(this.spec_);
                        }

                        this.spec_ = (BytesMessage)input.readMessage(BytesMessage.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(this.spec_);
                            this.spec_ = subBuilder.buildPartial();
                        }

                        this.bitField0 |= 8;
                        break;
                    case 40:
                        this.bitField0 |= 16;
                        this.enabled_ = input.readBool();
                        break;
                    case 48:
                        this.bitField0 |= 32;
                        this.priority_ = input.readUInt32();
                        break;
                    case 59:
                        // start of group 7
                        if ((mutable_bitField0_ & 64) != 64) {
                            // The list is created only when the first item arrives, so a message
                            // without items keeps the shared empty list from initFields.
                            this.items_ = new ArrayList();
                            mutable_bitField0_ |= 64;
                        }

                        this.items_.add((Item)input.readGroup(7, Item.PARSER, extensionRegistry));
                        break;
                    case 242:
                        this.bitField0 |= 64;
                        this.extra_ = input.readBytes();
                        break;
                    default:
                        // Fields that are not recognised are stored in unknownFields; a false
                        // result, as for an end-group tag, stops the loop.
                        if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching this half-filled message lets a caller such as ZoneInfoBuilder.mergeFrom
            // keep what was read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O failures are rewrapped as a protocol exception, so callers see a single
            // exception type that carries the partial message.
            throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
        } finally {
            // This runs on failure as well, so even a partial message has a read-only item list
            // and its unknown fields set.
            if ((mutable_bitField0_ & 64) == 64) {
                this.items_ = Collections.unmodifiableList(this.items_);
            }

            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
        }
    }

    /**
     * Both read the library-wide alwaysUseFieldBuilders flag; ZoneInfoBuilder uses them to decide
     * whether to move fields into field builders.
     */
    public static boolean useFieldBuildersOnInit() {
        return GeneratedMessage.alwaysUseFieldBuilders;
    }

    public static boolean useFieldBuildersOnMerge() {
        return GeneratedMessage.alwaysUseFieldBuilders;
    }

    public final void initFields() {
        this.zone_ = ZoneDirection.ZONE_IN;
        this.token_ = ByteString.EMPTY;
        this.label_ = "";
        this.spec_ = BytesMessage.DEFAULT_INSTANCE;
        this.enabled_ = false;
        this.priority_ = 0;
        this.items_ = Collections.emptyList();
        this.extra_ = ByteString.EMPTY;
    }

    public final ZoneInfoBuilder toZoneInfoBuilder() {
        ZoneInfoBuilder builder = new ZoneInfoBuilder();
        builder.mergeFrom(this);
        return builder;
    }

    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return AleMsgProto.rssiFieldTable.ensureFieldAccessorsInitialized(ZoneInfo.class, ZoneInfoBuilder.class);
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Only the nested spec, when present, and every item are checked. The answer is cached in
     * memoizedIsInitialized, so later calls return it without checking again.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else if ((this.bitField0 & 8) == 8 && !this.spec_.isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            for(int i = 0; i < this.items_.size(); ++i) {
                if (!((Item)this.items_.get(i)).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }

            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // When the size is not cached yet, this call computes it and turns a String label into
        // bytes before anything is written.
        this.getSerializedSize();
        if ((this.bitField0 & 1) == 1) {
            output.writeEnum(1, this.zone_.getNumber());
        }

        if ((this.bitField0 & 2) == 2) {
            output.writeBytes(2, this.token_);
        }

        if ((this.bitField0 & 4) == 4) {
            ByteString label = null;
            Object ref = this.label_;
            // The UTF-8 bytes are stored back into label_, so later writes and size computations
            // reuse them instead of encoding again.
            if (ref instanceof String) {
                label = ByteString.copyFromUtf8((String)ref);
                this.label_ = label;
            } else {
                label = (ByteString)ref;
            }

            output.writeBytes(3, label);
        }

        if ((this.bitField0 & 8) == 8) {
            output.writeMessage(4, this.spec_);
        }

        if ((this.bitField0 & 16) == 16) {
            output.writeBool(5, this.enabled_);
        }

        if ((this.bitField0 & 32) == 32) {
            output.writeUInt32(6, this.priority_);
        }

        // Items are written as groups and have no presence bit, so an empty list writes nothing.
        for(int i = 0; i < this.items_.size(); ++i) {
            output.writeGroup(7, (MessageLite)this.items_.get(i));
        }

        // The extra field uses message bit 64 but is written under field number 30.
        if ((this.bitField0 & 64) == 64) {
            output.writeBytes(30, this.extra_);
        }

        // Unknown fields, including unrecognised enum numbers kept while parsing, follow all known
        // fields.
        this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
        // -1 marks a size that has not been cached. Once computed, the total is kept, so it
        // reflects the fields as they were at the first call.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0 & 1) == 1) {
                // For example, zone ZONE_OUT alone adds 2 bytes: one byte for the tag of field 1
                // and one byte for the varint 1.
                size += CodedOutputStream.computeEnumSize(1, this.zone_.getNumber());
            }

            if ((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, this.token_);
            }

            if ((this.bitField0 & 4) == 4) {
                ByteString label = null;
                Object ref = this.label_;
                if (ref instanceof String) {
                    label = ByteString.copyFromUtf8((String)ref);
                    this.label_ = label;
                } else {
                    label = (ByteString)ref;
                }

                size += CodedOutputStream.computeBytesSize(3, label);
            }

            if ((this.bitField0 & 8) == 8) {
                size += CodedOutputStream.computeMessageSize(4, this.spec_);
            }

            if ((this.bitField0 & 16) == 16) {
                size += CodedOutputStream.computeBoolSize(5, this.enabled_);
            }

            if ((this.bitField0 & 32) == 32) {
                size += CodedOutputStream.computeUInt32Size(6, this.priority_);
            }

            for(int i = 0; i < this.items_.size(); ++i) {
                size += CodedOutputStream.computeGroupSize(7, (MessageLite)this.items_.get(i));
            }

            if ((this.bitField0 & 64) == 64) {
                size += CodedOutputStream.computeBytesSize(30, this.extra_);
            }

            size += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    public Message.Builder newBuilderForType() {
        return new ZoneInfoBuilder();
    }

    public Message.Builder toBuilder() {
        ZoneInfoBuilder builder = new ZoneInfoBuilder();
        builder.mergeFrom(this);
        return builder;
    }

    /**
     * This serves a builder nested under a parent. That builder's constructor sets no fields, so
     * the defaults are filled in here before field builders may be forced.
     */
    public Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        ZoneInfoBuilder builder = new ZoneInfoBuilder(parent);
        builder.zone_ = ZoneDirection.ZONE_IN;
        builder.token_ = ByteString.EMPTY;
        builder.label_ = "";
        builder.spec_ = BytesMessage.DEFAULT_INSTANCE;
        builder.items_ = Collections.emptyList();
        builder.extra_ = ByteString.EMPTY;
        builder.maybeForceBuilderInitialization();
        return builder;
    }

    public Parser getParserForType() {
        return PARSER;
    }

    public Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    static {
        // The default instance has no bits set and its fields are filled by initFields, so it
        // serializes to nothing but its unknown fields, which start empty; merges recognise it by
        // identity and skip it.
        PARSER = new MessageParser(7);
        DEFAULT_INSTANCE = new ZoneInfo();
        DEFAULT_INSTANCE.initFields();
    }

}
