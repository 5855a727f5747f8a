/*
 * Client for activity recognition, geofencing and settings checks. Each public method wraps its
 * arguments in a remote call object, sets a numeric method key on a CallBuilder, and passes the
 * built call to the inherited submit. Where a request carries attribution, the client's
 * attributionTag is applied before wrapping. submit gets 0 for checkLocationSettings and
 * requestSleepSegmentUpdates and 1 for every other method here.
 */
package app.location.fused;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.location.zza;
import com.google.android.gms.location.zzb;
import com.google.android.gms.location.zzm;

import java.util.List;

public final class FusedActivityClient extends api.ApiClient implements ActivityRecognitionClient, GeofencingClient, SettingsClient {
    public static final api.ApiDescriptor API = new api.ApiDescriptor("ActivityRecognition.API", new ClientBuilder(0), new common.ClientToken());

    @Override
    public final tasks.PendingTask addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        // The request returned by zza, not the caller's original, is what gets wrapped and sent.
        GeofencingRequest attributedRequest = request.zza(attributionTag);
        apicall.CallBuilder builder = apicall.CallBuilder.create();
        builder.methodKey = 2424;
        builder.call = new handlers.ClientOperation(attributedRequest, 5, pendingIntent);
        return submit(1, builder.build());
    }

    @Override
    public final tasks.PendingTask checkLocationSettings(LocationSettingsRequest locationSettingsRequest) {
        apicall.CallBuilder builder = apicall.CallBuilder.create();
        builder.call = new dispatch.ClientTask(locationSettingsRequest, 7);
        builder.methodKey = 2426;
        return submit(0, builder.build());
    }

    @Override
    public final tasks.PendingTask removeActivityTransitionUpdates(PendingIntent pendingIntent) {
        apicall.CallBuilder builder = apicall.CallBuilder.create();
        // PendingIntentCall's first argument separates the removals in this class: 0 sleep
        // segments, 2 geofences, 3 activity transitions, 4 activity updates.
        builder.call = new PendingIntentCall(3, pendingIntent);
        builder.methodKey = 2406;
        return submit(1, builder.build());
    }

    @Override
    public final tasks.PendingTask removeActivityUpdates(PendingIntent pendingIntent) {
        apicall.CallBuilder builder = apicall.CallBuilder.create();
        builder.call = new PendingIntentCall(4, pendingIntent);
        builder.methodKey = 2402;
        return submit(1, builder.build());
    }

    @Override
    public final tasks.PendingTask removeGeofences(PendingIntent pendingIntent) {
        apicall.CallBuilder builder = apicall.CallBuilder.create();
        builder.call = new PendingIntentCall(2, pendingIntent);
        // Shares method key 2425 with the list overload below, which removes geofences by id
        // rather than by PendingIntent.
        builder.methodKey = 2425;
        return submit(1, builder.build());
    }

    @Override
    public final tasks.PendingTask removeSleepSegmentUpdates(PendingIntent pendingIntent) {
        apicall.CallBuilder builder = apicall.CallBuilder.create();
        builder.call = new PendingIntentCall(0, pendingIntent);
        builder.methodKey = 2411;
        return submit(1, builder.build());
    }

    @Override
    public final tasks.PendingTask requestActivityTransitionUpdates(ActivityTransitionRequest request, PendingIntent pendingIntent) {
        request.zza(attributionTag);
        apicall.CallBuilder builder = apicall.CallBuilder.create();
        builder.call = new handlers.ClientOperation(request, 2, pendingIntent);
        builder.methodKey = 2405;
        return submit(1, builder.build());
    }

    @Override
    public final tasks.PendingTask requestActivityUpdates(long detectionIntervalMillis, PendingIntent pendingIntent) {
        // The interval goes into the zza builder; the zzb it builds takes the attribution tag and
        // is wrapped with the value 7 and the PendingIntent.
        zza activityRequestBuilder = new zza();
        activityRequestBuilder.zza(detectionIntervalMillis);
        zzb activityRequest = activityRequestBuilder.zzb();
        activityRequest.zza(attributionTag);
        apicall.CallBuilder builder = apicall.CallBuilder.create();
        builder.call = new handlers.ClientOperation(activityRequest, 7, pendingIntent);
        builder.methodKey = 2401;
        return submit(1, builder.build());
    }

    @Override
    public final tasks.PendingTask requestSleepSegmentUpdates(PendingIntent pendingIntent, SleepSegmentRequest sleepSegmentRequest) {
        // pendingIntent is checked with this message before any call object is built.
        checks.Checks.checkNotNull("PendingIntent must be specified.", pendingIntent);
        apicall.CallBuilder builder = apicall.CallBuilder.create();
        builder.call = new handlers.ClientOperation(this, pendingIntent, sleepSegmentRequest);
        // The only call in this class that lists a feature, zzm.zzb, on its builder.
        builder.features = new feature.ApiFeature[]{zzm.zzb};
        builder.methodKey = 2410;
        return submit(0, builder.build());
    }

    @Override
    public final tasks.PendingTask removeGeofences(List<String> list) {
        apicall.CallBuilder builder = apicall.CallBuilder.create();
        // ClientTask with 6 wraps the id list, while checkLocationSettings uses ClientTask with 7.
        builder.call = new dispatch.ClientTask(list, 6);
        builder.methodKey = 2425;
        return submit(1, builder.build());
    }

    /**
     * attributionTag, read by the methods above, is inherited from ApiClient, which receives these
     * arguments.
     */
    public FusedActivityClient(Context context, Activity activity, api.ApiDescriptor apiDescriptor, api.ClientOptions options, api.ClientSettings settings) {
        super(context, activity, apiDescriptor, options, settings);
    }
}
