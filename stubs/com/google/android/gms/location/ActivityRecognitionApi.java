/*
 * Stand-in for Play Services' ActivityRecognitionApi (com.google.android.gms:play-services-location).
 */
package com.google.android.gms.location;

import android.app.PendingIntent;

import api.ApiClientHandle;
import api.PendingApiResult;

public interface ActivityRecognitionApi {
    PendingApiResult requestActivityUpdates(ApiClientHandle client, long detectionIntervalMillis, PendingIntent pendingIntent);

    PendingApiResult removeActivityUpdates(ApiClientHandle client, PendingIntent pendingIntent);
}
