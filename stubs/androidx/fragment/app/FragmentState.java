/*
 * Stand-in for AndroidX Fragment's FragmentState (androidx.fragment): a saved fragment's class and id, read from
 * a parcel.
 */
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableCreator;

public final class FragmentState {
    public static final Parcelable.Creator<FragmentState> CREATOR = new ParcelableCreator(10);
    public final String mClassName;
    public final String mWho;

    public FragmentState(Parcel in) {
        mClassName = in.readString();
        mWho = in.readString();
    }
}
