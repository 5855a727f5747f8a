/*
 * Stand-in for Play Services' LocationSettingsRequest (com.google.android.gms:play-services-location): the
 * location settings a client asks to have checked.
 */
package com.google.android.gms.location;

public final class LocationSettingsRequest {
}
