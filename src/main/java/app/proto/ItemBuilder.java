/*
 * Mutable builder for Item, tracking field presence in bitField0_ with the same bit layout as
 * Item. Each submessage is held either directly in header or footer, or, once
 * maybeInitFieldBuilders has run with field builders enabled, inside a SingleFieldBuilder with the
 * plain field set to null. buildPartial copies the current values into a new Item and build also
 * rejects an uninitialized result. mergeItem combines another Item into this one, and
 * mergeFromStream parses input into an Item and merges it, merging any partly read message before
 * rethrowing a parse failure.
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

public final class ItemBuilder extends GeneratedMessage.Builder implements MessageOrBuilder {
    public int bitField0_;
    public BytesMessage header;
    /**
     * Null unless maybeInitFieldBuilders created it; when set it owns the header value and header
     * itself is null, so every read checks the builder first.
     */
    public SingleFieldBuilder headerBuilder;
    public Object title;
    public BytesMessage footer;
    public SingleFieldBuilder footerBuilder;
    public int count;

    public ItemBuilder() {
        BytesMessage defaultMessage = this.header = BytesMessage.DEFAULT_INSTANCE;
        this.title = "";
        this.footer = defaultMessage;
        this.maybeInitFieldBuilders();
    }

    /**
     * Sets no fields; Item.newBuilderForType(BuilderParent) fills in the defaults.
     */
    public ItemBuilder(Object builderParent) {
        super();
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return ProtoDescriptors.stationDescriptor;
    }

    @Override
    public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.stationFieldTable.ensureFieldAccessorsInitialized(Item.class, ItemBuilder.class);
    }

    @Override
    public boolean isInitialized() {
        // Reads each submessage from its field builder when one exists; an absent submessage
        // counts as initialized.
        boolean bl = (this.bitField0_ & 1) != 1 || (this.headerBuilder == null ? this.header : (BytesMessage)this.headerBuilder.getMessage()).isInitialized();
        if (bl) {
            bl = (this.bitField0_ & 4) != 4 || (this.footerBuilder == null ? this.footer : (BytesMessage)this.footerBuilder.getMessage()).isInitialized();
        }
        return bl;
    }

    @Override
    public Message getDefaultInstanceForType() {
        return Item.DEFAULT_INSTANCE;
    }

    /**
     * Each mask clears one presence bit: -2 is all ones except bit 1, -3 except bit 2, -5 except
     * bit 4 and -9 except bit 8.
     */
    public void resetFields() {
        super.clear();
        if (this.headerBuilder == null) {
            this.header = BytesMessage.DEFAULT_INSTANCE;
        } else {
            // The field builder is cleared in place so it stays attached rather than being
            // replaced.
            this.headerBuilder.clear();
        }
        this.bitField0_ &= -2;
        this.title = "";
        this.bitField0_ &= -3;
        if (this.footerBuilder == null) {
            this.footer = BytesMessage.DEFAULT_INSTANCE;
        } else {
            this.footerBuilder.clear();
        }
        this.bitField0_ &= -5;
        this.count = 0;
        this.bitField0_ &= -9;
    }

    @Override
    public GeneratedMessage.Builder clear() {
        this.resetFields();
        return this;
    }

    @Override
    public Item buildPartial() {
        Item item = new Item(this);
        int n = this.bitField0_;
        int n2 = 0;
        // All values are copied whatever the bits say; presence travels only through n2, which
        // ends equal to the low four bits of bitField0_, so builder bits 1010 in binary give an
        // Item with title and count marked present.
        if ((n & 1) == 1) {
            n2 = 0 | 1;
        }
        if (this.headerBuilder == null) {
            item.header = this.header;
        } else {
            item.header = (BytesMessage)this.headerBuilder.build();
        }
        if ((n & 2) == 2) {
            n2 |= 2;
        }
        item.title = this.title;
        if ((n & 4) == 4) {
            n2 |= 4;
        }
        if (this.footerBuilder == null) {
            item.footer = this.footer;
        } else {
            item.footer = (BytesMessage)this.footerBuilder.build();
        }
        if ((n & 8) == 8) {
            n2 |= 8;
        }
        item.count = this.count;
        item.bitField0_ = n2;
        // Lets the base builder note that a message has been built from its state.
        this.onBuilt();
        return item;
    }

    @Override
    public AbstractMessage.Builder mergeFrom(Message message) {
        // Other message types go through the reflective merge of the base class.
        if (message instanceof Item) {
            this.mergeItem((Item)message);
        } else {
            super.mergeFrom(message);
        }
        return this;
    }

    @Override
    public Message build() {
        // Throws the uninitialized-message exception when a present header or footer reports
        // itself uninitialized.
        Item itemBuilder = this.buildPartial();
        if (itemBuilder.isInitialized()) {
            return itemBuilder;
        }
        throw AbstractMessage.Builder.newUninitializedMessageException(itemBuilder);
    }

    @Override
    public ItemBuilder clone() {
        // Copies through a built Item, so the clone shares no field builders with this builder.
        ItemBuilder itemBuilder = new ItemBuilder();
        itemBuilder.mergeItem(this.buildPartial());
        return itemBuilder;
    }

    public void maybeInitFieldBuilders() {
        // Does nothing unless field builders are enabled or already created for a field.
        if (Item.usesFieldBuilders()) {
            if (this.headerBuilder == null) {
                this.headerBuilder = new SingleFieldBuilder(this.header, this.getParentForChildren(), this.isClean());
                // Nulled so the field builder is the single holder of the value.
                this.header = null;
            }
            if (this.footerBuilder == null) {
                this.footerBuilder = new SingleFieldBuilder(this.footer, this.getParentForChildren(), this.isClean());
                this.footer = null;
            }
        }
    }

    public void mergeItem(Item item) {
        // The default instance has no presence bits, so skipping it changes nothing.
        if (item == Item.DEFAULT_INSTANCE) {
            return;
        }
        if ((item.bitField0_ & 1) == 1) {
            BytesMessage value = item.header;
            if (this.headerBuilder == null) {
                // An absent or default header is replaced outright; otherwise the two messages are
                // merged field by field, so a value set only in the existing header survives.
                if ((this.bitField0_ & 1) != 1 || this.header == BytesMessage.DEFAULT_INSTANCE) {
                    this.header = value;
                } else {
                    PayloadBuilder merger = BytesMessage.newBuilder(this.header);
                    merger.mergeMessage(value);
                    this.header = merger.buildPartial();
                }
                this.onChanged();
            } else {
                this.headerBuilder.mergeFrom(value);
            }
            this.bitField0_ |= 1;
        }
        if ((item.bitField0_ & 2) == 2) {
            this.bitField0_ |= 2;
            // Title and count from the incoming Item overwrite the current ones.
            this.title = item.title;
            this.onChanged();
        }
        if ((item.bitField0_ & 4) == 4) {
            BytesMessage value = item.footer;
            if (this.footerBuilder == null) {
                if ((this.bitField0_ & 4) != 4 || this.footer == BytesMessage.DEFAULT_INSTANCE) {
                    this.footer = value;
                } else {
                    PayloadBuilder merger = BytesMessage.newBuilder(this.footer);
                    merger.mergeMessage(value);
                    this.footer = merger.buildPartial();
                }
                this.onChanged();
            } else {
                this.footerBuilder.mergeFrom(value);
            }
            this.bitField0_ |= 4;
        }
        if ((item.bitField0_ & 8) == 8) {
            this.bitField0_ |= 8;
            this.count = item.count;
            this.onChanged();
        }
        // Unknown fields are merged after the known fields.
        this.mergeUnknownFields(item.unknownFields);
    }

    public void mergeFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
        try {
            Item partial = null;
            Item parsed;
            try {
                try {
                    // Lets the compiler accept the catch of the parser's checked exception.
                    if (false) {
                        throw (InvalidProtocolBufferException) null;
                    }
                    parsed = new Item(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    // Keeps what was parsed before the failure so it can be merged below.
                    partial = (Item) e.getUnfinishedMessage();
                    throw e;
                }
            } catch (Throwable t) {
                if (partial != null) {
                    // Fields read before the error are merged in before the exception propagates,
                    // so the builder reflects the partial input.
                    this.mergeItem(partial);
                }
                throw t;
            }
            // Reached only when parsing succeeded.
            this.mergeItem(parsed);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public AbstractMessage.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) {
        // Delegates so the parse-and-merge logic stays in one place; always returns this builder.
        this.mergeFromStream(codedInputStream, extensionRegistryLite);
        return this;
    }

    /**
     * The cast to T is unchecked at run time, so checked parse exceptions escape unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
