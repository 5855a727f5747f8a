/*
 * Builds protobuf messages from encoded input for twenty message types through one parser class,
 * with the type fixed by an index given at construction. The stream parse switches on that index
 * and hands the stream and extension registry to the chosen type's constructor, which reads the
 * fields. The byte-array parse runs that stream parse and then requires the result to be
 * initialized.
 */
package app.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.UninitializedMessageException;

public final class MessageParser extends AbstractParser {
    // Selects which message type this parser builds.
    public final int messageIndex;

    /**
     * The index is stored without a range check, so new MessageParser(3) always yields
     * PayloadMessage, while 19 or -1 fall through to the default.
     */
    public MessageParser(int i) {
        this.messageIndex = i;
    }

    @Override // com.google.protobuf.Parser
    public final Object parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        // This is a partial parse: no required-field check happens here, and each constructor
        // consumes the stream itself.
        switch (this.messageIndex) {
            case 0:
                return new DeploymentSettings(codedInputStream, extensionRegistryLite);
            case 1:
                return new CountMessage(codedInputStream, extensionRegistryLite);
            case 2:
                return new EventMessage(codedInputStream, extensionRegistryLite);
            case 3:
                return new PayloadMessage(codedInputStream, extensionRegistryLite);
            case 4:
                return new Record(codedInputStream, extensionRegistryLite);
            case 5:
                return new StatsMessage(codedInputStream, extensionRegistryLite);
            case 6:
                return new Batch(codedInputStream, extensionRegistryLite);
            case 7:
                return new ZoneInfo(codedInputStream, extensionRegistryLite);
            case 8:
                return new Item(codedInputStream, extensionRegistryLite);
            case 9:
                return new AddressFamilyMessage(codedInputStream, extensionRegistryLite);
            case 10:
                return new MeshConfig(codedInputStream, extensionRegistryLite);
            case 11:
                return new BytesMessage(codedInputStream, extensionRegistryLite);
            case 12:
                return new SyncEnvelope(codedInputStream, extensionRegistryLite);
            case 13:
                return new FloatPair(codedInputStream, extensionRegistryLite);
            case 14:
                return new Envelope(codedInputStream, extensionRegistryLite);
            case 15:
                return new RadioConfig(codedInputStream, extensionRegistryLite);
            case 16:
                return new Request(codedInputStream, extensionRegistryLite);
            case 17:
                return new Enrollment(codedInputStream, extensionRegistryLite);
            case 18:
                return new EnrollmentSummary(codedInputStream, extensionRegistryLite);
            // Every index outside 0 to 18, negatives included, builds an AppFlowRecord.
            default:
                return new AppFlowRecord(codedInputStream, extensionRegistryLite);
        }
    }

    /**
     * The byte-array parses reject a message that isInitialized() says misses a required field,
     * naming no fields: these messages have no accessors for the library to find them by.
     */
    @Override
    public final MessageLite parseFrom(byte[] data, int off, int len, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        // AbstractParser wraps the given byte range in a CodedInputStream and calls the stream
        // parse above.
        MessageLite message = (MessageLite) parsePartialFrom(data, off, len, extensionRegistryLite);
        if (!message.isInitialized()) {
            // The partly read message rides on the exception, so a caller can still reach its
            // parsed fields through getUnfinishedMessage.
            throw new UninitializedMessageException(message).asInvalidProtocolBufferException().setUnfinishedMessage(message);
        }
        // Only messages that pass the initialization check reach the caller.
        return message;
    }
}
