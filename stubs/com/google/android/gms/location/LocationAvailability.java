/*
 * Stand-in for Play Services' LocationAvailability (com.google.android.gms:play-services-location): whether
 * locations are to be had, read from a parcel as one int.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

public final class LocationAvailability {
    public static final Parcelable.Creator<LocationAvailability> CREATOR = new Parcelable.Creator<LocationAvailability>() {
        @Override
        public LocationAvailability createFromParcel(Parcel parcel) {
            return new LocationAvailability(parcel.readInt() != 0);
        }

        @Override
        public LocationAvailability[] newArray(int size) {
            return new LocationAvailability[size];
        }
    };

    public final boolean available;

    public LocationAvailability(boolean available) {
        this.available = available;
    }
}
