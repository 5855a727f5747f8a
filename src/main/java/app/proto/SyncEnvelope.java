/*
 * Holds one protobuf message with six scalar fields (numbers 1 to 6) and fifteen optional nested
 * messages (numbers 500 to 517), recording which are present in bitField0_. The stream constructor
 * decodes wire tags into those fields and sets their presence bits; getSerializedSize and writeTo
 * walk the same bits in the same field order to size and emit them, followed by the unknown fields
 * kept from parsing. The two enum fields go through OperationKind and HeartbeatKind, whose
 * descriptors come from ProtoDescriptors. Size and initialization results are cached, so field
 * changes after the first call are not reflected in them.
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

public final class SyncEnvelope extends GeneratedMessage implements MessageOrBuilder {
    /**
     * Shared parser returned by getParserForType; it is declared before DEFAULT_INSTANCE, so it is
     * already set when the default instance is built during class initialization.
     */
    public static final MessageParser PARSER = new MessageParser(12);
    /**
     * Empty message built with the no-argument constructor; its fields are null or zero until the
     * static block below calls initFields.
     */
    public static final SyncEnvelope DEFAULT_INSTANCE = new SyncEnvelope();
    /**
     * Cache for isInitialized: -1 means not yet checked, 0 means a present nested message failed
     * its check, 1 means all checks passed.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Cache for getSerializedSize in bytes; -1 means not yet computed.
     */
    public int memoizedSerializedSize = -1;
    /**
     * Fields read from the wire that this class does not recognize, including enum values outside
     * OperationKind or HeartbeatKind; they are counted in the size and written last so they
     * survive a round trip.
     */
    public final UnknownFieldSet unknownFields;

    /**
     * Field values, present or default; none is null once initFields has run.
     */
    public ZoneInfo region_;
    /**
     * Presence bits: 1 sequence_, 2 count_, 4 operation_, 8 version_, 16 payload_, 32 heartbeat_,
     * then 64 settings_ doubling up to 1048576 region_ in the order the nested fields are
     * serialized. A field is written only when its bit is set, so a value assigned without its bit
     * is not written.
     */
    public int bitField0_;
    public Batch trial_;
    public EnrollmentSummary subscription_;
    public DeploymentSettings tenant_;
    public StatsMessage account_;
    public EventMessage profile_;
    public PayloadMessage session_;
    public AppFlowRecord device_;
    public CountMessage notice_;
    public Record alert_;
    public RadioConfig feature_;
    public Enrollment quota_;
    public Request limits_;
    public Envelope status_;
    public MeshConfig settings_;
    public HeartbeatKind heartbeat_;
    public ByteString payload_;
    public long version_;
    public OperationKind operation_;
    public int count_;
    public long sequence_;

    static {
        // Gives the default instance its default values; without this, reading its enum or message
        // fields would yield null.
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Builds a message from a RecordBuilder, keeping the builder's unknown fields.
     */
    public SyncEnvelope(RecordBuilder recordBuilder) {
        super(recordBuilder);
        unknownFields = recordBuilder.getUnknownFields();
    }

    public static boolean useFieldBuilders() {
        return GeneratedMessage.alwaysUseFieldBuilders;
    }

    /**
     * Resets every value field to its default: zero for numbers, an empty ByteString, the first
     * enum constants, and each nested type's default instance. It leaves bitField0_ untouched, so
     * fields stay absent until a bit is set.
     */
    public final void initFields() {
        sequence_ = 0L;
        count_ = 0;
        // Enum defaults are the first declared constants, OP_ADD (wire 0) and hb_Dhak (wire 10).
        operation_ = OperationKind.OP_ADD;
        version_ = 0L;
        payload_ = ByteString.EMPTY;
        heartbeat_ = HeartbeatKind.hb_Dhak;
        settings_ = MeshConfig.DEFAULT_INSTANCE;
        status_ = Envelope.defaultInstance;
        limits_ = Request.DEFAULT_INSTANCE;
        quota_ = Enrollment.DEFAULT_INSTANCE;
        feature_ = RadioConfig.defaultInstance;
        alert_ = Record.DEFAULT_INSTANCE;
        notice_ = CountMessage.DEFAULT_INSTANCE;
        device_ = AppFlowRecord.DEFAULT_INSTANCE;
        session_ = PayloadMessage.DEFAULT_INSTANCE;
        profile_ = EventMessage.DEFAULT_INSTANCE;
        account_ = StatsMessage.DEFAULT_INSTANCE;
        tenant_ = DeploymentSettings.DEFAULT_INSTANCE;
        subscription_ = EnrollmentSummary.DEFAULT_INSTANCE;
        trial_ = Batch.DEFAULT_INSTANCE;
        region_ = ZoneInfo.DEFAULT_INSTANCE;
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
     * Sums the encoded size of each present field in field-number order, plus the unknown fields,
     * and caches it. For example, with only bit 1 set and sequence_ = 300, the tag takes one byte
     * and the varint two, giving 3 bytes before unknown fields are added.
     */
    @Override
    public final int getSerializedSize() {
        int serializedSize;
        int i = memoizedSerializedSize;
        // A cached size is returned as is and is not recomputed if fields change after the first
        // call.
        if (i != -1) {
            return i;
        }
        int bits = bitField0_;
        if ((bits & 1) == 1) {
            // Field 1 starts the sum; when absent the total starts at 0.
            serializedSize = CodedOutputStream.computeUInt64Size(1, sequence_) + 0;
        } else {
            serializedSize = 0;
        }
        if ((bits & 2) == 2) {
            // count_ is a uint32 on the wire, so a negative Java int is sized as a 5-byte varint.
            serializedSize += CodedOutputStream.computeUInt32Size(2, count_);
        }
        if ((bits & 4) == 4) {
            // Enums are sized by their wire number, not their index, so hb_LimitOk counts as value
            // 11.
            serializedSize += CodedOutputStream.computeEnumSize(3, operation_.number);
        }
        if ((bits & 8) == 8) {
            // uint64 fields treat a negative long as a large unsigned value, which takes 10 bytes.
            serializedSize += CodedOutputStream.computeUInt64Size(4, version_);
        }
        if ((bits & 16) == 16) {
            // Bytes cost tag plus length prefix plus content, so an empty payload_ with bit 16 set
            // still costs 2 bytes.
            serializedSize += CodedOutputStream.computeBytesSize(5, payload_);
        }
        if ((bits & 32) == 32) {
            serializedSize += CodedOutputStream.computeEnumSize(6, heartbeat_.number);
        }
        if ((bits & 64) == 64) {
            // Fields 500 and up are length-delimited nested messages; each size includes a
            // two-byte tag, the length prefix and the nested message's own size.
            serializedSize += CodedOutputStream.computeMessageSize(500, settings_);
        }
        if ((bits & 128) == 128) {
            serializedSize += CodedOutputStream.computeMessageSize(501, status_);
        }
        if ((bits & 256) == 256) {
            serializedSize += CodedOutputStream.computeMessageSize(502, limits_);
        }
        if ((bits & 512) == 512) {
            serializedSize += CodedOutputStream.computeMessageSize(503, quota_);
        }
        if ((bits & 1024) == 1024) {
            serializedSize += CodedOutputStream.computeMessageSize(505, feature_);
        }
        if ((bits & 2048) == 2048) {
            serializedSize += CodedOutputStream.computeMessageSize(507, alert_);
        }
        if ((bits & 4096) == 4096) {
            serializedSize += CodedOutputStream.computeMessageSize(509, notice_);
        }
        if ((bits & 8192) == 8192) {
            serializedSize += CodedOutputStream.computeMessageSize(510, device_);
        }
        if ((bits & 16384) == 16384) {
            serializedSize += CodedOutputStream.computeMessageSize(511, session_);
        }
        if ((bits & 32768) == 32768) {
            serializedSize += CodedOutputStream.computeMessageSize(512, profile_);
        }
        if ((bits & 65536) == 65536) {
            serializedSize += CodedOutputStream.computeMessageSize(513, account_);
        }
        if ((bits & 131072) == 131072) {
            serializedSize += CodedOutputStream.computeMessageSize(514, tenant_);
        }
        if ((bits & 262144) == 262144) {
            serializedSize += CodedOutputStream.computeMessageSize(515, subscription_);
        }
        if ((bits & 524288) == 524288) {
            serializedSize += CodedOutputStream.computeMessageSize(516, trial_);
        }
        if ((bits & 1048576) == 1048576) {
            serializedSize += CodedOutputStream.computeMessageSize(517, region_);
        }
        // Unknown fields are added last, matching the order writeTo emits them.
        int totalSize = unknownFields.getSerializedSize() + serializedSize;
        memoizedSerializedSize = totalSize;
        return totalSize;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        // Binds the reflection accessor table held in ProtoDescriptors to this class and
        // RecordBuilder on first use.
        return ProtoDescriptors.accessPointFieldTable.ensureFieldAccessorsInitialized(SyncEnvelope.class, RecordBuilder.class);
    }

    @Override
    public final boolean isInitialized() {
        // Checks nested messages only; scalar fields carry no required state here. The result is
        // cached in memoizedIsInitialized.
        byte b = memoizedIsInitialized;
        if (b != -1) {
            return b == 1;
        }
        // A nested field is checked only when its presence bit is set, so an absent one never
        // fails; the first failing check caches 0 and returns false.
        int i = bitField0_;
        if ((i & 64) == 64 && !settings_.isInitialized()) {
            memoizedIsInitialized = (byte) 0;
            return false;
        }
        if ((i & 128) == 128 && !status_.isInitialized()) {
            memoizedIsInitialized = (byte) 0;
            return false;
        }
        if ((i & 256) == 256 && !limits_.isInitialized()) {
            memoizedIsInitialized = (byte) 0;
            return false;
        }
        if ((i & 512) == 512 && !quota_.isInitialized()) {
            memoizedIsInitialized = (byte) 0;
            return false;
        }
        if ((i & 1024) == 1024 && !feature_.isInitialized()) {
            memoizedIsInitialized = (byte) 0;
            return false;
        }
        if ((i & 2048) == 2048 && !alert_.isInitialized()) {
            memoizedIsInitialized = (byte) 0;
            return false;
        }
        if ((i & 8192) == 8192 && !device_.isInitialized()) {
            memoizedIsInitialized = (byte) 0;
            return false;
        }
        if ((i & 131072) == 131072 && !tenant_.isInitialized()) {
            memoizedIsInitialized = (byte) 0;
            return false;
        }
        if ((i & 262144) == 262144 && !subscription_.isInitialized()) {
            memoizedIsInitialized = (byte) 0;
            return false;
        }
        if ((i & 1048576) == 1048576 && !region_.isInitialized()) {
            memoizedIsInitialized = (byte) 0;
            return false;
        }
        // Reached only when no checked present field failed; caching success lets later calls
        // return at once.
        memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
        // Creates a builder attached to a parent and seeds its fields with the same defaults
        // initFields uses, in the same order: OP_ADD, an empty ByteString, hb_Dhak, then each
        // nested type's default instance.
        RecordBuilder recordBuilder = new RecordBuilder(builderParent);
        recordBuilder.opType = OperationKind.OP_ADD;
        recordBuilder.bytes = ByteString.EMPTY;
        recordBuilder.category = HeartbeatKind.hb_Dhak;
        recordBuilder.header = MeshConfig.DEFAULT_INSTANCE;
        recordBuilder.payload = Envelope.defaultInstance;
        recordBuilder.meta = Request.DEFAULT_INSTANCE;
        recordBuilder.trailer = Enrollment.DEFAULT_INSTANCE;
        recordBuilder.footer = RadioConfig.defaultInstance;
        recordBuilder.stats = Record.DEFAULT_INSTANCE;
        recordBuilder.timing = CountMessage.DEFAULT_INSTANCE;
        recordBuilder.route = AppFlowRecord.DEFAULT_INSTANCE;
        recordBuilder.limits = PayloadMessage.DEFAULT_INSTANCE;
        recordBuilder.range = EventMessage.DEFAULT_INSTANCE;
        recordBuilder.signal = StatsMessage.DEFAULT_INSTANCE;
        recordBuilder.sensor = DeploymentSettings.DEFAULT_INSTANCE;
        recordBuilder.option = EnrollmentSummary.DEFAULT_INSTANCE;
        recordBuilder.label = Batch.DEFAULT_INSTANCE;
        recordBuilder.tag = ZoneInfo.DEFAULT_INSTANCE;
        recordBuilder.maybeForceBuilderInitialization();
        return recordBuilder;
    }

    @Override
    public final Message.Builder toBuilder() {
        // Unlike the overload taking a parent, the builder is created with no parent and filled by
        // mergeFrom instead of with defaults.
        RecordBuilder recordBuilder = new RecordBuilder();
        recordBuilder.mergeFrom(this);
        return recordBuilder;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Called for its side effect of filling the size caches of this message and its present
        // nested messages before output starts.
        getSerializedSize();
        int i = bitField0_;
        // Fields are written in ascending field-number order, each only when its bit is set, using
        // the same bit-to-field pairing as getSerializedSize; changing one without the other makes
        // the cached size wrong.
        if ((i & 1) == 1) {
            codedOutputStream.writeUInt64(1, sequence_);
        }
        if ((i & 2) == 2) {
            codedOutputStream.writeUInt32(2, count_);
        }
        if ((i & 4) == 4) {
            // Writes the enum's wire number, e.g. OP_DELETE as 2 and hb_ALSDieing as 81.
            codedOutputStream.writeEnum(3, operation_.number);
        }
        if ((i & 8) == 8) {
            codedOutputStream.writeUInt64(4, version_);
        }
        if ((i & 16) == 16) {
            codedOutputStream.writeBytes(5, payload_);
        }
        if ((i & 32) == 32) {
            codedOutputStream.writeEnum(6, heartbeat_.number);
        }
        if ((i & 64) == 64) {
            codedOutputStream.writeMessage(500, settings_);
        }
        if ((i & 128) == 128) {
            codedOutputStream.writeMessage(501, status_);
        }
        if ((i & 256) == 256) {
            codedOutputStream.writeMessage(502, limits_);
        }
        if ((i & 512) == 512) {
            codedOutputStream.writeMessage(503, quota_);
        }
        if ((i & 1024) == 1024) {
            codedOutputStream.writeMessage(505, feature_);
        }
        if ((i & 2048) == 2048) {
            codedOutputStream.writeMessage(507, alert_);
        }
        if ((i & 4096) == 4096) {
            codedOutputStream.writeMessage(509, notice_);
        }
        if ((i & 8192) == 8192) {
            codedOutputStream.writeMessage(510, device_);
        }
        if ((i & 16384) == 16384) {
            codedOutputStream.writeMessage(511, session_);
        }
        if ((i & 32768) == 32768) {
            codedOutputStream.writeMessage(512, profile_);
        }
        if ((i & 65536) == 65536) {
            codedOutputStream.writeMessage(513, account_);
        }
        if ((i & 131072) == 131072) {
            codedOutputStream.writeMessage(514, tenant_);
        }
        if ((i & 262144) == 262144) {
            codedOutputStream.writeMessage(515, subscription_);
        }
        if ((i & 524288) == 524288) {
            codedOutputStream.writeMessage(516, trial_);
        }
        if ((i & 1048576) == 1048576) {
            codedOutputStream.writeMessage(517, region_);
        }
        // Unknown fields kept from parsing go last, after all known fields.
        unknownFields.writeTo(codedOutputStream);
    }

    public SyncEnvelope() {
        // Used for DEFAULT_INSTANCE; fields stay null or zero until initFields runs.
        unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Parses a message from the stream, reading tags until the end of input (tag 0) or an
     * end-group tag. Each tag is (field number << 3) | wire type, so 8 is field 1 varint, 42 is
     * field 5 length-delimited and 4002 is field 500 length-delimited ((500 << 3) | 2).
     */
    public SyncEnvelope(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        // Defaults are set first so fields missing from the input hold default values rather than
        // null.
        initFields();
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        // Set on tag 0 or when parseUnknownField reports the end of the message; besides an
        // exception this is the loop's only exit.
        boolean done = false;
        try {
            while (!done) {
                try {
                    int readTag = codedInputStream.readTag();
                    switch (readTag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            // Scalar fields set their bit and overwrite the value, so if a field
                            // appears twice the last occurrence wins.
                            bitField0_ |= 1;
                            sequence_ = codedInputStream.readUInt64();
                            break;
                        case 16:
                            bitField0_ |= 2;
                            count_ = codedInputStream.readUInt32();
                            break;
                        case 24:
                            // Wire values 0, 1 and 2 map to OP_ADD, OP_UPDATE and OP_DELETE; any
                            // other value, e.g. 7, leaves operation_ and its bit unchanged and is
                            // kept as an unknown varint under field 3 so it is written back out.
                            int readEnum = codedInputStream.readEnum();
                            OperationKind operationKind = null;
                            if (readEnum != 0) {
                                if (readEnum != 1) {
                                    if (readEnum == 2) {
                                        operationKind = OperationKind.OP_DELETE;
                                    }
                                } else {
                                    operationKind = OperationKind.OP_UPDATE;
                                }
                            } else {
                                operationKind = OperationKind.OP_ADD;
                            }
                            if (operationKind == null) {
                                unknownFieldsBuilder.mergeVarintField(3, readEnum);
                                break;
                            } else {
                                this.bitField0_ |= 4;
                                this.operation_ = operationKind;
                                break;
                            }
                        case 32:
                            bitField0_ |= 8;
                            version_ = codedInputStream.readUInt64();
                            break;
                        case 42:
                            bitField0_ |= 16;
                            // readBytes returns the length-delimited content as a ByteString; a
                            // zero-length field still sets bit 16.
                            payload_ = codedInputStream.readBytes();
                            break;
                        case 48:
                            // Same handling through HeartbeatKind.fromNumber: 41 sets
                            // hb_EvalStarted and bit 32, while 42 is kept in unknown fields under
                            // field 6.
                            int heartbeatNumber = codedInputStream.readEnum();
                            HeartbeatKind heartbeatKind = HeartbeatKind.fromNumber(heartbeatNumber);
                            if (heartbeatKind == null) {
                                unknownFieldsBuilder.mergeVarintField(6, heartbeatNumber);
                                break;
                            } else {
                                this.bitField0_ |= 32;
                                this.heartbeat_ = heartbeatKind;
                                break;
                            }
                        case 4002:
                            // If settings_ is already present, the new occurrence is merged into a
                            // copy of the existing value instead of replacing it, following
                            // protobuf's rule for a singular message field seen more than once; on
                            // the first occurrence the parsed message is stored directly.
                            MeshConfigBuilder settingsBuilder = (bitField0_ & 64) == 64 ? settings_.newBuilderCopy() : null;
                            MeshConfig meshConfig = (MeshConfig) codedInputStream.readMessage(MeshConfig.PARSER, extensionRegistryLite);
                            settings_ = meshConfig;
                            if (settingsBuilder != null) {
                                settingsBuilder.mergeMessage(meshConfig);
                                // buildPartial keeps the merged value even if it is not fully
                                // initialized; isInitialized checks it later.
                                settings_ = settingsBuilder.buildPartial();
                            }
                            bitField0_ |= 64;
                            break;
                        case 4010:
                            // The remaining nested fields follow the same read-then-merge pattern,
                            // each with its own builder type, parser and presence bit.
                            EnvelopeBuilder statusBuilder = (bitField0_ & 128) == 128 ? status_.toEnvelopeBuilder() : null;
                            Envelope envelope = (Envelope) codedInputStream.readMessage(Envelope.parser, extensionRegistryLite);
                            status_ = envelope;
                            if (statusBuilder != null) {
                                statusBuilder.mergeFields(envelope);
                                status_ = statusBuilder.buildPartial();
                            }
                            bitField0_ |= 128;
                            break;
                        case 4018:
                            RequestBuilder limitsBuilder = (bitField0_ & 256) == 256 ? limits_.copyToBuilder() : null;
                            Request request = (Request) codedInputStream.readMessage(Request.PARSER, extensionRegistryLite);
                            limits_ = request;
                            if (limitsBuilder != null) {
                                limitsBuilder.mergeMessage(request);
                                limits_ = limitsBuilder.buildPartial();
                            }
                            bitField0_ |= 256;
                            break;
                        case 4026:
                            EnvelopeBuilder2 quotaBuilder = (bitField0_ & 512) == 512 ? quota_.toTypedBuilder() : null;
                            Enrollment enrollment = (Enrollment) codedInputStream.readMessage(Enrollment.PARSER, extensionRegistryLite);
                            quota_ = enrollment;
                            if (quotaBuilder != null) {
                                quotaBuilder.mergeMessage(enrollment);
                                quota_ = quotaBuilder.buildPartial();
                            }
                            bitField0_ |= 512;
                            break;
                        case 4042:
                            RadioConfigBuilder featureBuilder = (bitField0_ & 1024) == 1024 ? feature_.toRadioConfigBuilder() : null;
                            RadioConfig radioConfig = (RadioConfig) codedInputStream.readMessage(RadioConfig.parser, extensionRegistryLite);
                            feature_ = radioConfig;
                            if (featureBuilder != null) {
                                featureBuilder.mergeFromRadioConfig(radioConfig);
                                feature_ = featureBuilder.buildPartial();
                            }
                            bitField0_ |= 1024;
                            break;
                        case 4058:
                            RecordBuilder2 alertBuilder = (bitField0_ & 2048) == 2048 ? alert_.toRecordBuilder() : null;
                            Record record = (Record) codedInputStream.readMessage(Record.PARSER, extensionRegistryLite);
                            alert_ = record;
                            if (alertBuilder != null) {
                                alertBuilder.mergeFromRecord(record);
                                alert_ = alertBuilder.buildPartial();
                            }
                            bitField0_ |= 2048;
                            break;
                        case 4074:
                            CountMessageBuilder noticeBuilder = (bitField0_ & 4096) == 4096 ? notice_.copyToBuilder() : null;
                            CountMessage countMessage = (CountMessage) codedInputStream.readMessage(CountMessage.PARSER, extensionRegistryLite);
                            notice_ = countMessage;
                            if (noticeBuilder != null) {
                                noticeBuilder.mergeFields(countMessage);
                                notice_ = noticeBuilder.buildPartial();
                            }
                            bitField0_ |= 4096;
                            break;
                        case 4082:
                            ConfigBuilder deviceBuilder = (bitField0_ & 8192) == 8192 ? device_.copyToBuilder() : null;
                            AppFlowRecord appFlowRecord = (AppFlowRecord) codedInputStream.readMessage(AppFlowRecord.PARSER, extensionRegistryLite);
                            device_ = appFlowRecord;
                            if (deviceBuilder != null) {
                                deviceBuilder.mergeFromMessage(appFlowRecord);
                                device_ = deviceBuilder.buildPartial();
                            }
                            bitField0_ |= 8192;
                            break;
                        case 4090:
                            LocationMessageBuilder sessionBuilder = (bitField0_ & 16384) == 16384 ? session_.createBuilder() : null;
                            PayloadMessage payloadMessage = (PayloadMessage) codedInputStream.readMessage(PayloadMessage.PARSER, extensionRegistryLite);
                            session_ = payloadMessage;
                            if (sessionBuilder != null) {
                                sessionBuilder.mergeFields(payloadMessage);
                                session_ = sessionBuilder.buildPartial();
                            }
                            bitField0_ |= 16384;
                            break;
                        case 4098:
                            EventBuilder profileBuilder = (bitField0_ & 32768) == 32768 ? profile_.createBuilder() : null;
                            EventMessage eventMessage = (EventMessage) codedInputStream.readMessage(EventMessage.PARSER, extensionRegistryLite);
                            profile_ = eventMessage;
                            if (profileBuilder != null) {
                                profileBuilder.mergeFields(eventMessage);
                                profile_ = profileBuilder.buildPartial();
                            }
                            bitField0_ |= 32768;
                            break;
                        case 4106:
                            PayloadBuilder2 accountBuilder = (bitField0_ & 65536) == 65536 ? account_.copyToBuilder() : null;
                            StatsMessage statsMessage = (StatsMessage) codedInputStream.readMessage(StatsMessage.PARSER, extensionRegistryLite);
                            account_ = statsMessage;
                            if (accountBuilder != null) {
                                accountBuilder.mergeFields(statsMessage);
                                account_ = accountBuilder.buildPartial();
                            }
                            bitField0_ |= 65536;
                            break;
                        case 4114:
                            DeploymentConfigBuilder tenantBuilder = (bitField0_ & 131072) == 131072 ? tenant_.copyToBuilder() : null;
                            DeploymentSettings deploymentSettings = (DeploymentSettings) codedInputStream.readMessage(DeploymentSettings.PARSER, extensionRegistryLite);
                            tenant_ = deploymentSettings;
                            if (tenantBuilder != null) {
                                tenantBuilder.mergeDeploymentConfig(deploymentSettings);
                                tenant_ = tenantBuilder.buildPartial();
                            }
                            bitField0_ |= 131072;
                            break;
                        case 4122:
                            EnrollmentSummaryBuilder subscriptionBuilder = (bitField0_ & 262144) == 262144 ? subscription_.toTypedBuilder() : null;
                            EnrollmentSummary enrollmentSummary = (EnrollmentSummary) codedInputStream.readMessage(EnrollmentSummary.PARSER, extensionRegistryLite);
                            subscription_ = enrollmentSummary;
                            if (subscriptionBuilder != null) {
                                subscriptionBuilder.mergeFrom(enrollmentSummary);
                                subscription_ = subscriptionBuilder.buildPartial();
                            }
                            bitField0_ |= 262144;
                            break;
                        case 4130:
                            StatsMessageBuilder trialBuilder = (bitField0_ & 524288) == 524288 ? trial_.toStatsBuilder() : null;
                            Batch batch = (Batch) codedInputStream.readMessage(Batch.PARSER, extensionRegistryLite);
                            trial_ = batch;
                            if (trialBuilder != null) {
                                trialBuilder.mergeTypedMessage(batch);
                                trial_ = trialBuilder.buildPartial();
                            }
                            bitField0_ |= 524288;
                            break;
                        case 4138:
                            // Field 517, the highest known number, arrives as tag 4138 ((517 << 3)
                            // | 2).
                            ZoneInfoBuilder regionBuilder = (bitField0_ & 1048576) == 1048576 ? region_.toZoneInfoBuilder() : null;
                            ZoneInfo zoneInfo = (ZoneInfo) codedInputStream.readMessage(ZoneInfo.PARSER, extensionRegistryLite);
                            region_ = zoneInfo;
                            if (regionBuilder != null) {
                                regionBuilder.mergeFrom(zoneInfo);
                                region_ = regionBuilder.buildPartial();
                            }
                            bitField0_ |= 1048576;
                            break;
                        default:
                            // Unrecognized tags are stored in unknownFieldsBuilder; a false return
                            // means an end-group tag, which ends this message.
                            if (!parseUnknownField(codedInputStream, unknownFieldsBuilder, extensionRegistryLite, readTag)) {
                                done = true;
                                break;
                            }
                            break;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaches this partly parsed message to the exception so callers can inspect
                    // what was read before the failure.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    // Other I/O errors are rethrown as InvalidProtocolBufferException with the
                    // same text, also carrying the partial message.
                    throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                }
            }
        } finally {
            // Runs on success and failure alike, so a partial message attached to an exception
            // still has its unknown fields and immutable extensions.
            unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }
    }

    @Override
    public final Message.Builder newBuilderForType() {
        // Returns a new unparented builder; unlike the overload taking a parent, no field defaults
        // are assigned here.
        return new RecordBuilder();
    }
}
