package app.proto;

import java.util.Date;

/** One reported position of a device: when, its MAC, the floor and x, y in the floor's units. */
public final class PositionRecord {
    public final Date time;
    public final String mac;
    public final String floorId;
    public final float x;
    public final float y;

    public PositionRecord(Date time, String mac, String floorId, float x, float y) {
        this.time = time;
        this.mac = mac;
        this.floorId = floorId;
        this.x = x;
        this.y = y;
    }
}
