/*
 * Holds one flow record as a protobuf message with fifteen optional fields, and converts it to and
 * from the wire format. Each field's presence is tracked by one bit in bitField0, which
 * getSerializedSize, writeTo, isInitialized and the parsing constructor all test or set in the
 * same field-number order. The parsing constructor fills fields tag by tag, merges repeated nested
 * messages, and sends unrecognised data to unknownFields. writeTo first calls getSerializedSize,
 * so the size is cached and the two text fields are turned into UTF-8 bytes before writing.
 * Builders come from ConfigBuilder, and reflective access goes through the accessor table that
 * FileDescriptorAssigner builds for message type 11.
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

public final class AppFlowRecord extends GeneratedMessage implements MessageOrBuilder {

    public AddressFamilyMessage destIp;
    /**
     * Presence bits, one per field in field-number order: 1 is clientIp (field 1), 2 is destIp, 4
     * is ipProto, and so on up to 16384 for ccUrlPrefix (field 15). A field is counted and written
     * only when its bit is set, so a value assigned without setting its bit is never serialized.
     */
    public int bitField0;
    public long txPkts;
    public long txBytes;
    /**
     * Holds fields from the wire that this class does not recognise, plus ipProto numbers other
     * than 6 and 17; they are counted and written back unchanged after the known fields.
     */
    public final UnknownFieldSet unknownFields;
    public static final MessageParser PARSER = new MessageParser(19);
    public int appId;
    public ByteString hashedDeviceMac;
    public long rxPkts;
    public long rxBytes;
    public IpProtocol ipProto;
    public int ccRepScore;
    public ByteString hashedClientIp;
    /**
     * Shared empty message, created by the no-argument constructor; its fields get their defaults
     * only in the static block at the end of the class.
     */
    public static final AppFlowRecord DEFAULT_INSTANCE = new AppFlowRecord();
    public BytesMessage deviceMac;
    public int ccCatId;
    /**
     * Holds either a String or the ByteString of its UTF-8 bytes, and the same is true of
     * ccUrlPrefix. Parsing stores a ByteString, and encoding replaces a String with its bytes the
     * first time it runs.
     */
    public Object appName;
    public Object ccUrlPrefix;
    public AddressFamilyMessage clientIp;
    /**
     * Cache for isInitialized: -1 means not yet checked, 0 means false and 1 means true.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Cache for getSerializedSize; -1 means not yet computed.
     */
    public int memoizedSerializedSize = -1;


    @Override
    public final int getSerializedSize() {
        // Once computed, the cached size is returned, so changes made to the public fields after
        // the first call do not change the result.
        int size = this.memoizedSerializedSize;
        if(size != -1) {
            return size;
        } else {
            size = 0;
            // size is still 0 here, so assigning instead of adding gives the same total.
            if((this.bitField0 & 1) == 1) {
                size = CodedOutputStream.computeMessageSize(1, this.clientIp);
            }

            if((this.bitField0 & 2) == 2) {
                size += CodedOutputStream.computeMessageSize(2, this.destIp);
            }

            if((this.bitField0 & 4) == 4) {
                // Enums are sized by their numeric wire value, not by the Java constant.
                size += CodedOutputStream.computeEnumSize(3, this.ipProto.number);
            }

            // Each present field costs its tag plus its payload. For example, appId 300 in field 4
            // takes one tag byte (4*8+0 = 32) and two varint bytes, so it adds 3.
            if((this.bitField0 & 8) == 8) {
                size += CodedOutputStream.computeUInt32Size(4, this.appId);
            }

            if((this.bitField0 & 16) == 16) {
                size += CodedOutputStream.computeUInt64Size(5, this.txPkts);
            }

            if((this.bitField0 & 32) == 32) {
                size += CodedOutputStream.computeUInt64Size(6, this.txBytes);
            }

            if((this.bitField0 & 64) == 64) {
                size += CodedOutputStream.computeUInt64Size(7, this.rxPkts);
            }

            if((this.bitField0 & 128) == 128) {
                size += CodedOutputStream.computeUInt64Size(8, this.rxBytes);
            }

            if((this.bitField0 & 256) == 256) {
                size += CodedOutputStream.computeBytesSize(9, this.hashedClientIp);
            }

            if((this.bitField0 & 512) == 512) {
                size += CodedOutputStream.computeMessageSize(10, this.deviceMac);
            }

            if((this.bitField0 & 1024) == 1024) {
                size += CodedOutputStream.computeBytesSize(11, this.hashedDeviceMac);
            }

            // String fields are cached as their UTF-8 bytes once encoded
            if((this.bitField0 & 2048) == 2048) {
                ByteString appNameBytes;
                if(this.appName instanceof String) {
                    appNameBytes = ByteString.copyFromUtf8((String)this.appName);
                    // Storing the bytes back lets writeTo and later size calls use them without
                    // encoding the string again.
                    this.appName = appNameBytes;
                } else {
                    appNameBytes = (ByteString)this.appName;
                }

                size += CodedOutputStream.computeBytesSize(12, appNameBytes);
            }

            if((this.bitField0 & 4096) == 4096) {
                size += CodedOutputStream.computeUInt32Size(13, this.ccCatId);
            }

            if((this.bitField0 & 8192) == 8192) {
                size += CodedOutputStream.computeUInt32Size(14, this.ccRepScore);
            }

            if((this.bitField0 & 16384) == 16384) {
                ByteString urlPrefixBytes;
                if(this.ccUrlPrefix instanceof String) {
                    urlPrefixBytes = ByteString.copyFromUtf8((String)this.ccUrlPrefix);
                    this.ccUrlPrefix = urlPrefixBytes;
                } else {
                    urlPrefixBytes = (ByteString)this.ccUrlPrefix;
                }

                size += CodedOutputStream.computeBytesSize(15, urlPrefixBytes);
            }

            // Unknown fields kept from parsing are written out again, so their bytes count toward
            // the total.
            size += this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    /**
     * Sets every field to its default and leaves bitField0 alone, so all fields still read as
     * absent. ipProto becomes IP_PROTOCOL_VAL_6, the counters and ids become zero, the bytes
     * fields become empty, and the two text fields become empty strings.
     */
    public final void initFields() {
        this.clientIp = this.destIp = AddressFamilyMessage.defaultInstance;
        this.ipProto = IpProtocol.IP_PROTOCOL_VAL_6;
        // appId is set to 0 first, and that 0, widened to long, is copied into the four counters.
        this.txPkts = this.txBytes = this.rxPkts = this.rxBytes = (long)(this.appId = 0);
        ByteString empty = ByteString.EMPTY;
        this.hashedClientIp = empty;
        this.deviceMac = BytesMessage.DEFAULT_INSTANCE;
        this.hashedDeviceMac = empty;
        this.appName = "";
        this.ccRepScore = this.ccCatId = 0;
        this.ccUrlPrefix = "";
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        // Uses the table built for message type 11, whose names ClientIp through CcUrlPrefix
        // follow this class's fields 1 to 15. ensureFieldAccessorsInitialized resolves those names
        // against this class and ConfigBuilder.
        return ProtoDescriptors.nbEventFieldTable.ensureFieldAccessorsInitialized(AppFlowRecord.class, ConfigBuilder.class);
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Parser getParserForType() {
        return PARSER;
    }

    /**
     * The builder's unknown fields become this message's unknown fields; all other state is handed
     * to the superclass.
     */
    public AppFlowRecord(ConfigBuilder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    @Override
    public final Message.Builder newBuilderForType() {
        return new ConfigBuilder();
    }

    @Override
    public final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        // Gives a builder attached to a parent the same defaults that initFields gives a message,
        // then lets ensureFieldBuilders set up its nested builders before returning.
        ConfigBuilder builder = new ConfigBuilder(parent);
        AddressFamilyMessage emptyAddress = AddressFamilyMessage.defaultInstance;
        builder.secondValue = emptyAddress;
        builder.firstValue = emptyAddress;
        builder.protocol = IpProtocol.IP_PROTOCOL_VAL_6;
        ByteString empty = ByteString.EMPTY;
        builder.thirdValue = empty;
        builder.payload = BytesMessage.DEFAULT_INSTANCE;
        builder.label = empty;
        builder.comment = "";
        builder.urlPrefix = "";
        builder.ensureFieldBuilders();
        return builder;
    }


    @Override
    public final boolean isInitialized() {
        byte state = this.memoizedIsInitialized;
        boolean initialized = true;
        // A cached 1 returns true and a cached 0 returns false without checking again.
        if(state != -1) {
            if(state != 1) {
                initialized = false;
            }

            return initialized;
        } else {
            // Only the three nested message fields can be incomplete, and each is checked only
            // when its presence bit is set. The first one that fails caches 0 and stops the check.
            if((this.bitField0 & 1) == 1 && !this.clientIp.isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if((this.bitField0 & 2) == 2 && !this.destIp.isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if((this.bitField0 & 512) == 512 && !this.deviceMac.isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }
    }

    public static boolean usesFieldBuilders() {
        return GeneratedMessage.alwaysUseFieldBuilders;
    }

    /**
     * Returns a new ConfigBuilder holding this message's fields. It does the same as toBuilder but
     * is typed as ConfigBuilder.
     */
    public final ConfigBuilder copyToBuilder() {
        ConfigBuilder builder = new ConfigBuilder();
        builder.mergeFromMessage(this);
        return builder;
    }

    @Override
    public final Message.Builder toBuilder() {
        ConfigBuilder builder = new ConfigBuilder();
        builder.mergeFromMessage(this);
        return builder;
    }

    public AppFlowRecord() {
        // Object fields stay null and numbers stay zero until initFields runs; the static block
        // does that for DEFAULT_INSTANCE.
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Called for its side effects: it fills the size cache and replaces any String text field
        // with its UTF-8 bytes before the writes below.
        this.getSerializedSize();
        // Fields are written in ascending field number, each only when its bit is set. This
        // matches getSerializedSize, so the cached size equals the bytes written.
        if((this.bitField0 & 1) == 1) {
            output.writeMessage(1, this.clientIp);
        }

        if((this.bitField0 & 2) == 2) {
            output.writeMessage(2, this.destIp);
        }

        if((this.bitField0 & 4) == 4) {
            output.writeEnum(3, this.ipProto.number);
        }

        if((this.bitField0 & 8) == 8) {
            output.writeUInt32(4, this.appId);
        }

        if((this.bitField0 & 16) == 16) {
            output.writeUInt64(5, this.txPkts);
        }

        if((this.bitField0 & 32) == 32) {
            output.writeUInt64(6, this.txBytes);
        }

        if((this.bitField0 & 64) == 64) {
            output.writeUInt64(7, this.rxPkts);
        }

        if((this.bitField0 & 128) == 128) {
            output.writeUInt64(8, this.rxBytes);
        }

        if((this.bitField0 & 256) == 256) {
            output.writeBytes(9, this.hashedClientIp);
        }

        if((this.bitField0 & 512) == 512) {
            output.writeMessage(10, this.deviceMac);
        }

        if((this.bitField0 & 1024) == 1024) {
            output.writeBytes(11, this.hashedDeviceMac);
        }

        ByteString encoded;
        if((this.bitField0 & 2048) == 2048) {
            Object appNameValue = this.appName;
            if(appNameValue instanceof String) {
                String text = (String)appNameValue;
                encoded = ByteString.copyFromUtf8(text);
                this.appName = encoded;
                appNameValue = encoded;
            }

            output.writeBytes(12, (ByteString)appNameValue);
        }

        if((this.bitField0 & 4096) == 4096) {
            output.writeUInt32(13, this.ccCatId);
        }

        if((this.bitField0 & 8192) == 8192) {
            output.writeUInt32(14, this.ccRepScore);
        }

        if((this.bitField0 & 16384) == 16384) {
            Object urlPrefixValue = this.ccUrlPrefix;
            if(urlPrefixValue instanceof String) {
                String text = (String)urlPrefixValue;
                encoded = ByteString.copyFromUtf8(text);
                this.ccUrlPrefix = encoded;
                urlPrefixValue = encoded;
            }

            output.writeBytes(15, (ByteString)urlPrefixValue);
        }

        // Unknown fields are written last, after all known fields.
        this.unknownFields.writeTo(output);
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    // Reads the message from the wire; unrecognised fields are kept in unknownFields
    public AppFlowRecord(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Defaults come first, so fields missing from the input keep them; bitField0 starts at 0
        // and gains one bit for each field read.
        this.initFields();
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        boolean done = false;

        try {
            while(!done) {
                // A tag packs field number and wire type as number*8+type, and 0 means end of
                // input. For example, tag 10 is field 1 with type 2 (length-delimited), and tag 24
                // is field 3 with type 0 (varint).
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        done = true;
                        break;
                    case 10: {
                        EndpointBuilder addressBuilder = null;
                        // If clientIp already appeared earlier in the input, the new occurrence is
                        // merged into the earlier one instead of replacing it, which is the
                        // protobuf rule for a singular message field that repeats.
                        if((this.bitField0 & 1) == 1) {
                            addressBuilder = AddressFamilyMessage.newBuilderFrom(this.clientIp);
                        }

                        // readMessage reads the length prefix and parses exactly that many bytes
                        // with the AddressFamilyMessage parser.
                        AddressFamilyMessage address = (AddressFamilyMessage)input.readMessage(AddressFamilyMessage.parser, extensionRegistry);
                        this.clientIp = address;
                        if(addressBuilder != null) {
                            addressBuilder.mergeFrom(address);
                            this.clientIp = (AddressFamilyMessage)addressBuilder.buildPartial();
                        }

                        this.bitField0 |= 1;
                        break;
                    }
                    case 18: {
                        // Same merge rule as case 10, applied to destIp.
                        EndpointBuilder addressBuilder = null;
                        if((this.bitField0 & 2) == 2) {
                            addressBuilder = AddressFamilyMessage.newBuilderFrom(this.destIp);
                        }

                        AddressFamilyMessage address = (AddressFamilyMessage)input.readMessage(AddressFamilyMessage.parser, extensionRegistry);
                        this.destIp = address;
                        if(addressBuilder != null) {
                            addressBuilder.mergeFrom(address);
                            this.destIp = (AddressFamilyMessage)addressBuilder.buildPartial();
                        }

                        this.bitField0 |= 2;
                        break;
                    }
                    case 24:
                        int rawValue = input.readEnum();
                        IpProtocol protocol;
                        // Only raw numbers 6 and 17 map to IpProtocol constants. Any other number
                        // goes to unknownFields under field 3, bit 4 stays as it was, and ipProto
                        // keeps its earlier value.
                        if(rawValue != 17) {
                            if(rawValue != 6) {
                                protocol = null;
                            } else {
                                protocol = IpProtocol.IP_PROTOCOL_VAL_6;
                            }
                        } else {
                            protocol = IpProtocol.IP_PROTOCOL_VAL_17;
                        }

                        if(protocol == null) {
                            unknownFieldsBuilder.mergeVarintField(3, rawValue);
                        } else {
                            this.bitField0 |= 4;
                            this.ipProto = protocol;
                        }
                        break;
                    case 32:
                        // Scalar fields simply overwrite, so if a field repeats in the input, the
                        // last value wins.
                        this.bitField0 |= 8;
                        this.appId = input.readUInt32();
                        break;
                    case 40:
                        this.bitField0 |= 16;
                        // readUInt64 returns the unsigned value in a signed long, so counts at or
                        // above 2^63 read as negative in Java.
                        this.txPkts = input.readUInt64();
                        break;
                    case 48:
                        this.bitField0 |= 32;
                        this.txBytes = input.readUInt64();
                        break;
                    case 56:
                        this.bitField0 |= 64;
                        this.rxPkts = input.readUInt64();
                        break;
                    case 64:
                        this.bitField0 |= 128;
                        this.rxBytes = input.readUInt64();
                        break;
                    case 74:
                        this.bitField0 |= 256;
                        this.hashedClientIp = input.readBytes();
                        break;
                    case 82: {
                        // deviceMac follows the same merge rule as the address fields, using a
                        // BytesMessage builder.
                        PayloadBuilder macBuilder = null;
                        if((this.bitField0 & 512) == 512) {
                            macBuilder = BytesMessage.newBuilder(this.deviceMac);
                        }

                        BytesMessage mac = (BytesMessage)input.readMessage(BytesMessage.PARSER, extensionRegistry);
                        this.deviceMac = mac;
                        if(macBuilder != null) {
                            macBuilder.mergeMessage(mac);
                            this.deviceMac = (BytesMessage)macBuilder.buildPartial();
                        }

                        this.bitField0 |= 512;
                        break;
                    }
                    case 90:
                        this.bitField0 |= 1024;
                        this.hashedDeviceMac = input.readBytes();
                        break;
                    case 98:
                        this.bitField0 |= 2048;
                        // The bytes are stored as read, with no UTF-8 check at this point.
                        this.appName = input.readBytes();
                        break;
                    case 104:
                        this.bitField0 |= 4096;
                        this.ccCatId = input.readUInt32();
                        break;
                    case 112:
                        this.bitField0 |= 8192;
                        this.ccRepScore = input.readUInt32();
                        break;
                    case 122:
                        this.bitField0 |= 16384;
                        this.ccUrlPrefix = input.readBytes();
                        break;
                    default:
                        // parseUnknownField stores fields with unknown numbers in
                        // unknownFieldsBuilder. It returns false on an end-group tag, and that
                        // ends the loop.
                        boolean parsed = this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag);
                        if(!parsed) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached to the exception, so callers can see what was
            // read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O errors are wrapped in an InvalidProtocolBufferException that carries the
            // same partial message.
            throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
        } finally {
            // Runs on both success and failure, so unknownFields is set even on a message attached
            // to an exception.
            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
        }
    }

    static {
        // Static initializers run in source order, so this runs after DEFAULT_INSTANCE above has
        // been created.
        DEFAULT_INSTANCE.initFields();
    }

}
