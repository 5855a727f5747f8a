/*
 * Stand-in for Play Services' GeofencingClient (com.google.android.gms:play-services-location).
 */
package com.google.android.gms.location;

import android.app.PendingIntent;

import java.util.List;

import tasks.PendingTask;

public interface GeofencingClient {
    PendingTask addGeofences(GeofencingRequest request, PendingIntent pendingIntent);

    PendingTask removeGeofences(PendingIntent pendingIntent);

    PendingTask removeGeofences(List<String> requestIds);
}
