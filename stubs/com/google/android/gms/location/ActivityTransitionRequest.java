/*
 * Stand-in for Play Services' ActivityTransitionRequest (com.google.android.gms:play-services-location): the
 * activity transitions to hear of, and the attribution tag zza(tag) sets.
 */
package com.google.android.gms.location;

public final class ActivityTransitionRequest {
    public String attributionTag;

    public void zza(String attributionTag) {
        this.attributionTag = attributionTag;
    }
}
