/*
 * Stand-in for Play Services' SettingsApi (com.google.android.gms:play-services-location).
 */
package com.google.android.gms.location;

import api.ApiClientHandle;
import api.PendingApiResult;

public interface SettingsApi {
    PendingApiResult checkLocationSettings(ApiClientHandle client, LocationSettingsRequest request);
}
