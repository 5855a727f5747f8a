/*
 * Stand-in for Play Services' GeofencingRequest (com.google.android.gms:play-services-location): geofences to
 * add; zza(tag) is a copy made under an attribution tag.
 */
package com.google.android.gms.location;

public final class GeofencingRequest {
    public String attributionTag;

    public GeofencingRequest zza(String attributionTag) {
        GeofencingRequest copy = new GeofencingRequest();
        copy.attributionTag = attributionTag;
        return copy;
    }
}
