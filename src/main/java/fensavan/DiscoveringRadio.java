package fensavan;

/**
 * A radio that hears an access point, as the site server lists it under the AP: its level and which radio it is.
 */
public class DiscoveringRadio {
    public int dbm;
    public String id;
    public String index;

    public DiscoveringRadio(int dbm, String id, String index) {
        this.dbm = dbm;
        this.id = id;
        this.index = index;
    }
}
