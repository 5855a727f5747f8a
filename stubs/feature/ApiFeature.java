package feature;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.t_2;

import parcel.ParcelableBase;
import parcel.ParcelableCreator;

/**
 * A feature a Play Services service offers: its name and version (Play Services' Feature). It is parcelled as
 * parcel.ParcelableCreator kind 14 reads it.
 */
public class ApiFeature extends ParcelableBase {
    public static final Parcelable.Creator<ApiFeature> CREATOR = new ParcelableCreator(14);
    public final String name;
    public final int oldVersion;
    public final long version;

    public ApiFeature(String name, int oldVersion, long version) {
        this.name = name;
        this.oldVersion = oldVersion;
        this.version = version;
    }

    public ApiFeature(String name, long version) {
        this(name, -1, version);
    }

    /** The version, or the old version where there is none. */
    public long getVersion() {
        return version == -1L ? oldVersion : version;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = t_2.p0(parcel, 20293);
        t_2.m0(parcel, 1, name);
        t_2.s0(parcel, 2, 4);
        parcel.writeInt(oldVersion);
        t_2.s0(parcel, 3, 8);
        parcel.writeLong(getVersion());
        t_2.q0(parcel, start);
    }
}
