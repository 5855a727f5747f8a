/*
 * Protobuf message with an AddressFamily enum as field 1 and a byte string as field 2. Bits 1 and
 * 2 of bitField0 record which of the two fields is present. The parsing constructor reads tags
 * from a CodedInputStream, fills the fields and sets those bits, and keeps unrecognized tags and
 * enum numbers in unknownFields. getSerializedSize and writeTo handle only the present fields plus
 * the unknown ones, and isInitialized needs both fields present. The size and the initialization
 * result are cached after their first computation, and EndpointBuilder builds or copies instances.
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

public final class AddressFamilyMessage
        extends GeneratedMessage
        implements MessageOrBuilder {
    public static final MessageParser parser = new MessageParser(9);
    public static final AddressFamilyMessage defaultInstance = new AddressFamilyMessage();

    static {
        // The no-argument constructor leaves both fields null, so the shared default instance gets
        // UNSPEC and an empty byte string here; its bitField0 stays 0, so neither field counts as
        // present.
        AddressFamilyMessage.defaultInstance.addressFamily = AddressFamily.ADDR_FAMILY_UNSPEC;
        AddressFamilyMessage.defaultInstance.address = ByteString.EMPTY;
    }

    /**
     * Cache for isInitialized: -1 means not yet computed, 0 means false, 1 means true.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Stays -1 until the first getSerializedSize call, after which the cached total is returned
     * even if the fields are later reassigned.
     */
    public int memoizedSerializedSize = -1;
    public final UnknownFieldSet unknownFields;
    /**
     * Presence flags: bit value 1 marks addressFamily as set and bit value 2 marks address as set;
     * only flagged fields are sized or written.
     */
    public int bitField0;
    public AddressFamily addressFamily;
    public ByteString address;

    public AddressFamilyMessage() {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public AddressFamilyMessage(EndpointBuilder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * The new builder takes its contents from the given message through mergeFrom.
     */
    public static EndpointBuilder newBuilderFrom(AddressFamilyMessage addressFamilyMessage) {
        EndpointBuilder builder = new EndpointBuilder();
        builder.mergeFrom(addressFamilyMessage);
        return builder;
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Parser getParserForType() {
        return parser;
    }

    @Override
    public final int getSerializedSize() {
        int computeEnumSize;
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        if ((bitField0 & 1) == 1) {
            // Tag plus varint size; for example, INET (number 2) in field 1 needs one tag byte and
            // one value byte, so 2 bytes.
            computeEnumSize = CodedOutputStream.computeEnumSize(1, addressFamily.getNumber());
        } else {
            computeEnumSize = 0;
        }
        if ((bitField0 & 2) == 2) {
            computeEnumSize += CodedOutputStream.computeBytesSize(2, address);
        }
        // Unknown fields kept from parsing are counted as well, so the cached size matches what
        // writeTo emits.
        memoizedSerializedSize = (size = computeEnumSize + unknownFields.getSerializedSize());
        return size;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return AleMsgProto.radioFieldTable.ensureFieldAccessorsInitialized(AddressFamilyMessage.class, EndpointBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        byte by = memoizedIsInitialized;
        if (by != -1) {
            return by == 1;
        }
        // Both fields are required: a missing flag yields false, and that result is cached as 0.
        if ((bitField0 & 1) != 1) {
            memoizedIsInitialized = 0;
            return false;
        }
        if ((bitField0 & 2) != 2) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
        EndpointBuilder builder = new EndpointBuilder(builderParent);
        // Builders created with a parent start from UNSPEC and an empty byte string rather than
        // null.
        builder.addressFamily_ = AddressFamily.ADDR_FAMILY_UNSPEC;
        builder.address_ = ByteString.EMPTY;
        return builder;
    }

    @Override
    public final Message.Builder toBuilder() {
        return AddressFamilyMessage.newBuilderFrom(this);
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Called for its side effect of filling memoizedSerializedSize before any bytes are
        // written.
        getSerializedSize();
        if ((bitField0 & 1) == 1) {
            codedOutputStream.writeEnum(1, addressFamily.getNumber());
        }
        if ((bitField0 & 2) == 2) {
            codedOutputStream.writeBytes(2, address);
        }
        unknownFields.writeTo(codedOutputStream);
    }

    @Override
    public final Message.Builder newBuilderForType() {
        return new EndpointBuilder();
    }

    public AddressFamilyMessage(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        addressFamily = AddressFamily.ADDR_FAMILY_UNSPEC;
        address = ByteString.EMPTY;
        UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
        boolean bl = false;
                try {
                    while (!bl) {
                        // readTag returns 0 at end of input; 8 is field 1 with varint encoding and
                        // 18 is field 2 as length-delimited bytes.
                        int n = codedInputStream.readTag();
                        if (n != 0) {
                            if (n != 8) {
                                if (n != 18) {
                                    // parseUnknownField stores the tag's data in the unknown-field
                                    // builder, and a false return ends the loop.
                                    bl = !parseUnknownField(codedInputStream, builder, extensionRegistryLite, n);
                                } else {
                                    bitField0 |= 2;
                                    address = codedInputStream.readBytes();
                                }
                            } else {
                                int rawValue = codedInputStream.readEnum();
                                // Only wire numbers 0, 2 and 10 map to a constant; any other
                                // number gives null.
                                AddressFamily value = rawValue != 0 ? (rawValue != 2 ? (rawValue != 10 ? null : AddressFamily.ADDR_FAMILY_INET6) : AddressFamily.ADDR_FAMILY_INET) : AddressFamily.ADDR_FAMILY_UNSPEC;
                                if (value == null) {
                                    // unrecognized enum values are kept as unknown fields
                                    builder.mergeVarintField(1, rawValue);
                                    // Skips setting bit 1, so a message whose only family value is
                                    // unrecognized reports the field absent and fails
                                    // isInitialized.
                                    continue;
                                }
                                bitField0 |= 1;
                                addressFamily = value;
                            }
                        } else {
                            bl = true;
                        }
                    }
                }
                catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                    // The partly filled message is attached to the exception so callers can
                    // inspect what was parsed.
                    throw invalidProtocolBufferException.setUnfinishedMessage(this);
                }
                catch (IOException iOException) {
                    // Other I/O failures are rethrown as InvalidProtocolBufferException carrying
                    // the same text and the partial message.
                    throw new InvalidProtocolBufferException(iOException.getMessage()).setUnfinishedMessage(this);
                }
        finally {
            // Runs on both success and failure, so unknownFields is assigned even when a parse
            // exception propagates.
            unknownFields = builder.build();
            makeExtensionsImmutable();
        }
    }
}
