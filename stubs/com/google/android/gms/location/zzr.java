/*
 * Stand-in for Play Services' location listener binder interface (play-services-location 21.0.1, R8 name zzr).
 */
package com.google.android.gms.location;

import android.os.IInterface;

public interface zzr extends IInterface {
}
