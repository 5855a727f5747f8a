package app.service;

import android.os.Parcelable;

import parcel.ParcelableCreator;

/**
 * A Play Services service's configuration flags and values (basement's RootTelemetryConfiguration, merged by
 * R8).
 */
public class Options {
    public static final Parcelable.Creator<Options> CREATOR = new ParcelableCreator(22);
    public final int version;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final int firstValue;
    public final int secondValue;

    public Options(int version, boolean firstFlag, boolean secondFlag, int firstValue, int secondValue) {
        this.version = version;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }
}
