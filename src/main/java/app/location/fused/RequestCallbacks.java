/*
 * Shared per-kind objects that serve as remote call, removal dispatcher and completion listener.
 * accept runs kind 0 as one-way transaction 67, kind 2 as a blocking transaction 34 returning
 * LocationAvailability for the app's package, and every other kind as a last-location lookup.
 * dispatch removes through LocationClient.removeLocationUpdates for kind 1. For every other kind,
 * dispatch removes the entry from lastLocationCallbacks and informs the service itself. onComplete
 * ignores the finished task.
 */
package app.location.fused;

import android.app.PendingIntent;
import android.os.Parcel;

import com.google.android.gms.location.ActivityRecognitionApi;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsApi;
import com.google.android.gms.location.zzm;

/** @noinspection unchecked, rawtypes */
public final class RequestCallbacks implements apicall.RemoteCall, ResultDispatcher, tasks.CompletionListener, SettingsApi, ActivityRecognitionApi {

    public static final RequestCallbacks SLEEP_CONTROL = new RequestCallbacks(0);
    public static final RequestCallbacks ACTIVITY_CONTROL = new RequestCallbacks(1);
    public static final RequestCallbacks GEOFENCE_CONTROL = new RequestCallbacks(2);
    public static final RequestCallbacks LOCATION_CONTROL = new RequestCallbacks(3);
    public static final RequestCallbacks SETTINGS_CONTROL = new RequestCallbacks(4);
    public static final RequestCallbacks TRANSITION_CONTROL = new RequestCallbacks(5);
    public static final RequestCallbacks AVAILABILITY_CONTROL = new RequestCallbacks(6);

    /**
     * Branch selector for accept and dispatch; the seven constants above cover kinds 0 to 6.
     */
    public final int kind;

    public RequestCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public final api.PendingApiResult requestActivityUpdates(api.ApiClientHandle googleApiClient, long detectionIntervalMillis, PendingIntent pendingIntent) {
        new LocationOperation(googleApiClient, 2);
        throw null;
    }

    @Override
    public final api.PendingApiResult removeActivityUpdates(api.ApiClientHandle googleApiClient, PendingIntent pendingIntent) {
        new LocationOperation(googleApiClient, 2);
        throw null;
    }

    private void notifyCompleteA(tasks.PendingTask task) {}

    @Override
    public final api.PendingApiResult checkLocationSettings(api.ApiClientHandle googleApiClient, LocationSettingsRequest locationSettingsRequest) {
        new SettingsCheck(FusedLocationClient.API, googleApiClient);
        throw null;
    }

    private void notifyCompleteB(tasks.PendingTask task) {}

    @Override
    public final void onComplete(tasks.PendingTask task) {
        // nothing to do on completion
    }

    @Override
    public final void dispatch(LocationClient client, apicall.ListenerKey requestCallback, boolean flag, tasks.TaskSource listener) {
        switch (kind) {
            case 1:
                client.removeLocationUpdates(requestCallback, flag, listener);
                break;
            default:
                collection.CompactMap pendingCallbacks = client.lastLocationCallbacks;
                // Holding the map's lock keeps this removal from interleaving with registration in
                // LocationRequestOperation, which locks the same map.
                synchronized (pendingCallbacks) {
                    LocationListenerBinder registration = (LocationListenerBinder) client.lastLocationCallbacks.remove(requestCallback);
                    // No entry for the key, such as on a second removal for the same listener,
                    // completes the task with FALSE and skips the service.
                    if (registration == null) {
                        listener.setResult(Boolean.FALSE);
                    } else {
                        registration.holder.getResult().a();
                        // When flag is false, as after ConnectionHolder.disconnect, the entry is
                        // dropped and the task completes TRUE locally without contacting the
                        // service.
                        if (flag) {
                            // This is the same zzm.zzj test as registration: newer services get
                            // one-way code 89 with a LocationCallbackRequest, and older ones get
                            // an update of kind 2.
                            if (client.isFeatureSupported(zzm.zzj)) {
                                StatusCallback wrapUp = new StatusCallback(Boolean.TRUE, listener);
                                LocationCallbackRequest unregister = new LocationCallbackRequest(1, null, registration, null, null, null);
                                final LocationServiceProxy service = (LocationServiceProxy) client.getService();
                                Parcel data = service.obtainData();
                                ParcelHelper.writeParcelable(data, unregister);
                                ParcelHelper.writeBinder(data, wrapUp);
                                service.transactOneway(89, data);
                            } else {
                                LocationServiceProxy service2 = (LocationServiceProxy) client.getService();
                                // Both service paths hand TRUE to the StatusCallback along with
                                // the task.
                                StatusCallback callBackComplete2 = new StatusCallback(Boolean.TRUE, listener);
                                service2.updateRegistration(new LocationUpdateRequest(2, null, registration, null, null, callBackComplete2, null));
                            }
                        } else {
                            listener.setResult(Boolean.TRUE);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void accept(Object arg1, Object arg2) {
        switch (kind) {
            case 0:
                LocationClient client = (LocationClient) arg1;
                LocationServiceProxy service = (LocationServiceProxy) client.getService();
                tasks.TaskSource listener = (tasks.TaskSource) arg2;
                // Kind 0 sends only the callback binder over one-way code 67; no result is set
                // here, the task being left to that callback.
                StatusCallback callBackComplete2 = new StatusCallback(null, listener);
                Parcel data = service.obtainData();
                ParcelHelper.writeBinder(data, callBackComplete2);
                service.transactOneway(67, data);
                break;
            case 2:
                LocationClient client1 = (LocationClient) arg1;
                LocationServiceProxy service2 = (LocationServiceProxy) client1.getService();
                tasks.TaskSource listener2 = (tasks.TaskSource) arg2;
                String packageName = client1.context.getPackageName();
                Parcel request = service2.obtainData();
                request.writeString(packageName);
                // transactForResult waits for the reply, which is read into LocationAvailability
                // and recycled before the task gets the value.
                Parcel reply = service2.transactForResult(34, request);
                LocationAvailability result = (LocationAvailability) ParcelHelper.readParcelable(reply, LocationAvailability.CREATOR);
                reply.recycle();
                listener2.setResult(result);
                break;
            default:
                // Kinds 1 and 3 to 6 end here, asking for the last location with a default
                // LastLocationRequest.
                client1 = (LocationClient) arg1;
                listener2 = (tasks.TaskSource) arg2;
                client1.getLastLocation(new LastLocationRequest.Builder().build(), listener2);
                break;
        }
    }
}
