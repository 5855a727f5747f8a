package app.service;

import android.os.Parcelable;

import parcel.ParcelableCreator;

/**
 * One method call's telemetry record (basement's MethodInvocation, merged by R8).
 */
public class Detail {
    public static final Parcelable.Creator<Detail> CREATOR = new ParcelableCreator(19);
    public final int first;
    public final int second;
    public final int third;
    public final long startTime;
    public final long endTime;
    public final String text;
    public final String otherText;
    public final int fourth;
    public final int last;

    public Detail(int first, int second, int third, long startTime, long endTime, String text, String otherText, int fourth, int last) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
        this.otherText = otherText;
        this.fourth = fourth;
        this.last = last;
    }
}
