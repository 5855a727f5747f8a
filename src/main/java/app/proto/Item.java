/*
 * Holds a protocol buffer message with two BytesMessage submessages as fields 8 and 10, a text
 * field 9 and an unsigned 32-bit count as field 11, and converts it to and from the wire format.
 * Presence of each field is tracked in bitField0_, which decides what getSerializedSize and
 * writeTo emit and which submessages isInitialized checks. When parsing, a submessage field seen
 * twice is merged into its earlier value instead of replaced. ItemBuilder builds instances through
 * buildPartial and copies them back through mergeItem.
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

public final class Item extends GeneratedMessage implements MessageOrBuilder {
    public static final MessageParser PARSER = new MessageParser(8);
    public static final Item DEFAULT_INSTANCE = new Item();
    /**
     * Presence bits: 1 header, 2 title, 4 footer, 8 count; ItemBuilder uses the same layout.
     */
    public int bitField0_;
    public BytesMessage header;
    /**
     * Holds either a String or a ByteString; serialization stores the UTF-8 ByteString back in
     * place of a String.
     */
    public Object title;
    public BytesMessage footer;
    /**
     * Written as an unsigned varint; any int bit pattern is accepted.
     */
    public int count;
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    public final UnknownFieldSet unknownFields;

    /**
     * Consulted by ItemBuilder.maybeInitFieldBuilders to decide whether submessages move into
     * SingleFieldBuilder instances.
     */
    public static boolean usesFieldBuilders() {
        return GeneratedMessage.alwaysUseFieldBuilders;
    }

    @Override
    public Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Parser getParserForType() {
        return PARSER;
    }

    @Override
    public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.stationFieldTable.ensureFieldAccessorsInitialized(Item.class, ItemBuilder.class);
    }

    @Override
    public int getSerializedSize() {
        int n = this.memoizedSerializedSize;
        if (n != -1) {
            return n;
        }
        int n2 = 0;
        // Each submessage costs a one-byte tag, a length varint and the submessage's own size.
        if ((this.bitField0_ & 1) == 1) {
            n2 = 0 + CodedOutputStream.computeMessageSize(8, this.header);
        }
        if ((this.bitField0_ & 2) == 2) {
            Object object = this.title;
            if (object instanceof String) {
                object = ByteString.copyFromUtf8((String)object);
                this.title = object;
            }
            n2 += CodedOutputStream.computeBytesSize(9, (ByteString)object);
        }
        if ((this.bitField0_ & 4) == 4) {
            n2 += CodedOutputStream.computeMessageSize(10, this.footer);
        }
        if ((this.bitField0_ & 8) == 8) {
            // A varint uses 7 bits per byte: count 300 gives tag 88 in one byte plus two value
            // bytes, so 3 bytes.
            n2 += CodedOutputStream.computeUInt32Size(11, this.count);
        }
        // Unknown fields from parsing are included so re-serializing keeps them.
        n2 += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = n2;
        return n2;
    }

    @Override
    public boolean isInitialized() {
        // Absent submessages are not checked; the result is true unless a present header or footer
        // reports itself uninitialized, and it is cached as 1 or 0.
        byte by = this.memoizedIsInitialized;
        if (by == -1) {
            if ((this.bitField0_ & 1) != 1 || this.header.isInitialized()) {
                if ((this.bitField0_ & 4) != 4 || this.footer.isInitialized()) {
                    this.memoizedIsInitialized = 1;
                    return true;
                }
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 0;
            return false;
        }
        return by == 1;
    }

    @Override
    public Message.Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
        // The one-argument ItemBuilder constructor sets no fields, so the defaults are assigned
        // here before maybeInitFieldBuilders may move them into field builders.
        ItemBuilder itemBuilder = new ItemBuilder(builderParent);
        itemBuilder.header = BytesMessage.DEFAULT_INSTANCE;
        itemBuilder.title = "";
        itemBuilder.footer = BytesMessage.DEFAULT_INSTANCE;
        itemBuilder.maybeInitFieldBuilders();
        return itemBuilder;
    }

    @Override
    public Message.Builder newBuilderForType() {
        return new ItemBuilder();
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    @Override
    public Message.Builder toBuilder() {
        ItemBuilder itemBuilder = new ItemBuilder();
        itemBuilder.mergeItem(this);
        return itemBuilder;
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fills the size caches and converts a String title before writing.
        this.getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            codedOutputStream.writeMessage(8, this.header);
        }
        if ((this.bitField0_ & 2) == 2) {
            Object object = this.title;
            if (object instanceof String) {
                object = ByteString.copyFromUtf8((String)object);
                this.title = object;
            }
            codedOutputStream.writeBytes(9, (ByteString)object);
        }
        if ((this.bitField0_ & 4) == 4) {
            codedOutputStream.writeMessage(10, this.footer);
        }
        if ((this.bitField0_ & 8) == 8) {
            codedOutputStream.writeUInt32(11, this.count);
        }
        // Unknown fields are written after the known fields 8 to 11.
        this.unknownFields.writeTo(codedOutputStream);
    }

    public Item() {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Takes only the builder's unknown fields; ItemBuilder.buildPartial assigns the field values
     * and presence bits afterwards.
     */
    public Item(ItemBuilder itemBuilder) {
        super(itemBuilder);
        this.unknownFields = itemBuilder.getUnknownFields();
    }

    public Item(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
        try {
            // Defaults come first so absent fields read as the default message, an empty title and
            // zero.
            BytesMessage defaultMessage = this.header = BytesMessage.DEFAULT_INSTANCE;
            this.title = "";
            this.footer = defaultMessage;
            boolean done = false;
            this.count = 0;
            UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
            while (!done) {
                try {
                    try {
                        int tag = codedInputStream.readTag();
                        if (tag != 0) {
                            // Reset for every tag, so a merge happens only when the current tag
                            // repeats a submessage already seen.
                            PayloadBuilder merger = null;
                            if (tag == 66) {
                                // A repeated occurrence of the field is merged into the earlier value.
                                if ((this.bitField0_ & 1) == 1) {
                                    merger = BytesMessage.newBuilder(this.header);
                                }
                                // The new value is stored at once and replaced by the merged
                                // result only if an earlier value existed; buildPartial is used so
                                // that an uninitialized merge result is not rejected here.
                                BytesMessage parsed = this.header = (BytesMessage) codedInputStream.readMessage(BytesMessage.PARSER, extensionRegistryLite);
                                if (merger != null) {
                                    merger.mergeMessage(parsed);
                                    this.header = merger.buildPartial();
                                }
                                this.bitField0_ |= 1;
                                continue;
                            }
                            if (tag == 74) {
                                // Title and count are overwritten by a later occurrence rather
                                // than merged.
                                this.bitField0_ |= 2;
                                this.title = codedInputStream.readBytes();
                                continue;
                            }
                            // Field 10 follows the same merge rule as the header, using presence
                            // bit 4.
                            if (tag == 82) {
                                if ((this.bitField0_ & 4) == 4) {
                                    merger = BytesMessage.newBuilder(this.footer);
                                }
                                BytesMessage parsed = this.footer = (BytesMessage) codedInputStream.readMessage(BytesMessage.PARSER, extensionRegistryLite);
                                if (merger != null) {
                                    merger.mergeMessage(parsed);
                                    this.footer = merger.buildPartial();
                                }
                                this.bitField0_ |= 4;
                                continue;
                            }
                            // Tag 88 is (11 << 3) | 0, field 11 as a varint.
                            if (tag == 88) {
                                this.bitField0_ |= 8;
                                this.count = codedInputStream.readUInt32();
                                continue;
                            }
                            // Unrecognized tags are kept in builder; a false result ends parsing
                            // like tag 0.
                            if (this.parseUnknownField(codedInputStream, builder, extensionRegistryLite, tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The partly parsed message is attached so ItemBuilder.mergeFromStream can
                        // keep what was read.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    // On failure the unknown fields read so far are still stored on the unfinished
                    // message before it propagates.
                    this.unknownFields = builder.build();
                    this.makeExtensionsImmutable();
                    throw t;
                }
            }
            this.unknownFields = builder.build();
            this.makeExtensionsImmutable();
        } catch (Throwable undeclared) {
            // Passes any throwable on unchanged, including checked ones.
            throw rethrow(undeclared);
        }
    }

    /**
     * The cast to T is unchecked at run time, so the original exception escapes as is.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    static {
        Item.DEFAULT_INSTANCE.header = BytesMessage.DEFAULT_INSTANCE;
        Item.DEFAULT_INSTANCE.title = "";
        Item.DEFAULT_INSTANCE.footer = BytesMessage.DEFAULT_INSTANCE;
        Item.DEFAULT_INSTANCE.count = 0;
    }
}
