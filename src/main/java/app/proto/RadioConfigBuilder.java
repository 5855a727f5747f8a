/*
 * Mutable builder for RadioConfig that keeps the same five fields and presence bits. For the two
 * nested channel fields it holds either a plain BytesMessage or, when field builders are enabled,
 * a SingleFieldBuilder that owns the value. Merging from another message or from a stream combines
 * fields by protobuf rules. buildPartial copies the current state into a new RadioConfig, and
 * build adds the initialization check. mergeFromStream parses through RadioConfig's stream
 * constructor and then merges the result, even a partial one from a failed parse.
 */
package app.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.SingleFieldBuilder;

import java.io.IOException;

public final class RadioConfigBuilder
        extends GeneratedMessage.Builder
        implements MessageOrBuilder {
    /**
     * Same bit layout as RadioConfig.bitField; buildPartial copies it bit by bit into the built
     * message.
     */
    public int bitField;
    public BytesMessage channel;
    /**
     * When non-null, this owns the channel value and channel itself is null, so every read and
     * write checks the builder first; secondaryChannelBuilder works the same way.
     */
    public SingleFieldBuilder channelBuilder;
    public BytesMessage secondaryChannel;
    public SingleFieldBuilder secondaryChannelBuilder;
    public RadioMode radioMode;
    public PhyType phyType;
    public HtMode htMode;

    /**
     * Starts from defaults with no bits set; maybeInitFieldBuilders may then move both channel
     * values into field builders.
     */
    public RadioConfigBuilder() {
        channel = BytesMessage.DEFAULT_INSTANCE;
        secondaryChannel = BytesMessage.DEFAULT_INSTANCE;
        radioMode = RadioMode.RADIO_MODE_AP;
        phyType = PhyType.PHY_TYPE_80211B;
        htMode = HtMode.HTT_NONE;
        maybeInitFieldBuilders();
    }

    public RadioConfigBuilder(Object builderParent) {
        super();
    }

    /**
     * Copies every value whether or not its bit is set, so unset fields carry their defaults, and
     * then copies the bits. For example, bitField 0x05 yields a message with channel and radioMode
     * present. Nested values come from the field builder when one exists.
     */
    public RadioConfig buildPartial() {
        int to_bitField;
        int from_bitField = bitField;
        RadioConfig result = new RadioConfig(this);
        to_bitField = 0;
        if ((from_bitField & 0x00000001) == 0x00000001) {
            to_bitField |= 0x00000001;
        }
        if (channelBuilder == null) {
            result.channel = channel;
        } else {
            result.channel = ((BytesMessage) channelBuilder.build());
        }
        if ((from_bitField & 0x00000002) == 0x00000002) {
            to_bitField |= 0x00000002;
        }
        if (secondaryChannelBuilder == null) {
            result.secondaryChannel = secondaryChannel;
        } else {
            result.secondaryChannel = ((BytesMessage) secondaryChannelBuilder.build());
        }
        if ((from_bitField & 0x00000004) == 0x00000004) {
            to_bitField |= 0x00000004;
        }
        result.radioMode = radioMode;
        if ((from_bitField & 0x00000008) == 0x00000008) {
            to_bitField |= 0x00000008;
        }
        result.phyType = phyType;
        if ((from_bitField & 0x00000010) == 0x00000010) {
            to_bitField |= 0x00000010;
        }
        result.htMode = htMode;
        result.bitField = to_bitField;
        onBuilt();
        return result;
    }

    /**
     * Restores every field to its default and clears all five bits. An existing field builder is
     * cleared in place rather than replaced by the default value.
     */
    public void clearFields() {
        super.clear();
        if (channelBuilder == null) {
            channel = BytesMessage.DEFAULT_INSTANCE;
        } else {
            channelBuilder.clear();
        }
        bitField = (bitField & ~0x00000001);
        if (secondaryChannelBuilder == null) {
            secondaryChannel = BytesMessage.DEFAULT_INSTANCE;
        } else {
            secondaryChannelBuilder.clear();
        }
        bitField = (bitField & ~0x00000002);
        radioMode = RadioMode.RADIO_MODE_AP;
        bitField = (bitField & ~0x00000004);
        phyType = PhyType.PHY_TYPE_80211B;
        bitField = (bitField & ~0x00000008);
        htMode = HtMode.HTT_NONE;
        bitField = (bitField & ~0x00000010);
    }

    public GeneratedMessage.Builder clear() {
        clearFields();
        return this;
    }

    /**
     * Copies by building a partial message and merging it into a new builder, so only fields with
     * bits set, plus unknown fields, carry into the copy.
     */
    public RadioConfigBuilder clone() {
        RadioConfigBuilder builder = new RadioConfigBuilder();
        builder.mergeFromRadioConfig(buildPartial());
        return builder;
    }

    /**
     * Acts only when GeneratedMessage.alwaysUseFieldBuilders is on. It wraps each current channel
     * value in a SingleFieldBuilder and nulls the plain field. The null checks skip fields already
     * wrapped, so repeat calls change nothing.
     */
    public void maybeInitFieldBuilders() {
        if (RadioConfig.useFieldBuilders()) {
            if (channelBuilder == null) {
                channelBuilder = new SingleFieldBuilder(
                        channel,
                        getParentForChildren(),
                        isClean());
                channel = null;
            }
            if (secondaryChannelBuilder == null) {
                secondaryChannelBuilder = new SingleFieldBuilder(
                        secondaryChannel,
                        getParentForChildren(),
                        isClean());
                secondaryChannel = null;
            }
        }
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return AleMsgProto.floorDescriptor;
    }

    public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return AleMsgProto.floorFieldTable.ensureFieldAccessorsInitialized(
                RadioConfig.class, RadioConfigBuilder.class);
    }

    public Message getDefaultInstanceForType() {
        return RadioConfig.defaultInstance;
    }

    /**
     * Throws an uninitialized-message exception when a set channel field is itself not
     * initialized; otherwise returns the same result as buildPartial.
     */
    public Message build() {
        RadioConfig result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    /**
     * Uses the typed merge for a RadioConfig and the base class merge for any other message type.
     */
    public AbstractMessage.Builder mergeFrom(Message other) {
        if (other instanceof RadioConfig) {
            mergeFromRadioConfig((RadioConfig) other);
        } else {
            super.mergeFrom(other);
        }
        return this;
    }

    public void mergeFromRadioConfig(RadioConfig other) {
        // Merging the shared default instance would change nothing, so it returns at once.
        if (other == RadioConfig.defaultInstance) {
            return;
        }
        {
            if ((other.bitField & 0x00000001) == 0x00000001) {
                BytesMessage value = other.channel;
                if (channelBuilder == null) {
                    // If this builder already holds a set, non-default channel, the incoming one
                    // is merged into it. Otherwise it replaces it, so an unset or default channel
                    // simply takes other.channel.
                    if (((bitField & 0x00000001) == 0x00000001) &&
                            channel != BytesMessage.DEFAULT_INSTANCE) {
                        PayloadBuilder subBuilder = BytesMessage.newBuilder(channel);
                        subBuilder.mergeMessage(value);
                        channel = subBuilder.buildPartial();
                    } else {
                        channel = value;
                    }
                    onChanged();
                } else {
                    channelBuilder.mergeFrom(value);
                }
                bitField |= 0x00000001;
            }
            if ((other.bitField & 0x00000002) == 0x00000002) {
                BytesMessage value = other.secondaryChannel;
                if (secondaryChannelBuilder == null) {
                    if (((bitField & 0x00000002) == 0x00000002) &&
                            secondaryChannel != BytesMessage.DEFAULT_INSTANCE) {
                        PayloadBuilder subBuilder = BytesMessage.newBuilder(secondaryChannel);
                        subBuilder.mergeMessage(value);
                        secondaryChannel = subBuilder.buildPartial();
                    } else {
                        secondaryChannel = value;
                    }
                    onChanged();
                } else {
                    secondaryChannelBuilder.mergeFrom(value);
                }
                bitField |= 0x00000002;
            }
            // Enum fields are overwritten, not merged, so the last set value wins; a null value
            // with its bit set throws NullPointerException.
            if ((other.bitField & 0x00000004) == 0x00000004) {
                RadioMode value = other.radioMode;
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField |= 0x00000004;
                radioMode = value;
                onChanged();
            }
            if ((other.bitField & 0x00000008) == 0x00000008) {
                PhyType value = other.phyType;
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField |= 0x00000008;
                phyType = value;
                onChanged();
            }
            if ((other.bitField & 0x00000010) == 0x00000010) {
                HtMode value = other.htMode;
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField |= 0x00000010;
                htMode = value;
                onChanged();
            }
            // Unknown fields from other, including unmapped enum numbers, are merged into this
            // builder's unknown fields.
            mergeUnknownFields(other.getUnknownFields());
        }
    }

    /**
     * Makes the same checks as RadioConfig.isInitialized but without caching, reading each set
     * channel from its field builder when one exists.
     */
    public boolean isInitialized() {
        if ((bitField & 0x00000001) == 0x00000001) {
            BytesMessage current = channelBuilder == null
                    ? channel
                    : (BytesMessage) channelBuilder.getMessage();
            if (!current.isInitialized()) {
                return false;
            }
        }
        if ((bitField & 0x00000002) == 0x00000002) {
            BytesMessage current = secondaryChannelBuilder == null
                    ? secondaryChannel
                    : (BytesMessage) secondaryChannelBuilder.getMessage();
            if (!current.isInitialized()) {
                return false;
            }
        }
        return true;
    }

    /**
     * If parsing throws, the finally block still merges the unfinished message taken from the
     * exception before the exception propagates. Fields read before the error therefore stay in
     * this builder.
     */
    public void mergeFromStream(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        RadioConfig parsedMessage = null;
        try {
            parsedMessage = new RadioConfig(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (RadioConfig) e.getUnfinishedMessage();
            throw e;
        } finally {
            if (parsedMessage != null) {
                mergeFromRadioConfig(parsedMessage);
            }
        }
    }

    /**
     * Returns this for chaining after the stream merge; exceptions from mergeFromStream pass
     * through unchanged.
     */
    public AbstractMessage.Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        mergeFromStream(input, extensionRegistry);
        return this;
    }
}
