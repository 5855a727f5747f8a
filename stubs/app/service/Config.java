package app.service;

import android.os.Parcelable;

import parcel.ParcelableCreator;

/**
 * A Play Services connection's telemetry configuration (basement's ConnectionTelemetryConfiguration, merged by
 * R8).
 */
public class Config {
    public static final Parcelable.Creator<Config> CREATOR = new ParcelableCreator(24);
    public final Options options;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final int[] firstValues;
    public final int value;
    public final int[] secondValues;

    public Config(Options options, boolean firstFlag, boolean secondFlag, int[] firstValues, int value, int[] secondValues) {
        this.options = options;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstValues = firstValues;
        this.value = value;
        this.secondValues = secondValues;
    }
}
