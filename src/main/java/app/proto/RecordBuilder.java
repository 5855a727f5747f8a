/*
 * Builds a SyncEnvelope message from six scalar fields and fifteen nested message fields, using
 * the protobuf builder base class. Each field has one presence bit in bitField, from 0x1 for stamp
 * up to 0x100000 for tag. Values arrive through the mergeFrom overloads, which take a
 * SyncEnvelope, any Message or a CodedInputStream. buildPartial copies the values and presence
 * bits into a new SyncEnvelope, and build also rejects an uninitialized result. Each nested field
 * is held either as a plain message or, once maybeForceBuilderInitialization has switched it, in a
 * SingleFieldBuilder. Every method here checks which of the two is in use before it touches the
 * field.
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

public final class RecordBuilder extends GeneratedMessage.Builder
    implements MessageOrBuilder {
  /**
   * Presence bits, in declaration order from buildPartial: 0x1 stamp, 0x2 count, 0x4 opType, 0x8
   * sequence, 0x10 bytes, 0x20 category, then 0x40 header through 0x100000 tag, one bit per
   * message field in the order declared below.
   */
  public int bitField;
  /**
   * Guarded by bit 0x1; buildPartial writes it to the message's sequence_ field, and mergeFrom
   * reads it back from there.
   */
  public long stamp;
  public OperationKind opType;
  /**
   * Guarded by bit 0x8; it travels to and from the message's version_ field, not its sequence_
   * field.
   */
  public long sequence;
  public ByteString bytes;
  public HeartbeatKind category;
  public MeshConfig header;
  /**
   * For each message field, the plain value and its builder are used in turn: while the builder is
   * null, the plain field holds the value. Once the builder is created, the plain field is set to
   * null and every later read or write must go through the builder.
   */
  public SingleFieldBuilder headerBuilder;
  public Envelope payload;
  public SingleFieldBuilder payloadBuilder;
  public Request meta;
  public SingleFieldBuilder metaBuilder;
  public Enrollment trailer;
  public SingleFieldBuilder trailerBuilder;
  public RadioConfig footer;
  public SingleFieldBuilder footerBuilder;
  public Record stats;
  public SingleFieldBuilder statsBuilder;
  public CountMessage timing;
  public SingleFieldBuilder timingBuilder;
  public AppFlowRecord route;
  public SingleFieldBuilder routeBuilder;
  public PayloadMessage limits;
  public SingleFieldBuilder limitsBuilder;
  public EventMessage range;
  public SingleFieldBuilder rangeBuilder;
  public StatsMessage signal;
  public SingleFieldBuilder signalBuilder;
  public DeploymentSettings sensor;
  public SingleFieldBuilder sensorBuilder;
  public EnrollmentSummary option;
  public SingleFieldBuilder optionBuilder;
  public Batch label;
  public SingleFieldBuilder labelBuilder;
  public ZoneInfo tag;
  public SingleFieldBuilder tagBuilder;
  /**
   * Guarded by bit 0x2, although it is declared last; it maps to the message's count_ field.
   */
  public int count;

  /**
   * Gives every enum, bytes and message field a non-null default, so the builder starts as an
   * empty message with all presence bits at zero.
   */
  public RecordBuilder() {
    opType = OperationKind.OP_ADD;
    bytes = ByteString.EMPTY;
    category = HeartbeatKind.hb_Dhak;
    header = MeshConfig.DEFAULT_INSTANCE;
    payload = Envelope.defaultInstance;
    meta = Request.DEFAULT_INSTANCE;
    trailer = Enrollment.DEFAULT_INSTANCE;
    footer = RadioConfig.defaultInstance;
    stats = Record.DEFAULT_INSTANCE;
    timing = CountMessage.DEFAULT_INSTANCE;
    route = AppFlowRecord.DEFAULT_INSTANCE;
    limits = PayloadMessage.DEFAULT_INSTANCE;
    range = EventMessage.DEFAULT_INSTANCE;
    signal = StatsMessage.DEFAULT_INSTANCE;
    sensor = DeploymentSettings.DEFAULT_INSTANCE;
    option = EnrollmentSummary.DEFAULT_INSTANCE;
    label = Batch.DEFAULT_INSTANCE;
    tag = ZoneInfo.DEFAULT_INSTANCE;
    // Runs after the defaults are set, because each new SingleFieldBuilder is seeded with the
    // current plain value, which must not be null.
    maybeForceBuilderInitialization();
  }

  public RecordBuilder(
      Object parent) {
    // The parent is not kept (GeneratedMessage.BuilderParent is protected there), so changes are
    // not reported to it.
    super();
  }

  // Moves every message field into a field builder when the message class asks for it.
  public final void maybeForceBuilderInitialization() {
    // When this is false, no field builder is created here and all message fields stay in their
    // plain form until something else creates a builder.
    if (SyncEnvelope.useFieldBuilders()) {
      if (headerBuilder == null) {
        // isClean() is passed so the new builder knows whether this builder still has unbuilt
        // changes. getParentForChildren() lets edits made through the field builder mark this
        // builder as changed.
        headerBuilder = new SingleFieldBuilder<>(header, getParentForChildren(), isClean());
        // Clearing the plain field keeps the one-holder rule. Code that finds a non-null
        // headerBuilder never reads header.
        header = null;
      }
      if (payloadBuilder == null) {
        payloadBuilder = new SingleFieldBuilder<>(payload, getParentForChildren(), isClean());
        payload = null;
      }
      if (metaBuilder == null) {
        metaBuilder = new SingleFieldBuilder<>(meta, getParentForChildren(), isClean());
        meta = null;
      }
      if (trailerBuilder == null) {
        trailerBuilder = new SingleFieldBuilder<>(trailer, getParentForChildren(), isClean());
        trailer = null;
      }
      if (footerBuilder == null) {
        footerBuilder = new SingleFieldBuilder<>(footer, getParentForChildren(), isClean());
        footer = null;
      }
      if (statsBuilder == null) {
        statsBuilder = new SingleFieldBuilder<>(stats, getParentForChildren(), isClean());
        stats = null;
      }
      if (timingBuilder == null) {
        timingBuilder = new SingleFieldBuilder<>(timing, getParentForChildren(), isClean());
        timing = null;
      }
      if (routeBuilder == null) {
        routeBuilder = new SingleFieldBuilder<>(route, getParentForChildren(), isClean());
        route = null;
      }
      if (limitsBuilder == null) {
        limitsBuilder = new SingleFieldBuilder<>(limits, getParentForChildren(), isClean());
        limits = null;
      }
      if (rangeBuilder == null) {
        rangeBuilder = new SingleFieldBuilder<>(range, getParentForChildren(), isClean());
        range = null;
      }
      if (signalBuilder == null) {
        signalBuilder = new SingleFieldBuilder<>(signal, getParentForChildren(), isClean());
        signal = null;
      }
      if (sensorBuilder == null) {
        sensorBuilder = new SingleFieldBuilder<>(sensor, getParentForChildren(), isClean());
        sensor = null;
      }
      if (optionBuilder == null) {
        optionBuilder = new SingleFieldBuilder<>(option, getParentForChildren(), isClean());
        option = null;
      }
      if (labelBuilder == null) {
        labelBuilder = new SingleFieldBuilder<>(label, getParentForChildren(), isClean());
        label = null;
      }
      if (tagBuilder == null) {
        tagBuilder = new SingleFieldBuilder<>(tag, getParentForChildren(), isClean());
        tag = null;
      }
    }
  }

  /**
   * Resets every field to the default the constructor gives it and clears all twenty-one presence
   * bits, so hasX-style checks that read bitField report nothing set afterwards.
   */
  public final void clearFields() {
    // The base class clear runs first, which also drops unknown fields, before this class resets
    // its own state.
    super.clear();
    stamp = 0L;
    // Each reset is paired with clearing that field's bit. For example, bitField 0x3 becomes 0x2
    // after this line, then 0x0 once count's bit is cleared.
    bitField = (bitField & ~0x00000001);
    count = 0;
    bitField = (bitField & ~0x00000002);
    opType = OperationKind.OP_ADD;
    bitField = (bitField & ~0x00000004);
    sequence = 0L;
    bitField = (bitField & ~0x00000008);
    bytes = ByteString.EMPTY;
    bitField = (bitField & ~0x00000010);
    category = HeartbeatKind.hb_Dhak;
    bitField = (bitField & ~0x00000020);
    // A field that has a builder is cleared in place rather than replaced, so the builder object
    // stays live and any reference to it stays valid.
    if (headerBuilder == null) {
      header = MeshConfig.DEFAULT_INSTANCE;
    } else {
      headerBuilder.clear();
    }
    bitField = (bitField & ~0x00000040);
    if (payloadBuilder == null) {
      payload = Envelope.defaultInstance;
    } else {
      payloadBuilder.clear();
    }
    bitField = (bitField & ~0x00000080);
    if (metaBuilder == null) {
      meta = Request.DEFAULT_INSTANCE;
    } else {
      metaBuilder.clear();
    }
    bitField = (bitField & ~0x00000100);
    if (trailerBuilder == null) {
      trailer = Enrollment.DEFAULT_INSTANCE;
    } else {
      trailerBuilder.clear();
    }
    bitField = (bitField & ~0x00000200);
    if (footerBuilder == null) {
      footer = RadioConfig.defaultInstance;
    } else {
      footerBuilder.clear();
    }
    bitField = (bitField & ~0x00000400);
    if (statsBuilder == null) {
      stats = Record.DEFAULT_INSTANCE;
    } else {
      statsBuilder.clear();
    }
    bitField = (bitField & ~0x00000800);
    if (timingBuilder == null) {
      timing = CountMessage.DEFAULT_INSTANCE;
    } else {
      timingBuilder.clear();
    }
    bitField = (bitField & ~0x00001000);
    if (routeBuilder == null) {
      route = AppFlowRecord.DEFAULT_INSTANCE;
    } else {
      routeBuilder.clear();
    }
    bitField = (bitField & ~0x00002000);
    if (limitsBuilder == null) {
      limits = PayloadMessage.DEFAULT_INSTANCE;
    } else {
      limitsBuilder.clear();
    }
    bitField = (bitField & ~0x00004000);
    if (rangeBuilder == null) {
      range = EventMessage.DEFAULT_INSTANCE;
    } else {
      rangeBuilder.clear();
    }
    bitField = (bitField & ~0x00008000);
    if (signalBuilder == null) {
      signal = StatsMessage.DEFAULT_INSTANCE;
    } else {
      signalBuilder.clear();
    }
    bitField = (bitField & ~0x00010000);
    if (sensorBuilder == null) {
      sensor = DeploymentSettings.DEFAULT_INSTANCE;
    } else {
      sensorBuilder.clear();
    }
    bitField = (bitField & ~0x00020000);
    if (optionBuilder == null) {
      option = EnrollmentSummary.DEFAULT_INSTANCE;
    } else {
      optionBuilder.clear();
    }
    bitField = (bitField & ~0x00040000);
    if (labelBuilder == null) {
      label = Batch.DEFAULT_INSTANCE;
    } else {
      labelBuilder.clear();
    }
    bitField = (bitField & ~0x00080000);
    if (tagBuilder == null) {
      tag = ZoneInfo.DEFAULT_INSTANCE;
    } else {
      tagBuilder.clear();
    }
    // 0x100000 is the highest bit used. After this line bitField is zero, whatever it held before.
    bitField = (bitField & ~0x00100000);
  }

  @Override
  public final GeneratedMessage.Builder clear() {
    clearFields();
    return this;
  }

  @Override
  public final Descriptors.Descriptor
      getDescriptorForType() {
    // The descriptor comes from the generated AleMsgProto holder and is used by the
    // reflection-based parts of the base class.
    return AleMsgProto.accessPointDescriptor;
  }

  @Override
  public final GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessors to the message and builder
    // classes on first use and returns the same table afterwards.
    return AleMsgProto.accessPointFieldTable
        .ensureFieldAccessorsInitialized(
            SyncEnvelope.class, RecordBuilder.class);
  }

  @Override
  public final Message getDefaultInstanceForType() {
    // Returns the shared SyncEnvelope default instance, which mergeFrom treats as "nothing to
    // merge" by identity.
    return SyncEnvelope.DEFAULT_INSTANCE;
  }

  @Override
  public final Message build() {
    // buildPartial has already run onBuilt, so a failed check here still leaves this builder
    // marked as built.
    SyncEnvelope result = buildPartial();
    if (!result.isInitialized()) {
      // The result's own isInitialized decides this. The exception carries the partial result so
      // the caller can see which required parts are missing.
      throw newUninitializedMessageException(result);
    }
    return result;
  }

  @Override
  public final SyncEnvelope buildPartial() {
    // The message is created empty from this builder, and every field is then assigned directly
    // below.
    SyncEnvelope result = new SyncEnvelope(this);
    // Only bits set in the source are carried over. The value assignments do not depend on the
    // bits, so an unset field is still copied with its current value, usually its default.
    int from_bitField = bitField;
    int to_bitField = 0;
    // Example: with bitField 0x41, stamp's bit and header's bit are copied, so the result's
    // bitField0_ is 0x41. The other nineteen values are still written, but are not marked present.
    if (((from_bitField & 0x00000001) == 0x00000001)) {
      to_bitField |= 0x00000001;
    }
    // Bit 0x1 guards stamp, which is stored into result.sequence_. The builder and message names
    // differ for most fields, so follow the assignments rather than the names when mapping bits.
    result.sequence_ = stamp;
    if (((from_bitField & 0x00000002) == 0x00000002)) {
      to_bitField |= 0x00000002;
    }
    result.count_ = count;
    if (((from_bitField & 0x00000004) == 0x00000004)) {
      to_bitField |= 0x00000004;
    }
    result.operation_ = opType;
    if (((from_bitField & 0x00000008) == 0x00000008)) {
      to_bitField |= 0x00000008;
    }
    // The builder's sequence field, bit 0x8, is written to result.version_, not to result.sequence_.
    result.version_ = sequence;
    if (((from_bitField & 0x00000010) == 0x00000010)) {
      to_bitField |= 0x00000010;
    }
    // The builder's bytes field becomes the message's payload_, and category becomes heartbeat_.
    // Follow the assignments, not the names, when adding a field.
    result.payload_ = bytes;
    if (((from_bitField & 0x00000020) == 0x00000020)) {
      to_bitField |= 0x00000020;
    }
    result.heartbeat_ = category;
    if (((from_bitField & 0x00000040) == 0x00000040)) {
      to_bitField |= 0x00000040;
    }
    // The value is read from whichever holder is active: the plain field, or the built message
    // from the field builder.
    if (headerBuilder == null) {
      result.settings_ = header;
    } else {
      // The cast is needed because the SingleFieldBuilder here is used as a raw type, so build()
      // returns a plain message.
      result.settings_ = (MeshConfig) headerBuilder.build();
    }
    if (((from_bitField & 0x00000080) == 0x00000080)) {
      to_bitField |= 0x00000080;
    }
    if (payloadBuilder == null) {
      result.status_ = payload;
    } else {
      result.status_ = (Envelope) payloadBuilder.build();
    }
    if (((from_bitField & 0x00000100) == 0x00000100)) {
      to_bitField |= 0x00000100;
    }
    if (metaBuilder == null) {
      result.limits_ = meta;
    } else {
      result.limits_ = (Request) metaBuilder.build();
    }
    if (((from_bitField & 0x00000200) == 0x00000200)) {
      to_bitField |= 0x00000200;
    }
    if (trailerBuilder == null) {
      result.quota_ = trailer;
    } else {
      result.quota_ = (Enrollment) trailerBuilder.build();
    }
    if (((from_bitField & 0x00000400) == 0x00000400)) {
      to_bitField |= 0x00000400;
    }
    if (footerBuilder == null) {
      result.feature_ = footer;
    } else {
      result.feature_ = (RadioConfig) footerBuilder.build();
    }
    if (((from_bitField & 0x00000800) == 0x00000800)) {
      to_bitField |= 0x00000800;
    }
    if (statsBuilder == null) {
      result.alert_ = stats;
    } else {
      result.alert_ = (Record) statsBuilder.build();
    }
    if (((from_bitField & 0x00001000) == 0x00001000)) {
      to_bitField |= 0x00001000;
    }
    if (timingBuilder == null) {
      result.notice_ = timing;
    } else {
      result.notice_ = (CountMessage) timingBuilder.build();
    }
    if (((from_bitField & 0x00002000) == 0x00002000)) {
      to_bitField |= 0x00002000;
    }
    if (routeBuilder == null) {
      result.device_ = route;
    } else {
      result.device_ = (AppFlowRecord) routeBuilder.build();
    }
    if (((from_bitField & 0x00004000) == 0x00004000)) {
      to_bitField |= 0x00004000;
    }
    if (limitsBuilder == null) {
      result.session_ = limits;
    } else {
      result.session_ = (PayloadMessage) limitsBuilder.build();
    }
    if (((from_bitField & 0x00008000) == 0x00008000)) {
      to_bitField |= 0x00008000;
    }
    if (rangeBuilder == null) {
      result.profile_ = range;
    } else {
      result.profile_ = (EventMessage) rangeBuilder.build();
    }
    if (((from_bitField & 0x00010000) == 0x00010000)) {
      to_bitField |= 0x00010000;
    }
    if (signalBuilder == null) {
      result.account_ = signal;
    } else {
      result.account_ = (StatsMessage) signalBuilder.build();
    }
    if (((from_bitField & 0x00020000) == 0x00020000)) {
      to_bitField |= 0x00020000;
    }
    if (sensorBuilder == null) {
      result.tenant_ = sensor;
    } else {
      result.tenant_ = (DeploymentSettings) sensorBuilder.build();
    }
    if (((from_bitField & 0x00040000) == 0x00040000)) {
      to_bitField |= 0x00040000;
    }
    if (optionBuilder == null) {
      result.subscription_ = option;
    } else {
      result.subscription_ = (EnrollmentSummary) optionBuilder.build();
    }
    if (((from_bitField & 0x00080000) == 0x00080000)) {
      to_bitField |= 0x00080000;
    }
    if (labelBuilder == null) {
      result.trial_ = label;
    } else {
      result.trial_ = (Batch) labelBuilder.build();
    }
    if (((from_bitField & 0x00100000) == 0x00100000)) {
      to_bitField |= 0x00100000;
    }
    if (tagBuilder == null) {
      result.region_ = tag;
    } else {
      result.region_ = (ZoneInfo) tagBuilder.build();
    }
    // Presence is written once, after every field value is set, so the result gets exactly the
    // bits gathered above.
    result.bitField0_ = to_bitField;
    // Signals the base class that a message was built from the current state, so a later change
    // can be detected by onChanged.
    onBuilt();
    return result;
  }

  @Override
  public final RecordBuilder clone() {
    // The copy is a fresh builder with defaults, into which a partial build of this one is merged.
    // The copy therefore shares no field builders with this instance.
    RecordBuilder copy = new RecordBuilder();
    // mergeFrom only copies fields whose presence bit is set, so the copy has the same bits and
    // set values. Uninitialized nested messages are carried over, because buildPartial does no
    // initialization check.
    copy.mergeFrom(buildPartial());
    return copy;
  }

  @Override
  public final AbstractMessage.Builder mergeFrom(Message other) {
    // A SyncEnvelope takes the field-by-field path below. Any other message type falls back to the
    // base class's generic reflective merge, which matches fields by descriptor.
    if (other instanceof SyncEnvelope) {
      mergeFrom((SyncEnvelope) other);
    } else {
      super.mergeFrom(other);
    }
    return this;
  }

  public final void mergeFrom(SyncEnvelope other) {
    // This is an identity check against the shared default, not an equality check. A different
    // empty SyncEnvelope still runs every bit test below and still merges its unknown fields.
    if (other == SyncEnvelope.DEFAULT_INSTANCE) {
      return;
    }
    // Scalar fields are overwritten when the other message marks them present. A value whose bit
    // is clear in the other message is left unchanged here, even if it is non-zero.
    if (((other.bitField0_ & 0x00000001) == 0x00000001)) {
      bitField |= 0x00000001;
      stamp = other.sequence_;
      onChanged();
    }
    if (((other.bitField0_ & 0x00000002) == 0x00000002)) {
      bitField |= 0x00000002;
      count = other.count_;
      onChanged();
    }
    if (((other.bitField0_ & 0x00000004) == 0x00000004)) {
      // Enum, bytes and other reference values are checked for null before any state changes, so a
      // failed merge leaves this field and its bit as they were.
      OperationKind operation = other.operation_;
      if (operation == null) {
        throw new NullPointerException();
      }
      bitField |= 0x00000004;
      opType = operation;
      onChanged();
    }
    if (((other.bitField0_ & 0x00000008) == 0x00000008)) {
      bitField |= 0x00000008;
      sequence = other.version_;
      onChanged();
    }
    if (((other.bitField0_ & 0x00000010) == 0x00000010)) {
      ByteString otherPayload = other.payload_;
      if (otherPayload == null) {
        throw new NullPointerException();
      }
      bitField |= 0x00000010;
      bytes = otherPayload;
      onChanged();
    }
    if (((other.bitField0_ & 0x00000020) == 0x00000020)) {
      HeartbeatKind heartbeat = other.heartbeat_;
      if (heartbeat == null) {
        throw new NullPointerException();
      }
      bitField |= 0x00000020;
      category = heartbeat;
      onChanged();
    }
    if (((other.bitField0_ & 0x00000040) == 0x00000040)) {
      MeshConfig settings = other.settings_;
      if (headerBuilder == null) {
        // The two messages are merged only when this builder already marks header present and
        // holds something other than the default. Example: with bit 0x40 clear, the other
        // message's settings_ replaces header outright. With the bit set and a non-default header,
        // a MeshConfigBuilder merges the two, and the other message's present fields win.
        if (((bitField & 0x00000040) == 0x00000040) && header != MeshConfig.DEFAULT_INSTANCE) {
          MeshConfigBuilder merged = new MeshConfigBuilder();
          merged.mergeFrom(header);
          merged.mergeFrom(settings);
          // buildPartial is used so the merged value is kept even if it is not yet initialized.
          // That check is left to isInitialized and build.
          header = merged.buildPartial();
        } else {
          header = settings;
        }
        onChanged();
      } else {
        // With an active field builder, the builder does the merge itself, so no intermediate
        // message is built here.
        headerBuilder.mergeFrom(settings);
      }
      // The bit is set after either path, so the field counts as present even when the incoming
      // message is a default instance.
      bitField |= 0x00000040;
    }
    if (((other.bitField0_ & 0x00000080) == 0x00000080)) {
      Envelope status = other.status_;
      if (payloadBuilder == null) {
        if (((bitField & 0x00000080) == 0x00000080) && payload != Envelope.defaultInstance) {
          EnvelopeBuilder merged = new EnvelopeBuilder();
          merged.mergeFrom(payload);
          merged.mergeFrom(status);
          payload = merged.buildPartial();
        } else {
          payload = status;
        }
        onChanged();
      } else {
        payloadBuilder.mergeFrom(status);
      }
      bitField |= 0x00000080;
    }
    if (((other.bitField0_ & 0x00000100) == 0x00000100)) {
      Request otherLimits = other.limits_;
      if (metaBuilder == null) {
        if (((bitField & 0x00000100) == 0x00000100) && meta != Request.DEFAULT_INSTANCE) {
          RequestBuilder merged = new RequestBuilder();
          merged.mergeFrom(meta);
          merged.mergeFrom(otherLimits);
          meta = merged.buildPartial();
        } else {
          meta = otherLimits;
        }
        onChanged();
      } else {
        metaBuilder.mergeFrom(otherLimits);
      }
      bitField |= 0x00000100;
    }
    if (((other.bitField0_ & 0x00000200) == 0x00000200)) {
      Enrollment quota = other.quota_;
      if (trailerBuilder == null) {
        if (((bitField & 0x00000200) == 0x00000200) && trailer != Enrollment.DEFAULT_INSTANCE) {
          EnvelopeBuilder2 merged = new EnvelopeBuilder2();
          merged.mergeFrom(trailer);
          merged.mergeFrom(quota);
          trailer = merged.buildPartial();
        } else {
          trailer = quota;
        }
        onChanged();
      } else {
        trailerBuilder.mergeFrom(quota);
      }
      bitField |= 0x00000200;
    }
    if (((other.bitField0_ & 0x00000400) == 0x00000400)) {
      RadioConfig feature = other.feature_;
      if (footerBuilder == null) {
        if (((bitField & 0x00000400) == 0x00000400) && footer != RadioConfig.defaultInstance) {
          RadioConfigBuilder merged = new RadioConfigBuilder();
          merged.mergeFrom(footer);
          merged.mergeFrom(feature);
          footer = merged.buildPartial();
        } else {
          footer = feature;
        }
        onChanged();
      } else {
        footerBuilder.mergeFrom(feature);
      }
      bitField |= 0x00000400;
    }
    if (((other.bitField0_ & 0x00000800) == 0x00000800)) {
      Record alert = other.alert_;
      if (statsBuilder == null) {
        if (((bitField & 0x00000800) == 0x00000800) && stats != Record.DEFAULT_INSTANCE) {
          RecordBuilder2 merged = new RecordBuilder2();
          merged.mergeFrom(stats);
          merged.mergeFrom(alert);
          stats = merged.buildPartial();
        } else {
          stats = alert;
        }
        onChanged();
      } else {
        statsBuilder.mergeFrom(alert);
      }
      bitField |= 0x00000800;
    }
    if (((other.bitField0_ & 0x00001000) == 0x00001000)) {
      CountMessage notice = other.notice_;
      if (timingBuilder == null) {
        if (((bitField & 0x00001000) == 0x00001000) && timing != CountMessage.DEFAULT_INSTANCE) {
          CountMessageBuilder merged = new CountMessageBuilder();
          merged.mergeFrom(timing);
          merged.mergeFrom(notice);
          timing = merged.buildPartial();
        } else {
          timing = notice;
        }
        onChanged();
      } else {
        timingBuilder.mergeFrom(notice);
      }
      bitField |= 0x00001000;
    }
    if (((other.bitField0_ & 0x00002000) == 0x00002000)) {
      AppFlowRecord device = other.device_;
      if (routeBuilder == null) {
        if (((bitField & 0x00002000) == 0x00002000) && route != AppFlowRecord.DEFAULT_INSTANCE) {
          ConfigBuilder merged = new ConfigBuilder();
          merged.mergeFrom(route);
          merged.mergeFrom(device);
          route = merged.buildPartial();
        } else {
          route = device;
        }
        onChanged();
      } else {
        routeBuilder.mergeFrom(device);
      }
      bitField |= 0x00002000;
    }
    if (((other.bitField0_ & 0x00004000) == 0x00004000)) {
      PayloadMessage session = other.session_;
      if (limitsBuilder == null) {
        if (((bitField & 0x00004000) == 0x00004000) && limits != PayloadMessage.DEFAULT_INSTANCE) {
          LocationMessageBuilder merged = new LocationMessageBuilder();
          merged.mergeFrom(limits);
          merged.mergeFrom(session);
          limits = merged.buildPartial();
        } else {
          limits = session;
        }
        onChanged();
      } else {
        limitsBuilder.mergeFrom(session);
      }
      bitField |= 0x00004000;
    }
    if (((other.bitField0_ & 0x00008000) == 0x00008000)) {
      EventMessage profile = other.profile_;
      if (rangeBuilder == null) {
        if (((bitField & 0x00008000) == 0x00008000) && range != EventMessage.DEFAULT_INSTANCE) {
          EventBuilder merged = new EventBuilder();
          merged.mergeFrom(range);
          merged.mergeFrom(profile);
          range = merged.buildPartial();
        } else {
          range = profile;
        }
        onChanged();
      } else {
        rangeBuilder.mergeFrom(profile);
      }
      bitField |= 0x00008000;
    }
    if (((other.bitField0_ & 0x00010000) == 0x00010000)) {
      StatsMessage account = other.account_;
      if (signalBuilder == null) {
        if (((bitField & 0x00010000) == 0x00010000) && signal != StatsMessage.DEFAULT_INSTANCE) {
          PayloadBuilder2 merged = new PayloadBuilder2();
          merged.mergeFrom(signal);
          merged.mergeFrom(account);
          signal = merged.buildPartial();
        } else {
          signal = account;
        }
        onChanged();
      } else {
        signalBuilder.mergeFrom(account);
      }
      bitField |= 0x00010000;
    }
    if (((other.bitField0_ & 0x00020000) == 0x00020000)) {
      DeploymentSettings tenant = other.tenant_;
      if (sensorBuilder == null) {
        if (((bitField & 0x00020000) == 0x00020000) && sensor != DeploymentSettings.DEFAULT_INSTANCE) {
          DeploymentConfigBuilder merged = new DeploymentConfigBuilder();
          merged.mergeFrom(sensor);
          merged.mergeFrom(tenant);
          sensor = merged.buildPartial();
        } else {
          sensor = tenant;
        }
        onChanged();
      } else {
        sensorBuilder.mergeFrom(tenant);
      }
      bitField |= 0x00020000;
    }
    if (((other.bitField0_ & 0x00040000) == 0x00040000)) {
      EnrollmentSummary subscription = other.subscription_;
      if (optionBuilder == null) {
        if (((bitField & 0x00040000) == 0x00040000) && option != EnrollmentSummary.DEFAULT_INSTANCE) {
          EnrollmentSummaryBuilder merged = new EnrollmentSummaryBuilder();
          merged.mergeFrom(option);
          merged.mergeFrom(subscription);
          option = merged.buildPartial();
        } else {
          option = subscription;
        }
        onChanged();
      } else {
        optionBuilder.mergeFrom(subscription);
      }
      bitField |= 0x00040000;
    }
    if (((other.bitField0_ & 0x00080000) == 0x00080000)) {
      Batch trial = other.trial_;
      if (labelBuilder == null) {
        if (((bitField & 0x00080000) == 0x00080000) && label != Batch.DEFAULT_INSTANCE) {
          StatsMessageBuilder merged = new StatsMessageBuilder();
          merged.mergeFrom(label);
          merged.mergeFrom(trial);
          label = merged.buildPartial();
        } else {
          label = trial;
        }
        onChanged();
      } else {
        labelBuilder.mergeFrom(trial);
      }
      bitField |= 0x00080000;
    }
    if (((other.bitField0_ & 0x00100000) == 0x00100000)) {
      ZoneInfo region = other.region_;
      if (tagBuilder == null) {
        if (((bitField & 0x00100000) == 0x00100000) && tag != ZoneInfo.DEFAULT_INSTANCE) {
          ZoneInfoBuilder merged = new ZoneInfoBuilder();
          merged.mergeFrom(tag);
          merged.mergeFrom(region);
          tag = merged.buildPartial();
        } else {
          tag = region;
        }
        onChanged();
      } else {
        tagBuilder.mergeFrom(region);
      }
      bitField |= 0x00100000;
    }
    // Unknown fields from the other message are appended after all known fields, so nothing the
    // parser could not map is lost through a merge.
    this.mergeUnknownFields(other.unknownFields);
  }

  @Override
  public final boolean isInitialized() {
    // Only the ten message fields whose bits are tested here are checked: 0x40, 0x80, 0x100,
    // 0x200, 0x400, 0x800, 0x2000, 0x20000, 0x40000 and 0x100000. A field whose bit is clear is
    // skipped even if it holds an uninitialized value.
    if (((bitField & 0x00000040) == 0x00000040)) {
      if (headerBuilder == null) {
        if (!header.isInitialized()) {
          return false;
        }
      } else {
        // When a builder is active, its current message is checked without building it, so this
        // check does not run onBuilt.
        if (!((MeshConfig) headerBuilder.getMessage()).isInitialized()) {
          return false;
        }
      }
    }
    if (((bitField & 0x00000080) == 0x00000080)) {
      if (payloadBuilder == null) {
        if (!payload.isInitialized()) {
          return false;
        }
      } else {
        if (!((Envelope) payloadBuilder.getMessage()).isInitialized()) {
          return false;
        }
      }
    }
    if (((bitField & 0x00000100) == 0x00000100)) {
      if (metaBuilder == null) {
        if (!meta.isInitialized()) {
          return false;
        }
      } else {
        if (!((Request) metaBuilder.getMessage()).isInitialized()) {
          return false;
        }
      }
    }
    if (((bitField & 0x00000200) == 0x00000200)) {
      if (trailerBuilder == null) {
        if (!trailer.isInitialized()) {
          return false;
        }
      } else {
        if (!((Enrollment) trailerBuilder.getMessage()).isInitialized()) {
          return false;
        }
      }
    }
    if (((bitField & 0x00000400) == 0x00000400)) {
      if (footerBuilder == null) {
        if (!footer.isInitialized()) {
          return false;
        }
      } else {
        if (!((RadioConfig) footerBuilder.getMessage()).isInitialized()) {
          return false;
        }
      }
    }
    if (((bitField & 0x00000800) == 0x00000800)) {
      if (statsBuilder == null) {
        if (!stats.isInitialized()) {
          return false;
        }
      } else {
        if (!((Record) statsBuilder.getMessage()).isInitialized()) {
          return false;
        }
      }
    }
    if (((bitField & 0x00002000) == 0x00002000)) {
      if (routeBuilder == null) {
        if (!route.isInitialized()) {
          return false;
        }
      } else {
        if (!((AppFlowRecord) routeBuilder.getMessage()).isInitialized()) {
          return false;
        }
      }
    }
    if (((bitField & 0x00020000) == 0x00020000)) {
      if (sensorBuilder == null) {
        if (!sensor.isInitialized()) {
          return false;
        }
      } else {
        if (!((DeploymentSettings) sensorBuilder.getMessage()).isInitialized()) {
          return false;
        }
      }
    }
    if (((bitField & 0x00040000) == 0x00040000)) {
      if (optionBuilder == null) {
        if (!option.isInitialized()) {
          return false;
        }
      } else {
        if (!((EnrollmentSummary) optionBuilder.getMessage()).isInitialized()) {
          return false;
        }
      }
    }
    if (((bitField & 0x00100000) == 0x00100000)) {
      if (tagBuilder == null) {
        if (!tag.isInitialized()) {
          return false;
        }
      } else {
        if (!((ZoneInfo) tagBuilder.getMessage()).isInitialized()) {
          return false;
        }
      }
    }
    // This is reached only when every checked present field reports itself initialized. A builder
    // with no presence bits set always passes.
    return true;
  }

  // Parses a message from the stream and merges it; on a parse error the partly read message is merged before rethrowing.
  public final void mergeFromInput(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) {
    // Stays null when the constructor throws something other than InvalidProtocolBufferException.
    // In that case nothing is merged and the builder keeps its previous state.
    SyncEnvelope parsedMessage = null;
    try {
      parsedMessage = new SyncEnvelope(input, extensionRegistry);
    } catch (Throwable e) {
      // The unfinished message holds every field read before the failure. Casting it to
      // SyncEnvelope relies on the parser attaching that type.
      if (e instanceof InvalidProtocolBufferException) {
        parsedMessage = (SyncEnvelope) ((InvalidProtocolBufferException) e).getUnfinishedMessage();
      }
      // rethrow never returns normally. Writing throw in front of it only tells Java that this
      // branch ends here.
      throw rethrow(e);
    } finally {
      // The finally block merges both a full parse and a partial one. A partial merge happens
      // before the exception reaches the caller, so the builder may already hold some fields from
      // the bad input.
      if (parsedMessage != null) {
        mergeFrom(parsedMessage);
      }
    }
  }

  @Override
  public final AbstractMessage.Builder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) {
    // The Builder-typed override delegates here and returns this builder, so stream parsing
    // follows the same partial-merge rules as mergeFromInput.
    mergeFromInput(input, extensionRegistry);
    return this;
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Because of type erasure, the cast to T is not checked at runtime, so the original throwable,
    // checked or not, propagates unchanged without being wrapped.
    throw (T) thrown;
  }
}
