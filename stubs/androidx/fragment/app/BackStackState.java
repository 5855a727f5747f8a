/*
 * Stand-in for AndroidX Fragment's BackStackState (androidx.fragment): a saved back-stack entry's name and index,
 * read from a parcel.
 */
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableCreator;

public final class BackStackState {
    public static final Parcelable.Creator<BackStackState> CREATOR = new ParcelableCreator(7);
    public final String mName;
    public final int mIndex;

    public BackStackState(Parcel in) {
        mName = in.readString();
        mIndex = in.readInt();
    }
}
