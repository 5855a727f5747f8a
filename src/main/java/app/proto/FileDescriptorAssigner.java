/*
 * Fills the static descriptor fields of ProtoDescriptors when the protobuf runtime hands over a
 * built file descriptor. For each message type, picked by its index in the file, it stores the
 * descriptor and a FieldAccessorTable that lists the camel-case names of its fields in field
 * order. Reflective get and set calls later resolve those names against the message and builder
 * classes. The indexes and the order of the names must match the order in which the file declares
 * its types and fields, or accessors end up bound to the wrong fields.
 */
package app.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

public final class FileDescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    @Override
    public final ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor descriptor) {
        // The file descriptor is stored first because every lookup below reads it back from
        // ProtoDescriptors.fileDescriptor.
        ProtoDescriptors.fileDescriptor = descriptor;
        // get throws IndexOutOfBoundsException if the file has fewer message types than the index
        // asks for, so this method needs at least twenty top-level types (indexes 0 to 19).
        ProtoDescriptors.radioDescriptor = (Descriptors.Descriptor)ProtoDescriptors.fileDescriptor.getMessageTypes().get(0);
        // Name i belongs to field i of the descriptor. ensureFieldAccessorsInitialized later looks
        // up methods named from these strings, such as get, set and has followed by Af or Addr.
        ProtoDescriptors.radioFieldTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.radioDescriptor, new String[]{"Af", "Addr"});
        // Every pair below follows the same pattern: take message type i from the file, then build
        // its table from that descriptor, so each descriptor must be assigned before the line that
        // reads it.
        ProtoDescriptors.virtualAccessPointDescriptor = (Descriptors.Descriptor)ProtoDescriptors.fileDescriptor.getMessageTypes().get(1);
        ProtoDescriptors.virtualAccessPointFieldTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.virtualAccessPointDescriptor, new String[]{"Addr"});
        ProtoDescriptors.destinationDescriptor = (Descriptors.Descriptor)ProtoDescriptors.fileDescriptor.getMessageTypes().get(2);
        // There are eleven names here, so message type 2 must declare eleven fields in this order.
        ProtoDescriptors.destinationFieldTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.destinationDescriptor, new String[]{"StaEthMac", "StaLocationX", "StaLocationY", "ErrorLevel", "Associated", "CampusId", "BuildingId", "FloorId", "HashedStaEthMac", "GeofenceIds", "LocAlgorithm"});
        ProtoDescriptors.applicationDescriptor = (Descriptors.Descriptor)ProtoDescriptors.fileDescriptor.getMessageTypes().get(3);
        ProtoDescriptors.applicationFieldTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.applicationDescriptor, new String[]{"StaEthMac", "Associated", "HashedStaEthMac"});
        ProtoDescriptors.visibilityRecDescriptor = (Descriptors.Descriptor)ProtoDescriptors.fileDescriptor.getMessageTypes().get(4);
        ProtoDescriptors.visibilityRecFieldTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.visibilityRecDescriptor, new String[]{"StaEthMac", "RadioMac", "RssiVal", "Associated", "HashedStaEthMac"});
        ProtoDescriptors.campusDescriptor = (Descriptors.Descriptor)ProtoDescriptors.fileDescriptor.getMessageTypes().get(5);
        ProtoDescriptors.campusFieldTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.campusDescriptor, new String[]{"StaEthMac", "Username", "Role", "Bssid", "DeviceType", "StaIpAddress", "HashedStaEthMac", "HashedStaIpAddress"});
        ProtoDescriptors.buildingDescriptor = (Descriptors.Descriptor)ProtoDescriptors.fileDescriptor.getMessageTypes().get(6);
        ProtoDescriptors.buildingFieldTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.buildingDescriptor, new String[]{"ApEthMac", "ApName", "ApGroup", "ApModel", "DeplMode", "ApIpAddress"});
        ProtoDescriptors.floorDescriptor = (Descriptors.Descriptor)ProtoDescriptors.fileDescriptor.getMessageTypes().get(7);
        ProtoDescriptors.floorFieldTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.floorDescriptor, new String[]{"ApEthMac", "RadioBssid", "Mode", "Phy", "Ht"});
        ProtoDescriptors.pointDescriptor = (Descriptors.Descriptor)ProtoDescriptors.fileDescriptor.getMessageTypes().get(8);
        ProtoDescriptors.pointFieldTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.pointDescriptor, new String[]{"Bssid", "Ssid", "RadioBssid"});
        ProtoDescriptors.geofenceDescriptor = (Descriptors.Descriptor)ProtoDescriptors.fileDescriptor.getMessageTypes().get(9);
        ProtoDescriptors.geofenceFieldTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.geofenceDescriptor, new String[]{"DestIp", "DestName", "DestAliasName"});
        ProtoDescriptors.geofenceNotifyDescriptor = (Descriptors.Descriptor)ProtoDescriptors.fileDescriptor.getMessageTypes().get(10);
        ProtoDescriptors.geofenceNotifyFieldTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.geofenceNotifyDescriptor, new String[]{"AppId", "AppName"});
        // Index 11 must stay the flow-record message, because
        // AppFlowRecord.internalGetFieldAccessorTable reads nbEventFieldTable directly.
        ProtoDescriptors.nbEventDescriptor = (Descriptors.Descriptor)ProtoDescriptors.fileDescriptor.getMessageTypes().get(11);
        // These fifteen names follow AppFlowRecord's field numbers 1 to 15 in order: ClientIp is
        // field 1, IpProto is field 3, and CcUrlPrefix is field 15.
        ProtoDescriptors.nbEventFieldTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.nbEventDescriptor, new String[]{"ClientIp", "DestIp", "IpProto", "AppId", "TxPkts", "TxBytes", "RxPkts", "RxBytes", "HashedClientIp", "DeviceMac", "HashedDeviceMac", "AppName", "CcCatId", "CcRepScore", "CcUrlPrefix"});
        ProtoDescriptors.queryResponseDescriptor = (Descriptors.Descriptor)ProtoDescriptors.fileDescriptor.getMessageTypes().get(12);
        ProtoDescriptors.queryResponseFieldTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.queryResponseDescriptor, new String[]{"CampusId", "CampusName"});
        ProtoDescriptors.ipAddressDescriptor = (Descriptors.Descriptor)ProtoDescriptors.fileDescriptor.getMessageTypes().get(13);
        ProtoDescriptors.ipAddressFieldTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.ipAddressDescriptor, new String[]{"BuildingId", "BuildingName", "CampusId"});
        ProtoDescriptors.macAddressDescriptor = (Descriptors.Descriptor)ProtoDescriptors.fileDescriptor.getMessageTypes().get(14);
        ProtoDescriptors.macAddressFieldTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.macAddressDescriptor, new String[]{"FloorId", "FloorName", "FloorLatitude", "FloorLongitude", "FloorImgPath", "FloorImgWidth", "FloorImgLength", "BuildingId", "FloorLevel", "Units", "GridSize"});
        ProtoDescriptors.locationDescriptor = (Descriptors.Descriptor)ProtoDescriptors.fileDescriptor.getMessageTypes().get(15);
        ProtoDescriptors.locationFieldTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.locationDescriptor, new String[]{"X", "Y"});
        ProtoDescriptors.presenceDescriptor = (Descriptors.Descriptor)ProtoDescriptors.fileDescriptor.getMessageTypes().get(16);
        ProtoDescriptors.presenceFieldTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.presenceDescriptor, new String[]{"FloorId", "GeofenceId", "GeofenceName", "Type", "PointList"});
        ProtoDescriptors.rssiDescriptor = (Descriptors.Descriptor)ProtoDescriptors.fileDescriptor.getMessageTypes().get(17);
        ProtoDescriptors.rssiFieldTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.rssiDescriptor, new String[]{"GeofenceEvent", "GeofenceId", "GeofenceName", "StaMac", "Associated", "DwellTime", "AccessPointInfo", "HashedStaMac"});
        // Type 17 has a nested message type, reached through the parent's getNestedTypes rather
        // than the file's top-level list; its index counts only the nested types of type 17.
        ProtoDescriptors.stationDescriptor = (Descriptors.Descriptor)ProtoDescriptors.rssiDescriptor.getNestedTypes().get(0);
        ProtoDescriptors.stationFieldTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.stationDescriptor, new String[]{"ApMac", "ApName", "RadioBssid", "RssiVal"});
        ProtoDescriptors.accessPointDescriptor = (Descriptors.Descriptor)ProtoDescriptors.fileDescriptor.getMessageTypes().get(18);
        // Type 18 has the longest list, twenty-one names, and they must match its fields one for
        // one.
        ProtoDescriptors.accessPointFieldTable = new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.accessPointDescriptor, new String[]{"Seq", "Timestamp", "Op", "TopicSeq", "SourceId", "LicInfo", "Location", "Presence", "Rssi", "Station", "Radio", "Destination", "Application", "VisibilityRec", "Campus", "Building", "Floor", "AccessPoint", "VirtualAccessPoint", "Geofence", "GeofenceNotify"});
        ProtoDescriptors.ipProtocolDescriptor = (Descriptors.Descriptor)ProtoDescriptors.fileDescriptor.getMessageTypes().get(19);
        // Type 19 gets a table of fourteen names, LocationResult through GeofenceResult, one per
        // field in declaration order.
        new GeneratedMessage.FieldAccessorTable(ProtoDescriptors.ipProtocolDescriptor, new String[]{"LocationResult", "PresenceResult", "RssiResult", "StationResult", "RadioResult", "DestinationResult", "ApplicationResult", "VisibilityRecResult", "CampusResult", "BuildingResult", "FloorResult", "AccessPointResult", "VirtualAccessPointResult", "GeofenceResult"});
        // Each of type 19's nested types 0 to 13 gets a two-name table, Msg and Ts.
        // nestedDescriptor is reused for each one, so type 19 needs at least fourteen nested types
        // or get throws.
        Descriptors.Descriptor nestedDescriptor = (Descriptors.Descriptor)ProtoDescriptors.ipProtocolDescriptor.getNestedTypes().get(0);
        new GeneratedMessage.FieldAccessorTable(nestedDescriptor, new String[]{"Msg", "Ts"});
        nestedDescriptor = (Descriptors.Descriptor)ProtoDescriptors.ipProtocolDescriptor.getNestedTypes().get(1);
        new GeneratedMessage.FieldAccessorTable(nestedDescriptor, new String[]{"Msg", "Ts"});
        nestedDescriptor = (Descriptors.Descriptor)ProtoDescriptors.ipProtocolDescriptor.getNestedTypes().get(2);
        new GeneratedMessage.FieldAccessorTable(nestedDescriptor, new String[]{"Msg", "Ts"});
        nestedDescriptor = (Descriptors.Descriptor)ProtoDescriptors.ipProtocolDescriptor.getNestedTypes().get(3);
        new GeneratedMessage.FieldAccessorTable(nestedDescriptor, new String[]{"Msg", "Ts"});
        nestedDescriptor = (Descriptors.Descriptor)ProtoDescriptors.ipProtocolDescriptor.getNestedTypes().get(4);
        new GeneratedMessage.FieldAccessorTable(nestedDescriptor, new String[]{"Msg", "Ts"});
        nestedDescriptor = (Descriptors.Descriptor)ProtoDescriptors.ipProtocolDescriptor.getNestedTypes().get(5);
        new GeneratedMessage.FieldAccessorTable(nestedDescriptor, new String[]{"Msg", "Ts"});
        nestedDescriptor = (Descriptors.Descriptor)ProtoDescriptors.ipProtocolDescriptor.getNestedTypes().get(6);
        new GeneratedMessage.FieldAccessorTable(nestedDescriptor, new String[]{"Msg", "Ts"});
        nestedDescriptor = (Descriptors.Descriptor)ProtoDescriptors.ipProtocolDescriptor.getNestedTypes().get(7);
        new GeneratedMessage.FieldAccessorTable(nestedDescriptor, new String[]{"Msg", "Ts"});
        nestedDescriptor = (Descriptors.Descriptor)ProtoDescriptors.ipProtocolDescriptor.getNestedTypes().get(8);
        new GeneratedMessage.FieldAccessorTable(nestedDescriptor, new String[]{"Msg", "Ts"});
        nestedDescriptor = (Descriptors.Descriptor)ProtoDescriptors.ipProtocolDescriptor.getNestedTypes().get(9);
        new GeneratedMessage.FieldAccessorTable(nestedDescriptor, new String[]{"Msg", "Ts"});
        nestedDescriptor = (Descriptors.Descriptor)ProtoDescriptors.ipProtocolDescriptor.getNestedTypes().get(10);
        new GeneratedMessage.FieldAccessorTable(nestedDescriptor, new String[]{"Msg", "Ts"});
        nestedDescriptor = (Descriptors.Descriptor)ProtoDescriptors.ipProtocolDescriptor.getNestedTypes().get(11);
        new GeneratedMessage.FieldAccessorTable(nestedDescriptor, new String[]{"Msg", "Ts"});
        nestedDescriptor = (Descriptors.Descriptor)ProtoDescriptors.ipProtocolDescriptor.getNestedTypes().get(12);
        new GeneratedMessage.FieldAccessorTable(nestedDescriptor, new String[]{"Msg", "Ts"});
        nestedDescriptor = (Descriptors.Descriptor)ProtoDescriptors.ipProtocolDescriptor.getNestedTypes().get(13);
        new GeneratedMessage.FieldAccessorTable(nestedDescriptor, new String[]{"Msg", "Ts"});
        // Returning null tells the runtime that this file registers no extensions.
        return null;
    }
}
