/*
 * Holds one fixed movement sample: a named start point and end point, each with a timestamp, set
 * only by the constructor. toCsvRow turns it into one comma-separated text line, working out the
 * elapsed time and the other numbers from the stored fields on every call.
 */
package app.proto;

import android.text.format.DateFormat;

import app.fragments.Logger;

import java.util.Date;

public final class LocationSample {

    public final String name;
    public final Date start;
    public final double startX;
    public final double startY;
    public final Date end;
    public final double endX;
    public final double endY;

    /**
     * Float coordinates are widened to double. The Date objects are stored by reference, so a
     * later change to a caller's Date also changes this sample.
     */
    public LocationSample(Date startDate, float startX, float startY, Date endDate, float endX, float endY, String name) {
        this.start = startDate;
        this.startX = startX;
        this.startY = startY;
        this.end = endDate;
        this.endX = endX;
        this.endY = endY;
        this.name = name;
    }

    // Row: start time, elapsed seconds, distance, start x/y, end time, end x/y, name.
    public final String toCsvRow() {
        // The millisecond difference is divided by 1000; for example, an end 90500 ms after the
        // start gives 90.5.
        float durationSeconds = (this.end.getTime() - this.start.getTime()) / 1000.0F;
        String start = DateFormat.format("yyyy-MM-dd kk:mm:ss", this.start).toString();
        String end = DateFormat.format("yyyy-MM-dd kk:mm:ss", this.end).toString();
        Object[] objArray2 = new Object[1];
        objArray2[0] = Double.valueOf(Math.sqrt(Logger.d(this.startY, this.endY, this.startY - this.endY, (this.startX - this.endX) * (this.startX - this.endX))));
        Object[] objArray3 = new Object[1];
        objArray3[0] = Double.valueOf(this.startX);
        String row = new StringBuilder().append("").append(start).append(",").append(durationSeconds).append(",").append(String.format("%.2f", objArray2)).append(",").append(String.format("%.2f", objArray3)).append(",").append(String.format("%.2f", Double.valueOf(this.startY))).append(",").append(end).append(",").append(String.format("%.2f", Double.valueOf(this.endX))).append(",").append(String.format("%.2f", Double.valueOf(this.endY))).append(",").toString();
        return Logger.o(new StringBuilder().append(row), this.name, "\n");
    }
}
