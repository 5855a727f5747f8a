package app.events;

import android.util.Log;
import com.google.protobuf.ByteString;
import com.valrorio.arubautilities.MainActivity;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.io.TextStreamsKt;

import app.proto.AppFlowRecord;
import app.proto.Enrollment;
import app.proto.Envelope;
import app.proto.FloorPlanFragment;
import app.proto.MeshConfig;
import app.proto.PositionRecord;
import app.proto.Record;
import app.proto.Request;
import app.proto.StatsMessage;
import app.proto.ZoneInfo;

/**
 * Static helpers the app's blocks and handlers call, and the sections of the ALE events that
 * MessageHandler decodes: locations go into the device cache that the floor plan draws, stations
 * name the devices, and every other section is logged.
 */
public final class EventSink {

    private EventSink() {
    }

    /** Throws the failure a block is resumed with; any other result goes through. */
    public static void rethrowFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** The whole rest of the reader's text. */
    public static String readText(BufferedReader reader) {
        return TextStreamsKt.readText(reader);
    }

    private static final String TAG = "FragmentAle";

    /** A location section: the device's position on its floor. */
    public static void handleSettings(MeshConfig location) {
        String mac = macText(location.payload.payload);
        // the hashed MAC names the device when the server hides MACs
        String key = (location.presenceBits & 256) == 256 ? hex(location.dataBytes) : mac;
        addPosition(key, mac, hex(location.cacheBytes), location.spacingX, location.spacingY, false);
    }

    /** A presence section. */
    public static void handleStatus(Envelope presence) {
        Log.v(TAG, "presence " + macText(presence.payload.payload) + " associated " + presence.flag);
    }

    /** An rssi section. */
    public static void handleLimits(Request rssi) {
        Log.v(TAG, "rssi " + macText(rssi.staEthMac.payload) + " radio " + macText(rssi.radioMac.payload) + " rssi " + rssi.rssiVal);
    }

    /** A station section: the user name is kept for the device's details. */
    public static void handleQuota(Enrollment station) {
        String mac = macText(station.period.payload);
        FloorPlanFragment.deviceMap.put(mac, text(station.name));
        Log.v(TAG, "station " + mac + " user " + text(station.name) + " role " + text(station.code));
    }

    /** A destination section. */
    public static void handleAlert(Record destination) {
        Log.v(TAG, "destination " + text(destination.name) + " alias " + text(destination.value));
    }

    /** A visibility record section. */
    public static void handleDevice(AppFlowRecord visibility) {
        Log.v(TAG, "visibility app " + visibility.appId + " " + text(visibility.appName) + " tx " + visibility.txBytes + " rx " + visibility.rxBytes);
    }

    /** A floor section. */
    public static void handleAccount(StatsMessage floor) {
        Log.v(TAG, "floor " + hex(floor.keyBytes) + " " + text(floor.valueText));
    }

    /** A geofence notify section. */
    public static void handleRegion(ZoneInfo geofence) {
        Log.v(TAG, "geofence " + geofence.zone_ + " " + text(geofence.label_));
    }

    /**
     * Adds a position to the device's history. Positions of the followed device (or of this device
     * while nothing else is followed) also go to the front of the position list, from HTTP or ZMQ.
     */
    public static void addPosition(String key, String mac, String floorId, float x, float y, boolean fromHttp) {
        PositionRecord record = new PositionRecord(new Date(), mac, floorId, x, y);
        ArrayList<PositionRecord> records = (ArrayList<PositionRecord>) FloorPlanFragment.deviceCache.get(key);
        if (records == null) {
            records = new ArrayList<>();
            FloorPlanFragment.deviceCache.put(key, records);
        }
        records.add(record);
        boolean mine = mac.equalsIgnoreCase(MainActivity.macAddrPhone);
        if (mine) {
            FloorPlanFragment.lastHttpTime++;
            FloorPlanFragment.selectedFloorId = key;
            for (int i = 0; FloorPlanFragment.pendingUpdates != null && i < FloorPlanFragment.pendingUpdates.size(); i++) {
                if (FloorPlanFragment.pendingUpdates.get(i).id.equals(floorId)) {
                    FloorPlanFragment.selectedPointId = i;
                }
            }
        }
        String followed = FloorPlanFragment.selectedMapName;
        if (key.equalsIgnoreCase(followed) || mac.equalsIgnoreCase(followed) || (mine && followed == null)) {
            (fromHttp ? FloorPlanFragment.eventList : FloorPlanFragment.locationList).add(0, record);
            FloorPlanFragment.selectedDeviceName = floorId;
        }
    }

    /** Six address bytes as AA:BB:CC:DD:EE:FF; other lengths as plain hex. */
    public static String macText(ByteString address) {
        String hex = hex(address);
        return hex.length() == 12 ? macText(hex) : hex;
    }

    /** Twelve hex digits as AA:BB:CC:DD:EE:FF; anything else as it is, upper case. */
    public static String macText(String address) {
        String hex = address.toUpperCase(Locale.US);
        if (hex.length() != 12) {
            return hex;
        }
        StringBuilder mac = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            mac.append(i == 0 ? "" : ":").append(hex, i, i + 2);
        }
        return mac.toString();
    }

    public static String hex(ByteString bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes.size(); i++) {
            hex.append(String.format(Locale.US, "%02X", bytes.byteAt(i) & 0xff));
        }
        return hex.toString();
    }

    // a string field holds a String or the ByteString read off the wire
    private static String text(Object value) {
        return value instanceof ByteString ? ((ByteString) value).toStringUtf8() : String.valueOf(value);
    }
}
