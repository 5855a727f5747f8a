/*
 * Static helpers that turn raw Wi-Fi and network values into display values. colorForBssid derives
 * a color from the last three octets of a colon-separated BSSID string and remembers it in
 * colorCache, the only state the class changes. securityLabel turns integer codes into short
 * labels, and apChannelWidth maps a model name to 8 or 16, the two group sizes isSameRadioGroup
 * acts on when it checks whether two BSSIDs fall in one block of addresses. The rest convert a
 * frequency in MHz to a channel string, an Android ScanResult width to MHz, a packed int to dotted
 * IPv4 text, and a type code to a name, with no required call order.
 */
package fensavan;

import util.Strings;

import android.graphics.Color;
import android.net.wifi.ScanResult;

import java.util.HashMap;

/**
 * Declared abstract and holding only static members, so it serves as a namespace: new ApModels()
 * does not compile, though a subclass could still be created.
 */
public abstract class ApModels {

    /**
     * Maps each BSSID string, exactly as passed, to its color, so keys that differ only in letter
     * case are separate entries even though they yield the same color. The final modifier fixes
     * only the reference; the map gains one entry per new string, and this class never removes
     * any.
     */
    public static final HashMap<String, Integer> colorCache = new HashMap<String, Integer>();

    /**
     * Table of 47 rows, each holding three doubles in a fixed order. Only the array reference is
     * final, so any cell can still be overwritten.
     */
    public static final double[][] apLocations = {
            {33.42055556, -112.1627778, 5610},
            {39.7275, -104.5263889, 5615},
            {26.14333333, -80.34416667, 5645},
            {25.7575, -80.49111111, 5605},
            {28.34361111, -81.32583333, 5640},
            {27.85972222, -82.51777778, 5620},
            {26.68805556, -80.27305556, 5615},
            {33.64666667, -84.26222222, 5615},
            {41.79722222, -87.85861111, 5615},
            {41.65138889, -87.72972222, 5645},
            {39.63722222, -86.43555556, 5605},
            {37.50722222, -97.43694444, 5603},
            {38.89805556, -84.58, 5610},
            {38.04583333, -85.61055556, 5646},
            {30.02166667, -90.40305556, 5645},
            {42.15833333, -70.93361111, 5610},
            {38.69527778, -76.845, 5635},
            {39.08972222, -76.63, 5645},
            {38.75888889, -76.96194444, 5615},
            {42.11111111, -83.515, 5615},
            {44.87138889, -92.93277778, 5610},
            {39.49861111, -94.74194444, 5605},
            {38.80555556, -90.48916667, 5610},
            {34.89583333, -89.9925, 5610},
            {35.33722222, -80.885, 5608},
            {36.00194444, -78.69722222, 5647},
            {40.59361111, -74.27027778, 5620},
            {39.94916667, -75.07, 5610},
            {36.14361111, -115.0072222, 5645},
            {40.58888889, -73.88027778, 5647},
            {40.02194444, -84.12305556, 5640},
            {41.28972222, -82.00777778, 5645},
            {40.00555556, -82.71527778, 5605},
            {35.40527778, -97.62527778, 5610},
            {35.39277778, -97.62861111, 5620},
            {36.07055556, -95.82611111, 5605},
            {35.27611111, -97.51, 5603},
            {40.50138889, -80.48611111, 5615},
            {18.47388889, -66.17944444, 5610},
            {35.97972222, -86.66166667, 5605},
            {30.065, -95.56694444, 5605},
            {29.51638889, -95.24166667, 5645},
            {32.92583333, -96.96833333, 5608},
            {33.06472222, -96.91805556, 5640},
            {40.96722222, -111.9297222, 5610},
            {39.08388889, -77.52944444, 5605},
            {42.81944444, -88.04638889, 5603}
    };

    /**
     * Returns one of 19 colors chosen from the BSSID, computing it once per distinct string and
     * serving later calls from colorCache. The string needs hex digits at indexes 9-10, 12-13 and
     * 15-16, as in the usual aa:bb:cc:dd:ee:ff form. A shorter string throws
     * StringIndexOutOfBoundsException and non-hex characters throw NumberFormatException. A null
     * mac misses in containsKey and then fails with NullPointerException at substring.
     */
    public static int colorForBssid(String mac) {
        // A hit returns the stored color without parsing, so each string is parsed at most once
        // while its entry remains in the map.
        if(colorCache.containsKey(mac)){
            return colorCache.get(mac);
        } else {
            // Joins the last three octets into six hex digits and parses them as one number from 0
            // to 0xFFFFFF, which fits an int without going negative. For example,
            // 00:11:22:33:44:55 gives "334455", which is 3359829. The separators at indexes 11 and
            // 14 are skipped, and the first three octets play no part, so BSSIDs that differ only
            // there share a color.
            int lowBits = Integer.parseInt(mac.substring(9, 11) + mac.substring(12, 14) + mac.substring(15, 17), 16);
            // Dividing by 16 drops the lowest hex digit, so the 16 addresses that differ only in
            // that digit land in the same bucket; mod 19 then gives 0 to 18. Continuing the
            // example, 3359829 / 16 = 209989, and 209989 % 19 = 1.
            int result = (lowBits / 16) % 19;

            int productColor;

            // Each following line replaces productColor only when result equals its own case and
            // otherwise keeps the earlier value, so the chain acts as a lookup for 0 to 18. Every
            // value in that range has a line, so the white default set here for nonzero results is
            // always replaced. Result 1 from the example ends as 0xff9900ff.
            productColor = (result == 0) ? Color.LTGRAY : Color.WHITE;
            productColor = (result == 1) ? 0xff9900ff : productColor;
            productColor = (result == 2) ? Color.CYAN : productColor;
            productColor = (result == 3) ? Color.GREEN : productColor;
            productColor = (result == 4) ? Color.MAGENTA : productColor;
            productColor = (result == 5) ? Color.YELLOW : productColor;
            productColor = (result == 6) ? Color.RED : productColor;
            productColor = (result == 7) ? 0xff0099cc : productColor;
            productColor = (result == 8) ? 0xff9933cc : productColor;
            productColor = (result == 9) ? 0xff669900 : productColor;
            productColor = (result == 10) ? 0xffff8800 : productColor;
            productColor = (result == 11) ? 0xffcc0000 : productColor;
            productColor = (result == 12) ? 0xff33b5e5 : productColor;
            productColor = (result == 13) ? 0xffaa66cc : productColor;
            productColor = (result == 14) ? 0xff99cc00 : productColor;
            productColor = (result == 15) ? 0xffffbb33 : productColor;
            productColor = (result == 16) ? 0xff85267d : productColor;
            productColor = (result == 17) ? 0xffd8f34f : productColor;
            productColor = (result == 18) ? 0xff8871ad : productColor;

            // The entry is stored only after parsing succeeds, so a malformed string is never
            // cached and throws again on every call.
            colorCache.put(mac, productColor);
            return productColor;
        }

    }

    /**
     * Builds a label from a set of integer codes. With several codes, it tests for specific codes
     * in a fixed order and the first rule that matches wins; with one code, it maps that code
     * directly. An empty array, or codes that match no rule, yield a single space, and a null
     * array throws NullPointerException at length. Labels vary in width: most are six characters,
     * but "WPA2p", "WPA2e" and "WPA3p" have five, and the -1 case is three spaces.
     */
    public static String securityLabel(int sourceNum[]) {
        // The single space is the result for every input that no rule below matches.
        String type = " ";
        if (sourceNum.length > 1) {
            String stringVersion = " ";
            // Each pass rebuilds stringVersion from Strings.concatBuilder applied to the current
            // text and a space, then appends the code and a trailing space. The checks below rely
            // on every code standing between spaces.
            for (int i = 0; i < sourceNum.length; i++) {
                stringVersion = Strings.concatBuilder(stringVersion, " ").append(sourceNum[i]).append(" ").toString();
            }
            // Searching for a code padded with spaces matches whole numbers only, so " 2 " is not
            // found inside " 12 ". Order matters: {12, 2, 4} yields "PPTr3 " because 12 is tested
            // first, while {4, 2} reaches the third test and yields "WPA3pt". A set without one of
            // these combinations, such as {2, 3}, keeps the single space.
            if (stringVersion.contains(" 12 ")) type = "PPTr3 ";
            else if (stringVersion.contains(" 11 ")) type = "PPTr1 ";
            else if (stringVersion.contains(" 2 ") && stringVersion.contains(" 4 ")) type = "WPA3pt";
            else if (stringVersion.contains(" 0 ") && stringVersion.contains(" 6 ")) type = "OWEt  ";
            else if (stringVersion.contains(" 3 ") && stringVersion.contains(" 9 ")) type = "WPA3et";
        } else if (sourceNum.length == 1) {
            // A single code maps by equality. Any value not listed, such as 10, 11 or 12, keeps
            // the single space, even though 11 and 12 do produce labels in the multi-code branch;
            // -1 gives three spaces.
            if (sourceNum[0] == 9) type = "WPA3e ";
            else if (sourceNum[0] == 2) type = "WPA2p";
            else if (sourceNum[0] == 3) type = "WPA2e";
            else if (sourceNum[0] == 4) type = "WPA3p";
            else if (sourceNum[0] == 13) type = "DPP   ";
            else if (sourceNum[0] == 5) type = "SUI-B ";
            else if (sourceNum[0] == 0) type = "Open  ";
            else if (sourceNum[0] == 6) type = "OWE   ";
            else if (sourceNum[0] == 1) type = "WEP   ";
            else if (sourceNum[0] == 7) type = "WPAp  ";
            else if (sourceNum[0] == 8) type = "WPAe  ";
            else if (sourceNum[0] == -1) type = "   ";
        }
        return type;
    }

    /**
     * Returns nine doubles for a BSSID string. All nine are zero unless the string contains one of
     * three fixed fragments, in which case the slots take that fragment's hard-coded values.
     * Matching uses contains, so it is case-sensitive and the fragment may sit anywhere in the
     * string.
     */
    public static double[] locationsForBssid(String mac) {
        // A fresh array is created on every call, so callers may modify the result without
        // affecting later calls.
        double[] results = new double[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
        // A null mac returns the all-zero array instead of throwing.
        if (mac == null) return results;

        // The checks are independent ifs, not else-ifs, and each block writes all nine slots. If a
        // string contained more than one fragment, the last matching block would decide the whole
        // result.
        if (mac.contains("7728fd6516cb")) {
            results[0] = 37.412078;
            results[1] = -122.009313;
            results[2] = 15;
            results[3] = 37.4112722;
            results[4] = -122.0087222;
            results[5] = 0;
            results[6] = 0;
            results[7] = 239;
            results[8] = 239;
        }

        if (mac.contains("b768-5096d43e322f")) {
            results[0] = 37.41301;
            results[1] = -122.007711;
            results[2] = 105;
            results[3] = 37.412589;
            results[4] = -122.00893;
            results[5] = 0;
            results[6] = 0;
            results[7] = 238.03;
            results[8] = 297.71;
        }

        // Differs from the previous block only in slots 0, 1 and 8; slots 2 to 7 hold the same
        // values.
        if (mac.contains("bb27-7e1817fe64eb")) {
            results[0] = 37.413041;
            results[1] = -122.007883;
            results[2] = 105;
            results[3] = 37.412589;
            results[4] = -122.00893;
            results[5] = 0;
            results[6] = 0;
            results[7] = 238.03;
            results[8] = 243;
        }
        return results;
    }

    /**
     * Returns 8 for any of the 27 listed model strings, compared ignoring case, and 16 for
     * everything else, including an empty string. Apart from case the match is exact, so extra
     * spaces or suffixes fall through to 16. A null model throws NullPointerException at the first
     * comparison.
     */
    public static int apChannelWidth(String model) {
        int result = 16;
        // Every line runs, and each can only set 8, so their order has no effect and the chain
        // works as one membership test.
        result = (model.equalsIgnoreCase("AP 65")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP 80-M")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP 80-S")) ? 8 : result;
        result = (model.equalsIgnoreCase("OR AP-61")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP 52")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP 1200")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP 1200-E")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP DUOWJ")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP DUO")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP 85")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP WAG102")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP 1250")) ? 8 : result;
        result = (model.equalsIgnoreCase("RAP 2WG")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP 65WB")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP 101")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP 104")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP 105")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP 60P")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP 185")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP PB44")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP 68")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP 68P")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP 175P")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP 175AC")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP 175DC")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP 930")) ? 8 : result;
        result = (model.equalsIgnoreCase("AP PB92")) ? 8 : result;
        return result;
    }

    /**
     * Converts a frequency in MHz to a channel number as text, for the listed 2.4 GHz and 5 GHz
     * values and for frequencies above 5945. A frequency that is not listed and is at or below
     * 5945, such as 2484 or 5165, gives "00".
     */
    public static String frequencyToChannel(int freq) {
        // The equality tests run top to bottom and the first match wins, so 5960 and 5980 return
        // "192" and "196" even though they lie above 5945. Any other frequency above 5945 falls to
        // (freq - 5950) / 5: 6115 gives 165 / 5, which is "33", and 5955 gives "1". Frequencies
        // from 5946 to 5954 all give "0" because integer division truncates toward zero; for
        // example, 5946 gives -4 / 5 = 0.
        return freq == 2412 ? "1" :
                freq == 2417 ? "2" :
                        freq == 2422 ? "3" :
                                freq == 2427 ? "4" :
                                        freq == 2432 ? "5" :
                                                freq == 2437 ? "6" :
                                                        freq == 2442 ? "7" :
                                                                freq == 2447 ? "8" :
                                                                        freq == 2452 ? "9" :
                                                                                freq == 2457 ? "10" :
                                                                                        freq == 2462 ? "11" :
                                                                                                freq == 2467 ? "12" :
                                                                                                        freq == 2472 ? "13" :
                                                                                                                freq == 5160 ? "32" :
                                                                                                                freq == 5170 ? "34" :
                                                                                                                freq == 5180 ? "36" :
                                                                                                                        freq == 5190 ? "38" :
                                                                                                                                freq == 5200 ? "40" :
                                                                                                                                        freq == 5210 ? "42" :
                                                                                                                                                freq == 5220 ? "44" :
                                                                                                                                                        freq == 5230 ? "46" :
                                                                                                                                                                freq == 5240 ? "48" :
                                                                                                                                                                        freq == 5250 ? "50" :
                                                                                                                                                                                freq == 5260 ? "52" :
                                                                                                                                                                                        freq == 5270 ? "54" :
                                                                                                                                                                                                freq == 5280 ? "56" :
                                                                                                                                                                                                        freq == 5290 ? "58" :
                                                                                                                                                                                                                freq == 5300 ? "60" :
                                                                                                                                                                                                                        freq == 5310 ? "62" :
                                                                                                                                                                                                                                freq == 5320 ? "64" :
                                                                                                                                                                                                                                        freq == 5340 ? "68" :
                                                                                                                                                                                                                                                freq == 5480 ? "96" :
                                                                                                                                                                                                                                                        freq == 5500 ? "100" :
                                                                                                                                                                                                                                                                freq == 5510 ? "102" :
                                                                                                                                                                                                                                                                        freq == 5520 ? "104" :
                                                                                                                                                                                                                                                                                freq == 5530 ? "106" :
                                                                                                                                                                                                                                                                                        freq == 5540 ? "108" :
                                                                                                                                                                                                                                                                                                freq == 5550 ? "110" :
                                                                                                                                                                                                                                                                                                        freq == 5560 ? "112" :
                                                                                                                                                                                                                                                                                                                freq == 5570 ? "114" :
                                                                                                                                                                                                                                                                                                                        freq == 5580 ? "116" :
                                                                                                                                                                                                                                                                                                                                freq == 5590 ? "118" :
                                                                                                                                                                                                                                                                                                                                        freq == 5600 ? "120" :
                                                                                                                                                                                                                                                                                                                                                freq == 5610 ? "122" :
                                                                                                                                                                                                                                                                                                                                                        freq == 5620 ? "124" :
                                                                                                                                                                                                                                                                                                                                                                freq == 5630 ? "126" :
                                                                                                                                                                                                                                                                                                                                                                        freq == 5640 ? "128" :
                                                                                                                                                                                                                                                                                                                                                                                freq == 5650 ? "130" :
                                                                                                                                                                                                                                                                                                                                                                                        freq == 5660 ? "132" :
                                                                                                                                                                                                                                                                                                                                                                                                freq == 5670 ? "134" :
                                                                                                                                                                                                                                                                                                                                                                                                        freq == 5680 ? "136" :
                                                                                                                                                                                                                                                                                                                                                                                                                freq == 5690 ? "138" :
                                                                                                                                                                                                                                                                                                                                                                                                                        freq == 5700 ? "140" :
                                                                                                                                                                                                                                                                                                                                                                                                                                freq == 5710 ? "142" :
                                                                                                                                                                                                                                                                                                                                                                                                                                        freq == 5720 ? "144" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                freq == 5745 ? "149" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                        freq == 5755 ? "151" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                freq == 5765 ? "153" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                        freq == 5775 ? "155" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                freq == 5785 ? "157" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        freq == 5795 ? "159" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                freq == 5805 ? "161" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        freq == 5815 ? "163" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                freq == 5825 ? "165" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        freq == 5835 ? "167" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                freq == 5845 ? "169" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        freq == 5855 ? "171" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                freq == 5865 ? "173" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        freq == 5875 ? "175" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                freq == 5885 ? "177" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        freq == 5910 ? "182" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                freq == 5915 ? "183" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        freq == 5920 ? "184" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                freq == 5935 ? "187" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        freq == 5940 ? "188" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                freq == 5945 ? "189" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        freq == 5960 ? "192" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                freq == 5980 ? "196" :
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        freq >
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                5945 ? Integer.toString((freq - 5950) / 5)
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        : "00";
    }

    /**
     * Returns the width in MHz by matching the ScanResult's channelWidth field against the
     * ScanResult constants. The 80+80 MHz case returns 161, a number distinct from the 160
     * returned for the contiguous 160 MHz case, so the two stay distinguishable. Every other
     * value, including the 20 MHz constant and any value not tested here, returns 20.
     */
    public static int channelWidthMhz(ScanResult scanResult) {
        if (scanResult.channelWidth == ScanResult.CHANNEL_WIDTH_160MHZ) {
            return 160;
        } else if (scanResult.channelWidth == ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ) {
            return 161;
        } else if (scanResult.channelWidth == ScanResult.CHANNEL_WIDTH_80MHZ) {
            return 80;
        } else if (scanResult.channelWidth == ScanResult.CHANNEL_WIDTH_40MHZ) {
            return 40;
        } else {
            return 20;
        }
    }

    /**
     * Formats a packed IPv4 address with the lowest byte first, so 0x0100A8C0 becomes 192.168.0.1.
     * Operands are evaluated left to right, and each >>= shifts ip in place before the next mask
     * reads it; the last term uses >> because ip is not read again. Masking with 0xFF also removes
     * the sign bits that an arithmetic shift copies in for negative values, so each part stays
     * between 0 and 255.
     */
    public static String intToIpAddress(int ip) {
        return ((ip & 0xFF) + "." + ((ip >>= 8) & 0xFF) + "." + ((ip >>= 8) & 0xFF) + "." + ((ip >> 8) & 0xFF));
    }


    /**
     * Maps an integer type code to a short name. Codes without a case, such as 16, 19 or any
     * negative value, return null, so callers must handle a null result before displaying or
     * comparing it.
     */
    public static String networkTypeName(int num) {
        // Starts as null, and the switch has no default case, so any code it does not cover
        // returns null.
        String msg = null;
        switch (num) {
            case 13:
                msg = "LTE";
                break;
            case 20:
                msg = "NR";
                break;
            case 3:
                msg = "UMTS";
                break;
            case 5:
                msg = "EVDO rev. 0";
                break;
            case 6:
                msg = "EVDO rev. A";
                break;
            case 1:
                msg = "GPRS";
                break;
            case 8:
                msg = "HSDPA";
                break;
            case 10:
                msg = "HSPA";
                break;
            case 15:
                msg = "HSPA+";
                break;
            case 9:
                msg = "HSUPA";
                break;
            case 7:
                msg = "1xRTT";
                break;
            case 4:
                msg = "CDMA";
                break;
            case 2:
                msg = "EDGE";
                break;
            case 14:
                msg = "eHRPD";
                break;
            case 11:
                msg = "iDen";
                break;
            case 12:
                msg = "EVDO rev. B";
                break;
            case 0:
                msg = "Unknown";
                break;
            case 18:
                msg = "iWLAN";
                break;
            case 17:
                msg = "TD_SCDMA";
                break;
        }
        return msg;
    }


    /**
     * Tells whether destMac lies within radioGroup addresses at or below sourceMac in the same
     * block. Both strings must be exactly 17 characters long, or the answer is false. Only
     * radioGroup values 8 and 16 are handled; any other value returns false. Non-hex final
     * characters throw NumberFormatException, and a null argument throws NullPointerException at
     * length.
     */
    public static boolean isSameRadioGroup(int radioGroup, String sourceMac, String destMac) {
        Boolean returnVal = false;
        if (sourceMac.length() == 17 && destMac.length() == 17) {
            // Compares the first 15 characters ignoring case, which covers the first five octets
            // and the separator before the last one, so "AA:BB" and "aa:bb" prefixes match. It
            // only affects the result when the distance test below also passes.
            Boolean blockMatches = destMac.regionMatches(true, 0, sourceMac, 0, 15);


            // substring(15) takes the last two characters, the final octet, which parseInt turns
            // into 0 to 255.
            String sourceLowBits = sourceMac.substring(15);
            String destLowBits = destMac.substring(15);

            int sourceInt = Integer.parseInt(sourceLowBits, 16);
            int destInt = Integer.parseInt(destLowBits, 16);
            // The source must be at or above the destination. With source ending 1f (31) and
            // destination 18 (24), diff is 7 and the result is true. Destination 10 gives diff 15,
            // which is true only for group 16, and destination 20 gives -1, false for both. This
            // branch returns directly, while the 16 branch stores into returnVal; both paths give
            // the same answer.
            if (radioGroup == 8) {
                int diff = sourceInt - destInt;
                if ((diff >= 0) && (diff <= 7) && blockMatches)
                    return true;
            }
            if (radioGroup == 16) {
                int diff = sourceInt - destInt;
                if ((diff >= 0) && (diff <= 15) && blockMatches)
                    returnVal = true;
            }
        }
        // Still false when the lengths differ, the group size is unhandled, the prefixes differ or
        // the difference is out of range.
        return returnVal;
    }

}
