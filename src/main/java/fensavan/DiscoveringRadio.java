package fensavan;

import java.io.Serializable;

/**
 * A radio that hears an access point, as the site server lists it under the AP: its level, its MAC and
 * which band ("1" or "2") it heard the AP on.
 */
public class DiscoveringRadio implements Serializable {
    public int rssi;
    public String bssid;
    public String band;

    public DiscoveringRadio(int rssi, String bssid, String band) {
        this.rssi = rssi;
        this.bssid = bssid;
        this.band = band;
    }
}
