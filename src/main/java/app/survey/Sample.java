package app.survey;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.t_2;

import parcel.ParcelableBase;
import parcel.ParcelableCreator;

/**
 * A Play Services feature a service offers: its name and version (basement's Feature, merged by R8). It is
 * parcelled as ParcelableCreator kind 14 reads it.
 */
public class Sample extends ParcelableBase {
    public static final Parcelable.Creator<Sample> CREATOR = new ParcelableCreator(14);
    public final String name;
    public final int number;
    public final long longValue;

    public Sample(String name, int number, long longValue) {
        this.name = name;
        this.number = number;
        this.longValue = longValue;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = t_2.p0(parcel, 20293);
        t_2.m0(parcel, 1, name);
        t_2.s0(parcel, 2, 4);
        parcel.writeInt(number);
        t_2.s0(parcel, 3, 8);
        parcel.writeLong(longValue);
        t_2.q0(parcel, start);
    }
}
