/*
 * Registers a location request for the listener held in a ConnectionHolder. Mode 0 delegates the
 * whole job to LocationClient.requestLocationUpdates; any other mode performs it inline. The
 * inline path keeps lastLocationCallbacks and the service in step under that map's lock, which
 * RequestCallbacks.dispatch also takes when removing.
 */
package app.location.fused;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.zzm;

/** @noinspection ClassEscapesDefinedScope, unchecked, rawtypes */
public final class LocationRequestOperation implements apicall.RemoteCall {

    /**
     * 0 hands off to LocationClient; every other value runs the inline branch.
     */
    public final int mode;
    public final ConnectionHolder holder;
    public final LocationRequest request;

    public LocationRequestOperation(ConnectionHolder connectionHolder, LocationRequest locationRequest, int mode) {
        this.mode = mode;
        this.holder = connectionHolder;
        this.request = locationRequest;
    }

    @Override
    public final void accept(Object client, Object listener) {
        switch (mode) {
            case 0:
                LocationClient locationClient = (LocationClient) client;
                tasks.TaskSource taskCompletionSource = (tasks.TaskSource) listener;
                locationClient.requestLocationUpdates(this.holder, request, taskCompletionSource);
                break;
            default:
                LocationClient locationClient2 = (LocationClient) client;
                tasks.TaskSource taskCompletionSource2 = (tasks.TaskSource) listener;
                ListenerSource connectionHolder2 = this.holder;
                LocationRequest locationRequest = this.request;
                // getClass() throws NullPointerException on a null receiver, so a missing client
                // or key fails before the map is touched.
                locationClient2.getClass();

                String guid;
                boolean modern;
                androidx.emoji2.text.f_2 result = connectionHolder2.getResult();
                // The key stored in the holder's current value indexes lastLocationCallbacks, so a
                // repeat request for one listener finds the earlier registration.
                apicall.ListenerKey callbackKey = (apicall.ListenerKey) result.c;
                callbackKey.getClass();
                // Feature zzm.zzj picks the newer service call; RequestCallbacks.dispatch makes
                // the same test when removing.
                modern = locationClient2.isFeatureSupported(zzm.zzj);
                synchronized (locationClient2.lastLocationCallbacks) {
                    LocationListenerBinder existing = (LocationListenerBinder) locationClient2.lastLocationCallbacks.getOrDefault(callbackKey, null);
                    LocationListenerBinder periodBuilder;
                    // On the older path, an existing registration is kept and only its listener
                    // holder is swapped; existing is then cleared so it is not sent as a previous
                    // registration. On the newer path, a fresh LocationListenerBinder always replaces the
                    // map entry, and the old one goes to the service alongside it.
                    if (existing != null && !modern) {
                        // reuse the old registration and hand it the new listener holder
                        existing.holder.setResult(result);
                        periodBuilder = existing;
                        existing = null;
                    } else {
                        periodBuilder = new LocationListenerBinder(connectionHolder2);
                        locationClient2.lastLocationCallbacks.put(callbackKey, periodBuilder);
                    }
                    // guid is listenerType, "@", then the listener's identity hash; for example
                    // "L" and 12345 give "L@12345".
                    int identityHashCode = System.identityHashCode(callbackKey.listener);
                    guid = callbackKey.listenerType + "@" + identityHashCode;
                    if (modern) {
                        LocationServiceProxy service = (LocationServiceProxy) locationClient2.getService();
                        // existing here is the replaced binder or null, sent together with the new
                        // one in a single request.
                        LocationCallbackRequest registration = new LocationCallbackRequest(1, existing == null ? null : existing, periodBuilder, null, null, guid);
                        service.registerLocationRequest(registration, locationRequest, new StatusCallback(null, taskCompletionSource2));
                    } else {
                        LocationServiceProxy service2 = (LocationServiceProxy) locationClient2.getService();
                        // The builder starts from the caller's request and clears zzb; the result
                        // is wrapped in LocationRequestInternal with Long.MAX_VALUE as its last
                        // value.
                        LocationRequest.Builder builder = new LocationRequest.Builder(locationRequest);
                        builder.zzb(null);
                        LocationRequest builtRequest = builder.build();
                        LocationRequestInternal concreteRequest = new LocationRequestInternal(builtRequest, null, false, false, null, false, false, null, Long.MAX_VALUE);
                        StatusCallback result2 = new StatusCallback(taskCompletionSource2, periodBuilder, 1);
                        // Update kind 1 registers here; RequestCallbacks.dispatch sends kind 2
                        // with the same binder to remove it.
                        service2.updateRegistration(new LocationUpdateRequest(1, concreteRequest, periodBuilder, null, null, result2, guid));
                    }
                }
                break;
        }
    }
}
