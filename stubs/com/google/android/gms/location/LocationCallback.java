/*
 * Stand-in for Play Services' LocationCallback (com.google.android.gms:play-services-location): what the
 * fused-location client calls with each result.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
