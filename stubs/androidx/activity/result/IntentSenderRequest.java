/*
 * Stand-in for AndroidX Activity's IntentSenderRequest (androidx.activity): an intent sender to launch with its
 * fill-in intent and flags, read from a parcel.
 */
package androidx.activity.result;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;

public final class IntentSenderRequest {
    public final IntentSender intentSender;
    public final Intent fillInIntent;
    public final int flagsMask;
    public final int flagsValues;

    public IntentSenderRequest(Parcel in) {
        intentSender = IntentSender.readIntentSenderOrNullFromParcel(in);
        fillInIntent = in.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(in);
        flagsMask = in.readInt();
        flagsValues = in.readInt();
    }
}
