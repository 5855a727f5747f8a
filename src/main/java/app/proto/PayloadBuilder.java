/*
 * Builds BytesMessage values, which carry one byte-string field tracked by presence bit 1.
 * MeshConfig's parsing constructor and MeshConfigBuilder.mergeMessage use it to merge two
 * payloads. mergeMessage overwrites data when the other message has it set, and buildPartial
 * copies data and the bit into a new BytesMessage. mergeFromStream parses a BytesMessage and
 * merges it the same way, keeping any fields read before a parse error.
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

public final class PayloadBuilder extends GeneratedMessage.Builder implements MessageOrBuilder {
   /**
    * Bit 1 set means data has been given a value, even an empty one.
    */
   public int presenceBits;
   public ByteString data;

   public PayloadBuilder() {
      this.data = ByteString.EMPTY;
      BytesMessage defaultInstance = BytesMessage.DEFAULT_INSTANCE;
   }

   /**
    * Returns data to empty and clears its presence bit.
    */
   public final void resetFields() {
      super.clear();
      this.data = ByteString.EMPTY;
      this.presenceBits &= -2;
   }

   public final Descriptors.Descriptor getDescriptorForType() {
      return AleMsgProto.virtualAccessPointDescriptor;
   }

   /**
    * Merging the default instance is a no-op. A present payload replaces data, and a null one
    * throws through getClass() before any change.
    */
   public final void mergeMessage(BytesMessage other) {
      if (other != BytesMessage.DEFAULT_INSTANCE) {
         if ((other.presenceBits & 1) == 1) {
            ByteString otherPayload = other.payload;
            otherPayload.getClass();
            this.presenceBits |= 1;
            this.data = otherPayload;
            this.onChanged();
         }

         this.mergeUnknownFields(other.unknownFields);
      }

   }

   /**
    * A payload builder counts as initialized only when data has been set, empty or not.
    */
   public final boolean isInitialized() {
      return (this.presenceBits & 1) == 1;
   }

   /**
    * Parses a whole BytesMessage and merges it. On a parse error, the partial message attached to
    * the exception is merged before the exception is rethrown.
    */
   public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
      try {
         BytesMessage unfinished = null;
         BytesMessage parsed;
         try {
            try {
               // lets the catch below compile, the parsing constructor throws undeclared
               if (false) {
                  throw (InvalidProtocolBufferException) null;
               }
               parsed = new BytesMessage(input, registry);
            } catch (InvalidProtocolBufferException parseError) {
               unfinished = (BytesMessage)parseError.getUnfinishedMessage();
               throw parseError;
            }
         } catch (Throwable error) {
            if (unfinished != null) {
               this.mergeMessage(unfinished);
            }

            throw error;
         }
         this.mergeMessage(parsed);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * data is copied even when unset; only the presence bit tells readers whether it was given.
    */
   public final BytesMessage buildPartial() {
      BytesMessage result = new BytesMessage(this);
      int bits = this.presenceBits;
      int resultBits = 0;
      if ((bits & 1) == 1) {
         resultBits = 1;
      }

      result.payload = this.data;
      result.presenceBits = resultBits;
      this.onBuilt();
      return result;
   }

   /**
    * Takes the direct path for a BytesMessage and leaves other message types to the superclass's
    * generic merge.
    */
   public final AbstractMessage.Builder mergeFrom(Message message) {
      if (message instanceof BytesMessage) {
         this.mergeMessage((BytesMessage)message);
         return this;
      } else {
         super.mergeFrom(message);
         return this;
      }
   }

   public final AbstractMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
      this.mergeFromStream(input, registry);
      return this;
   }

   public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return AleMsgProto.virtualAccessPointFieldTable.ensureFieldAccessorsInitialized(BytesMessage.class, PayloadBuilder.class);
   }

   public final GeneratedMessage.Builder clear() {
      this.resetFields();
      return this;
   }

   /**
    * Throws when the built message reports itself uninitialized.
    */
   public final Message build() {
      BytesMessage result = this.buildPartial();
      if (result.isInitialized()) {
         return result;
      } else {
         throw newUninitializedMessageException(result);
      }
   }

   /**
    * Copies through buildPartial, so only data that was set is marked present in the copy.
    */
   public final PayloadBuilder clone() {
      PayloadBuilder copy = new PayloadBuilder();
      copy.mergeMessage(this.buildPartial());
      return copy;
   }

   public final Message getDefaultInstanceForType() {
      return BytesMessage.DEFAULT_INSTANCE;
   }

   public PayloadBuilder(Object parent) {
      super();
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
