/*
 * Builds PayloadMessage values as a protobuf builder that holds two optional fields, a byte
 * payload and a label. Each field has a presence bit in bitField: 0x1 for payload and 0x2 for
 * label. Values enter through mergeFields, either directly from another PayloadMessage or after
 * mergeFromStream parses one from a stream. buildPartial then copies the values and their bits
 * into a new message. The descriptor and accessor table come from AleMsgProto's query response
 * entries.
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

public final class LocationMessageBuilder extends GeneratedMessage.Builder implements MessageOrBuilder{
    /**
     * Only bits 0x1 and 0x2 are used, and they are the only bits buildPartial carries over.
     */
    public int bitField;
    public com.google.protobuf.ByteString payload;
    public Object stringValue;

    public LocationMessageBuilder()
    {
        payload=ByteString.EMPTY;
        stringValue="";
        PayloadMessage phoneNumber=PayloadMessage.DEFAULT_INSTANCE;
    }

    public LocationMessageBuilder(
            Object parent) {
        super();
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return AleMsgProto.queryResponseDescriptor;
    }


    @Override
    public GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return AleMsgProto.queryResponseFieldTable
                .ensureFieldAccessorsInitialized(
                        PayloadMessage.class, LocationMessageBuilder.class);
    }


    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public GeneratedMessage.Builder clear() {
        resetFields();
        return this;
    }

    public void resetFields() {
        // The base builder state is reset first, then both fields return to their empty defaults.
        super.clear();
        payload=ByteString.EMPTY;
        // -2 keeps every bit except 0x1, so this clears the payload bit; -3 on the later line
        // clears the label bit 0x2 in the same way.
        bitField=(bitField&-2);
        stringValue="";
        bitField=(bitField&-3);
    }


    @Override
    public LocationMessageBuilder clone() {
        LocationMessageBuilder locationMessageBuilder=new LocationMessageBuilder();
        // The copy goes through a built message, so mergeFields copies only fields whose bit is
        // set; unset fields keep their defaults in the clone.
        locationMessageBuilder.mergeFields(buildPartial());
        return locationMessageBuilder;
    }

    @Override
    public Message getDefaultInstanceForType() {
        return PayloadMessage.DEFAULT_INSTANCE;
    }


    @Override
    public Message build() {
        PayloadMessage result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }


    @Override
    public PayloadMessage buildPartial() {
        PayloadMessage result = new PayloadMessage(this);
        int from_bitField =bitField;
        int to_bitField = 0;
        // Example: bitField 3 gives to_bitField 3, while bitField 2 gives 2.
        if ((from_bitField&0x00000001)==1) {
            to_bitField|=0x00000001;
        }
        // Values are copied whether or not their bit is set; only the bits record presence.
        result.payload=payload;
        if ((from_bitField&0x00000002)==2) {
            to_bitField|=0x00000002;
        }
        result.label=stringValue;
        result.bitField=to_bitField;
        onBuilt();
        return result;
    }

    @Override public AbstractMessage.Builder mergeFrom(com.google.protobuf.CodedInputStream input,
                                                      com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        mergeFromStream(input, extensionRegistry);
        return this;
    }

    public void mergeFromStream(CodedInputStream input,
                                 ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        PayloadMessage parsedMessage = null;
        try {
            parsedMessage = new PayloadMessage(input,extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // The partly read message is kept so the finally block still merges the fields read
            // before the exception is rethrown.
            parsedMessage=(PayloadMessage)e.getUnfinishedMessage();
            throw e;
        } finally {
            if (parsedMessage != null) {
                mergeFields(parsedMessage);
            }
        }
    }
    @Override public AbstractMessage.Builder mergeFrom(Message other) {
        if (other instanceof PayloadMessage) {
            mergeFields((PayloadMessage)other);
        } else {
            // Other message types use the base builder's generic merge.
            super.mergeFrom(other);
        }
        return this;
    }

    public void mergeFields(PayloadMessage other) {
        // Merging the default instance changes nothing, not even unknown fields.
        if (other == PayloadMessage.DEFAULT_INSTANCE) return;
        int hasPayload=other.bitField&1;
        if (hasPayload==1){
            com.google.protobuf.ByteString value = other.payload;
            // getClass() throws NullPointerException on a null payload before any state changes.
            value.getClass();
            bitField=(bitField|0x00000001);
            payload=other.payload;
            onChanged();
        }
        int hasLabel=other.bitField&2;
        // A field unset in other leaves this builder's current value untouched.
        if (hasLabel==2){
            bitField=(bitField|0x00000002);
            stringValue=other.label;
            onChanged();
        }
        this.mergeUnknownFields(other.unknownFields);
    }

}
