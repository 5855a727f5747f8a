/*
 * Stand-in for Play Services' ActivityRecognitionRequest.Builder (play-services-location 21.0.1, R8 name zza).
 */
package com.google.android.gms.location;

public final class zza {
    private long intervalMillis;

    /** Sets the interval. */
    public zza zza(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        return this;
    }

    /** build(). */
    public zzb zzb() {
        return new zzb(intervalMillis);
    }
}
