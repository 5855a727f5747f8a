/*
 * Stand-in for Play Services' location callback binder interface (play-services-location 21.0.1, R8 name zzu).
 */
package com.google.android.gms.location;

import android.os.IInterface;

public interface zzu extends IInterface {
}
