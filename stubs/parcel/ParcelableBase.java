package parcel;

import android.os.Parcelable;

/**
 * The base of Play Services' SafeParcelable objects (play-services-basement's AbstractSafeParcelable): they write
 * themselves field by field and have no special contents.
 */
public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
