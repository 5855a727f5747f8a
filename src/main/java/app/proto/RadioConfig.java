/*
 * Holds one radio configuration message: two nested BytesMessage channel fields and three enum
 * fields, each with a presence bit in bitField, plus any fields the parser could not place. The
 * stream constructor decodes wire data into a fresh instance. RadioConfigBuilder fills instances
 * through buildPartial. writeTo and getSerializedSize encode only fields whose bit is set. The
 * size and the initialization result are cached on first call, so the fields are expected to stay
 * fixed once either has run.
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

public final class RadioConfig
        extends GeneratedMessage implements MessageOrBuilder {
    public static final MessageParser parser = new MessageParser(15);
    /**
     * Shared empty instance with all presence bits clear and each field at its default;
     * RadioConfigBuilder.mergeFromRadioConfig returns at once when handed this object.
     */
    public static final RadioConfig defaultInstance;

    static {
        defaultInstance = new RadioConfig();
        defaultInstance.channel = BytesMessage.DEFAULT_INSTANCE;
        defaultInstance.secondaryChannel = BytesMessage.DEFAULT_INSTANCE;
        defaultInstance.radioMode = RadioMode.RADIO_MODE_AP;
        defaultInstance.phyType = PhyType.PHY_TYPE_80211B;
        defaultInstance.htMode = HtMode.HTT_NONE;
    }

    public final UnknownFieldSet unknownFields;
    /**
     * Presence bits: 0x01 channel, 0x02 secondaryChannel, 0x04 radioMode, 0x08 phyType, 0x10
     * htMode. The bit, not the value, decides whether a field is written, sized, validated and
     * merged, so a default value with its bit set is still written.
     */
    public int bitField;
    public BytesMessage channel;
    public BytesMessage secondaryChannel;
    public RadioMode radioMode;
    public PhyType phyType;
    public HtMode htMode;
    /**
     * Cache for isInitialized: -1 not yet computed, 0 false, 1 true.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means the encoded size has not been computed yet; any other value is returned as is by
     * getSerializedSize.
     */
    public int memoizedSerializedSize = -1;

    /**
     * Takes only the unknown fields from the builder; RadioConfigBuilder.buildPartial assigns the
     * other fields and bitField right after this returns.
     */
    public RadioConfig(RadioConfigBuilder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }


    /**
     * Decodes one message from input, first setting every field to its default so absent fields
     * read as defaults. Each tag is a protobuf key, the field number shifted left three bits plus
     * the wire type, so 10 is field 1 length-delimited and 32 is field 4 varint. Tag 0 ends the
     * loop, as does parseUnknownField returning false for a tag it reads.
     */
    public RadioConfig(CodedInputStream input,
                       ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        channel = BytesMessage.DEFAULT_INSTANCE;
        secondaryChannel = BytesMessage.DEFAULT_INSTANCE;
        radioMode = RadioMode.RADIO_MODE_AP;
        phyType = PhyType.PHY_TYPE_80211B;
        htMode = HtMode.HTT_NONE;
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        PayloadBuilder subBuilder = null;
                        // When field 1 appears more than once in the stream, the newly read
                        // channel is merged into the earlier one rather than replacing it, and the
                        // presence bit tells whether there is an earlier one.
                        if (((bitField & 0x00000001) == 0x00000001)) {
                            subBuilder = BytesMessage.newBuilder(channel);
                        }
                        channel = (BytesMessage) input.readMessage(BytesMessage.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeMessage(channel);
                            channel = subBuilder.buildPartial();
                        }
                        bitField |= 0x00000001;
                        break;
                    }
                    case 18: {
                        PayloadBuilder subBuilder = null;
                        if (((bitField & 0x00000002) == 0x00000002)) {
                            subBuilder = BytesMessage.newBuilder(secondaryChannel);
                        }
                        secondaryChannel = (BytesMessage) input.readMessage(BytesMessage.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeMessage(secondaryChannel);
                            secondaryChannel = subBuilder.buildPartial();
                        }
                        bitField |= 0x00000002;
                        break;
                    }
                    case 32: {
                        int rawValue = input.readEnum();
                        RadioMode value = RadioMode.valueOf(rawValue);
                        // A number RadioMode does not define is kept as unknown varint field 4 and
                        // leaves the presence bit unset, so the raw value is still written out by
                        // writeTo through getUnknownFields.
                        if (value == null) {
                            unknownFields.mergeVarintField(4, rawValue);
                        } else {
                            bitField |= 0x00000004;
                            radioMode = value;
                        }
                        break;
                    }
                    case 40: {
                        int rawValue = input.readEnum();
                        PhyType value = null;
                        // Only 0, 1 and 2 map to constants; any other number, such as 3, leaves
                        // value null and is stored as unknown field 5.
                        switch (rawValue) {
                            case 0:
                                value = PhyType.PHY_TYPE_80211B;
                                break;
                            case 1:
                                value = PhyType.PHY_TYPE_80211A;
                                break;
                            case 2:
                                value = PhyType.PHY_TYPE_80211G;
                                break;
                        }
                        if (value == null) {
                            unknownFields.mergeVarintField(5, rawValue);
                        } else {
                            bitField |= 0x00000008;
                            phyType = value;
                        }
                        break;
                    }
                    case 48: {
                        int rawValue = input.readEnum();
                        HtMode value = HtMode.valueOf(rawValue);
                        if (value == null) {
                            unknownFields.mergeVarintField(6, rawValue);
                        } else {
                            bitField |= 0x00000010;
                            htMode = value;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled message to the exception so
            // RadioConfigBuilder.mergeFromStream can still merge what was read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Other I/O failures are wrapped in the same exception type, with the unfinished
            // message attached.
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so the unfinished message carried by the
            // exception also has its unknown fields built.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * Leaves fields null and bits clear; the static block fills in the defaults for
     * defaultInstance.
     */
    public RadioConfig() {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static boolean useFieldBuilders() {
        return GeneratedMessage.alwaysUseFieldBuilders;
    }

    /**
     * Copies this message's set fields and unknown fields into a new builder, giving the same
     * result as toBuilder.
     */
    public RadioConfigBuilder toRadioConfigBuilder() {
        RadioConfigBuilder builder = new RadioConfigBuilder();
        builder.mergeFromRadioConfig(this);
        return builder;
    }

    public Message getDefaultInstanceForType() {
        return defaultInstance;
    }

    public FieldAccessorTable internalGetFieldAccessorTable() {
        return AleMsgProto.floorFieldTable.ensureFieldAccessorsInitialized(
                RadioConfig.class, RadioConfigBuilder.class);
    }

    public Parser getParserForType() {
        return parser;
    }

    /**
     * Only nested channel messages whose bit is set are checked; the enum fields need no check.
     * After the first call the answer comes from memoizedIsInitialized, so a later false returns
     * without calling channel.isInitialized again.
     */
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        if (((bitField & 0x00000001) == 0x00000001)) {
            if (!channel.isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        if (((bitField & 0x00000002) == 0x00000002)) {
            if (!secondaryChannel.isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Fields are written in field-number order, followed by the unknown fields, which include enum
     * numbers the parser could not map.
     */
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // Computes and caches this message's size, which also computes the nested channel sizes,
        // before any bytes are written.
        getSerializedSize();
        if (((bitField & 0x00000001) == 0x00000001)) {
            output.writeMessage(1, channel);
        }
        if (((bitField & 0x00000002) == 0x00000002)) {
            output.writeMessage(2, secondaryChannel);
        }
        if (((bitField & 0x00000004) == 0x00000004)) {
            output.writeEnum(4, radioMode.getNumber());
        }
        if (((bitField & 0x00000008) == 0x00000008)) {
            output.writeEnum(5, phyType.getNumber());
        }
        if (((bitField & 0x00000010) == 0x00000010)) {
            output.writeEnum(6, htMode.getNumber());
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * Sums key size plus value size for each field whose bit is set. For example, radioMode 3 with
     * its bit set adds 2 bytes: one key byte for field 4 and one varint byte for 3. The unknown
     * fields' size is added last, and the total is cached.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeMessageSize(1, channel);
        }
        if (((bitField & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeMessageSize(2, secondaryChannel);
        }
        if (((bitField & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream
                    .computeEnumSize(4, radioMode.getNumber());
        }
        if (((bitField & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream
                    .computeEnumSize(5, phyType.getNumber());
        }
        if (((bitField & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream
                    .computeEnumSize(6, htMode.getNumber());
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Builds a child builder under parent; the defaults are set here because the parent-taking
     * RadioConfigBuilder constructor only calls super.
     */
    public Message.Builder newBuilderForType(
            BuilderParent parent) {
        RadioConfigBuilder builder = new RadioConfigBuilder(parent);
        builder.channel = BytesMessage.DEFAULT_INSTANCE;
        builder.secondaryChannel = BytesMessage.DEFAULT_INSTANCE;
        builder.radioMode = RadioMode.RADIO_MODE_AP;
        builder.phyType = PhyType.PHY_TYPE_80211B;
        builder.htMode = HtMode.HTT_NONE;
        builder.maybeInitFieldBuilders();
        return builder;
    }

    /**
     * New builder with every field at its default and no presence bits set.
     */
    public Message.Builder newBuilderForType() {
        return new RadioConfigBuilder();
    }

    public Message.Builder toBuilder() {
        RadioConfigBuilder builder = new RadioConfigBuilder();
        builder.mergeFromRadioConfig(this);
        return builder;
    }

    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }
}
