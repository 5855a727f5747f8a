/*
 * Stand-in for Play Services' location listener binder stub (play-services-location 21.0.1, R8 name zzq):
 * zzb(binder) is the zzr the binder stands for.
 */
package com.google.android.gms.location;

import android.os.IBinder;
import android.os.IInterface;

public final class zzq {
    private zzq() {
    }

    public static zzr zzb(IBinder binder) {
        IInterface local = binder.queryLocalInterface("com.google.android.gms.location.ILocationListener");
        return local instanceof zzr ? (zzr) local : () -> binder;
    }
}
