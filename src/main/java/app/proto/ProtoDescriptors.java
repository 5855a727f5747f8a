package app.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;

public abstract class ProtoDescriptors {
  public static Descriptors.Descriptor ipAddressDescriptor;
  public static GeneratedMessage.FieldAccessorTable ipAddressFieldTable;
  public static Descriptors.Descriptor macAddressDescriptor;
  public static GeneratedMessage.FieldAccessorTable macAddressFieldTable;
  public static Descriptors.Descriptor locationDescriptor;
  public static GeneratedMessage.FieldAccessorTable locationFieldTable;
  public static Descriptors.Descriptor presenceDescriptor;
  public static GeneratedMessage.FieldAccessorTable presenceFieldTable;
  public static Descriptors.Descriptor rssiDescriptor;
  public static GeneratedMessage.FieldAccessorTable rssiFieldTable;
  public static Descriptors.Descriptor stationDescriptor;
  public static GeneratedMessage.FieldAccessorTable stationFieldTable;
  public static Descriptors.Descriptor accessPointDescriptor;
  public static GeneratedMessage.FieldAccessorTable accessPointFieldTable;
  public static Descriptors.Descriptor ipProtocolDescriptor;
  public static Descriptors.FileDescriptor fileDescriptor;
  public static Descriptors.Descriptor radioDescriptor;
  public static GeneratedMessage.FieldAccessorTable radioFieldTable;
  public static Descriptors.Descriptor virtualAccessPointDescriptor;
  public static GeneratedMessage.FieldAccessorTable virtualAccessPointFieldTable;
  public static Descriptors.Descriptor destinationDescriptor;
  public static GeneratedMessage.FieldAccessorTable destinationFieldTable;
  public static Descriptors.Descriptor applicationDescriptor;
  public static GeneratedMessage.FieldAccessorTable applicationFieldTable;
  public static Descriptors.Descriptor visibilityRecDescriptor;
  public static GeneratedMessage.FieldAccessorTable visibilityRecFieldTable;
  public static Descriptors.Descriptor campusDescriptor;
  public static GeneratedMessage.FieldAccessorTable campusFieldTable;
  public static Descriptors.Descriptor buildingDescriptor;
  public static GeneratedMessage.FieldAccessorTable buildingFieldTable;
  public static Descriptors.Descriptor floorDescriptor;
  public static GeneratedMessage.FieldAccessorTable floorFieldTable;
  public static Descriptors.Descriptor pointDescriptor;
  public static GeneratedMessage.FieldAccessorTable pointFieldTable;
  public static Descriptors.Descriptor geofenceDescriptor;
  public static GeneratedMessage.FieldAccessorTable geofenceFieldTable;
  public static Descriptors.Descriptor geofenceNotifyDescriptor;
  public static GeneratedMessage.FieldAccessorTable geofenceNotifyFieldTable;
  public static Descriptors.Descriptor nbEventDescriptor;
  public static GeneratedMessage.FieldAccessorTable nbEventFieldTable;
  public static Descriptors.Descriptor queryResponseDescriptor;
  public static GeneratedMessage.FieldAccessorTable queryResponseFieldTable;

  static {
    String[] descriptorData = {
            "\n\r" +
                    "ale_msg.proto\u0012\bce.nbap" +
                    "i\"\u009c\u0001\n" +
                    "\n" +
                    "ip_address\u0012,\n" +
                    "\u0002af\u0018\u0001 \u0002(\u000e2 .ce.nbapi.ip_address.addr_family\u0012\f" +
                    "\n" +
                    "\u0004addr\u0018\u0002 \u0002(\f\"R\n" +
                    "\u000baddr_family\u0012\u0016\n" +
                    "\u0012ADDR_FAMILY_UNSPEC\u0010\0\u0012\u0014\n" +
                    "\u0010ADDR_FAMILY_INET\u0010\u0002\u0012\u0015\n" +
                    "\u0011ADDR_FAMILY_INET6\u0010\n" +
                    "\"\u001b\n" +
                    "\u000bmac_address\u0012\f\n" +
                    "\u0004addr\u0018\u0001 \u0002(\f\"\u00f6\u0002\n" +
                    "\blocation\u0012*\n" +
                    "\u000bsta_eth_mac\u0018\u0001 \u0001(\u000b2\u0015.ce.nbapi.mac_address\u0012\u0016\n" +
                    "\u000esta_location_x\u0018\u0002 \u0001(\u0002\u0012\u0016\n" +
                    "\u000esta_location_y\u0018\u0003 \u0001(\u0002\u0012\u0013\n" +
                    "\u000berror_level\u0018\u0007 \u0001(\r\u0012\u0012\n" +
                    "\n" +
                    "associated\u0018\b \u0001(\b\u0012\u0011\n" +
                    "\tcampus_id\u0018\t \u0001(\f\u0012\u0013\n" +
                    "\u000bbuilding_id\u0018\n" +
                    " \u0001(\f\u0012\u0010\n" +
                    "\bfloor_id\u0018\u000b \u0001(\f\u0012\u001a\n" +
                    "\u0012hashed_sta_eth_mac\u0018\f \u0001(\f\u0012\u0014\n" +
                    "\fgeofence_ids\u0018\r \u0003(\f\u00123\n" +
                    "\rloc_algorithm\u0018\u000e \u0001(\u000e2\u001c.ce.nbapi.location.algorithm\"D\n" +
                    "\talgorithm\u0012\u001b\n" +
                    "\u0017ALGORITHM_TRIANGULATION\u0010\0\u0012\u001a\n" +
                    "\u0016ALGORITHM_AP_PLACEMENT\u0010\u0001\"f\n" +
                    "\bpresence\u0012*\n" +
                    "\u000bsta_eth_mac\u0018\u0001 \u0001(\u000b2\u0015.ce.nbapi.mac_address\u0012\u0012\n" +
                    "\n" +
                    "associated\u0018\u0002 \u0001(\b\u0012\u001a\n" +
                    "\u0012hashed_sta_eth_mac\u0018\u0003 \u0001(\f\"\u009e\u0001\n" +
                    "\u0004rssi\u0012*\n" +
                    "\u000bsta_eth_mac\u0018\u0001 \u0001(\u000b2\u0015.ce.nbapi.mac_address\u0012(\n" +
                    "\tradio_mac\u0018\u0002 \u0001(\u000b2\u0015.ce.nbapi.mac_address\u0012\u0010\n" +
                    "\brssi_val\u0018\u0003 \u0001(\r\u0012\u0012\n" +
                    "\n" +
                    "associated\u0018\u0004 \u0001(\b\u0012\u001a\n" +
                    "\u0012hashed_sta_eth_mac\u0018\u0005 \u0001(\f\"\u00f9\u0001\n" +
                    "\u0007station\u0012*\n" +
                    "\u000bsta_eth_mac\u0018\u0001 \u0001(\u000b2\u0015.ce.nbapi.mac_address\u0012\u0010\n" +
                    "\busername\u0018\u0002 \u0001(\t\u0012\f\n" +
                    "\u0004role\u0018\u0003 \u0001(\t\u0012$\n" +
                    "\u0005bssid\u0018\u0004 \u0001(\u000b2\u0015.ce.nbapi.mac_address\u0012\u0013\n" +
                    "\u000bdevice_type\u0018\u0005 \u0001(\t\u0012,\n" +
                    "\u000esta_ip_address\u0018\u0006 \u0001(\u000b2\u0014.ce.nbapi.ip_address\u0012\u001a\n" +
                    "\u0012hashed_sta_eth_mac\u0018\u0007 \u0001(\f\u0012\u001d\n" +
                    "\u0015hashed_sta_ip_address\u0018\b \u0001(\f\"\u00a1\u0002\n" +
                    "\faccess_point\u0012)\n" +
                    "\n" +
                    "ap_eth_mac\u0018\u0001 \u0001(\u000b2\u0015.ce.nbapi.mac_address\u0012\u000f\n" +
                    "\u0007ap_name\u0018\u0002 \u0001(\t\u0012\u0010\n" +
                    "\bap_group\u0018\u0003 \u0001(\t\u0012\u0010\n" +
                    "\bap_model\u0018\u0004 \u0001(\t\u00129\n" +
                    "\tdepl_mode\u0018\u0005 \u0001(\u000e2&.ce.nbapi.access_point.deployment_mode\u0012+\n" +
                    "\rap_ip_address\u0018\u0006 \u0001(\u000b2\u0014.ce.nbapi.ip_address\"I\n" +
                    "\u000fdeployment_mode\u0012\u001a\n" +
                    "\u0016DEPLOYMENT_MODE_CAMPUS\u0010\0\u0012\u001a\n" +
                    "\u0016DEPLOYMENT_MODE_REMOTE\u0010\u0001\"\u00b7\u0004\n" +
                    "\u0005radio\u0012)\n" +
                    "\n" +
                    "ap_eth_mac\u0018\u0001 \u0001(\u000b2\u0015.ce.nbapi.mac_address\u0012*\n" +
                    "\u000bradio_bssid\u0018\u0002 \u0001(\u000b2\u0015.ce.nbapi.mac_address\u0012(\n" +
                    "\u0004mode\u0018\u0004 \u0001(\u000e2\u001a.ce.nbapi.radio.radio_mode\u0012%\n" +
                    "\u0003phy\u0018\u0005 \u0001(\u000e2\u0018.ce.nbapi.radio.phy_type\u0012#\n" +
                    "\u0002ht\u0018\u0006 \u0001(\u000e2\u0017.ce.nbapi.radio.ht_type\"\u00aa\u0001\n" +
                    "\n" +
                    "radio_mode\u0012\u0011\n" +
                    "\rRADIO_MODE_AP\u0010\0\u0012\u001a\n" +
                    "\u0016RADIO_MODE_MESH_PORTAL\u0010\u0001\u0012\u0019\n" +
                    "\u0015RADIO_MODE_MESH_POINT\u0010\u0002\u0012\u001a\n" +
                    "\u0016RADIO_MODE_AIR_MONITOR\u0010\u0003\u0012\u001e\n" +
                    "\u001aRADIO_MODE_SPECTRUM_SENSOR\u0010\u0004\u0012\u0016\n" +
                    "\u0012RADIO_MODE_UNKNOWN\u0010\u0005\"I\n" +
                    "\bphy_type\u0012\u0013\n" +
                    "\u000fPHY_TYPE_80211B\u0010\0\u0012\u0013\n" +
                    "\u000fPHY_TYPE_80211A\u0010\u0001\u0012\u0013\n" +
                    "\u000fPHY_TYPE_80211G\u0010\u0002\"i\n" +
                    "\u0007ht_type\u0012\f\n" +
                    "\bHTT_NONE\u0010\0\u0012\f\n" +
                    "\bHTT_20MZ\u0010\u0001\u0012\f\n" +
                    "\bHTT_40MZ\u0010\u0002\u0012\u0010\n" +
                    "\fHTT_VHT_20MZ\u0010\u0003\u0012\u0010\n" +
                    "\fHTT_VHT_40MZ\u0010\u0004\u0012\u0010\n" +
                    "\fHTT_VHT_80MZ\u0010\u0005\"v\n" +
                    "\u0014virtual_access_point\u0012$\n" +
                    "\u0005bssid\u0018\u0001 \u0001(\u000b2\u0015.ce.nbapi.mac_address\u0012\f\n" +
                    "\u0004ssid\u0018\u0002 \u0001(\t\u0012*\n" +
                    "\u000bradio_bssid\u0018\u0003 \u0001(\u000b2\u0015.ce.nbapi.mac_address\"`\n" +
                    "\u000bdestination\u0012%\n" +
                    "\u0007dest_ip\u0018\u0001 \u0001(\u000b2\u0014.ce.nbapi.ip_address\u0012\u0011\n" +
                    "\tdest_name\u0018\u0002 \u0001(\t\u0012\u0017\n" +
                    "\u000fdest_alias_name\u0018\u0003 \u0001(\t\"/\n" +
                    "\u000bapplication\u0012\u000e\n" +
                    "\u0006app_id\u0018\u0001 \u0001(\r\u0012\u0010\n" +
                    "\bapp_name\u0018\u0002 \u0001(\t\"\u00de\u0003\n" +
                    "\u000evisibility_rec\u0012'\n" +
                    "\tclient_ip\u0018\u0001 \u0001(\u000b2\u0014.ce.nbapi.ip_address\u0012%\n" +
                    "\u0007dest_ip\u0018\u0002 \u0001(\u000b2\u0014.ce.nbapi.ip_address\u00126\n" +
                    "\bip_proto\u0018\u0003 \u0001(\u000e2$.ce.nbapi.visibility_rec.ip_protocol\u0012\u000e\n" +
                    "\u0006app_id\u0018\u0004 \u0001(\r\u0012\u000f\n" +
                    "\u0007tx_pkts\u0018\u0005 \u0001(\u0004\u0012\u0010\n" +
                    "\btx_bytes\u0018\u0006 \u0001(\u0004\u0012\u000f\n" +
                    "\u0007rx_pkts\u0018\u0007 \u0001(\u0004\u0012\u0010\n" +
                    "\brx_bytes\u0018\b \u0001(\u0004\u0012\u0018\n" +
                    "\u0010hashed_client_ip\u0018\t \u0001(\f\u0012)\n" +
                    "\n" +
                    "device_mac\u0018\n" +
                    " \u0001(\u000b2\u0015.ce.nbapi.mac_address\u0012\u0019\n" +
                    "\u0011hashed_device_mac\u0018\u000b \u0001(\f\u0012\u0010\n" +
                    "\bapp_name\u0018\f \u0001(\t\u0012\u0011\n" +
                    "\tcc_cat_id\u0018\r \u0001(\r\u0012\u0014\n" +
                    "\fcc_rep_score\u0018\u000e \u0001(\r\u0012\u0015\n" +
                    "\rcc_url_prefix\u0018\u000f \u0001(\t\"<\n" +
                    "\u000bip_protocol\u0012\u0015\n" +
                    "\u0011IP_PROTOCOL_VAL_6\u0010\u0006\u0012\u0016\n" +
                    "\u0012IP_PROTOCOL_VAL_17\u0010\u0011\"0\n" +
                    "\u0006campus\u0012\u0011\n" +
                    "\tcampus_id\u0018\u0001 \u0001(\f\u0012\u0013\n" +
                    "\u000bcampus_name\u0018\u0002 \u0001(\t\"I\n" +
                    "\bbuilding\u0012\u0013\n" +
                    "\u000bbuilding_id\u0018\u0001 \u0001(\f\u0012\u0015\n" +
                    "\rbuilding_name\u0018\u0002 \u0001(\t\u0012\u0011\n" +
                    "\tcampus_id\u0018\u0003 \u0001(\f\"\u00f5\u0001\n" +
                    "\u0005floor\u0012\u0010\n" +
                    "\bfloor_id\u0018\u0001 \u0001(\f\u0012\u0012\n" +
                    "\n" +
                    "floor_name\u0018\u0002 \u0001(\t\u0012\u0016\n" +
                    "\u000efloor_latitude\u0018\u0003 \u0001(\u0002\u0012\u0017\n" +
                    "\u000ffloor_longitude\u0018\u0004 \u0001(\u0002\u0012\u0016\n" +
                    "\u000efloor_img_path\u0018\u0005 \u0001(\t\u0012\u0017\n" +
                    "\u000ffloor_img_width\u0018\u0006 \u0001(\u0002\u0012\u0018\n" +
                    "\u0010floor_img_length\u0018\u0007 \u0001(\u0002\u0012\u0013\n" +
                    "\u000bbuilding_id\u0018\b \u0001(\f\u0012\u0013\n" +
                    "\u000bfloor_level\u0018\t \u0001(\u0002\u0012\r\n" +
                    "\u0005units\u0018\n" +
                    " \u0001(\t\u0012\u0011\n" +
                    "\tgrid_size\u0018\u000b \u0001(\u0002\"\u001d\n" +
                    "\u0005point\u0012\t\n" +
                    "\u0001x\u0018\u0001 \u0001(\u0002\u0012\t\n" +
                    "\u0001y\u0018\u0002 \u0001(\u0002\"{\n" +
                    "\bgeofence\u0012\u0010\n" +
                    "\bfloor_id\u0018\u0001 \u0001(\f\u0012\u0013\n" +
                    "\u000bgeofence_id\u0018\u0002 \u0001(\f\u0012\u0015\n" +
                    "\rgeofence_name\u0018\u0003 \u0001(\t\u0012\f\n" +
                    "\u0004type\u0018\u0004 \u0001(\t\u0012#\n" +
                    "\n" +
                    "point_list\u0018\u0005 \u0003(\u000b2\u000f.ce.nbapi.point\"\u00e3\u0003\n" +
                    "\u000fgeofence_notify\u0012<\n" +
                    "\u000egeofence_event\u0018\u0001 \u0001(\u000e2$.ce.nbapi.geofence_notify.zone_event\u0012\u0013\n" +
                    "\u000bgeofence_id\u0018\u0002 \u0001(\f\u0012\u0015\n" +
                    "\rgeofence_name\u0018\u0003 \u0001(\t\u0012&\n" +
                    "\u0007sta_mac\u0018\u0004 \u0001(\u000b2\u0015.ce.nbapi.mac_address\u0012\u0012\n" +
                    "\n" +
                    "associated\u0018\u0005 \u0001(\b\u0012\u0015\n" +
                    "\n" +
                    "dwell_time\u0018\u0006 \u0001(\r:\u00010\u0012F\n" +
                    "\u0011access_point_info\u0018\u0007 \u0003(\n" +
                    "2+.ce.nbapi.geofence_notify.Access_point_info\u0012\u0016\n" +
                    "\u000ehashed_sta_mac\u0018\u001e \u0001(\f\u001a\u0089\u0001\n" +
                    "\u0011Access_point_info\u0012%\n" +
                    "\u0006ap_mac\u0018\b \u0001(\u000b2\u0015.ce.nbapi.mac_address\u0012\u000f\n" +
                    "\u0007ap_name\u0018\t \u0001(\t\u0012*\n" +
                    "\u000bradio_bssid\u0018\n" +
                    " \u0001(\u000b2\u0015.ce.nbapi.mac_address\u0012\u0010\n" +
                    "\brssi_val\u0018\u000b \u0001(\r\"'\n" +
                    "\n" +
                    "zone_event\u0012\u000b\n" +
                    "\u0007ZONE_IN\u0010\0\u0012\f\n" +
                    "\bZONE_OUT\u0010\u0001\"\u00e1\b\n" +
                    "\bnb_event\u0012\u000b\n" +
                    "\u0003seq\u0018\u0001 \u0001(\u0004\u0012\u0011\n" +
                    "\ttimestamp\u0018\u0002 \u0001(\r\u0012.\n" +
                    "\u0002op\u0018\u0003 \u0001(\u000e2\".ce.nbapi.nb_event.event_operation\u0012\u0011\n" +
                    "\ttopic_seq\u0018\u0004 \u0001(\u0004\u0012\u0011\n" +
                    "\tsource_id\u0018\u0005 \u0001(\f\u0012:\n" +
                    "\blic_info\u0018\u0006 \u0001(\u000e2\u001f.ce.nbapi.nb_event.license_info:\u0007hb_Dhak\u0012%\n" +
                    "\blocation\u0018\u00f4\u0003 \u0001(\u000b2\u0012.ce.nbapi.location\u0012%\n" +
                    "\bpresence\u0018\u00f5\u0003 \u0001(\u000b2\u0012.ce.nbapi.presence\u0012\u001d\n" +
                    "\u0004rssi\u0018\u00f6\u0003 \u0001(\u000b2\u000e.ce.nbapi.rssi\u0012#\n" +
                    "\u0007station\u0018\u00f7\u0003 \u0001(\u000b2\u0011.ce.nbapi.station\u0012\u001f\n" +
                    "\u0005radio\u0018\u00f9\u0003 \u0001(\u000b2\u000f.ce.nbapi.radio\u0012+\n" +
                    "\u000bdestination\u0018\u00fb\u0003 \u0001(\u000b2\u0015.ce.nbapi.destination\u0012+\n" +
                    "\u000bapplication\u0018\u00fd\u0003 \u0001(\u000b2\u0015.ce.nbapi.application\u00121\n" +
                    "\u000evisibility_rec\u0018\u00fe\u0003 \u0001(\u000b2\u0018.ce.nbapi.visibility_rec\u0012!\n" +
                    "\u0006campus\u0018\u00ff\u0003 \u0001(\u000b2\u0010.ce.nbapi.campus\u0012%\n" +
                    "\bbuilding\u0018\u0080\u0004 \u0001(\u000b2\u0012.ce.nbapi.building\u0012\u001f\n" +
                    "\u0005floor\u0018\u0081\u0004 \u0001(\u000b2\u000f.ce.nbapi.floor\u0012-\n" +
                    "\faccess_point\u0018\u0082\u0004 \u0001(\u000b2\u0016.ce.nbapi.access_point\u0012=\n" +
                    "\u0014virtual_access_point\u0018\u0083\u0004 \u0001(\u000b2\u001e.ce.nbapi.virtual_access_point\u0012%\n" +
                    "\bgeofence\u0018\u0084\u0004 \u0001(\u000b2\u0012.ce.nbapi.geofence\u00123\n" +
                    "\u000fgeofence_notify\u0018\u0085\u0004 \u0001(\u000b2\u0019.ce.nbapi.geofence_notify\";\n" +
                    "\u000fevent_operation\u0012\n" +
                    "\n" +
                    "\u0006OP_ADD\u0010\0\u0012\r\n" +
                    "\tOP_UPDATE\u0010\u0001\u0012\r\n" +
                    "\tOP_DELETE\u0010\u0002\"\u00f0\u0001\n" +
                    "\flicense_info\u0012\u000b\n" +
                    "\u0007hb_Dhak\u0010\n" +
                    "\u0012\u000e\n" +
                    "\n" +
                    "hb_LimitOk\u0010\u000b\u0012\u0017\n" +
                    "\u0013hb_ThresholdXNotice\u0010\u0014\u0012\u0018\n" +
                    "\u0014hb_ThresholdOkNotice\u0010\u0015\u0012\u0016\n" +
                    "\u0012hb_LicenseExceeded\u0010\u001f\u0012\u0012\n" +
                    "\u000ehb_EvalStarted\u0010)\u0012\u0017\n" +
                    "\u0013hb_NewLimitExceeded\u00103\u0012\u000f\n" +
                    "\u000bhb_EvalDone\u0010=\u0012\u0010\n" +
                    "\fhb_ALSOnline\u0010G\u0012\u0010\n" +
                    "\fhb_ALSDieing\u0010Q\u0012\u0016\n" +
                    "\u0012hb_LICENSE_BLOCKED\u0010[\"\u00fc\u000e\n" +
                    "\u000equery_response\u0012A\n" +
                    "\u000flocation_result\u0018\n" +
                    " \u0003(\n" +
                    "2(.ce.nbapi.query_response.Location_result\u0012A\n" +
                    "\u000fpresence_result\u0018\u0014 \u0003(\n" +
                    "2(.ce.nbapi.query_response.Presence_result\u00129\n" +
                    "\u000brssi_result\u0018\u001e \u0003(\n" +
                    "2$.ce.nbapi.query_response.Rssi_result\u0012?\n" +
                    "\u000estation_result\u0018( \u0003(\n" +
                    "2'.ce.nbapi.query_response.Station_result\u0012;\n" +
                    "\fradio_result\u00182 \u0003(\n" +
                    "2%.ce.nbapi.query_response.Radio_result\u0012G\n" +
                    "\u0012destination_result\u0018< \u0003(\n" +
                    "2+.ce.nbapi.query_response.Destination_result\u0012G\n" +
                    "\u0012application_result\u0018F \u0003(\n" +
                    "2+.ce.nbapi.query_response.Application_result\u0012M\n" +
                    "\u0015visibility_rec_result\u0018P \u0003(\n" +
                    "2..ce.nbapi.query_response.Visibility_rec_result\u0012=\n" +
                    "\rcampus_result\u0018Z \u0003(\n" +
                    "2&.ce.nbapi.query_response.Campus_result\u0012A\n" +
                    "\u000fbuilding_result\u0018d \u0003(\n" +
                    "2(.ce.nbapi.query_response.Building_result\u0012;\n" +
                    "\ffloor_result\u0018n \u0003(\n" +
                    "2%.ce.nbapi.query_response.Floor_result\u0012I\n" +
                    "\u0013access_point_result\u0018x \u0003(\n" +
                    "2,.ce.nbapi.query_response.Access_point_result\u0012Z\n" +
                    "\u001bvirtual_access_point_result\u0018\u0082\u0001 \u0003(\n" +
                    "24.ce.nbapi.query_response.Virtual_access_point_result\u0012B\n" +
                    "\u000fgeofence_result\u0018\u008c\u0001 \u0003(\n" +
                    "2(.ce.nbapi.query_response.Geofence_result\u001a>\n" +
                    "\u000fLocation_result\u0012\u001f\n" +
                    "\u0003msg\u0018\u000b \u0002(\u000b2\u0012.ce.nbapi.location\u0012\n" +
                    "\n" +
                    "\u0002ts\u0018\f \u0001(\r\u001a>\n" +
                    "\u000fPresence_result\u0012\u001f\n" +
                    "\u0003msg\u0018\u0015 \u0002(\u000b2\u0012.ce.nbapi.presence\u0012\n" +
                    "\n" +
                    "\u0002ts\u0018\u0016 \u0001(\r\u001a6\n" +
                    "\u000bRssi_result\u0012\u001b\n" +
                    "\u0003msg\u0018\u001f \u0002(\u000b2\u000e.ce.nbapi.rssi\u0012\n" +
                    "\n" +
                    "\u0002ts\u0018  \u0001(\r\u001a<\n" +
                    "\u000eStation_result\u0012\u001e\n" +
                    "\u0003msg\u0018) \u0002(\u000b2\u0011.ce.nbapi.station\u0012\n" +
                    "\n" +
                    "\u0002ts\u0018* \u0001(\r\u001a8\n" +
                    "\fRadio_result\u0012\u001c\n" +
                    "\u0003msg\u00183 \u0002(\u000b2\u000f.ce.nbapi.radio\u0012\n" +
                    "\n" +
                    "\u0002ts\u00184 \u0001(\r\u001aD\n" +
                    "\u0012Destination_result\u0012\"\n" +
                    "\u0003msg\u0018= \u0002(\u000b2\u0015.ce.nbapi.destination\u0012\n" +
                    "\n" +
                    "\u0002ts\u0018> \u0001(\r\u001aD\n" +
                    "\u0012Application_result\u0012\"\n" +
                    "\u0003msg\u0018G \u0002(\u000b2\u0015.ce.nbapi.application\u0012\n" +
                    "\n" +
                    "\u0002ts\u0018H \u0001(\r\u001aJ\n" +
                    "\u0015Visibility_rec_result\u0012%\n" +
                    "\u0003msg\u0018Q \u0002(\u000b2\u0018.ce.nbapi.visibility_rec\u0012\n" +
                    "\n" +
                    "\u0002ts\u0018R \u0001(\r\u001a:\n" +
                    "\rCampus_result\u0012\u001d\n" +
                    "\u0003msg\u0018[ \u0002(\u000b2\u0010.ce.nbapi.campus\u0012\n" +
                    "\n" +
                    "\u0002ts\u0018\\ \u0001(\r\u001a>\n" +
                    "\u000fBuilding_result\u0012\u001f\n" +
                    "\u0003msg\u0018e \u0002(\u000b2\u0012.ce.nbapi.building\u0012\n" +
                    "\n" +
                    "\u0002ts\u0018f \u0001(\r\u001a8\n" +
                    "\fFloor_result\u0012\u001c\n" +
                    "\u0003msg\u0018o \u0002(\u000b2\u000f.ce.nbapi.floor\u0012\n" +
                    "\n" +
                    "\u0002ts\u0018p \u0001(\r\u001aF\n" +
                    "\u0013Access_point_result\u0012#\n" +
                    "\u0003msg\u0018y \u0002(\u000b2\u0016.ce.nbapi.access_point\u0012\n" +
                    "\n" +
                    "\u0002ts\u0018z \u0001(\r\u001aX\n" +
                    "\u001bVirtual_access_point_result\u0012,\n" +
                    "\u0003msg\u0018\u0083\u0001 \u0002(\u000b2\u001e.ce.nbapi.virtual_access_point\u0012\u000b\n" +
                    "\u0002ts\u0018\u0084\u0001 \u0001(\r\u001a@\n" +
                    "\u000fGeofence_result\u0012 \n" +
                    "\u0003msg\u0018\u008d\u0001 \u0002(\u000b2\u0012.ce.nbapi.geofence\u0012\u000b\n" +
                    "\u0002ts\u0018\u008e\u0001 \u0001(\rB\u001e\n" +
                    "\u001ccom.valrorio.aledemonstrator"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new FileDescriptorAssigner();
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
  }
}
