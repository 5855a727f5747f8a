/*
 * Builds and merges Record messages. Values come from other records, from a coded stream, or from
 * resets. The header lives either in header_ or, once ensureHeaderBuilder has run with field
 * builders enabled, in headerBuilder with header_ set to null. Every read of the header therefore
 * checks headerBuilder first. bitField uses the same presence bits as Record, and buildPartial
 * copies the fields and bits into a new Record through its builder constructor.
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

public final class RecordBuilder2 extends GeneratedMessage.Builder implements MessageOrBuilder {
   public int bitField;
   public AddressFamilyMessage header_;
   /**
    * When non-null, this holds the header and header_ is null.
    */
   public SingleFieldBuilder headerBuilder;
   /**
    * name_ and value_ hold a String or ByteString and are copied by reference to and from records.
    */
   public Object name_;
   public Object value_;

   public RecordBuilder2() {
      this.header_ = AddressFamilyMessage.defaultInstance;
      this.name_ = "";
      this.value_ = "";
      this.ensureHeaderBuilder();
   }

   public RecordBuilder2(Object parent) {
      super();
   }

   /**
    * Name and value are copied whatever their bits; the copied bits alone decide whether Record
    * sizes and writes them.
    */
   public final Record buildPartial() {
      Record result = new Record(this);
      int fromBits = this.bitField;
      int toBits = 0;
      if ((fromBits & 1) == 1) {
         toBits |= 1;
      }

      SingleFieldBuilder builder = this.headerBuilder;
      if (builder == null) {
         result.header = this.header_;
      } else {
         result.header = (AddressFamilyMessage)builder.build();
      }

      if ((fromBits & 2) == 2) {
         toBits |= 2;
      }

      result.name = this.name_;
      if ((fromBits & 4) == 4) {
         toBits |= 4;
      }

      result.value = this.value_;
      result.bitField = toBits;
      this.onBuilt();
      return result;
   }

   public final GeneratedMessage.Builder clear() {
      this.resetBuilder();
      return this;
   }

   /**
    * Throws when a present header is not initialized.
    */
   public final Message build() {
      Record result = this.buildPartial();
      if (result.isInitialized()) {
         return result;
      } else {
         throw newUninitializedMessageException(result);
      }
   }

   public final void resetBuilder() {
      super.clear();
      SingleFieldBuilder builder = this.headerBuilder;
      if (builder == null) {
         this.header_ = AddressFamilyMessage.defaultInstance;
      } else {
         builder.clear();
      }

      int bits = this.bitField;
      this.name_ = "";
      this.value_ = "";
      // -8 has its low three bits clear, so this drops the three presence bits and keeps any
      // higher ones: 0b1101 becomes 0b1000.
      this.bitField = bits & -8;
   }

   public final RecordBuilder2 clone() {
      RecordBuilder2 copy = new RecordBuilder2();
      // Copies by building a record from the current state and merging it into a fresh builder.
      copy.mergeFromRecord(this.buildPartial());
      return copy;
   }

   /**
    * Does nothing unless field builders are enabled and no header builder exists yet.
    */
   public final void ensureHeaderBuilder() {
      if (Record.usesFieldBuilders() && this.headerBuilder == null) {
         this.headerBuilder = new SingleFieldBuilder(this.header_, this.getParentForChildren(), this.isClean());
         this.header_ = null;
      }

   }

   public final Descriptors.Descriptor getDescriptorForType() {
      return AleMsgProto.geofenceDescriptor;
   }

   public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return AleMsgProto.geofenceFieldTable.ensureFieldAccessorsInitialized(Record.class, RecordBuilder2.class);
   }

   public final AbstractMessage.Builder mergeFrom(CodedInputStream stream, ExtensionRegistryLite registry) {
      this.mergeFromStream(stream, registry);
      return this;
   }

   public final AbstractMessage.Builder mergeFrom(Message message) {
      if (message instanceof Record) {
         this.mergeFromRecord((Record)message);
      } else {
         super.mergeFrom(message);
      }

      return this;
   }

   public final Message getDefaultInstanceForType() {
      return Record.DEFAULT_INSTANCE;
   }

   public final boolean isInitialized() {
      if ((this.bitField & 1) == 1) {
         SingleFieldBuilder builder = this.headerBuilder;
         AddressFamilyMessage header;
         if (builder == null) {
            header = this.header_;
         } else {
            header = (AddressFamilyMessage)builder.getMessage();
         }

         if (!header.isInitialized()) {
            return false;
         }
      }

      return true;
   }

   /**
    * A present header is merged field by field into an existing non-default header and otherwise
    * replaces it. Present name and value overwrite the builder's, and unknown fields are merged.
    */
   public final void mergeFromRecord(Record other) {
      if (other != Record.DEFAULT_INSTANCE) {
         if ((other.bitField & 1) == 1) {
            AddressFamilyMessage otherHeader = other.header;
            SingleFieldBuilder builder = this.headerBuilder;
            if (builder == null) {
               if ((this.bitField & 1) == 1) {
                  AddressFamilyMessage current = this.header_;
                  if (current != AddressFamilyMessage.defaultInstance) {
                     EndpointBuilder merger = AddressFamilyMessage.newBuilderFrom(current);
                     merger.mergeFrom(otherHeader);
                     this.header_ = merger.buildPartial();
                  } else {
                     this.header_ = otherHeader;
                  }
               } else {
                  this.header_ = otherHeader;
               }

               this.onChanged();
            } else {
               // With a header builder, the other header is merged into it instead of into
               // header_.
               builder.mergeFrom(otherHeader);
            }

            this.bitField |= 1;
         }

         if ((other.bitField & 2) == 2) {
            this.bitField |= 2;
            this.name_ = other.name;
            this.onChanged();
         }

         if ((other.bitField & 4) == 4) {
            this.bitField |= 4;
            this.value_ = other.value;
            this.onChanged();
         }

         this.mergeUnknownFields(other.unknownFields);
      }
   }

   /**
    * Parses a complete Record first and merges it only on success.
    */
   public final void mergeFromStream(CodedInputStream stream, ExtensionRegistryLite registry) {
      Record parsed;
      try {
         Record.PARSER.getClass();
         parsed = new Record(stream, registry);
      } catch (Throwable thrown) {
         // keep whatever was read before the failure
         if (thrown instanceof InvalidProtocolBufferException) {
            Record unfinished = (Record)((InvalidProtocolBufferException)thrown).getUnfinishedMessage();
            if (unfinished != null) {
               this.mergeFromRecord(unfinished);
            }
         }

         // The original exception propagates after the partial record is merged, so the builder
         // keeps what was read before the failure.
         throw sneakyThrow(thrown);
      }

      this.mergeFromRecord(parsed);
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
