/*
 * Stand-in for Play Services' LocationServices (com.google.android.gms:play-services-location): the entry point
 * to the fused-location client, which here is fed by the platform's LocationManager.
 */
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
