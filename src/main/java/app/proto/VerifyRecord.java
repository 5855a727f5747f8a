package app.proto;

import java.util.Date;

/**
 * A confirmed verify point: when it was confirmed and where (trueX, trueY), against the position
 * the server last reported (its time and x, y), in the floor's units.
 */
public final class VerifyRecord {
    public final Date time;
    public final float trueX;
    public final float trueY;
    public final Date positionTime;
    public final float x;
    public final float y;
    public final String units;

    public VerifyRecord(Date time, float trueX, float trueY, Date positionTime, float x, float y, String units) {
        this.time = time;
        this.trueX = trueX;
        this.trueY = trueY;
        this.positionTime = positionTime;
        this.x = x;
        this.y = y;
        this.units = units;
    }
}
