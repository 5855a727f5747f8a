/*
 * Accumulates MeshConfig field values in mutable form and produces immutable messages from them.
 * mergeMessage copies each field that another message has present, and mergeFromStream parses a
 * message and merges it in. buildPartial copies the current values into a new MeshConfig,
 * translating the presence bits on the way. Bits 1 through 256 match the message's bits. Bit 512
 * marks that this builder owns a mutable copy of entries, and bit 1024 marks algorithm as set. The
 * payload lives in payload2 until ensurePayloadBuilder moves it into payloadBuilder, after which
 * payload2 is null.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MeshConfigBuilder extends GeneratedMessage.Builder implements MessageOrBuilder {
   // bit flags of the fields set on this builder
   public int presenceBits2;
   /**
    * Set only when ensurePayloadBuilder ran with field builders enabled; from then on the payload
    * is read, merged and cleared through it.
    */
   public SingleFieldBuilder payloadBuilder;
   public BytesMessage payload2;
   public float spacingX;
   public float spacingY;
   public int maxDepth;
   public boolean smoothing;
   public ByteString sourceBytes;
   public ByteString targetBytes;
   public ByteString cacheBytes;
   public ByteString dataBytes;
   /**
    * A shared immutable list unless presence bit 512 is set, in which case it is an ArrayList this
    * builder may append to.
    */
   public List entries;
   public Algorithm algorithm;

   /**
    * Starts at the same defaults as MeshConfig.initFields, with no presence bits set.
    */
   public MeshConfigBuilder() {
      this.payload2 = BytesMessage.DEFAULT_INSTANCE;
      ByteString empty = ByteString.EMPTY;
      this.sourceBytes = empty;
      this.targetBytes = empty;
      this.cacheBytes = empty;
      this.dataBytes = empty;
      this.entries = Collections.emptyList();
      this.algorithm = Algorithm.ALGORITHM_TRIANGULATION;
      this.ensurePayloadBuilder();
   }

   /**
    * Copies through buildPartial, so it also freezes this builder's entries list as a side effect.
    */
   public final MeshConfigBuilder clone() {
      MeshConfigBuilder copy = new MeshConfigBuilder();
      copy.mergeMessage(this.buildPartial());
      return copy;
   }

   /**
    * Throws when a present payload fails its own initialization check.
    */
   public final Message build() {
      MeshConfig result = this.buildPartial();
      if (result.isInitialized()) {
         return result;
      } else {
         throw newUninitializedMessageException(result);
      }
   }

   /**
    * Copies every value whether set or not, so unset fields carry their defaults; only the
    * presence bits are filtered. Example: builder bits 1 | 1024 become message bits 1 | 512.
    */
   public final MeshConfig buildPartial() {
      MeshConfig result = new MeshConfig(this);
      int builderBits = this.presenceBits2;
      int resultBits = 0;
      if ((builderBits & 1) == 1) {
         resultBits = 0 | 1;
      }

      if (this.payloadBuilder == null) {
         result.payload = this.payload2;
      } else {
         result.payload = (BytesMessage)this.payloadBuilder.build();
      }

      if ((builderBits & 2) == 2) {
         resultBits |= 2;
      }

      result.spacingX = this.spacingX;
      if ((builderBits & 4) == 4) {
         resultBits |= 4;
      }

      result.spacingY = this.spacingY;
      if ((builderBits & 8) == 8) {
         resultBits |= 8;
      }

      result.maxDepth = this.maxDepth;
      if ((builderBits & 16) == 16) {
         resultBits |= 16;
      }

      result.smoothing = this.smoothing;
      if ((builderBits & 32) == 32) {
         resultBits |= 32;
      }

      result.sourceBytes = this.sourceBytes;
      if ((builderBits & 64) == 64) {
         resultBits |= 64;
      }

      result.targetBytes = this.targetBytes;
      if ((builderBits & 128) == 128) {
         resultBits |= 128;
      }

      result.cacheBytes = this.cacheBytes;
      if ((builderBits & 256) == 256) {
         resultBits |= 256;
      }

      result.dataBytes = this.dataBytes;
      // Freezing the list and clearing bit 512 lets the message and this builder share one list. A
      // later merge copies it again before appending, so the built message's list does not change.
      if ((this.presenceBits2 & 512) == 512) {
         this.entries = Collections.unmodifiableList(this.entries);
         this.presenceBits2 &= -513;
      }

      result.entries = this.entries;
      if ((builderBits & 1024) == 1024) {
         resultBits |= 512;
      }

      result.algorithm = this.algorithm;
      result.presenceBits = resultBits;
      this.onBuilt();
      return result;
   }

   /**
    * Takes the field-by-field path for a MeshConfig and leaves other message types to the
    * superclass's generic merge.
    */
   public final AbstractMessage.Builder mergeFrom(Message message) {
      if (message instanceof MeshConfig) {
         this.mergeMessage((MeshConfig)message);
         return this;
      } else {
         super.mergeFrom(message);
         return this;
      }
   }

   /**
    * Reads the payload from whichever holder is active, as buildPartial does.
    */
   public final boolean isInitialized() {
      return (this.presenceBits2 & 1) == 1 ? ((this.payloadBuilder == null ? this.payload2 : (BytesMessage)this.payloadBuilder.getMessage()).isInitialized()) : true;
   }

   public final AbstractMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
      this.mergeFromStream(input, registry);
      return this;
   }

   public final GeneratedMessage.Builder clear() {
      this.resetFields();
      return this;
   }

   /**
    * Returns the values to their defaults; when a field builder holds the payload, that builder is
    * cleared in place instead of being replaced.
    */
   public final void resetFields() {
      super.clear();
      SingleFieldBuilder builder = this.payloadBuilder;
      if (builder == null) {
         this.payload2 = BytesMessage.DEFAULT_INSTANCE;
      } else {
         builder.clear();
      }

      int bits = this.presenceBits2;
      this.spacingX = 0.0F;
      this.spacingY = 0.0F;
      this.maxDepth = 0;
      this.smoothing = false;
      this.presenceBits2 = bits & -32;
      ByteString empty = ByteString.EMPTY;
      this.sourceBytes = empty;
      this.targetBytes = empty;
      this.cacheBytes = empty;
      this.dataBytes = empty;
      this.presenceBits2 = bits & -512;
      this.entries = Collections.emptyList();
      int clearedBits = this.presenceBits2;
      this.presenceBits2 = clearedBits & -513;
      this.algorithm = Algorithm.ALGORITHM_TRIANGULATION;
      this.presenceBits2 = clearedBits & -1537;
   }

   /**
    * Called from the constructors. Once the payload moves into a SingleFieldBuilder, payload2 is
    * null and must not be read directly.
    */
   public final void ensurePayloadBuilder() {
      if (MeshConfig.shouldUseFieldBuilders() && this.payloadBuilder == null) {
         this.payloadBuilder = new SingleFieldBuilder(this.payload2, this.getParentForChildren(), this.isClean());
         this.payload2 = null;
      }

   }

   /**
    * Merging the default instance does nothing. Singular fields present in other overwrite this
    * builder's values and set the matching bit. When both sides have a payload, it is merged field
    * by field instead.
    */
   public final void mergeMessage(MeshConfig other) {
      if (other != MeshConfig.DEFAULT_INSTANCE) {
         if ((other.presenceBits & 1) == 1) {
            BytesMessage incoming = other.payload;
            SingleFieldBuilder builder = this.payloadBuilder;
            BytesMessage current;
            PayloadBuilder nestedBuilder;
            if (builder == null) {
               if ((this.presenceBits2 & 1) == 1) {
                  current = this.payload2;
                  // A default payload holds nothing to keep, so the incoming one is taken as it
                  // is, without building a merged copy.
                  if (current != BytesMessage.DEFAULT_INSTANCE) {
                     nestedBuilder = BytesMessage.newBuilder(current);
                     nestedBuilder.mergeMessage(incoming);
                     this.payload2 = nestedBuilder.buildPartial();
                  } else {
                     this.payload2 = incoming;
                  }
               } else {
                  this.payload2 = incoming;
               }

               this.onChanged();
            } else {
               builder.mergeFrom(incoming);
            }

            this.presenceBits2 |= 1;
         }

         if ((other.presenceBits & 2) == 2) {
            float otherSpacingX = other.spacingX;
            this.presenceBits2 |= 2;
            this.spacingX = otherSpacingX;
            this.onChanged();
         }

         if ((other.presenceBits & 4) == 4) {
            float otherSpacingY = other.spacingY;
            this.presenceBits2 |= 4;
            this.spacingY = otherSpacingY;
            this.onChanged();
         }

         if ((other.presenceBits & 8) == 8) {
            int otherMaxDepth = other.maxDepth;
            this.presenceBits2 |= 8;
            this.maxDepth = otherMaxDepth;
            this.onChanged();
         }

         if ((other.presenceBits & 16) == 16) {
            boolean otherSmoothing = other.smoothing;
            this.presenceBits2 |= 16;
            this.smoothing = otherSmoothing;
            this.onChanged();
         }

         if ((other.presenceBits & 32) == 32) {
            ByteString otherSource = other.sourceBytes;
            // getClass() throws NullPointerException for a null value before any builder state
            // changes.
            otherSource.getClass();
            this.presenceBits2 |= 32;
            this.sourceBytes = otherSource;
            this.onChanged();
         }

         if ((other.presenceBits & 64) == 64) {
            ByteString otherTarget = other.targetBytes;
            otherTarget.getClass();
            this.presenceBits2 |= 64;
            this.targetBytes = otherTarget;
            this.onChanged();
         }

         if ((other.presenceBits & 128) == 128) {
            ByteString otherCache = other.cacheBytes;
            otherCache.getClass();
            this.presenceBits2 |= 128;
            this.cacheBytes = otherCache;
            this.onChanged();
         }

         if ((other.presenceBits & 256) == 256) {
            ByteString otherData = other.dataBytes;
            otherData.getClass();
            this.presenceBits2 |= 256;
            this.dataBytes = otherData;
            this.onChanged();
         }

         // Entries are appended, not replaced. Example: this builder holds [a] and other holds [b,
         // c]; the shared list is copied to an ArrayList once, bit 512 is set, and the result is
         // [a, b, c]. A builder with an empty list just adopts other's list reference and does not
         // own it.
         if (!other.entries.isEmpty()) {
            if (this.entries.isEmpty()) {
               this.entries = other.entries;
               this.presenceBits2 &= -513;
            } else {
               if ((this.presenceBits2 & 512) != 512) {
                  this.entries = new ArrayList(this.entries);
                  this.presenceBits2 |= 512;
               }

               this.entries.addAll(other.entries);
            }

            this.onChanged();
         }

         if ((other.presenceBits & 512) == 512) {
            Algorithm otherAlgorithm = other.algorithm;
            otherAlgorithm.getClass();
            // Builder bit 1024 stands for algorithm; buildPartial maps it back to message bit 512.
            this.presenceBits2 |= 1024;
            this.algorithm = otherAlgorithm;
            this.onChanged();
         }

         // Unknown fields, such as an unrecognised algorithm number, are carried along into this
         // builder.
         this.mergeUnknownFields(other.unknownFields);
      }

   }

   /**
    * Parses a whole message first and merges it in one step. If parsing fails, the fields read
    * before the failure are merged before the exception is rethrown.
    */
   public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) {
      try {
         MeshConfig unfinished = null;
         MeshConfig parsed;
         try {
            try {
               // lets the catch below compile, the parsing constructor throws undeclared
               if (false) {
                  throw (InvalidProtocolBufferException) null;
               }
               parsed = new MeshConfig(input, registry);
            } catch (InvalidProtocolBufferException parseError) {
               unfinished = (MeshConfig)parseError.getUnfinishedMessage();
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
    * The same descriptor whose first enum type Algorithm uses for its value descriptors.
    */
   public final Descriptors.Descriptor getDescriptorForType() {
      return AleMsgProto.destinationDescriptor;
   }

   public final Message getDefaultInstanceForType() {
      return MeshConfig.DEFAULT_INSTANCE;
   }

   public MeshConfigBuilder(Object parent) {
      super();
   }

   public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return AleMsgProto.destinationFieldTable.ensureFieldAccessorsInitialized(MeshConfig.class, MeshConfigBuilder.class);
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
