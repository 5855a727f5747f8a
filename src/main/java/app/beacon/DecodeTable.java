package app.beacon;

/**
 * The tables that decode the beacon names of the advert format. alphabet holds the 85 digits of the
 * base-85 part (the Z85 alphabet, one digit per string); BluetoothScanFragment fills decodeTable (digit
 * value by character code) from it, and symbols with the base-64 table that BeaconScanCallback reads
 * for the 4 character prefix, indexed by character code minus 43.
 */
public final class DecodeTable {

    public static final String[] alphabet = {
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m",
            "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z",
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
            ".", "-", ":", "+", "=", "^", "!", "/", "*", "?", "&", "<", ">",
            "(", ")", "[", "]", "{", "}", "@", "%", "$", "#"};

    public static final int[] decodeTable = new int[256];

    public static final char[] symbols = new char[80];
}
