package app.survey;

import android.app.PendingIntent;
import android.os.Parcelable;

import parcel.ParcelableCreator;

/**
 * The outcome of a Play Services connection (Play Services' ConnectionResult): a status code, with the intent
 * that resolves it and a message when there are any.
 */
public final class ErrorEvent {
    public static final Parcelable.Creator<ErrorEvent> CREATOR = new ParcelableCreator(13);
    public final int version;
    public final int code;
    public final PendingIntent resolution;
    public final String message;

    public ErrorEvent(int code) {
        this(1, code, null, null);
    }

    public ErrorEvent(int version, int code, PendingIntent resolution, String message) {
        this.version = version;
        this.code = code;
        this.resolution = resolution;
        this.message = message;
    }
}
