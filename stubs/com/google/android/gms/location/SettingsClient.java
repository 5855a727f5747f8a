/*
 * Stand-in for Play Services' SettingsClient (com.google.android.gms:play-services-location).
 */
package com.google.android.gms.location;

import tasks.PendingTask;

public interface SettingsClient {
    PendingTask checkLocationSettings(LocationSettingsRequest request);
}
