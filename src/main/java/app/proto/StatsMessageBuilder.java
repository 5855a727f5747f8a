/*
 * Assembles Batch messages. Two byte fields, two other single values and a repeated list of
 * entries are collected here, and buildPartial copies them into a new Batch; build adds the
 * isInitialized check. The entries live either in items or, once getRepeatedFieldBuilder has run,
 * in repeatedFieldBuilder, and the list code handles both forms. Values arrive through
 * mergeTypedMessage, which both mergeFrom methods and parseFromStream use, and clearFields resets
 * them. Bit 0x10 of bitField0 marks items as a mutable list owned by this builder.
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
import com.google.protobuf.RepeatedFieldBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatsMessageBuilder extends GeneratedMessage.Builder implements MessageOrBuilder {

    public Object firstText;

    public RepeatedFieldBuilder repeatedFieldBuilder;

    /**
     * Bits 0x1 to 0x8 mark which of the four single values are set. Bit 0x10 means items is this
     * builder's own ArrayList and may be changed in place.
     */
    public int bitField0;
    public ByteString firstBytes;

    public ByteString secondBytes;

    public Object secondText;

    public List items;

    public StatsMessageBuilder() {


        this.firstBytes = ByteString.EMPTY;


        this.secondBytes = ByteString.EMPTY;
        this.firstText = "";
        this.secondText = "";
        this.items = Collections.emptyList();
        // When Batch.usesFieldBuilders() is true, the entries move into a RepeatedFieldBuilder at
        // once and items becomes null.
        if (Batch.usesFieldBuilders()) {
            getRepeatedFieldBuilder();
        }
    }

    public StatsMessageBuilder(Object parent) {
        super();
    }

    @Override
    public final Batch buildPartial() {
        Batch result = new Batch(this);
        // Presence bits are copied one at a time. For example, a bitField0 of 0x15 gives resultInt
        // 0x5, because bit 0x10 marks list ownership, not presence.
        int resultInt = 0;
        int j = this.bitField0;
        int i = j;
        if ((i & 0x1) == 1) {
            resultInt = 0x0 | 0x1;
        }
        // Values are copied whether or not their bit is set, so unset fields carry their empty
        // defaults.
        result.key = this.firstBytes;
        if ((i & 0x2) == 2) {
            resultInt |= 0x2;
        }
        result.value = this.secondBytes;
        if ((i & 0x4) == 4) {
            resultInt |= 0x4;
        }
        result.label = this.firstText;
        if ((i & 0x8) == 8) {
            resultInt |= 0x8;
        }
        result.note = this.secondText;
        if (this.repeatedFieldBuilder == null) {
            if ((i & 0x10) == 16) {
                // The list given to the Batch is made unmodifiable and bit 0x10 is cleared. A
                // later merge therefore copies the list before adding to it, instead of changing
                // the built message.
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0 &= 0xFFFFFFEF;
            }
            result.entries = this.items;
        } else {
            result.entries = this.repeatedFieldBuilder.build();
        }
        result.bitField0_ = resultInt;
        onBuilt();
        return result;
    }

    public final void clearFields() {
        super.clear();

        this.firstBytes = ByteString.EMPTY;

        int j = this.bitField0;
        this.secondBytes = ByteString.EMPTY;

        this.firstText = "";

        this.secondText = "";


        // 0xFFFFFFF0 clears the four value bits.
        this.bitField0 = (j & 0xFFFFFFF0);
        if (this.repeatedFieldBuilder == null) {
            this.items = Collections.emptyList();
            j = this.bitField0;
            // 0xFFFFFFEF clears bit 0x10, because items is again the shared empty list.
            j &= 0xFFFFFFEF;
            this.bitField0 = j;
        } else {
            // A field builder, once created, is kept and only emptied.
            this.repeatedFieldBuilder.clear();
        }
    }


    @Override
    public final Message build() {
        // Unlike buildPartial, build throws if the Batch reports that it is not initialized.
        Batch result = buildPartial();
        if (!result.isInitialized()) {
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }
        return result;
    }


    @Override
    public final StatsMessageBuilder clone() {
        // Copying goes through buildPartial, which also freezes this builder's list. Both builders
        // then share that unmodifiable list until one of them adds entries and copies it.
        StatsMessageBuilder result = new StatsMessageBuilder();
        result.mergeTypedMessage(buildPartial());
        return result;
    }

    public final RepeatedFieldBuilder getRepeatedFieldBuilder() {
        if (this.repeatedFieldBuilder == null) {
            // The second argument tells the field builder whether items is already this builder's
            // mutable list. items is then set to null, so all later list work goes through the
            // field builder.
            this.repeatedFieldBuilder = new RepeatedFieldBuilder(this.items, (this.bitField0 & 0x10) == 16, getParentForChildren(), isClean());

            this.items = null;
        }
        return this.repeatedFieldBuilder;
    }

    public final void mergeTypedMessage(Batch other) {
        // Merging the default instance changes nothing and does not call onChanged.
        if (other == Batch.DEFAULT_INSTANCE)
            return;
        if ((other.bitField0_ & 0x1) == 1) {
            ByteString value = other.key;
            // A null key or value throws NullPointerException before that field is changed.
            if (value == null)
                throw new NullPointerException();
            this.bitField0 |= 0x1;
            this.firstBytes = value;
            onChanged();
        }
        if ((other.bitField0_ & 0x2) == 2) {
            ByteString value = other.value;
            if (value == null)
                throw new NullPointerException();
            this.bitField0 |= 0x2;
            this.secondBytes = value;
            onChanged();
        }
        if ((other.bitField0_ & 0x4) == 4) {
            this.bitField0 |= 0x4;
            this.firstText = other.label;
            onChanged();
        }
        if ((other.bitField0_ & 0x8) == 8) {
            this.bitField0 |= 0x8;
            this.secondText = other.note;
            onChanged();
        }

        if (this.repeatedFieldBuilder == null) {
            if (!other.entries.isEmpty()) {
                // An empty builder list simply takes the other message's list without copying it,
                // with bit 0x10 cleared so the list is copied before the first addition.
                if (this.items.isEmpty()) {
                    this.items = other.entries;
                    this.bitField0 &= 0xFFFFFFEF;
                } else {
                    // Otherwise the list is copied into an owned ArrayList once, and then the
                    // other entries are appended.
                    if ((this.bitField0 & 0x10) != 16) {
                        this.items = new ArrayList(this.items);
                        this.bitField0 |= 0x10;
                    }
                    this.items.addAll(other.entries);
                }
                onChanged();
            }
        } else if (!other.entries.isEmpty()) {
            // An empty field builder is discarded and replaced by the other message's list; a new
            // field builder is made only if Batch.usesFieldBuilders() returns true.
            if (this.repeatedFieldBuilder.isEmpty()) {
                this.repeatedFieldBuilder.dispose();
                this.repeatedFieldBuilder = null;
                this.items = other.entries;
                this.bitField0 &= 0xFFFFFFEF;
                this.repeatedFieldBuilder = Batch.usesFieldBuilders() ? getRepeatedFieldBuilder() : null;
            } else {
                this.repeatedFieldBuilder.addAllMessages(other.entries);
            }
        }
        // Unknown fields are merged last, after all known values.
        mergeUnknownFields(other.unknownFields);
    }

    // Merges whatever was parsed, even if parsing failed part way.
    public final void parseFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        Batch parsedMessage = null;
        try {
            parsedMessage = new Batch(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // The partly read Batch is taken from the exception before it propagates. Exception
            // types other than InvalidProtocolBufferException leave parsedMessage null, so nothing
            // is merged.
            parsedMessage = (Batch) e.getUnfinishedMessage();
            throw e;
        } finally {
            if (parsedMessage != null)
                mergeTypedMessage(parsedMessage);
        }
    }


    @Override
    public final Message getDefaultInstanceForType() {
        return Batch.DEFAULT_INSTANCE;
    }


    @Override
    public final Descriptors.Descriptor getDescriptorForType() {
        return ProtoDescriptors.presenceDescriptor;
    }


    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {

        return ProtoDescriptors.presenceFieldTable.ensureFieldAccessorsInitialized(Batch.class, StatsMessageBuilder.class);
    }


    @Override
    public final boolean isInitialized() {
        // The builder checks nothing itself; build relies on the built Batch's own isInitialized.
        return true;
    }


    @Override
    public final AbstractMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        parseFromStream(input, extensionRegistry);
        return this;
    }


    @Override
    public final GeneratedMessage.Builder clear() {
        clearFields();
        return this;
    }


    @Override
    public final AbstractMessage.Builder mergeFrom(Message other) {
        // A Batch goes through the typed merge; any other message type uses the superclass's
        // generic, descriptor-based merge.
        if (other instanceof Batch) {
            mergeTypedMessage((Batch) other);
        } else {
            super.mergeFrom(other);
        }
        return this;
    }
}
