/*
 * Stand-in for Play Services' Status (com.google.android.gms:play-services-basement): the outcome of an API
 * call, holding what it is given.
 */
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcelable;

import api.ApiResult;
import app.survey.ErrorEvent;
import parcel.ParcelableCreator;

/**
 * Unlike Play Services' Status, this stub isn't Parcelable and lacks isSuccess(); it just holds
 * fields.
 */
public final class Status implements ApiResult {
    public static final Parcelable.Creator<Status> CREATOR = new ParcelableCreator(16);
    public final int version;
    public final int statusCode;
    public final String statusMessage;
    public final PendingIntent resolution;
    public final ErrorEvent connectionResult;

    public Status(int version, int statusCode, String statusMessage, PendingIntent resolution, ErrorEvent connectionResult) {
        this.version = version;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.resolution = resolution;
        this.connectionResult = connectionResult;
    }
}
