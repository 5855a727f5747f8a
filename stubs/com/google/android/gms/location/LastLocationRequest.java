/*
 * Stand-in for Play Services' LastLocationRequest (com.google.android.gms:play-services-location): how old a
 * last location may be. It is parcelled as one long.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

public final class LastLocationRequest implements Parcelable {
    public final long maxUpdateAgeMillis;

    private LastLocationRequest(long maxUpdateAgeMillis) {
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(maxUpdateAgeMillis);
    }

    public static final class Builder {
        public LastLocationRequest build() {
            return new LastLocationRequest(Long.MAX_VALUE);
        }
    }
}
