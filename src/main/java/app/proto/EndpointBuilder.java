/*
 * Collects an address family and an address and turns them into an AddressFamilyMessage. Values
 * arrive by merging another message or by parsing a stream, which builds an AddressFamilyMessage
 * first and then goes through the same merge. buildPartial copies both values and the presence
 * bits into a new message, and build adds the check that both are present. bitField0 is the
 * presence state shared by these methods: bit 1 marks the address family and bit 2 the address,
 * and clear resets both.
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

import java.io.IOException;

public final class EndpointBuilder extends GeneratedMessage.Builder implements MessageOrBuilder {
    public int bitField0;
    public AddressFamily addressFamily_;
    public ByteString address_;

    public EndpointBuilder(Object parent) {
        super();
    }

    /**
     * Starts with UNSPEC and an empty address but with no presence bits, so isInitialized stays
     * false until both fields are merged in.
     */
    public EndpointBuilder() {
        this.addressFamily_ = app.proto.AddressFamily.ADDR_FAMILY_UNSPEC;
        this.address_ = ByteString.EMPTY;
        // makes sure the message class is initialized together with the builder
        AddressFamilyMessage defaultInstance = AddressFamilyMessage.defaultInstance;
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return AleMsgProto.radioDescriptor;
    }

    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return AleMsgProto.radioFieldTable.ensureFieldAccessorsInitialized(AddressFamilyMessage.class, EndpointBuilder.class);
    }

    public Message getDefaultInstanceForType() {
        return AddressFamilyMessage.defaultInstance;
    }

    /**
     * A builder holding only the address family fails here, because the result of buildPartial
     * still lacks presence bit 2.
     */
    public Message build() {
        AddressFamilyMessage result = this.buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        } else {
            return result;
        }
    }

    public AddressFamilyMessage buildPartial() {
        AddressFamilyMessage result = new AddressFamilyMessage(this);
        // Values are copied whatever the bits say, and only the bits decide which fields count as
        // present: builder bits 3 give message bits 3, and builder bits 1 give message bits 1.
        int from_bitField0_ = this.bitField0;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 1) == 1) {
            to_bitField0_ |= 1;
        }

        result.addressFamily = this.addressFamily_;
        if ((from_bitField0_ & 2) == 2) {
            to_bitField0_ |= 2;
        }

        result.address = this.address_;
        result.bitField0 = to_bitField0_;
        this.onBuilt();
        return result;
    }

    /**
     * The copy goes through a built message, so the new builder gets only the fields whose bits
     * are set, and the others keep the constructor defaults.
     */
    public EndpointBuilder clone() {
        EndpointBuilder builder = new EndpointBuilder();
        builder.mergeFrom(this.buildPartial());
        return builder;
    }

    public EndpointBuilder clear() {
        super.clear();
        this.addressFamily_ = app.proto.AddressFamily.ADDR_FAMILY_UNSPEC;
        // -2 is every bit but 1 and -3 is every bit but 2, so each mask drops the presence of one
        // field.
        this.bitField0 &= -2;
        this.address_ = ByteString.EMPTY;
        this.bitField0 &= -3;
        return this;
    }

    public EndpointBuilder mergeFrom(Message other) {
        if (other instanceof AddressFamilyMessage) {
            this.mergeFrom((AddressFamilyMessage)other);
        } else {
            super.mergeFrom(other);
        }
        return this;
    }

    public void mergeFrom(AddressFamilyMessage other) {
        // Merging the shared default instance would change nothing, so it is detected by identity
        // and skipped.
        if (other == AddressFamilyMessage.defaultInstance) {
            return;
        } else {
            if ((other.bitField0 & 1) == 1) {
                this.bitField0 |= 1;
                this.addressFamily_ = other.addressFamily;
                this.onChanged();
            }

            if ((other.bitField0 & 2) == 2) {
                this.bitField0 |= 2;
                this.address_ = other.address;
                this.onChanged();
            }

            this.mergeUnknownFields(other.unknownFields);
        }
    }

    public final boolean isInitialized() {
        return (this.bitField0 & 1) == 1 && (this.bitField0 & 2) == 2;
    }

    /**
     * If parsing fails partway, the finally block still merges the fields read so far before the
     * exception is rethrown, so this builder can end up holding part of a message.
     */
    public EndpointBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        AddressFamilyMessage parsedMessage = null;

        try {
            parsedMessage = new AddressFamilyMessage(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsedMessage = (AddressFamilyMessage)e.getUnfinishedMessage();
            throw e;
        } finally {
            if (parsedMessage != null) {
                this.mergeFrom(parsedMessage);
            }

        }

        return this;
    }

}
