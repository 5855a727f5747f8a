/*
 * Stand-in for AndroidX Activity's ActivityResult (androidx.activity): a result code and its data, read from a
 * parcel.
 */
package androidx.activity.result;

import android.content.Intent;
import android.os.Parcel;

public final class ActivityResult {
    public final int resultCode;
    public final Intent data;

    public ActivityResult(Parcel in) {
        resultCode = in.readInt();
        data = in.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(in);
    }
}
