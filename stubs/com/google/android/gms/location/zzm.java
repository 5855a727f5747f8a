/*
 * Stand-in for Play Services' location feature list (com.google.android.gms:play-services-location 21.0.1,
 * R8 name zzm): the features the location calls check the service for, named after those calls.
 */
package com.google.android.gms.location;

import feature.ApiFeature;

public final class zzm {
    public static final ApiFeature zzb = new ApiFeature("sleep_segment_request", 1L);
    public static final ApiFeature zzf = new ApiFeature("last_location_with_request", 1L);
    public static final ApiFeature zzg = new ApiFeature("mock_mode_with_callback", 1L);
    public static final ApiFeature zzh = new ApiFeature("mock_location_with_callback", 1L);
    public static final ApiFeature zzj = new ApiFeature("location_updates_with_callback", 1L);
    public static final ApiFeature[] zzl = {zzb, zzf, zzg, zzh, zzj};

    private zzm() {
    }
}
