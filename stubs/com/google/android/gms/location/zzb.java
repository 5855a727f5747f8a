/*
 * Stand-in for Play Services' ActivityRecognitionRequest (play-services-location 21.0.1, R8 name zzb): an
 * activity-update interval and the attribution tag it is made under.
 */
package com.google.android.gms.location;

public final class zzb {
    public final long intervalMillis;
    public String attributionTag;

    zzb(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /** Sets the attribution tag. */
    public zzb zza(String attributionTag) {
        this.attributionTag = attributionTag;
        return this;
    }
}
