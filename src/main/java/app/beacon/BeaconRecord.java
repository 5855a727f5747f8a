/*
 * Holds one scanned advertiser or beacon as public fields, which the scan callback fills and the
 * list adapter reads for display.
 */
package app.beacon;

import android.bluetooth.BluetoothDevice;

public final class  BeaconRecord {

    public boolean iBeacon;           //  is this an iBeacon format
    public boolean aruba;           //  is this an Aruba iBeacon
    public boolean consoleEnabled;  //  is this a bluConsole access point
    public String mac;
    public String uuid;
    public String devName;
    public String bid;
    public int major;
    public int minor;
    public int measuredPower;
    public int rssi;
    public String label;

    /**
     * Along with leName and bondState, the full constructor sets this to a placeholder; it is
     * filled from the device only on the plain-advertiser scan path.
     */
    public int deviceClass;  //  major device class of the advertiser
    public String leName;     //  device name returned by the system
    public int bondState;       //  bond state of the advertiser - 12 (BOND_BONDED)  provided by system as bond state integer value

    public BluetoothDevice device;

    /**
     * Byte 5 of the raw scan record, or 1 for records of five bytes or fewer; joined with mac it
     * forms the key that keeps one record per device and type.
     */
    public int recordType;

    /**
     * The console argument goes to consoleEnabled and measuredPwr to measuredPower; device class,
     * name and bond state are not taken here.
     */
    public BeaconRecord(boolean iBeacon, boolean aruba, boolean console, String mac, String uuid, String devName, String bid, int major, int minor, int measuredPwr, int rssi, String label, BluetoothDevice device, int recordType){
        this.deviceClass = 0x00;
        this.leName = " ";
        this.bondState = 0;
        this.iBeacon = iBeacon;
        this.aruba = aruba;
        this.consoleEnabled = console;
        this.mac = mac;
        this.uuid = uuid;
        this.devName = devName;
        this.bid = bid;
        this.major = major;
        this.minor = minor;
        this.measuredPower = measuredPwr;
        this.rssi = rssi;
        this.label = label;
        this.device = device;
        this.recordType = recordType;
    }

    @Override
    public final String toString(){
        String tmp;
        tmp =  "  is iBeacon " + iBeacon;
        tmp += ", is Aruba " + aruba;
        tmp += ", mac "+ mac;
        tmp += ", uuid "+ uuid;
        tmp += ", devname "+ devName;
        tmp += ", bid "+ bid;
        tmp += ", major " + Integer.toString(major);
        tmp += ", minor " + Integer.toString(minor);
        tmp += ", measured Pwr " + Integer.toString(measuredPower);
        tmp += ", le Class " + deviceClass;
        tmp += ", le Name "+ leName;
        tmp += ", bond State "+ bondState;
        tmp += ", console enabled "+ consoleEnabled;
        tmp += ", rssi " + Integer.toString(rssi);
        tmp += ", label " + label;
        // recordType is printed under the name byte5, the scan record offset it comes from.
        tmp += ", byte5 " + recordType;
        return tmp;
    }

    /**
     * Leaves every field at its Java default, so strings stay null until the caller sets them; the
     * plain-advertiser path sets the fields the adapter shows.
     */
    public BeaconRecord() {}

}
