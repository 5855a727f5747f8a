/*
 * Holds one access point in either of two shapes, and only the fields of the chosen constructor
 * are set. The long constructor takes the site-list figures: position, name, bandwidth, clients,
 * each radio's MAC, channel, power and four utilisation counts, the model index and the hearing
 * radios. The four-argument constructor takes only the BSS-table fields. Because the class is
 * Serializable, every field type, DiscoveringRadio included, has to stay serializable too.
 */
package fensavan;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An access point: from the site server's site list (position, name, its two radios and the radios that
 * hear it) or one BSS of the controller's or the cloud's BSS table (base MAC, AP name, AP id and BSSID).
 */
public class AccessPoint implements Serializable {
    public String apId;
    public float x;
    public float y;
    public String name;
    public float bandwidth;
    public int clients;
    public String radio1Mac;
    public String radio1Channel;
    public float radio1Power;
    public int radio1UtilClear;
    public int radio1UtilInterference;
    public int radio1UtilRx;
    public int radio1UtilTx;
    public String radio2Mac;
    public String radio2Channel;
    public float radio2Power;
    public int radio2UtilClear;
    public int radio2UtilInterference;
    public int radio2UtilRx;
    public int radio2UtilTx;
    /** The index of the AP's model in ApModels' model list. */
    public int model;
    /**
     * Objects from the BSS-table constructor keep this empty list. The long constructor replaces
     * it with the caller's own list, not a copy, so later changes to that list show here.
     */
    public ArrayList<DiscoveringRadio> radios = new ArrayList<>();

    /**
     * Set only by the BSS-table constructor; site-list objects leave both null.
     */
    public String mac;
    public String bssid;

    /**
     * Stores every argument as given, without checks.
     */
    public AccessPoint(String apId, float x, float y, String name, float bandwidth, int clients,
                       String radio1Mac, String radio1Channel, float radio1Power, int radio1UtilClear,
                       int radio1UtilInterference, int radio1UtilRx, int radio1UtilTx,
                       String radio2Mac, String radio2Channel, float radio2Power, int radio2UtilClear,
                       int radio2UtilInterference, int radio2UtilRx, int radio2UtilTx,
                       int model, ArrayList<DiscoveringRadio> radios) {
        this.apId = apId;
        this.x = x;
        this.y = y;
        this.name = name;
        this.bandwidth = bandwidth;
        this.clients = clients;
        this.radio1Mac = radio1Mac;
        this.radio1Channel = radio1Channel;
        this.radio1Power = radio1Power;
        this.radio1UtilClear = radio1UtilClear;
        this.radio1UtilInterference = radio1UtilInterference;
        this.radio1UtilRx = radio1UtilRx;
        this.radio1UtilTx = radio1UtilTx;
        this.radio2Mac = radio2Mac;
        this.radio2Channel = radio2Channel;
        this.radio2Power = radio2Power;
        this.radio2UtilClear = radio2UtilClear;
        this.radio2UtilInterference = radio2UtilInterference;
        this.radio2UtilRx = radio2UtilRx;
        this.radio2UtilTx = radio2UtilTx;
        this.model = model;
        this.radios = radios;
    }

    /**
     * The position, radio figures and model stay zero, and the radio strings stay null.
     */
    public AccessPoint(String mac, String name, String apId, String bssid) {
        this.mac = mac;
        this.name = name;
        this.apId = apId;
        this.bssid = bssid;
    }
}
