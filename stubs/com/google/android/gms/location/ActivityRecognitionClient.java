/*
 * Stand-in for Play Services' ActivityRecognitionClient (com.google.android.gms:play-services-location).
 */
package com.google.android.gms.location;

import android.app.PendingIntent;

import tasks.PendingTask;

public interface ActivityRecognitionClient {
    PendingTask requestActivityUpdates(long detectionIntervalMillis, PendingIntent pendingIntent);

    PendingTask removeActivityUpdates(PendingIntent pendingIntent);

    PendingTask requestActivityTransitionUpdates(ActivityTransitionRequest request, PendingIntent pendingIntent);

    PendingTask removeActivityTransitionUpdates(PendingIntent pendingIntent);

    PendingTask requestSleepSegmentUpdates(PendingIntent pendingIntent, SleepSegmentRequest request);

    PendingTask removeSleepSegmentUpdates(PendingIntent pendingIntent);
}
