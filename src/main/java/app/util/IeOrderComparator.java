package app.util;

import android.net.wifi.ScanResult;

import app.beacon.BeaconRecord;

import java.util.Comparator;

/**
 * One Comparator class for the app's sorted lists, picked by kind: 2 and 8 put scan results
 * strongest first, 3 puts beacon records strongest first, 7 puts decoded information elements in
 * order of element id.
 */
public final class IeOrderComparator implements Comparator<Object> {
    public final int kind;

    public IeOrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 3:
                return Integer.compare(((BeaconRecord) b).rssi, ((BeaconRecord) a).rssi);
            case 7:
                return Long.compare(Long.parseLong(((String[]) a)[0]), Long.parseLong(((String[]) b)[0]));
            default:
                return Integer.compare(((ScanResult) b).level, ((ScanResult) a).level);
        }
    }
}
