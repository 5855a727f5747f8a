package androidx.fragment.app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import fensavan.ApModels;

import java.util.ArrayList;

/**
 * The app's merged helpers, called as statics through t_2 (and extended by a few bases that have
 * none of their own).
 */
public class t_2 {

    // ---- 802.11 information element helpers ----

    /** True when bit (0 = least significant) of b is set. */
    public static boolean D(byte b, int bit) {
        return ((b >> bit) & 1) == 1;
    }

    /** The bits first..last of b (0 = least significant, both included), shifted down. */
    public static int F(byte b, int first, int last) {
        return (b >> first) & ((1 << (last - first + 1)) - 1);
    }

    /** Cipher suite selector (OUI and type) as text. */
    public static String E(byte o1, byte o2, byte o3, byte type) {
        if (isIeee(o1, o2, o3) || isWpa(o1, o2, o3)) {
            switch (type) {
                case 0: return "use group cipher";
                case 1: return "WEP-40";
                case 2: return "TKIP";
                case 4: return "CCMP-128";
                case 5: return "WEP-104";
                case 6: return "BIP-CMAC-128";
                case 7: return "group addressed traffic not allowed";
                case 8: return "GCMP-128";
                case 9: return "GCMP-256";
                case 10: return "CCMP-256";
                case 11: return "BIP-GMAC-128";
                case 12: return "BIP-GMAC-256";
                case 13: return "BIP-CMAC-256";
            }
        }
        return suite(o1, o2, o3, type);
    }

    /** AKM suite selector (OUI and type) as text. */
    public static String C(byte o1, byte o2, byte o3, byte type) {
        if (isIeee(o1, o2, o3)) {
            switch (type) {
                case 1: return "802.1X";
                case 2: return "PSK";
                case 3: return "FT-802.1X";
                case 4: return "FT-PSK";
                case 5: return "802.1X-SHA256";
                case 6: return "PSK-SHA256";
                case 7: return "TDLS";
                case 8: return "SAE";
                case 9: return "FT-SAE";
                case 10: return "AP PeerKey";
                case 11: return "802.1X Suite B";
                case 12: return "802.1X Suite B 192";
                case 13: return "FT-802.1X-SHA384";
                case 14: return "FILS-SHA256";
                case 15: return "FILS-SHA384";
                case 16: return "FT-FILS-SHA256";
                case 17: return "FT-FILS-SHA384";
                case 18: return "OWE";
                case 19: return "FT-PSK-SHA384";
                case 20: return "PSK-SHA384";
                case 21: return "PASN";
                case 22: return "FT-802.1X-SHA384";
                case 23: return "802.1X-SHA384";
                case 24: return "SAE-EXT-KEY";
                case 25: return "FT-SAE-EXT-KEY";
            }
        } else if (isWpa(o1, o2, o3)) {
            switch (type) {
                case 1: return "802.1X";
                case 2: return "PSK";
            }
        } else if (o1 == 0x50 && o2 == 0x6F && o3 == (byte) 0x9A) {
            switch (type) {
                case 1: return "OSEN";
                case 2: return "DPP";
            }
        }
        return suite(o1, o2, o3, type);
    }

    /** A 2-bit HE-MCS map entry as text; 3 means not supported for that stream count. */
    public static String x(int bitPair) {
        switch (bitPair) {
            case 0: return "HE-MCS 0-7";
            case 1: return "HE-MCS 0-9";
            case 2: return "HE-MCS 0-11";
            case 3: return "not supported";
        }
        return "  ";
    }

    /** The channel width of a scan result in MHz, as text (161 for 80+80). */
    public static String H(ScanResult scanResult) {
        return Integer.toString(ApModels.channelWidthMhz(scanResult));
    }

    private static boolean isIeee(byte o1, byte o2, byte o3) {
        return o1 == 0x00 && o2 == 0x0F && o3 == (byte) 0xAC;
    }

    private static boolean isWpa(byte o1, byte o2, byte o3) {
        return o1 == 0x00 && o2 == 0x50 && o3 == (byte) 0xF2;
    }

    private static String suite(byte o1, byte o2, byte o3, byte type) {
        return String.format("%02x-%02x-%02x type %d", o1, o2, o3, type & 0xFF);
    }

    // ---- LTE cell helpers ----

    /** EUTRA bands: first downlink EARFCN, last downlink EARFCN, lowest downlink frequency in 100 kHz. */
    private static final int[][] LTE_BANDS = {
            {0, 599, 21100}, {600, 1199, 19300}, {1200, 1949, 18050}, {1950, 2399, 21100},
            {2400, 2649, 8690}, {2750, 3449, 26200}, {3450, 3799, 9250}, {5010, 5179, 7290},
            {5180, 5279, 7460}, {5280, 5379, 7580}, {5730, 5849, 7340}, {6150, 6449, 7910},
            {8040, 8689, 19300}, {8690, 9039, 8590}, {9210, 9659, 7580}, {9660, 9769, 7170},
            {9770, 9869, 23500}, {37750, 38249, 25700}, {38250, 38649, 18800}, {38650, 39649, 23000},
            {39650, 41589, 24960}, {41590, 43589, 34000}, {43590, 45589, 36000}, {46790, 54539, 51500},
            {55240, 56739, 35500}, {66436, 67335, 21100}, {68586, 68935, 6170}};

    /** The downlink centre frequency in MHz of an LTE EARFCN, or 0 for a channel of no known band. */
    public static int z(int earfcn) {
        for (int[] band : LTE_BANDS) {
            if (earfcn >= band[0] && earfcn <= band[1]) {
                return (band[2] + earfcn - band[0]) / 10;
            }
        }
        return 0;
    }

    // Dark hues, so the cell table's light text stays readable on them (at least 4.6:1 for the
    // theme's 70% white), each apart from the others and from the rows' black and dark grey.
    private static final int[] PCI_COLOURS = {0xff005e5e, 0xff0a610a, 0xff8d0e8d, 0xff585809,
            0xff9f1010, 0xff6800cf, 0xff0051a2, 0xff854200, 0xff724182, 0xff1818f5, 0xff9a004d, 0xff7a4837};

    /** A stable colour per physical cell id. */
    public static int P(int pci) {
        return PCI_COLOURS[Math.abs(pci % PCI_COLOURS.length)];
    }

    // ---- resources ----

    /** The colour state list of a colour resource. */
    public static ColorStateList I(Context context, int id) {
        return context.getColorStateList(id);
    }

    /** The drawable of a drawable resource. */
    public static Drawable J(Context context, int id) {
        return context.getDrawable(id);
    }

    // ---- fw: Play Services' SafeParcel reader and writer (play-services-basement), merged here by R8. A field is
    // a header int (its size in the high 16 bits and its id in the low 16, or 0xFFFF and a size int after it)
    // followed by its data; an object is field 20293 holding its fields. ----

    /** validateObjectHeader(): reads an object's header and returns the position of its end. */
    public static int h0(Parcel parcel) {
        int header = parcel.readInt();
        int size = d0(parcel, header);
        int start = parcel.dataPosition();
        if ((char) header != 20293 || size < 0 || start + size > parcel.dataSize()) {
            throw new IllegalArgumentException("Bad SafeParcel object header " + Integer.toHexString(header));
        }
        return start + size;
    }

    /** readSize(). */
    public static int d0(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : (header >>> 16) & 0xFFFF;
    }

    /** skipUnknownField(). */
    public static void g0(Parcel parcel, int header) {
        int size = d0(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /** ensureAtEnd(). */
    public static void A(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Overread SafeParcel object: at " + parcel.dataPosition() + ", end " + end);
        }
    }

    /** A field's size must be the one its type has. */
    public static void r0(Parcel parcel, int header, int required) {
        int size = d0(parcel, header);
        if (size != required) {
            throw new IllegalArgumentException("Field " + (char) header + " has size " + size + ", expected " + required);
        }
    }

    /** readInt(). */
    public static int a0(Parcel parcel, int header) {
        r0(parcel, header, 4);
        return parcel.readInt();
    }

    /** readLong(). */
    public static long c0(Parcel parcel, int header) {
        r0(parcel, header, 8);
        return parcel.readLong();
    }

    /** readBoolean(). */
    public static boolean Y(Parcel parcel, int header) {
        r0(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    /** createString(). */
    public static String u(Parcel parcel, int header) {
        int size = d0(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    /** readIBinder(). */
    public static IBinder Z(Parcel parcel, int header) {
        int size = d0(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder value = parcel.readStrongBinder();
        parcel.setDataPosition(start + size);
        return value;
    }

    /** createParcelable(). */
    public static Object t(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = d0(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Object value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    /** createTypedList(). */
    public static ArrayList w(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = d0(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList value = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(start + size);
        return value;
    }

    /** createTypedArray(). */
    public static Object[] v(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = d0(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Object[] value = parcel.createTypedArray(creator);
        parcel.setDataPosition(start + size);
        return value;
    }

    /** createBundle(). */
    public static Bundle j(Parcel parcel, int header) {
        int size = d0(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle value = parcel.readBundle();
        parcel.setDataPosition(start + size);
        return value;
    }

    /** createIntArray(). */
    public static int[] o(Parcel parcel, int header) {
        int size = d0(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        int[] value = parcel.createIntArray();
        parcel.setDataPosition(start + size);
        return value;
    }

    /** beginObjectHeader(): returns where the object's data starts. */
    public static int p0(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** finishObjectHeader(): writes the size of what was written since start. */
    public static void q0(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** writeHeader(): a field of a fixed size. */
    public static void s0(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /** writeIBinder(); a null binder is left out. */
    public static void j0(Parcel parcel, int id, IBinder binder) {
        if (binder != null) {
            int start = p0(parcel, id);
            parcel.writeStrongBinder(binder);
            q0(parcel, start);
        }
    }

    /** writeParcelable(); null is left out. */
    public static void l0(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = p0(parcel, id);
            value.writeToParcel(parcel, flags);
            q0(parcel, start);
        }
    }

    /** writeString(); null is left out. */
    public static void m0(Parcel parcel, int id, String value) {
        if (value != null) {
            int start = p0(parcel, id);
            parcel.writeString(value);
            q0(parcel, start);
        }
    }

    /** writeTypedArray(); null is left out. */
    public static void n0(Parcel parcel, int id, Parcelable[] values, int flags) {
        if (values != null) {
            int start = p0(parcel, id);
            parcel.writeTypedArray(values, flags);
            q0(parcel, start);
        }
    }

    /** writeBundle(); null is left out. */
    public static void i0(Parcel parcel, int id, Bundle value) {
        if (value != null) {
            int start = p0(parcel, id);
            parcel.writeBundle(value);
            q0(parcel, start);
        }
    }

    // ---- fw: the constructors of the classes R8 merged here (app.core.ExecutorHolder passes its kind) ----

    public t_2() {
    }

    public t_2(int kind) {
    }
}
