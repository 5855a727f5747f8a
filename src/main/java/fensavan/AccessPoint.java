package fensavan;

import java.util.ArrayList;

/**
 * An access point: from the site server's site list (position, name, its two radios and the radios that
 * hear it) or from the controller's BSS table (base MAC, name and BSSID).
 */
public class AccessPoint {
    public String id;
    public float x;
    public float y;
    public String name;
    public float traffic;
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
    public ArrayList<DiscoveringRadio> radios = new ArrayList<>();

    public String baseMac;
    public String location;
    public String bssid;

    public AccessPoint(String id, float x, float y, String name, float traffic, int clients,
                       String radio1Mac, String radio1Channel, float radio1Power, int radio1UtilClear,
                       int radio1UtilInterference, int radio1UtilRx, int radio1UtilTx,
                       String radio2Mac, String radio2Channel, float radio2Power, int radio2UtilClear,
                       int radio2UtilInterference, int radio2UtilRx, int radio2UtilTx,
                       int model, ArrayList<DiscoveringRadio> radios) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.name = name;
        this.traffic = traffic;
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

    public AccessPoint(String baseMac, String name, String location, String bssid) {
        this.baseMac = baseMac;
        this.name = name;
        this.location = location;
        this.bssid = bssid;
    }
}
