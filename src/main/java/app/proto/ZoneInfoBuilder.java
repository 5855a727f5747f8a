/*
 * Collects field values for a ZoneInfo and turns them into one, keeping its own presence bits in
 * bitField0. Fields arrive by merging a ZoneInfo or by parsing a stream into one and merging that.
 * buildPartial then copies the values and remaps the bits into the message, and build adds the
 * initialization check. The spec and the item list can each live either in a plain field or in a
 * protobuf field builder (specBuilder_, itemsBuilder_); the methods check which holder is active,
 * and once a field builder exists the plain field is null.
 */
package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.SingleFieldBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ZoneInfoBuilder extends GeneratedMessage.Builder implements MessageOrBuilder {
    /**
     * Bits 1 to 32 match the message. Bit 64 means items_ is a private ArrayList that this builder
     * may change, and bit 128 marks extra.
     */
    public int bitField0;
    public ZoneDirection zone_;
    public ByteString token_;
    public Object label_;
    public BytesMessage spec_;
    public SingleFieldBuilder specBuilder_;
    public boolean enabled_;
    public int priority_;
    public List items_;
    public RepeatedFieldBuilder itemsBuilder_;
    public ByteString extra_;

    /**
     * No field defaults are set here; ZoneInfo.newBuilderForType(parent) fills them in after this
     * returns.
     */
    public ZoneInfoBuilder(Object parent) {
        super();
    }

    /**
     * Starts with default values and no presence bits; maybeForceBuilderInitialization may then
     * move spec and items into field builders.
     */
    public ZoneInfoBuilder() {
        this.zone_ = app.proto.ZoneDirection.ZONE_IN;
        this.token_ = ByteString.EMPTY;
        this.label_ = "";
        this.spec_ = BytesMessage.DEFAULT_INSTANCE;
        this.items_ = Collections.<Item>emptyList();
        this.extra_ = ByteString.EMPTY;
        this.maybeForceBuilderInitialization();
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return AleMsgProto.rssiDescriptor;
    }

    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return AleMsgProto.rssiFieldTable.ensureFieldAccessorsInitialized(ZoneInfo.class, ZoneInfoBuilder.class);
    }

    public Message getDefaultInstanceForType() {
        return ZoneInfo.DEFAULT_INSTANCE;
    }

    public Message build() {
        ZoneInfo result = this.buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        } else {
            return result;
        }
    }

    /**
     * Values are copied regardless of the bits, and only the bits are remapped. For example,
     * builder bits 128|8|1 = 137 become message bits 64|8|1 = 73.
     */
    public ZoneInfo buildPartial() {
        ZoneInfo result = new ZoneInfo(this);
        int from_bitField0_ = this.bitField0;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 1) == 1) {
            to_bitField0_ |= 1;
        }

        result.zone_ = this.zone_;
        if ((from_bitField0_ & 2) == 2) {
            to_bitField0_ |= 2;
        }

        result.token_ = this.token_;
        if ((from_bitField0_ & 4) == 4) {
            to_bitField0_ |= 4;
        }

        result.label_ = this.label_;
        if ((from_bitField0_ & 8) == 8) {
            to_bitField0_ |= 8;
        }

        if (this.specBuilder_ == null) {
            result.spec_ = this.spec_;
        } else {
            result.spec_ = (BytesMessage)this.specBuilder_.build();
        }

        if ((from_bitField0_ & 16) == 16) {
            to_bitField0_ |= 16;
        }

        result.enabled_ = this.enabled_;
        if ((from_bitField0_ & 32) == 32) {
            to_bitField0_ |= 32;
        }

        result.priority_ = this.priority_;
        if (this.itemsBuilder_ == null) {
            // Handing the list to the message makes it read-only and drops the ownership bit, so
            // the next change through this builder copies the list instead of altering the
            // message's list.
            if ((this.bitField0 & 64) == 64) {
                this.items_ = Collections.unmodifiableList(this.items_);
                this.bitField0 &= -65;
            }

            result.items_ = this.items_;
        } else {
            result.items_ = this.itemsBuilder_.build();
        }

        // the builder keeps a bit for the item list, so the extra bit moves down by one in the message
        if ((from_bitField0_ & 128) == 128) {
            to_bitField0_ |= 64;
        }

        result.extra_ = this.extra_;
        result.bitField0 = to_bitField0_;
        this.onBuilt();
        return result;
    }

    /**
     * This goes through buildPartial, so it also freezes this builder's own item list, as
     * described there.
     */
    public ZoneInfoBuilder clone() {
        ZoneInfoBuilder builder = new ZoneInfoBuilder();
        builder.mergeFrom(this.buildPartial());
        return builder;
    }

    /**
     * Each mask keeps every bit except one: -9 is all bits but 8, and -129 is all bits but 128. A
     * field builder that exists is cleared in place rather than replaced.
     */
    public ZoneInfoBuilder clear() {
        super.clear();
        this.zone_ = app.proto.ZoneDirection.ZONE_IN;
        this.bitField0 &= -2;
        this.token_ = ByteString.EMPTY;
        this.bitField0 &= -3;
        this.label_ = "";
        this.bitField0 &= -5;
        if (this.specBuilder_ == null) {
            this.spec_ = BytesMessage.DEFAULT_INSTANCE;
        } else {
            this.specBuilder_.clear();
        }

        this.bitField0 &= -9;
        this.enabled_ = false;
        this.bitField0 &= -17;
        this.priority_ = 0;
        this.bitField0 &= -33;
        if (this.itemsBuilder_ == null) {
            this.items_ = Collections.<Item>emptyList();
            this.bitField0 &= -65;
        } else {
            this.itemsBuilder_.clear();
        }

        this.extra_ = ByteString.EMPTY;
        this.bitField0 &= -129;
        return this;
    }

    public ZoneInfoBuilder mergeFrom(Message other) {
        if (other instanceof ZoneInfo) {
            this.mergeFrom((ZoneInfo)other);
        } else {
            super.mergeFrom(other);
        }
        return this;
    }

    public void mergeFrom(ZoneInfo other) {
        if (other == ZoneInfo.DEFAULT_INSTANCE) {
            return;
        } else {
            if ((other.bitField0 & 1) == 1) {
                this.bitField0 |= 1;
                this.zone_ = other.zone_;
                this.onChanged();
            }

            if ((other.bitField0 & 2) == 2) {
                this.bitField0 |= 2;
                this.token_ = other.token_;
                this.onChanged();
            }

            if ((other.bitField0 & 4) == 4) {
                this.bitField0 |= 4;
                this.label_ = other.label_;
                this.onChanged();
            }

            if ((other.bitField0 & 8) == 8) {
                if (this.specBuilder_ == null) {
                    // A spec that is already set to a non-default value is merged field by field
                    // with the incoming one; otherwise the incoming spec simply replaces it.
                    if ((this.bitField0 & 8) == 8 && this.spec_ != BytesMessage.DEFAULT_INSTANCE) {
                        PayloadBuilder specMerger = BytesMessage.newBuilder(this.spec_);
                        specMerger.mergeFrom(other.spec_);
                        this.spec_ = specMerger.buildPartial();
                    } else {
                        this.spec_ = other.spec_;
                    }

                    this.onChanged();
                } else {
                    this.specBuilder_.mergeFrom(other.spec_);
                }

                this.bitField0 |= 8;
            }

            if ((other.bitField0 & 16) == 16) {
                this.bitField0 |= 16;
                this.enabled_ = other.enabled_;
                this.onChanged();
            }

            if ((other.bitField0 & 32) == 32) {
                this.bitField0 |= 32;
                this.priority_ = other.priority_;
                this.onChanged();
            }

            if (this.itemsBuilder_ == null) {
                if (!other.items_.isEmpty()) {
                    // An empty list here just shares the other message's list and drops the
                    // ownership bit. Otherwise the list is copied once into an owned ArrayList
                    // before appending, so the other message's list is not modified here.
                    if (this.items_.isEmpty()) {
                        this.items_ = other.items_;
                        this.bitField0 &= -65;
                    } else {
                        if ((this.bitField0 & 64) != 64) {
                            this.items_ = new ArrayList(this.items_);
                            this.bitField0 |= 64;
                        }
                        this.items_.addAll(other.items_);
                    }

                    this.onChanged();
                }
            } else if (!other.items_.isEmpty()) {
                // An empty field builder is disposed so the other list can be shared, and a new
                // field builder is made over that list only when the library flag asks for one.
                if (this.itemsBuilder_.isEmpty()) {
                    this.itemsBuilder_.dispose();
                    this.itemsBuilder_ = null;
                    this.items_ = other.items_;
                    this.bitField0 &= -65;
                    this.itemsBuilder_ = ZoneInfo.useFieldBuildersOnMerge() ? this.getItemsFieldBuilder() : null;
                } else {
                    this.itemsBuilder_.addAllMessages(other.items_);
                }
            }

            // Message bit 64 for extra is recorded as builder bit 128.
            if ((other.bitField0 & 64) == 64) {
                this.bitField0 |= 128;
                this.extra_ = other.extra_;
                this.onChanged();
            }

            this.mergeUnknownFields(other.unknownFields);
        }
    }

    /**
     * Makes the same checks as ZoneInfo.isInitialized, reading the spec and the items from
     * whichever holder is active, but without caching the result.
     */
    public final boolean isInitialized() {
        if ((this.bitField0 & 8) == 8
                && !(this.specBuilder_ == null ? this.spec_ : (BytesMessage)this.specBuilder_.getMessage()).isInitialized()) {
            return false;
        } else {
            for(int i = 0; i < (this.itemsBuilder_ == null ? this.items_.size() : this.itemsBuilder_.getCount()); ++i) {
                Item item = this.itemsBuilder_ == null ? (Item)this.items_.get(i) : (Item)this.itemsBuilder_.getMessage(i);
                if (!item.isInitialized()) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * On a parse failure, the partly read message is still merged by the finally block before the
     * exception propagates.
     */
    public ZoneInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ZoneInfo parsedMessage = null;

        try {
            parsedMessage = new ZoneInfo(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (ZoneInfo)e.getUnfinishedMessage();
            throw e;
        } finally {
            if (parsedMessage != null) {
                this.mergeFrom(parsedMessage);
            }

        }

        return this;
    }

    /**
     * Passes the list and whether this builder owns it (bit 64) to the field builder, then sets
     * items_ to null so the field builder is the only holder from then on.
     */
    public RepeatedFieldBuilder getItemsFieldBuilder() {
        if (this.itemsBuilder_ == null) {
            this.itemsBuilder_ = new RepeatedFieldBuilder(this.items_, (this.bitField0 & 64) == 64, this.getParentForChildren(), this.isClean());
            this.items_ = null;
        }

        return this.itemsBuilder_;
    }

    /**
     * When the flag is set, both the spec and the items move into field builders at construction,
     * which leaves spec_ and items_ null.
     */
    public void maybeForceBuilderInitialization() {
        if (ZoneInfo.useFieldBuildersOnInit()) {
            if (this.specBuilder_ == null) {
                this.specBuilder_ = new SingleFieldBuilder(this.spec_, this.getParentForChildren(), this.isClean());
                this.spec_ = null;
            }
            this.getItemsFieldBuilder();
        }

    }

}
