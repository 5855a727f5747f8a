/*
 * Builds a flow record message with fifteen fields. Each field's presence is tracked by one bit of
 * bitField, from 1 through 16384. The three nested message fields are held as plain values or,
 * once ensureFieldBuilders has run, inside SingleFieldBuilder wrappers. Data comes in through
 * mergeFrom, either from another record merged field by field or from a CodedInputStream parsed
 * into a record and then merged. buildPartial copies the values and the set bits into a new
 * record, build adds the isInitialized check on set nested messages, and clear restores the
 * constructor's defaults.
 */
package app.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.SingleFieldBuilder;

public final class ConfigBuilder extends GeneratedMessage.Builder implements MessageOrBuilder {
        /**
         * Presence bits, one per record field in order: 1 clientIp, 2 destIp, 4 ipProto, 8 appId,
         * and so on up to 16384 ccUrlPrefix; buildPartial copies the set ones into the record's
         * bitField0.
         */
        public int bitField;
        public AddressFamilyMessage firstValue;
        public AddressFamilyMessage secondValue;
        /**
         * When non-null this wrapper owns clientIp and firstValue is null, so every reader checks
         * the builder before the plain field; secondBuilder does the same for destIp.
         */
        public SingleFieldBuilder firstBuilder;
        public SingleFieldBuilder secondBuilder;
        public IpProtocol protocol;
        /**
         * Carries the record's appId, presence bit 8.
         */
        public int sourcePort;
        /**
         * Carries txPkts (bit 16); the next three carry txBytes, rxPkts and rxBytes (bits 32, 64,
         * 128).
         */
        public long startTime;
        public long endTime;
        public long packetCount;
        public long byteCount;
        /**
         * Carries hashedClientIp, bit 256.
         */
        public ByteString thirdValue;
        /**
         * Carries deviceMac, bit 512, and is owned by thirdBuilder once that exists.
         */
        public BytesMessage payload;
        public SingleFieldBuilder thirdBuilder;
        /**
         * Carries hashedDeviceMac, bit 1024.
         */
        public ByteString label;
        /**
         * Carries appName, bit 2048, held as Object and passed to the record unchanged.
         */
        public Object comment;
        /**
         * Carries ccCatId (bit 4096); priority carries ccRepScore (bit 8192).
         */
        public int flags;
        public int priority;
        /**
         * Carries ccUrlPrefix, bit 16384, held as Object like comment.
         */
        public Object urlPrefix;

        @Override
        public AppFlowRecord buildPartial() {
            AppFlowRecord result = new AppFlowRecord(this);
            int from_bitField = bitField;
            int to_bitField = 0;
            if ((from_bitField & 1) == 1) {
                to_bitField |= 1;
            }
            if (firstBuilder == null) {
                result.clientIp = firstValue;
            } else {
                result.clientIp = (AddressFamilyMessage) firstBuilder.build();
            }
            if ((from_bitField & 2) == 2) {
                to_bitField |= 2;
            }
            if (secondBuilder == null) {
                result.destIp = secondValue;
            } else {
                result.destIp = (AddressFamilyMessage) secondBuilder.build();
            }
            if ((from_bitField & 4) == 4) {
                to_bitField |= 4;
            }
            result.ipProto = protocol;
            if ((from_bitField & 8) == 8) {
                to_bitField |= 8;
            }
            result.appId = sourcePort;
            if ((from_bitField & 16) == 16) {
                to_bitField |= 16;
            }
            result.txPkts = startTime;
            if ((from_bitField & 32) == 32) {
                to_bitField |= 32;
            }
            result.txBytes = endTime;
            if ((from_bitField & 64) == 64) {
                to_bitField |= 64;
            }
            result.rxPkts = packetCount;
            if ((from_bitField & 128) == 128) {
                to_bitField |= 128;
            }
            result.rxBytes = byteCount;
            if ((from_bitField & 256) == 256) {
                to_bitField |= 256;
            }
            result.hashedClientIp = thirdValue;
            if ((from_bitField & 512) == 512) {
                to_bitField |= 512;
            }
            if (thirdBuilder == null) {
                result.deviceMac = payload;
            } else {
                result.deviceMac = (BytesMessage) thirdBuilder.build();
            }
            if ((from_bitField & 1024) == 1024) {
                to_bitField |= 1024;
            }
            result.hashedDeviceMac = label;
            if ((from_bitField & 2048) == 2048) {
                to_bitField |= 2048;
            }
            result.appName = comment;
            if ((from_bitField & 4096) == 4096) {
                to_bitField |= 4096;
            }
            result.ccCatId = flags;
            if ((from_bitField & 8192) == 8192) {
                to_bitField |= 8192;
            }
            result.ccRepScore = priority;
            if ((from_bitField & 16384) == 16384) {
                to_bitField |= 16384;
            }
            result.ccUrlPrefix = urlPrefix;
            result.bitField0 = to_bitField;
            // Notifies the base builder that a message has been built from its current state.
            onBuilt();
            return result;
        }

        /**
         * Merges only the fields that other marks present and leaves the rest untouched. Scalars
         * and byte strings overwrite, while nested messages merge into what is already set. Each
         * merged field sets its own bit and calls onChanged, and unknown fields are combined last.
         */
        public void mergeFromMessage(AppFlowRecord other) {
            // Merging the default instance would change nothing, so the method returns at once.
            if (other == AppFlowRecord.DEFAULT_INSTANCE) {
                return;
            }
            if ((other.bitField0 & 1) == 1) {
                AddressFamilyMessage other_v = other.clientIp;
                if (firstBuilder == null) {
                    // Merges into the current clientIp only if it is set and not the default;
                    // otherwise the incoming message simply replaces it, which avoids building a
                    // copy of an empty value.
                    if ((bitField & 1) == 1 && firstValue != AddressFamilyMessage.defaultInstance) {
                        EndpointBuilder b = AddressFamilyMessage.newBuilderFrom(firstValue);
                        b.mergeFrom(other_v);
                        firstValue = b.buildPartial();
                    } else {
                        firstValue = other_v;
                    }

                    onChanged();
                } else {
                    // With a builder in place, the builder performs the merge itself.
                    firstBuilder.mergeFrom(other_v);
                }
                bitField |= 1;
            }
            if ((other.bitField0 & 2) == 2) {
                AddressFamilyMessage other_v2 = other.destIp;
                if (secondBuilder == null) {
                    if ((bitField & 2) == 2 && secondValue != AddressFamilyMessage.defaultInstance) {
                        EndpointBuilder b2 = AddressFamilyMessage.newBuilderFrom(secondValue);
                        b2.mergeFrom(other_v2);
                        secondValue = b2.buildPartial();
                    } else {
                        secondValue = other_v2;
                    }

                    onChanged();
                } else {
                    secondBuilder.mergeFrom(other_v2);
                }
                bitField |= 2;
            }
            if ((other.bitField0 & 4) == 4) {
                IpProtocol other_v3 = other.ipProto;
                // getClass throws NullPointerException on null, so a null ipProto stops the merge
                // before this field's bit or value change; the byte-string branches use the same
                // check.
                other_v3.getClass();
                bitField |= 4;
                protocol = other_v3;
                onChanged();
            }
            if ((other.bitField0 & 8) == 8) {
                int other_v4 = other.appId;
                bitField |= 8;
                sourcePort = other_v4;
                onChanged();
            }
            if ((other.bitField0 & 16) == 16) {
                long other_v5 = other.txPkts;
                bitField |= 16;
                startTime = other_v5;
                onChanged();
            }
            if ((other.bitField0 & 32) == 32) {
                long other_v6 = other.txBytes;
                bitField |= 32;
                endTime = other_v6;
                onChanged();
            }
            if ((other.bitField0 & 64) == 64) {
                long other_v7 = other.rxPkts;
                bitField |= 64;
                packetCount = other_v7;
                onChanged();
            }
            if ((other.bitField0 & 128) == 128) {
                long other_v8 = other.rxBytes;
                bitField |= 128;
                byteCount = other_v8;
                onChanged();
            }
            if ((other.bitField0 & 256) == 256) {
                ByteString other_v9 = other.hashedClientIp;
                other_v9.getClass();
                bitField |= 256;
                thirdValue = other_v9;
                onChanged();
            }
            if ((other.bitField0 & 512) == 512) {
                BytesMessage other_v10 = other.deviceMac;
                if (thirdBuilder == null) {
                    // Same rule as clientIp: merge through a BytesMessage builder only when
                    // deviceMac is already set to a non-default value.
                    if ((bitField & 512) == 512 && payload != BytesMessage.DEFAULT_INSTANCE) {
                        PayloadBuilder b3 = BytesMessage.newBuilder(payload);
                        b3.mergeMessage(other_v10);
                        payload = b3.buildPartial();
                    } else {
                        payload = other_v10;
                    }

                    onChanged();
                } else {
                    thirdBuilder.mergeFrom(other_v10);
                }
                bitField |= 512;
            }
            if ((other.bitField0 & 1024) == 1024) {
                ByteString other_v11 = other.hashedDeviceMac;
                other_v11.getClass();
                bitField |= 1024;
                label = other_v11;
                onChanged();
            }
            if ((other.bitField0 & 2048) == 2048) {
                bitField |= 2048;
                // The Object value is copied as stored.
                comment = other.appName;
                onChanged();
            }
            if ((other.bitField0 & 4096) == 4096) {
                int other_v13 = other.ccCatId;
                bitField |= 4096;
                flags = other_v13;
                onChanged();
            }
            if ((other.bitField0 & 8192) == 8192) {
                int other_v14 = other.ccRepScore;
                bitField |= 8192;
                priority = other_v14;
                onChanged();
            }
            if ((other.bitField0 & 16384) == 16384) {
                bitField |= 16384;
                urlPrefix = other.ccUrlPrefix;
                onChanged();
            }
            // Unknown fields from other are combined with this builder's own.
            mergeUnknownFields(other.unknownFields);
        }

        /**
         * Parses a whole record from the stream and merges it. If parsing fails partway and the
         * exception carries the partial record, the finally block still merges the fields read so
         * far before the exception propagates. For example, a stream that breaks after appId
         * leaves appId merged here while the caller sees the parse error.
         */
        public void mergeFromStream(CodedInputStream stream, ExtensionRegistryLite extensions) {
            try {
                AppFlowRecord parsed = null;
                try {
                    AppFlowRecord.PARSER.getClass();
                    parsed = new AppFlowRecord(stream, extensions);
                } catch (InvalidProtocolBufferException e) {
                    // Keeps the partial record, possibly null, so the finally block can merge it
                    // before the rethrow.
                    parsed = (AppFlowRecord) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsed != null) {
                        mergeFromMessage(parsed);
                    }
                }
            } catch (Throwable e) {
                // parse errors leave this method undeclared
                throw rethrow(e);
            }
        }

        @Override
        public Message getDefaultInstanceForType() {
            return AppFlowRecord.DEFAULT_INSTANCE;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            // The builder reports the record's descriptor from AleMsgProto.
            return AleMsgProto.nbEventDescriptor;
        }

        @Override
        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            // The shared accessor table is bound to the record and builder classes on first use.
            return AleMsgProto.nbEventFieldTable.ensureFieldAccessorsInitialized(AppFlowRecord.class, ConfigBuilder.class);
        }

        @Override
        public boolean isInitialized() {
            AddressFamilyMessage item;
            BytesMessage item2;
            if ((bitField & 1) == 1) {
                if (firstBuilder != null) {
                    item = (AddressFamilyMessage) firstBuilder.getMessage();
                } else {
                    item = firstValue;
                }
                if (!item.isInitialized()) {
                    return false;
                }
            }
            if ((bitField & 2) == 2) {
                if (secondBuilder != null) {
                    item = (AddressFamilyMessage) secondBuilder.getMessage();
                } else {
                    item = secondValue;
                }
                if (!item.isInitialized()) {
                    return false;
                }
            }
            if ((bitField & 512) == 512) {
                if (thirdBuilder != null) {
                    item2 = (BytesMessage) thirdBuilder.getMessage();
                } else {
                    item2 = payload;
                }
                if (!item2.isInitialized()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public AbstractMessage.Builder mergeFrom(CodedInputStream stream, ExtensionRegistryLite extensions) {
            mergeFromStream(stream, extensions);
            return this;
        }

        @Override
        public GeneratedMessage.Builder clear() {
            clearFields();
            return this;
        }

        @Override
        public AbstractMessage.Builder mergeFrom(Message message) {
            if (message instanceof AppFlowRecord) {
                mergeFromMessage((AppFlowRecord) message);
            } else {
                super.mergeFrom(message);
            }
            return this;
        }

        /**
         * Resets every field to the constructor's defaults and clears its presence bits. Nested
         * fields that have builders are cleared through those builders, which stay in place.
         */
        public void clearFields() {
            super.clear();
            if (firstBuilder == null) {
                firstValue = AddressFamilyMessage.defaultInstance;
            } else {
                firstBuilder.clear();
            }
            // -2 is the complement of 1 and clears only the clientIp bit; -3 below clears the
            // destIp bit.
            bitField &= -2;
            if (secondBuilder == null) {
                secondValue = AddressFamilyMessage.defaultInstance;
            } else {
                secondBuilder.clear();
            }
            bitField &= -3;
            protocol = IpProtocol.IP_PROTOCOL_VAL_6;
            sourcePort = 0;
            startTime = 0;
            endTime = 0;
            packetCount = 0;
            byteCount = 0;
            // -255 is the complement of 254 and clears bits 2 through 128; -511 below clears bits
            // 2 through 256.
            bitField &= -255;
            thirdValue = ByteString.EMPTY;
            bitField &= -511;
            if (thirdBuilder == null) {
                payload = BytesMessage.DEFAULT_INSTANCE;
            } else {
                thirdBuilder.clear();
            }
            label = ByteString.EMPTY;
            comment = "";
            flags = 0;
            priority = 0;
            urlPrefix = "";
            // -32257 is the complement of 32256, which is the sum of 512 through 16384, so it
            // clears the bits of deviceMac through ccUrlPrefix.
            bitField &= -32257;
        }

        @Override
        public Message build() {
            AppFlowRecord result = buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public ConfigBuilder clone() {
            ConfigBuilder result = new ConfigBuilder();
            result.mergeFromMessage(buildPartial());
            return result;
        }

        /**
         * When the record class enables field builders, moves each nested value into a
         * SingleFieldBuilder tied to this builder's parent hook and nulls the plain field. From
         * then on the wrapper is the only holder, and the null checks make a repeat call a no-op.
         */
        public void ensureFieldBuilders() {
            if (AppFlowRecord.usesFieldBuilders()) {
                if (firstBuilder == null) {
                    firstBuilder = new SingleFieldBuilder(firstValue, getParentForChildren(), isClean());
                    firstValue = null;
                }
                if (secondBuilder == null) {
                    secondBuilder = new SingleFieldBuilder(secondValue, getParentForChildren(), isClean());
                    secondValue = null;
                }
                if (thirdBuilder == null) {
                    thirdBuilder = new SingleFieldBuilder(payload, getParentForChildren(), isClean());
                    payload = null;
                }
            }
        }

        /**
         * Sets the same defaults clearFields restores: default nested messages, IP_PROTOCOL_VAL_6,
         * empty byte strings and empty strings. Field builders are created last so that they wrap
         * these defaults.
         */
        public ConfigBuilder() {
            secondValue = firstValue = AddressFamilyMessage.defaultInstance;
            protocol = IpProtocol.IP_PROTOCOL_VAL_6;
            ByteString empty = ByteString.EMPTY;
            thirdValue = empty;
            payload = BytesMessage.DEFAULT_INSTANCE;
            label = empty;
            comment = "";
            urlPrefix = "";
            ensureFieldBuilders();
        }

        public ConfigBuilder(Object parent) {
            super();
        }

        /**
         * Casting to an inferred unchecked type parameter lets a checked exception leave a method
         * that does not declare it. The return type exists only so callers can write throw
         * rethrow(e).
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
