/*
 * Stand-in for Play Services' Scope (com.google.android.gms:play-services-basement): an OAuth scope a sign-in
 * asks for, holding what it is given. It is parcelled as parcel.ParcelableCreator kind 15 reads it.
 */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.t_2;

import parcel.ParcelableCreator;

public final class Scope implements Parcelable {
    public static final Parcelable.Creator<Scope> CREATOR = new ParcelableCreator(15);
    public final int version;
    public final String scopeUri;

    public Scope(int version, String scopeUri) {
        this.version = version;
        this.scopeUri = scopeUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = t_2.p0(parcel, 20293);
        t_2.s0(parcel, 1, 4);
        parcel.writeInt(version);
        t_2.m0(parcel, 2, scopeUri);
        t_2.q0(parcel, start);
    }
}
