/*
 * Holds an immutable message of ten singular fields and one repeated byte-string list, and
 * converts it to and from the protobuf wire format. The parsing constructor reads tags until the
 * input ends and sets a presence bit for each singular field it sees. It also freezes the entries
 * list, whether parsing succeeds or fails. getSerializedSize and writeTo walk the same bits in
 * ascending field order, so the cached size matches the bytes written.
 * MeshConfigBuilder.buildPartial fills the public fields directly after construction and before
 * the message is shared. A payload that appears twice in the input is merged with the earlier one
 * through PayloadBuilder.
 */
package app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MeshConfig extends GeneratedMessage implements MessageOrBuilder {
   public static final MessageParser PARSER = new MessageParser(10);
   /**
    * Shared empty instance whose fields get their defaults in the static block below;
    * MeshConfigBuilder.mergeMessage treats a merge from it as a no-op.
    */
   public static final MeshConfig DEFAULT_INSTANCE = new MeshConfig();
   /**
    * Cached isInitialized result: -1 means not yet computed, 0 means false and 1 means true.
    */
   public byte memoizedInit = -1;
   /**
    * Cached wire size in bytes, -1 until getSerializedSize first runs; fields must not change
    * after that call or the cache no longer matches what writeTo emits.
    */
   public int memoizedSize = -1;
   public final UnknownFieldSet unknownFields;
   // bit flags of the fields present in this message
   public int presenceBits;
   /**
    * Field 1 uses presence bit 1. spacingX, spacingY, maxDepth, smoothing, the four byte strings
    * and algorithm use bits 2, 4, 8, 16, 32, 64, 128, 256 and 512 in that order, matching field
    * numbers 2, 3, 7, 8, 9, 10, 11, 12 and 14.
    */
   public BytesMessage payload;
   public float spacingX;
   public float spacingY;
   public int maxDepth;
   public boolean smoothing;
   public ByteString sourceBytes;
   public ByteString targetBytes;
   public ByteString cacheBytes;
   public ByteString dataBytes;
   /**
    * Repeated field 13 of ByteString values; it has no presence bit and is an empty list rather
    * than null once initFields has run.
    */
   public List entries;
   public Algorithm algorithm;

   static {
      // Without this the default instance would hold nulls, since the no-argument constructor sets
      // only unknownFields.
      DEFAULT_INSTANCE.initFields();
   }

   /**
    * Used by MeshConfigBuilder.buildPartial, which assigns the fields and presence bits after this
    * returns.
    */
   public MeshConfig(MeshConfigBuilder builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
   }

   public MeshConfig() {
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
   }

   /**
    * Parses one message from input. On any failure it still freezes entries and builds the unknown
    * fields, then rethrows with this partial message attached so a builder can keep what was read.
    */
   public MeshConfig(CodedInputStream input, ExtensionRegistryLite registry) {
      try {
         this.initFields();
         UnknownFieldSet.Builder unknownBuilder = UnknownFieldSet.newBuilder();
         int done = 0;
         // Bit 512 here means entries is a fresh ArrayList owned by this parse, not the shared
         // empty list set by initFields.
         int mutableBits = 0;
         while (done == 0) {
            try {
               try {
                  // keeps the catch of InvalidProtocolBufferException below
                  if (false) {
                     throw (InvalidProtocolBufferException) null;
                  }
                  // A tag packs field number and wire type as number * 8 + type. So 10 is field 1
                  // length-delimited, 21 is field 2 as a 32-bit value, 56 is field 7 as a varint
                  // and 112 is field 14 as a varint.
                  int tag = input.readTag();
                  PayloadBuilder nestedBuilder = null;
                  Algorithm parsedAlgorithm = null;
                  switch (tag) {
                     // Tag 0 means the input has ended; leaving the switch sets done.
                     case 0:
                        break;
                     case 10: {
                        // A payload that appears again is merged into the earlier one rather than
                        // replacing it, as the wire format requires for embedded messages.
                        if ((this.presenceBits & 1) == 1) {
                           nestedBuilder = BytesMessage.newBuilder(this.payload);
                        }
                        BytesMessage parsedPayload = this.payload = (BytesMessage)input.readMessage(BytesMessage.PARSER, registry);
                        if (nestedBuilder != null) {
                           nestedBuilder.mergeMessage(parsedPayload);
                           this.payload = nestedBuilder.buildPartial();
                        }
                        this.presenceBits |= 1;
                        continue;
                     }
                     case 21:
                        this.presenceBits |= 2;
                        this.spacingX = input.readFloat();
                        continue;
                     case 29:
                        this.presenceBits |= 4;
                        this.spacingY = input.readFloat();
                        continue;
                     case 56:
                        this.presenceBits |= 8;
                        this.maxDepth = input.readUInt32();
                        continue;
                     case 64:
                        this.presenceBits |= 16;
                        this.smoothing = input.readBool();
                        continue;
                     case 74:
                        this.presenceBits |= 32;
                        this.sourceBytes = input.readBytes();
                        continue;
                     case 82:
                        this.presenceBits |= 64;
                        this.targetBytes = input.readBytes();
                        continue;
                     case 90:
                        this.presenceBits |= 128;
                        this.cacheBytes = input.readBytes();
                        continue;
                     case 98:
                        this.presenceBits |= 256;
                        this.dataBytes = input.readBytes();
                        continue;
                     case 106: {
                        // The first entry swaps the immutable empty list for an ArrayList, and
                        // later entries append to that list.
                        if ((mutableBits & 512) != 512) {
                           this.entries = new ArrayList<>();
                           mutableBits = 512;
                        }
                        this.entries.add(input.readBytes());
                        continue;
                     }
                     case 112: {
                        // Values 0 and 1 map to the two Algorithm constants. Any other number,
                        // such as 5, leaves parsedAlgorithm null and is kept as an unknown varint
                        // for field 14. writeTo then emits it again, while presence bit 512 stays
                        // clear.
                        int rawValue = input.readEnum();
                        if (rawValue != 0) {
                           if (rawValue == 1) {
                              parsedAlgorithm = Algorithm.ALGORITHM_AP_PLACEMENT;
                           }
                        } else {
                           parsedAlgorithm = Algorithm.ALGORITHM_TRIANGULATION;
                        }
                        if (parsedAlgorithm == null) {
                           unknownBuilder.mergeVarintField(14, rawValue);
                           continue;
                        }
                        this.presenceBits |= 512;
                        this.algorithm = parsedAlgorithm;
                        continue;
                     }
                     // parseUnknownField keeps unrecognised fields in unknownBuilder; a false
                     // result ends the message, which also ends the loop.
                     default:
                        if (!this.parseUnknownField(input, unknownBuilder, registry, tag)) {
                           break;
                        }
                        continue;
                  }
                  done = 1;
               } catch (InvalidProtocolBufferException parseError) {
                  // Attaches the partly filled message so MeshConfigBuilder.mergeFromStream can
                  // merge the fields read before the error.
                  throw parseError.setUnfinishedMessage(this);
               } catch (IOException ioError) {
                  // I/O failures are reported as protocol errors carrying the same partial
                  // message.
                  throw new InvalidProtocolBufferException(ioError.getMessage()).setUnfinishedMessage(this);
               }
            } catch (Throwable error) {
               // Frozen on failure too, so a partial message is as immutable as a complete one.
               if ((mutableBits & 512) == 512) {
                  this.entries = Collections.unmodifiableList(this.entries);
               }
               this.unknownFields = unknownBuilder.build();
               this.makeExtensionsImmutable();
               throw error;
            }
         }
         if ((mutableBits & 512) == 512) {
            this.entries = Collections.unmodifiableList(this.entries);
         }
         this.unknownFields = unknownBuilder.build();
         this.makeExtensionsImmutable();
      } catch (Throwable thrown) {
         // sneakyThrow lets the checked protocol exception leave a constructor that declares no
         // throws clause.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Adds each present field with its tag, then the entries and the unknown fields, and caches the
    * total. Example: with only spacingX present the sum is 5, one tag byte plus four float bytes.
    * Adding one three-byte entry adds 4 for length and data plus 1 tag byte, giving 10.
    */
   public final int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
         return size;
      } else {
         int total;
         if ((this.presenceBits & 1) == 1) {
            total = CodedOutputStream.computeMessageSize(1, this.payload);
         } else {
            total = 0;
         }

         if ((this.presenceBits & 2) == 2) {
            total += CodedOutputStream.computeFloatSize(2, this.spacingX);
         }

         if ((this.presenceBits & 4) == 4) {
            total += CodedOutputStream.computeFloatSize(3, this.spacingY);
         }

         if ((this.presenceBits & 8) == 8) {
            total += CodedOutputStream.computeUInt32Size(7, this.maxDepth);
         }

         if ((this.presenceBits & 16) == 16) {
            total += CodedOutputStream.computeBoolSize(8, this.smoothing);
         }

         if ((this.presenceBits & 32) == 32) {
            total += CodedOutputStream.computeBytesSize(9, this.sourceBytes);
         }

         if ((this.presenceBits & 64) == 64) {
            total += CodedOutputStream.computeBytesSize(10, this.targetBytes);
         }

         if ((this.presenceBits & 128) == 128) {
            total += CodedOutputStream.computeBytesSize(11, this.cacheBytes);
         }

         if ((this.presenceBits & 256) == 256) {
            total += CodedOutputStream.computeBytesSize(12, this.dataBytes);
         }

         // Field 13's tag is 13 * 8 + 2 = 106, which fits in one varint byte; the count of entries
         // added below relies on that.
         int entriesSize = 0;
         for (int index = 0; index < this.entries.size(); ++index) {
            entriesSize += CodedOutputStream.computeBytesSizeNoTag((ByteString)this.entries.get(index));
         }

         // one tag byte per entry
         int withEntries = this.entries.size() + (total + entriesSize);
         if ((this.presenceBits & 512) == 512) {
            withEntries += CodedOutputStream.computeEnumSize(14, this.algorithm.number);
         }

         size = this.unknownFields.getSerializedSize() + withEntries;
         this.memoizedSize = size;
         return size;
      }
   }

   /**
    * Writes fields with the same presence tests and in the same order as getSerializedSize. The
    * size call first fills the memoized sizes before any bytes go out.
    */
   public final void writeTo(CodedOutputStream output) throws IOException {
      this.getSerializedSize();
      if ((this.presenceBits & 1) == 1) {
         output.writeMessage(1, this.payload);
      }

      if ((this.presenceBits & 2) == 2) {
         output.writeFloat(2, this.spacingX);
      }

      if ((this.presenceBits & 4) == 4) {
         output.writeFloat(3, this.spacingY);
      }

      if ((this.presenceBits & 8) == 8) {
         output.writeUInt32(7, this.maxDepth);
      }

      if ((this.presenceBits & 16) == 16) {
         output.writeBool(8, this.smoothing);
      }

      if ((this.presenceBits & 32) == 32) {
         output.writeBytes(9, this.sourceBytes);
      }

      if ((this.presenceBits & 64) == 64) {
         output.writeBytes(10, this.targetBytes);
      }

      if ((this.presenceBits & 128) == 128) {
         output.writeBytes(11, this.cacheBytes);
      }

      if ((this.presenceBits & 256) == 256) {
         output.writeBytes(12, this.dataBytes);
      }

      // Each entry gets its own tag; an empty list writes nothing.
      for(int index = 0; index < this.entries.size(); ++index) {
         output.writeBytes(13, (ByteString)this.entries.get(index));
      }

      if ((this.presenceBits & 512) == 512) {
         output.writeEnum(14, this.algorithm.number);
      }

      // Unknown fields go last, including any unrecognised algorithm number kept during parsing.
      this.unknownFields.writeTo(output);
   }

   public final Message getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Returns a builder preset to the same defaults as initFields. The payload moves into a field
    * builder only when GeneratedMessage.alwaysUseFieldBuilders is set.
    */
   public final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
      MeshConfigBuilder builder = new MeshConfigBuilder(parent);
      builder.payload2 = BytesMessage.DEFAULT_INSTANCE;
      ByteString empty = ByteString.EMPTY;
      builder.sourceBytes = empty;
      builder.targetBytes = empty;
      builder.cacheBytes = empty;
      builder.dataBytes = empty;
      builder.entries = Collections.emptyList();
      builder.algorithm = Algorithm.ALGORITHM_TRIANGULATION;
      builder.ensurePayloadBuilder();
      return builder;
   }

   public final Parser getParserForType() {
      return PARSER;
   }

   public final Message.Builder newBuilderForType() {
      return new MeshConfigBuilder();
   }

   /**
    * Copies through mergeMessage, so only fields present here are marked present in the new
    * builder, and entries is shared until that builder appends to it.
    */
   public final Message.Builder toBuilder() {
      return this.newBuilderCopy();
   }

   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   /**
    * Sets every field to its default: zero numbers, false, empty byte strings, the default payload
    * and ALGORITHM_TRIANGULATION, which is enum number 0. Presence bits are left as they are.
    */
   public final void initFields() {
      this.payload = BytesMessage.DEFAULT_INSTANCE;
      this.spacingX = 0.0F;
      this.spacingY = 0.0F;
      this.maxDepth = 0;
      this.smoothing = false;
      ByteString empty = ByteString.EMPTY;
      this.sourceBytes = empty;
      this.targetBytes = empty;
      this.cacheBytes = empty;
      this.dataBytes = empty;
      this.entries = Collections.emptyList();
      this.algorithm = Algorithm.ALGORITHM_TRIANGULATION;
   }

   /**
    * Only a present payload can make this false. The answer is cached in memoizedInit, so fields
    * must not change after the first call.
    */
   public final boolean isInitialized() {
      byte cached = this.memoizedInit;
      if (cached != -1) {
         return cached == 1;
      } else {
         if ((this.presenceBits & 1) == 1 && !this.payload.isInitialized()) {
            this.memoizedInit = 0;
            return false;
         } else {
            this.memoizedInit = 1;
            return true;
         }
      }
   }

   /**
    * Binds reflective field access to the descriptor's accessor table, shared with
    * MeshConfigBuilder.
    */
   public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return AleMsgProto.destinationFieldTable.ensureFieldAccessorsInitialized(MeshConfig.class, MeshConfigBuilder.class);
   }

   public final MeshConfigBuilder newBuilderCopy() {
      MeshConfigBuilder builder = new MeshConfigBuilder();
      builder.mergeMessage(this);
      return builder;
   }

   /**
    * Read by MeshConfigBuilder.ensurePayloadBuilder to decide whether the payload is held through
    * a SingleFieldBuilder.
    */
   public static boolean shouldUseFieldBuilders() {
      return GeneratedMessage.alwaysUseFieldBuilders;
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
