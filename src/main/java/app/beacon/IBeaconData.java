package app.beacon;

/**
 * The iBeacon fields that BeaconScanCallback reads out of a manufacturer element.
 */
public final class IBeaconData {

    public String uuid;
    public String mac;
    public int major;
    public int minor;
    public int measuredPower;
    public int rssi;

    /**
     * Two upper-case hex digits per byte, in order: {0x4c, 0x00} gives "4C00".
     */
    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }
}
