/*
 * Stand-in for Play Services' ActivityRecognition (com.google.android.gms:play-services-location): the activity
 * recognition API.
 */
package com.google.android.gms.location;

import app.location.fused.FusedActivityClient;

public final class ActivityRecognition {
    public static final api.ApiDescriptor API = FusedActivityClient.API;

    private ActivityRecognition() {
    }
}
