/*
 * Assembles DeploymentSettings protobuf messages: bitField0 records which fields are present, and
 * buildPartial or build copy the fields into a new message. Each of the two message fields,
 * location and floorPlan, lives either as a plain value or inside a SingleFieldBuilder, and every
 * method branches on which holder is active. Merging from another message or from a parsed
 * CodedInputStream goes through mergeDeploymentConfig, which copies only the fields the source
 * marks present.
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

public final class DeploymentConfigBuilder extends GeneratedMessage.Builder implements MessageOrBuilder {
    /**
     * Presence bits: 0x01 location, 0x02 host, 0x04 port, 0x08 username, 0x10 deploymentMode, 0x20
     * floorPlan; buildPartial and mergeDeploymentConfig rely on this mapping.
     */
    public int	bitField0;
    public BytesMessage	location;
    /**
     * When non-null, this holds the current location and location itself is null.
     */
    public SingleFieldBuilder	locationBuilder_;
    /**
     * host, port and username start as empty strings and later take whatever object the merged
     * message holds.
     */
    public Object	host;
    public Object	port;
    public Object 	username;
    public DeploymentMode deploymentMode;
    public AddressFamilyMessage	floorPlan;
    public SingleFieldBuilder	floorPlanBuilder_;

    /**
     * Starts every field at its default with all presence bits clear, then may move the message
     * fields into builders.
     */
    public DeploymentConfigBuilder() {
        location = BytesMessage.DEFAULT_INSTANCE;
        host = "";
        port = "";
        username = "";
        deploymentMode = DeploymentMode.DEPLOYMENT_MODE_CAMPUS;
        floorPlan = AddressFamilyMessage.defaultInstance;
        maybeForceBuilderInitialization();
    }

    public DeploymentConfigBuilder(Object builderParent) {
        super();
    }

    /**
     * Acts only when DeploymentSettings.usesFieldBuilders() is true: each message field is wrapped
     * in a SingleFieldBuilder tied to this builder's parent and the plain field is nulled, so
     * later reads must go through the builder.
     */
    public final void maybeForceBuilderInitialization() {
        if (DeploymentSettings.usesFieldBuilders()) {
            if (locationBuilder_ == null) {
                locationBuilder_ = new SingleFieldBuilder(location, getParentForChildren(), isClean());
                location = null;
            }

            if (floorPlanBuilder_ == null) {
                floorPlanBuilder_ = new SingleFieldBuilder(floorPlan, getParentForChildren(), isClean());
                floorPlan = null;
            }
        }
    }

    /**
     * Resets each field and clears its presence bit right after it, ending with all six bits off;
     * message fields held in a builder are cleared in place rather than replaced.
     */
    public final void resetFields() {
        super.clear();
        if (locationBuilder_ == null) {
            location = BytesMessage.DEFAULT_INSTANCE;
        } else {
            locationBuilder_.clear();
        }

        bitField0 &= ~(0x00000001);
        host = "";
        bitField0 &= ~(0x00000002);
        port = "";
        bitField0 &= ~(0x00000004);
        username = "";
        bitField0 &= ~(0x00000008);
        deploymentMode = DeploymentMode.DEPLOYMENT_MODE_CAMPUS;
        bitField0 &= ~(0x00000010);

        if (floorPlanBuilder_ == null) {
            floorPlan = AddressFamilyMessage.defaultInstance;
        } else {
            floorPlanBuilder_.clear();
        }

        bitField0 &= ~(0x00000020);
    }

    @Override
    public final GeneratedMessage.Builder clear() {
        resetFields();
        return this;
    }

    /**
     * Copies by snapshotting the current state with buildPartial and merging that snapshot into a
     * fresh builder.
     */
    @Override
    public final DeploymentConfigBuilder clone() {
        var tmp = new DeploymentConfigBuilder();
        tmp.mergeDeploymentConfig(buildPartial());
        return tmp;
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return AleMsgProto.buildingDescriptor;
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return AleMsgProto.buildingFieldTable.ensureFieldAccessorsInitialized(DeploymentSettings.class, DeploymentConfigBuilder.class);
    }

    @Override
    public final Message getDefaultInstanceForType() {
        return DeploymentSettings.DEFAULT_INSTANCE;
    }

    /**
     * Throws when a present message field lacks required content; buildPartial skips that check.
     */
    @Override
    public final Message build() {
        var tmp = buildPartial();
        if (!tmp.isInitialized()) {
            throw newUninitializedMessageException(tmp);
        } else {
            return tmp;
        }
    }

    @Override
    public final DeploymentSettings buildPartial() {
        var tmp = new DeploymentSettings(this);
        // Copies presence bits one for one, so bitField0 0x06 (host and port set) becomes 0x06 on
        // the message; bits above 0x20 are not carried.
        int from_bitField0_ = bitField0;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 0x00000001) == 0x00000001) {
            to_bitField0_ |= 0x00000001;
        }

        // Reads from whichever holder is active, building the nested message when a
        // SingleFieldBuilder holds it.
        if (locationBuilder_ == null) {
            tmp.location = location;
        } else {
            tmp.location = (BytesMessage) locationBuilder_.build();
        }

        if ((from_bitField0_ & 0x00000002) == 0x00000002) {
            to_bitField0_ |= 0x00000002;
        }

        tmp.host = host;
        if ((from_bitField0_ & 0x00000004) == 0x00000004) {
            to_bitField0_ |= 0x00000004;
        }

        tmp.port = port;
        if ((from_bitField0_ & 0x00000008) == 0x00000008) {
            to_bitField0_ |= 0x00000008;
        }

        tmp.username = username;
        if ((from_bitField0_ & 0x00000010) == 0x00000010) {
            to_bitField0_ |= 0x00000010;
        }

        tmp.deploymentMode_ = deploymentMode;
        if ((from_bitField0_ & 0x00000020) == 0x00000020) {
            to_bitField0_ |= 0x00000020;
        }

        if (floorPlanBuilder_ == null) {
            tmp.floorPlan = floorPlan;
        } else {
            tmp.floorPlan = (AddressFamilyMessage) floorPlanBuilder_.build();
        }

        tmp.bitField0_ = to_bitField0_;
        onBuilt();
        return tmp;
    }

    /**
     * Takes only fields whose presence bit is set in other: scalars and the mode overwrite, and
     * message fields merge into an existing non-default value or replace it. Example: with host
     * "a" here and other carrying host "b" but no port bit, host becomes "b" and port is kept.
     * Passing the shared default instance changes nothing.
     */
    public final void mergeDeploymentConfig(DeploymentSettings other) {
        if (other == DeploymentSettings.DEFAULT_INSTANCE) {
            return;
        }

        if ((other.bitField0_ & 0x00000001) == 0x00000001) {
            var from = other.location;
            if (locationBuilder_ == null) {
                // A nested merge happens only when a non-default location is already present;
                // otherwise the incoming value is taken as is.
                if ((bitField0 & 0x00000001) == 0x00000001 && location != BytesMessage.DEFAULT_INSTANCE) {
                    var tmp = BytesMessage.newBuilder(location);
                    tmp.mergeMessage(from);
                    location = tmp.buildPartial();
                } else {
                    location = from;
                }

                onChanged();
            } else {
                locationBuilder_.mergeFrom(from);
            }

            bitField0 |= 0x00000001;
        }

        if ((other.bitField0_ & 0x00000002) == 0x00000002) {
            bitField0 |= 0x00000002;
            host = other.host;
            onChanged();
        }

        if ((other.bitField0_ & 0x00000004) == 0x00000004) {
            bitField0 |= 0x00000004;
            port = other.port;
            onChanged();
        }

        if ((other.bitField0_ & 0x00000008) == 0x00000008) {
            bitField0 |= 0x00000008;
            username = other.username;
            onChanged();
        }

        if ((other.bitField0_ & 0x00000010) == 0x00000010) {
            var from = other.deploymentMode_;
            // getClass() throws NullPointerException on a null mode before any state changes.
            from.getClass();
            bitField0 |= 0x00000010;
            deploymentMode = from;
            onChanged();
        }

        if ((other.bitField0_ & 0x00000020) == 0x00000020) {
            var from = other.floorPlan;
            if (floorPlanBuilder_ == null) {
                if ((bitField0 & 0x00000020) == 0x00000020 && floorPlan != AddressFamilyMessage.defaultInstance) {
                    var tmp = AddressFamilyMessage.newBuilderFrom(floorPlan);
                    tmp.mergeFrom(from);
                    floorPlan = tmp.buildPartial();
                } else {
                    floorPlan = from;
                }

                onChanged();
            } else {
                floorPlanBuilder_.mergeFrom(from);
            }

            bitField0 |= 0x00000020;
        }

        mergeUnknownFields(other.unknownFields);
    }

    @Override
    public final boolean isInitialized() {
        // Scalars cannot fail this check; only present message fields are tested, through
        // whichever holder is active.
        if ((bitField0 & 0x00000001) == 0x00000001) {
            if (locationBuilder_ == null) {
                if (!location.isInitialized()) {
                    return false;
                }
            } else if (!((BytesMessage) locationBuilder_.getMessage()).isInitialized()) {
                return false;
            }
        }


        if ((bitField0 & 0x00000020) == 0x00000020) {
            if (floorPlanBuilder_ == null) {
                if (!floorPlan.isInitialized()) {
                    return false;
                }
            } else if (!((AddressFamilyMessage) floorPlanBuilder_.getMessage()).isInitialized()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        parseAndMerge(input, extensionRegistry);
        return this;
    }

    /**
     * parsePartialFrom does not enforce required fields; if parsing fails partway, the partly
     * parsed message taken from the exception is still merged in the finally block before the
     * error propagates.
     */
    public final void parseAndMerge(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        try {
            DeploymentSettings tmp = null;

            try {
                tmp = (DeploymentSettings) DeploymentSettings.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                tmp = (DeploymentSettings) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (tmp != null) {
                    mergeDeploymentConfig(tmp);
                }
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws, so the outer throw never runs; it only lets the
            // compiler see that this path ends.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final AbstractMessage.Builder mergeFrom(Message other) {
        // A DeploymentSettings takes the typed merge; any other Message falls back to the base
        // class's generic merge.
        if (other instanceof DeploymentSettings) {
            mergeDeploymentConfig((DeploymentSettings) other);
        } else {
            super.mergeFrom(other);
        }

        return this;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
