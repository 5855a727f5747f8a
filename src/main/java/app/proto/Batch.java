/*
 * Holds a protocol buffer message with two byte fields, two text fields and a repeated list of
 * FloatPair submessages, and converts it to and from the wire format. The parsing constructor
 * reads tags until input ends, sets a presence bit in bitField0_ for each singular field it sees
 * and collects the repeated entries. getSerializedSize and writeTo then emit only the singular
 * fields whose bit is set, in field-number order, followed by the entries and by any unknown
 * fields kept from parsing. Builders of type StatsMessageBuilder are filled from an instance
 * through mergeTypedMessage.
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

public final class Batch extends GeneratedMessage implements MessageOrBuilder {
    public static final MessageParser PARSER = new MessageParser(6);
    /**
     * Built with the no-argument constructor, with its field values filled in by the static block
     * at the end; it has no presence bits and no entries, so it serializes to zero bytes.
     */
    public static final Batch DEFAULT_INSTANCE = new Batch();
    /**
     * Presence bits for the singular fields: 1 key, 2 value, 4 label, 8 note; entries has no bit
     * and counts as present whenever the list is non-empty.
     */
    public int bitField0_;
    public ByteString key;
    public ByteString value;
    /**
     * Holds either a String or a ByteString; serialization replaces a String with its UTF-8
     * ByteString and stores that back.
     */
    public Object label;
    public Object note;
    public List<FloatPair> entries;
    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means initialized, 0 means not.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Cache for getSerializedSize, -1 until the first call; nothing in this class resets it, so
     * later changes to the public fields are not reflected in the cached size.
     */
    public int memoizedSerializedSize = -1;
    public final UnknownFieldSet unknownFields;

    /**
     * Read by newBuilderForType(BuilderParent) to decide whether the repeated-field builder is
     * created at once.
     */
    public static boolean usesFieldBuilders() {
        return GeneratedMessage.alwaysUseFieldBuilders;
    }

    public static boolean shouldUseFieldBuilders() {
        return GeneratedMessage.alwaysUseFieldBuilders;
    }

    /**
     * Same result as toBuilder, but typed as StatsMessageBuilder so callers need no cast.
     */
    public StatsMessageBuilder toStatsBuilder() {
        StatsMessageBuilder statsMessageBuilder = new StatsMessageBuilder();
        statsMessageBuilder.mergeTypedMessage(this);
        return statsMessageBuilder;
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
    public UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    @Override
    public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds reflective field access to Batch and StatsMessageBuilder;
        // ensureFieldAccessorsInitialized prepares the accessors on first use.
        return ProtoDescriptors.presenceFieldTable.ensureFieldAccessorsInitialized(Batch.class, StatsMessageBuilder.class);
    }

    @Override
    public int getSerializedSize() {
        int n = this.memoizedSerializedSize;
        if (n != -1) {
            return n;
        }
        int n2 = 0;
        // Each present bytes field costs tag, length varint and payload: a 3-byte key gives 1 + 1
        // + 3 = 5 bytes.
        if ((this.bitField0_ & 1) == 1) {
            n2 = 0 + CodedOutputStream.computeBytesSize(1, this.key);
        }
        if ((this.bitField0_ & 2) == 2) {
            n2 += CodedOutputStream.computeBytesSize(2, this.value);
        }
        if ((this.bitField0_ & 4) == 4) {
            Object object = this.label;
            // The encoded form is stored back so that writeTo and later size calls reuse it
            // instead of encoding again.
            if (object instanceof String) {
                object = ByteString.copyFromUtf8((String)object);
                this.label = object;
            }
            n2 += CodedOutputStream.computeBytesSize(3, (ByteString)object);
        }
        if ((this.bitField0_ & 8) == 8) {
            Object object = this.note;
            if (object instanceof String) {
                object = ByteString.copyFromUtf8((String)object);
                this.note = object;
            }
            n2 += CodedOutputStream.computeBytesSize(4, (ByteString)object);
        }
        // Every entry adds a one-byte tag, its length prefix and its own serialized size; an empty
        // list adds nothing.
        for (int i = 0; i < this.entries.size(); ++i) {
            n2 += CodedOutputStream.computeMessageSize(5, (MessageLite)((Object)this.entries.get(i)));
        }
        // Unknown fields read during parsing are counted so that re-serializing keeps them.
        n2 += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = n2;
        return n2;
    }

    @Override
    public boolean isInitialized() {
        // The message has no required fields, so the first call stores 1 and returns true; later
        // calls return whether the cached byte is 1.
        boolean bl = true;
        byte by = this.memoizedIsInitialized;
        if (by == -1) {
            this.memoizedIsInitialized = 1;
        } else if (by != 1) {
            bl = false;
        }
        return bl;
    }

    @Override
    public Message.Builder toBuilder() {
        StatsMessageBuilder statsMessageBuilder = new StatsMessageBuilder();
        statsMessageBuilder.mergeTypedMessage(this);
        return statsMessageBuilder;
    }

    /**
     * The builder is given empty defaults here before it is handed to the parent.
     */
    @Override
    public Message.Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
        StatsMessageBuilder statsMessageBuilder = new StatsMessageBuilder(builderParent);
        ByteString byteString = ByteString.EMPTY;
        statsMessageBuilder.firstBytes = byteString;
        statsMessageBuilder.secondBytes = byteString;
        statsMessageBuilder.firstText = "";
        statsMessageBuilder.secondText = "";
        statsMessageBuilder.items = Collections.emptyList();
        if (Batch.usesFieldBuilders()) {
            statsMessageBuilder.getRepeatedFieldBuilder();
        }
        return statsMessageBuilder;
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fills the size caches first; this also converts String labels and notes, so the branches
        // below normally find ByteString values already.
        this.getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            codedOutputStream.writeBytes(1, this.key);
        }
        if ((this.bitField0_ & 2) == 2) {
            codedOutputStream.writeBytes(2, this.value);
        }
        if ((this.bitField0_ & 4) == 4) {
            Object object = this.label;
            if (object instanceof String) {
                object = ByteString.copyFromUtf8((String)object);
                this.label = object;
            }
            codedOutputStream.writeBytes(3, (ByteString)object);
        }
        if ((this.bitField0_ & 8) == 8) {
            Object object = this.note;
            if (object instanceof String) {
                object = ByteString.copyFromUtf8((String)object);
                this.note = object;
            }
            codedOutputStream.writeBytes(4, (ByteString)object);
        }
        // Entries are written in list order, each as a length-delimited field 5.
        for (int i = 0; i < this.entries.size(); ++i) {
            codedOutputStream.writeMessage(5, (MessageLite)((Object)this.entries.get(i)));
        }
        // Unknown fields go last, after all known fields.
        this.unknownFields.writeTo(codedOutputStream);
    }

    /**
     * Field values stay null here; the static block fills them for DEFAULT_INSTANCE.
     */
    public Batch() {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    @Override
    public Message.Builder newBuilderForType() {
        return new StatsMessageBuilder();
    }

    /**
     * Takes the builder's unknown fields; no other field is set here.
     */
    public Batch(StatsMessageBuilder statsMessageBuilder) {
        super(statsMessageBuilder);
        this.unknownFields = statsMessageBuilder.getUnknownFields();
    }

    public Batch(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        try {
            // Defaults come first so that fields absent from the input read as empty rather than
            // null.
            this.value = this.key = ByteString.EMPTY;
            this.label = "";
            this.note = "";
            this.entries = Collections.emptyList();
            UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
            boolean done = false;
            int mutableBits = 0;
            while (!done) {
                try {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop through done.
                        int tag = codedInputStream.readTag();
                        if (tag != 0) {
                            // A tag is the field number shifted left by 3 plus the wire type: (1
                            // << 3) | 2 = 10 is field 1 as length-delimited, and 42 = (5 << 3) | 2
                            // is field 5.
                            if (tag == 10) {
                                // A repeated singular field overwrites the earlier value, so the
                                // last occurrence wins.
                                this.bitField0_ |= 1;
                                this.key = codedInputStream.readBytes();
                                continue;
                            }
                            if (tag == 18) {
                                this.bitField0_ |= 2;
                                this.value = codedInputStream.readBytes();
                                continue;
                            }
                            if (tag == 26) {
                                this.bitField0_ |= 4;
                                this.label = codedInputStream.readBytes();
                                continue;
                            }
                            if (tag == 34) {
                                this.bitField0_ |= 8;
                                this.note = codedInputStream.readBytes();
                                continue;
                            }
                            if (tag == 42) {
                                // The first repeated entry replaces the shared empty list with a mutable one.
                                if ((mutableBits & 16) != 16) {
                                    this.entries = new ArrayList<>();
                                    mutableBits |= 16;
                                }
                                this.entries.add((FloatPair) codedInputStream.readMessage(FloatPair.parser, extensionRegistryLite));
                                continue;
                            }
                            // Unrecognized tags are stored in builder; a false result ends parsing
                            // just like tag 0.
                            if (this.parseUnknownField(codedInputStream, builder, extensionRegistryLite, tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The partly parsed message is attached so callers can keep what was read
                        // before the failure.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    // On failure the same finishing steps run, so the attached unfinished message
                    // has an unmodifiable list and its unknown fields.
                    if ((mutableBits & 16) == 16) {
                        this.entries = Collections.unmodifiableList(this.entries);
                    }
                    this.unknownFields = builder.build();
                    this.makeExtensionsImmutable();
                    throw t;
                }
            }
            // Without any field 5 the shared empty list stays in place and is not wrapped.
            if ((mutableBits & 16) == 16) {
                this.entries = Collections.unmodifiableList(this.entries);
            }
            this.unknownFields = builder.build();
            this.makeExtensionsImmutable();
        } catch (Throwable undeclared) {
            // Passes any throwable on unchanged, including checked ones, without wrapping it.
            throw rethrow(undeclared);
        }
    }

    /**
     * The cast to T is unchecked at run time, so the original exception escapes as is; the return
     * type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    static {
        Batch.DEFAULT_INSTANCE.key = ByteString.EMPTY;
        Batch.DEFAULT_INSTANCE.value = ByteString.EMPTY;
        Batch.DEFAULT_INSTANCE.label = "";
        Batch.DEFAULT_INSTANCE.note = "";
        Batch.DEFAULT_INSTANCE.entries = Collections.emptyList();
    }
}
