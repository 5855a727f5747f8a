/*
 * Holds a six-field protobuf message and converts it to and from the wire format: a nested
 * BytesMessage (field 1), the text fields host, port and username (fields 2 to 4), a
 * DeploymentMode enum (field 5) and a nested AddressFamilyMessage (field 6). Values arrive through
 * DeploymentConfigBuilder or the stream constructor, and bitField0_ marks which fields were set;
 * only set fields are sized, written and checked for initialization. getSerializedSize caches its
 * total and swaps String text fields for their UTF-8 bytes, and writeTo calls it first so those
 * bytes are reused. Unrecognised tags, and enum numbers outside the two known modes, are kept in
 * unknownFields and written after the known fields.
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

public final class DeploymentSettings extends GeneratedMessage implements MessageOrBuilder {
  public static final MessageParser PARSER = new MessageParser(0);
  public static final DeploymentSettings DEFAULT_INSTANCE = new DeploymentSettings();
  public byte memoizedIsInitialized = -1;
  public int memoizedSerializedSize = -1;
  public final UnknownFieldSet unknownFields;
  /**
   * The static block and the stream constructor start location and floorPlan at their types'
   * default instances.
   */
  public BytesMessage location;
  /**
   * host, port and username each hold either a String or a ByteString; sizing or writing replaces
   * a String with its UTF-8 bytes.
   */
  public Object host;
  public Object port;
  public Object username;
  public DeploymentMode deploymentMode_;
  public AddressFamilyMessage floorPlan;
  /**
   * Presence bits: 0x1 location, 0x2 host, 0x4 port, 0x8 username, 0x10 deploymentMode_, 0x20
   * floorPlan.
   */
  public int bitField0_;

  static {
    // Defaults are empty texts, campus mode and default nested messages; with bitField0_ at 0 the
    // default instance writes no known field.
    DEFAULT_INSTANCE.location = BytesMessage.DEFAULT_INSTANCE;
    DEFAULT_INSTANCE.host = "";
    DEFAULT_INSTANCE.port = "";
    DEFAULT_INSTANCE.username = "";
    DEFAULT_INSTANCE.deploymentMode_ = DeploymentMode.DEPLOYMENT_MODE_CAMPUS;
    DEFAULT_INSTANCE.floorPlan = AddressFamilyMessage.defaultInstance;
  }

  public DeploymentSettings(DeploymentConfigBuilder builder) {
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }

  public static boolean usesFieldBuilders() {
    return GeneratedMessage.alwaysUseFieldBuilders;
  }

  public final DeploymentConfigBuilder copyToBuilder() {
    DeploymentConfigBuilder builder = new DeploymentConfigBuilder();
    builder.mergeDeploymentConfig(this);
    return builder;
  }

  @Override
  public final Message getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Parser getParserForType() {
    return PARSER;
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // A nested message costs its tag, a length varint and its own serialized size.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeMessageSize(1, location);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      Object ref = host;
      ByteString bytes;
      if (ref instanceof String) {
        bytes = ByteString.copyFromUtf8((String) ref);
        host = bytes;
      } else {
        bytes = (ByteString) ref;
      }
      size += CodedOutputStream
        .computeBytesSize(2, bytes);
    }
    // The port is encoded as length-delimited text, not as a number, e.g. "8080" takes 1 tag + 1
    // length + 4 bytes = 6 bytes.
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      Object ref = port;
      ByteString bytes;
      if (ref instanceof String) {
        bytes = ByteString.copyFromUtf8((String) ref);
        port = bytes;
      } else {
        bytes = (ByteString) ref;
      }
      size += CodedOutputStream
        .computeBytesSize(3, bytes);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      Object ref = username;
      ByteString bytes;
      if (ref instanceof String) {
        bytes = ByteString.copyFromUtf8((String) ref);
        username = bytes;
      } else {
        bytes = (ByteString) ref;
      }
      size += CodedOutputStream
        .computeBytesSize(4, bytes);
    }
    // The mode is written by its numeric value, which the stream constructor maps back as 0 to
    // campus and 1 to remote.
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .computeEnumSize(5, deploymentMode_.number);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream
        .computeMessageSize(6, floorPlan);
    }
    size += unknownFields.getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  @Override
  public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return AleMsgProto.buildingFieldTable.ensureFieldAccessorsInitialized(
            DeploymentSettings.class, DeploymentConfigBuilder.class);
  }

  @Override
  public final boolean isInitialized() {
    // The result is cached on the first call, so later calls report the state as it was then.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // Only nested messages that are present are checked, so an absent location or floorPlan never
    // fails; a present one that is not initialized records 0 and returns false.
    if (((bitField0_ & 0x00000001) == 0x00000001) && !location.isInitialized()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (((bitField0_ & 0x00000020) == 0x00000020) && !floorPlan.isInitialized()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
    // The new builder is seeded with the same defaults as the default instance before
    // maybeForceBuilderInitialization is called.
    DeploymentConfigBuilder builder = new DeploymentConfigBuilder(parent);
    builder.location = BytesMessage.DEFAULT_INSTANCE;
    builder.host = "";
    builder.port = "";
    builder.username = "";
    builder.deploymentMode = DeploymentMode.DEPLOYMENT_MODE_CAMPUS;
    builder.floorPlan = AddressFamilyMessage.defaultInstance;
    builder.maybeForceBuilderInitialization();
    return builder;
  }

  @Override
  public final Message.Builder toBuilder() {
    DeploymentConfigBuilder builder = new DeploymentConfigBuilder();
    builder.mergeDeploymentConfig(this);
    return builder;
  }

  @Override
  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // Called first so the String text fields have already become bytes and the size is cached
    // before any field is written.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeMessage(1, location);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      Object ref = host;
      ByteString bytes;
      if (ref instanceof String) {
        bytes = ByteString.copyFromUtf8((String) ref);
        host = bytes;
      } else {
        bytes = (ByteString) ref;
      }
      output.writeBytes(2, bytes);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      Object ref = port;
      ByteString bytes;
      if (ref instanceof String) {
        bytes = ByteString.copyFromUtf8((String) ref);
        port = bytes;
      } else {
        bytes = (ByteString) ref;
      }
      output.writeBytes(3, bytes);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      Object ref = username;
      ByteString bytes;
      if (ref instanceof String) {
        bytes = ByteString.copyFromUtf8((String) ref);
        username = bytes;
      } else {
        bytes = (ByteString) ref;
      }
      output.writeBytes(4, bytes);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeEnum(5, deploymentMode_.number);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.writeMessage(6, floorPlan);
    }
    unknownFields.writeTo(output);
  }

  public DeploymentSettings() {
    unknownFields = UnknownFieldSet.getDefaultInstance();
  }

  public DeploymentSettings(CodedInputStream input, ExtensionRegistryLite extensions)
      throws InvalidProtocolBufferException {
    // Defaults are set before reading, so a field missing from the stream keeps its default value
    // and leaves its presence bit clear.
    location = BytesMessage.DEFAULT_INSTANCE;
    host = "";
    port = "";
    username = "";
    deploymentMode_ = DeploymentMode.DEPLOYMENT_MODE_CAMPUS;
    floorPlan = AddressFamilyMessage.defaultInstance;
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      int tag;
      done:
      while (true) {
        tag = input.readTag();
        switch (tag) {
          case 0: // EOF
            break done;
          default: {
            if (!parseUnknownField(input, unknownFields, extensions, tag)) {
              break done;
            }
            break;
          }
          // Tag 10 is field 1, length-delimited; if a location is already present, the new one is
          // merged into it rather than replacing it.
          case 10: {
            PayloadBuilder subBuilder = null;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
              subBuilder = BytesMessage.newBuilder(location);
            }
            location = (BytesMessage) input.readMessage(BytesMessage.PARSER, extensions);
            if (subBuilder != null) {
              subBuilder.mergeMessage(location);
              location = subBuilder.buildPartial();
            }
            bitField0_ |= 0x00000001;
            break;
          }
          // Tags 18, 26 and 34 are fields 2, 3 and 4, length-delimited; each is stored as raw
          // bytes, and a later duplicate replaces an earlier one.
          case 18: {
            bitField0_ |= 0x00000002;
            host = input.readBytes();
            break;
          }
          case 26: {
            bitField0_ |= 0x00000004;
            port = input.readBytes();
            break;
          }
          case 34: {
            bitField0_ |= 0x00000008;
            username = input.readBytes();
            break;
          }
          // Tag 40 is field 5 with the varint wire type.
          case 40: {
            int value = input.readEnum();
            DeploymentMode setting = null;
            switch (value) {
              case 0: setting = DeploymentMode.DEPLOYMENT_MODE_CAMPUS; break;
              case 1: setting = DeploymentMode.DEPLOYMENT_MODE_REMOTE; break;
            }
            // An unknown mode number such as 7 is kept as varint field 5 in unknownFields; the
            // presence bit stays clear and deploymentMode_ keeps its previous value, so writeTo
            // still emits the 7.
            if (setting == null) {
              unknownFields.mergeVarintField(5, value);
            } else {
              bitField0_ |= 0x00000010;
              deploymentMode_ = setting;
            }
            break;
          }
          // Tag 50 is field 6; an earlier floorPlan is merged with the new one, the same way as
          // location.
          case 50: {
            EndpointBuilder subBuilder = null;
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
              subBuilder = AddressFamilyMessage.newBuilderFrom(floorPlan);
            }
            floorPlan = (AddressFamilyMessage) input.readMessage(AddressFamilyMessage.parser, extensions);
            if (subBuilder != null) {
              subBuilder.mergeFrom(floorPlan);
              floorPlan = subBuilder.buildPartial();
            }
            bitField0_ |= 0x00000020;
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partial message travels with the exception so a caller can still use the fields read
      // before the error.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs on failure too, so the partial message still gets the unknown fields collected so
      // far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  @Override
  public final Message.Builder newBuilderForType() {
    return new DeploymentConfigBuilder();
  }
}
