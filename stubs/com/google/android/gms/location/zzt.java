/*
 * Stand-in for Play Services' location callback binder stub (play-services-location 21.0.1, R8 name zzt):
 * zzb(binder) is the zzu the binder stands for.
 */
package com.google.android.gms.location;

import android.os.IBinder;
import android.os.IInterface;

public final class zzt {
    private zzt() {
    }

    public static zzu zzb(IBinder binder) {
        IInterface local = binder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
        return local instanceof zzu ? (zzu) local : () -> binder;
    }
}
