/*
 * Stand-in for Play Services' LocationRequest (com.google.android.gms:play-services-location 21.0.1, whose
 * builder members keep that version's R8 names): what a fused-location request asks for. It is parcelled
 * field by field in its own order.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

public final class LocationRequest implements Parcelable {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    /**
     * Reads the stub's own plain field order, which writeToParcel must match; Play Services' class
     * uses a safe-parcel layout, so its parcels won't read here.
     */
    public static final Creator<LocationRequest> CREATOR = new Creator<LocationRequest>() {
        @Override
        public LocationRequest createFromParcel(Parcel parcel) {
            LocationRequest request = new LocationRequest();
            request.priority = parcel.readInt();
            request.intervalMillis = parcel.readLong();
            request.maxUpdateAgeMillis = parcel.readLong();
            request.granularity = parcel.readInt();
            request.throttleBehavior = parcel.readInt();
            request.waitForAccurateLocation = parcel.readInt() != 0;
            request.bypass = parcel.readInt() != 0;
            request.moduleId = parcel.readString();
            request.workSource = parcel.readTypedObject(WorkSource.CREATOR);
            return request;
        }

        @Override
        public LocationRequest[] newArray(int size) {
            return new LocationRequest[size];
        }
    };

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long intervalMillis = 3600000L;
    private long maxUpdateAgeMillis = -1L;
    private int granularity;
    private int throttleBehavior;
    private boolean waitForAccurateLocation;
    private boolean bypass;
    private String moduleId;
    private WorkSource workSource;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /**
     * Takes any int, where Play Services' setPriority throws IllegalArgumentException for a value
     * that isn't one of its priority constants.
     */
    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Negative values pass here too, which Play Services' setInterval rejects.
     */
    public LocationRequest setInterval(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(priority);
        parcel.writeLong(intervalMillis);
        parcel.writeLong(maxUpdateAgeMillis);
        parcel.writeInt(granularity);
        parcel.writeInt(throttleBehavior);
        parcel.writeInt(waitForAccurateLocation ? 1 : 0);
        parcel.writeInt(bypass ? 1 : 0);
        parcel.writeString(moduleId);
        parcel.writeTypedObject(workSource, flags);
    }

    /** Builds a request from a copy of another. */
    public static final class Builder {
        private final LocationRequest request = new LocationRequest();

        /**
         * Copies only the nine fields this stub has; Play Services' request holds more, such as a
         * minimum update interval.
         */
        public Builder(LocationRequest from) {
            request.priority = from.priority;
            request.intervalMillis = from.intervalMillis;
            request.maxUpdateAgeMillis = from.maxUpdateAgeMillis;
            request.granularity = from.granularity;
            request.throttleBehavior = from.throttleBehavior;
            request.waitForAccurateLocation = from.waitForAccurateLocation;
            request.bypass = from.bypass;
            request.moduleId = from.moduleId;
            request.workSource = from.workSource;
        }

        /** Whether the request bypasses the location settings. */
        public Builder zza(boolean bypass) {
            request.bypass = bypass;
            return this;
        }

        /** The module id the request is attributed to. */
        public Builder zzb(String moduleId) {
            request.moduleId = moduleId;
            return this;
        }

        /** The throttle behaviour. */
        public Builder zzc(int throttleBehavior) {
            request.throttleBehavior = throttleBehavior;
            return this;
        }

        /** The work source the request's power is blamed on. */
        public Builder zzd(WorkSource workSource) {
            request.workSource = workSource;
            return this;
        }

        public Builder setGranularity(int granularity) {
            request.granularity = granularity;
            return this;
        }

        public Builder setWaitForAccurateLocation(boolean waitForAccurateLocation) {
            request.waitForAccurateLocation = waitForAccurateLocation;
            return this;
        }

        public Builder setMaxUpdateAgeMillis(long maxUpdateAgeMillis) {
            request.maxUpdateAgeMillis = maxUpdateAgeMillis;
            return this;
        }

        public LocationRequest build() {
            Builder copy = new Builder(request);
            return copy.request;
        }
    }
}
