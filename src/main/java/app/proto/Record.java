/*
 * Reads, sizes and writes a protobuf message with three optional fields: a nested
 * AddressFamilyMessage header (field 1) and two byte-string fields, name (field 2) and value
 * (field 3). The stream constructor fills the fields and sets presence bits in bitField.
 * getSerializedSize and writeTo consult those same bits, so only present fields are counted and
 * emitted. Serialized size and initialization state are cached in memo fields after first use.
 * RecordBuilder2 supplies fields through the builder constructor and its buildPartial.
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

public final class Record extends GeneratedMessage implements MessageOrBuilder {
   public static final MessageParser PARSER = new MessageParser(4);
   public static final Record DEFAULT_INSTANCE = new Record();
   /**
    * Presence bits: 1 for header, 2 for name, 4 for value. A field whose bit is clear is neither
    * sized nor written, even if it holds a value.
    */
   public int bitField;
   public AddressFamilyMessage header;
   /**
    * -1 means not yet computed, 0 means not initialized, 1 means initialized.
    */
   public byte memoizedIsInitialized;
   /**
    * -1 means not yet computed; nothing in this class resets it afterwards, so the instance must
    * not change once it has been sized.
    */
   public int memoizedSize;
   /**
    * Holds either a String or a ByteString; parsing stores a ByteString, defaults are Strings, and
    * sizing or writing replaces a String with its UTF-8 ByteString.
    */
   public Object name;
   public final UnknownFieldSet unknownFields;
   public Object value;

   static {
      // The default instance starts with an empty header and empty-string name and value;
      // RecordBuilder2.mergeFromRecord compares against it by identity and skips merging it.
      DEFAULT_INSTANCE.header = AddressFamilyMessage.defaultInstance;
      DEFAULT_INSTANCE.name = "";
      DEFAULT_INSTANCE.value = "";
   }

   public Record() {
      this.memoizedIsInitialized = -1;
      this.memoizedSize = -1;
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
   }

   /**
    * Parses fields until end of input or an end-group tag, collecting unrecognised fields so they
    * are written back unchanged.
    */
   public Record(CodedInputStream stream, ExtensionRegistryLite registry) {
      this.memoizedIsInitialized = -1;
      this.memoizedSize = -1;
      try {
         this.header = AddressFamilyMessage.defaultInstance;
         this.name = "";
         this.value = "";
         UnknownFieldSet.Builder unknownBuilder = UnknownFieldSet.newBuilder();
         boolean done = false;

         try {
            while(!done) {
               try {
                  // A tag is the field number shifted left three bits, ORed with the wire type; 10
                  // is field 1, 18 is field 2 and 26 is field 3, all length-delimited, and 0 marks
                  // end of input.
                  int tag = stream.readTag();
                  if (tag == 0) {
                     done = true;
                  } else if (tag == 10) {
                     EndpointBuilder headerMerger;
                     // A repeated header field is merged into the earlier one rather than
                     // replacing it; getClass throws NullPointerException if the header is null.
                     if ((this.bitField & 1) == 1) {
                        AddressFamilyMessage current = this.header;
                        current.getClass();
                        headerMerger = AddressFamilyMessage.newBuilderFrom(current);
                     } else {
                        headerMerger = null;
                     }

                     AddressFamilyMessage parsed = (AddressFamilyMessage)stream.readMessage(AddressFamilyMessage.parser, registry);
                     this.header = parsed;
                     if (headerMerger != null) {
                        headerMerger.mergeFrom(parsed);
                        this.header = headerMerger.buildPartial();
                     }

                     this.bitField |= 1;
                  } else if (tag == 18) {
                     this.bitField |= 2;
                     this.name = stream.readBytes();
                  } else if (tag == 26) {
                     this.bitField |= 4;
                     this.value = stream.readBytes();
                  } else if (!this.parseUnknownField(stream, unknownBuilder, registry, tag)) {
                     done = true;
                  }
               } catch (InvalidProtocolBufferException e) {
                  // Attaches this partly filled record so callers can recover the fields read
                  // before the error.
                  throw e.setUnfinishedMessage(this);
               } catch (IOException e) {
                  throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
               }
            }
         } catch (Throwable thrown) {
            // unknownFields is assigned on the failure path too, so the unfinished record carried
            // by the exception holds the unknown fields read so far.
            this.unknownFields = unknownBuilder.build();
            this.makeExtensionsImmutable();
            throw thrown;
         }

         this.unknownFields = unknownBuilder.build();
         this.makeExtensionsImmutable();
      } catch (Throwable thrown) {
         // Rethrows without wrapping, so an InvalidProtocolBufferException reaches callers as
         // itself although the constructor declares no checked exceptions.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Sets only unknown fields; RecordBuilder2.buildPartial fills header, name, value and bitField
    * afterwards.
    */
   public Record(RecordBuilder2 builder) {
      super(builder);
      this.memoizedIsInitialized = -1;
      this.memoizedSize = -1;
      this.unknownFields = builder.getUnknownFields();
   }

   public static boolean usesFieldBuilders() {
      return GeneratedMessage.alwaysUseFieldBuilders;
   }

   public final RecordBuilder2 toRecordBuilder() {
      RecordBuilder2 builder = new RecordBuilder2();
      builder.mergeFromRecord(this);
      return builder;
   }

   public final Message.Builder newBuilderForType() {
      return new RecordBuilder2();
   }

   public final Message.Builder toBuilder() {
      RecordBuilder2 builder = new RecordBuilder2();
      builder.mergeFromRecord(this);
      return builder;
   }

   public final Message getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   public final Parser getParserForType() {
      return PARSER;
   }

   /**
    * For example, a present name "ab" adds 4 bytes: one tag byte, one length byte and two data
    * bytes.
    */
   public final int getSerializedSize() {
      int cached = this.memoizedSize;
      if (cached != -1) {
         return cached;
      } else {
         int size;
         if ((this.bitField & 1) == 1) {
            size = CodedOutputStream.computeMessageSize(1, this.header);
         } else {
            size = 0;
         }

         if ((this.bitField & 2) == 2) {
            Object current = this.name;
            ByteString bytes;
            // The converted ByteString is stored back so later sizing and writing reuse it.
            if (current instanceof String) {
               bytes = ByteString.copyFromUtf8((String)current);
               this.name = bytes;
            } else {
               bytes = (ByteString)current;
            }

            size += CodedOutputStream.computeBytesSize(2, bytes);
         }

         if ((this.bitField & 4) == 4) {
            Object current = this.value;
            ByteString bytes;
            if (current instanceof String) {
               bytes = ByteString.copyFromUtf8((String)current);
               this.value = bytes;
            } else {
               bytes = (ByteString)current;
            }

            size += CodedOutputStream.computeBytesSize(3, bytes);
         }

         // Unknown fields are added to the total before caching, matching what writeTo emits.
         this.memoizedSize = this.unknownFields.getSerializedSize() + size;
         return this.memoizedSize;
      }
   }

   public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
   }

   public final FieldAccessorTable internalGetFieldAccessorTable() {
      return AleMsgProto.geofenceFieldTable.ensureFieldAccessorsInitialized(Record.class, RecordBuilder2.class);
   }

   /**
    * Only a present header can make the record uninitialized; the result is cached after the first
    * check.
    */
   public final boolean isInitialized() {
      byte state = this.memoizedIsInitialized;
      boolean initialized = false;
      if (state != -1) {
         if (state == 1) {
            initialized = true;
         }

         return initialized;
      } else if ((this.bitField & 1) == 1 && !this.header.isInitialized()) {
         this.memoizedIsInitialized = 0;
         return false;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   /**
    * The parent-taking builder constructor sets no field values, so defaults and the header field
    * builder are set up here.
    */
   public final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
      RecordBuilder2 builder = new RecordBuilder2(parent);
      builder.header_ = AddressFamilyMessage.defaultInstance;
      builder.name_ = "";
      builder.value_ = "";
      builder.ensureHeaderBuilder();
      return builder;
   }

   public final void writeTo(CodedOutputStream output) throws IOException {
      // Computes and caches sizes, and converts String name and value to ByteString, before any
      // bytes are written.
      this.getSerializedSize();
      if ((this.bitField & 1) == 1) {
         output.writeMessage(1, this.header);
      }

      Object current;
      ByteString bytes;
      if ((this.bitField & 2) == 2) {
         current = this.name;
         if (current instanceof String) {
            bytes = ByteString.copyFromUtf8((String)current);
            this.name = bytes;
         } else {
            bytes = (ByteString)current;
         }

         output.writeBytes(2, bytes);
      }

      if ((this.bitField & 4) == 4) {
         current = this.value;
         if (current instanceof String) {
            bytes = ByteString.copyFromUtf8((String)current);
            this.value = bytes;
         } else {
            bytes = (ByteString)current;
         }

         output.writeBytes(3, bytes);
      }

      // Unknown fields are written after the known ones, which go out in field order 1, 2, 3.
      this.unknownFields.writeTo(output);
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
