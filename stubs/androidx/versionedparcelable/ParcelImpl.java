/*
 * Stand-in for AndroidX VersionedParcelable's ParcelImpl (androidx.versionedparcelable): the parcelled bytes of
 * a versioned parcelable, kept as read.
 */
package androidx.versionedparcelable;

import android.os.Parcel;

public final class ParcelImpl {
    public final byte[] data;

    public ParcelImpl(Parcel in) {
        data = in.createByteArray();
    }
}
