/*
 * Client for the location service named by the IGoogleLocationManagerService descriptor; it keeps
 * per-listener registrations and picks, per call, between a newer and an older service call
 * depending on the features the connection reports. requestLocationUpdates and
 * removeLocationUpdates share the listenerRegistrations map, keyed by ListenerKey and guarded by
 * its own monitor, and send LocationCallbackRequest or LocationUpdateRequest objects through
 * LocationServiceProxy, reporting outcomes to a TaskSource. getLastLocation either sends a one-way
 * request with a callback binder or reads a Location straight from a synchronous reply. u()
 * empties all three maps.
 */
package app.location.fused;

import android.content.Context;
import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;

import androidx.emoji2.text.f_2;

import apicall.ListenerKey;
import api.SessionController;
import collection.CompactMap;
import fensavan.LocationManagerEngine;
import feature.ApiFeature;
import tasks.TaskSource;

import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.zzm;

public final class LocationClient extends com.google.android.gms.common.internal.a_2 {
    /**
     * In this class this map and pendingRegistrations are only touched by u(), which clears each
     * under its own monitor.
     */
    public final CompactMap lastLocationCallbacks;
    /**
     * Maps each ListenerKey to its LocationListenerBinder; its monitor is also the lock that
     * serialises register and remove calls, including the service call made while holding it.
     */
    public final CompactMap listenerRegistrations;
    public final CompactMap pendingRegistrations;

    public LocationClient(Context context, Looper looper, LocationManagerEngine connectionCallbacks, SessionController connectionFailedListener, SessionController clientSettings) {
        super(context, looper, 23, connectionCallbacks, connectionFailedListener, clientSettings);
        this.lastLocationCallbacks = new CompactMap();
        this.listenerRegistrations = new CompactMap();
        this.pendingRegistrations = new CompactMap();
    }

    @Override // com.google.android.gms.common.internal.a_2
    public final int f() {
        return 11717000;
    }

    @Override // com.google.android.gms.common.internal.a_2
    public final IInterface n(IBinder iBinder) {
        LocationServiceProxy service;
        // A null binder yields a null service.
        if (iBinder == null) {
            service = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService");
            // A binder from this process that already implements LocationServiceProxy is used
            // directly; any other binder is wrapped in a new proxy.
            if (queryLocalInterface instanceof LocationServiceProxy) {
                service = (LocationServiceProxy) queryLocalInterface;
            } else {
                service = new LocationServiceProxy(iBinder);
            }
        }
        return service;
    }

    @Override // com.google.android.gms.common.internal.a_2
    public final ApiFeature[] o() {
        return zzm.zzl;
    }

    @Override // com.google.android.gms.common.internal.a_2
    public final String r() {
        return "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    }

    @Override // com.google.android.gms.common.internal.a_2
    public final String s() {
        return "com.google.android.location.internal.GoogleLocationManagerService.START";
    }

    @Override // com.google.android.gms.common.internal.a_2
    public final void u() {
        System.currentTimeMillis();
        // Each map is cleared under its own monitor in turn, so a concurrent register or remove
        // call waits only while listenerRegistrations itself is being cleared.
        synchronized (this.lastLocationCallbacks) {
            this.lastLocationCallbacks.clear();
        }
        synchronized (this.listenerRegistrations) {
            this.listenerRegistrations.clear();
        }
        synchronized (this.pendingRegistrations) {
            this.pendingRegistrations.clear();
        }
    }

    /**
     * Registers or re-registers the listener behind handle. The map lookup and the service call
     * both happen under the listenerRegistrations lock, so two calls for the same ListenerKey
     * cannot interleave.
     */
    public final void requestLocationUpdates(ListenerSource handle, LocationRequest locationRequest, TaskSource resultSink) {
        f_2 holder = handle.getResult();
        ListenerKey listenerId = (ListenerKey) holder.c;
        // Throws NullPointerException if the holder carries no ListenerKey, before any map is
        // touched.
        listenerId.getClass();
        // The feature check runs once, before the lock is taken, so the reuse decision and the
        // choice of service call below rely on the same answer.
        boolean isFeatureSupported = isFeatureSupported(zzm.zzj);
        synchronized (this.listenerRegistrations) {
            LocationListenerBinder previous = (LocationListenerBinder) this.listenerRegistrations.getOrDefault(listenerId, null);
            LocationListenerBinder registration;
            // Reuse happens only on the older path; with the feature present a fresh binder always
            // replaces the map entry, and the old one stays in previous so it can be sent
            // alongside the new one.
            if (previous != null && !isFeatureSupported) {
                // Reuse the existing registration and only swap its listener holder
                previous.holder.setResult(holder);
                registration = previous;
                previous = null;
            } else {
                registration = new LocationListenerBinder(handle);
                this.listenerRegistrations.put(listenerId, registration);
            }
            // The identity hash is concatenated as a decimal int, so a listenerType of "A" and a
            // hash of 305419896 give "A@305419896".
            int identityHashCode = System.identityHashCode(listenerId.listener);
            String str2 = listenerId.listenerType + "@" + identityHashCode;
            if (isFeatureSupported) {
                LocationServiceProxy service = (LocationServiceProxy) getService();
                // The replaced binder, null on a first registration, goes in the first binder slot
                // and the new registration in the second; the tag slot is null and str2 is the
                // last string.
                LocationCallbackRequest locationCallbackRequest = new LocationCallbackRequest(2, previous, registration, null, null, str2);
                service.registerLocationRequest(locationCallbackRequest, locationRequest, new StatusCallback(null, resultSink));
                return;
            }
            LocationServiceProxy fallbackService = (LocationServiceProxy) getService();
            // The request is copied and zzb is called with null; LocationRequestInternal then
            // applies nothing more, since every optional argument is null, false or the
            // Long.MAX_VALUE no-override value.
            LocationRequest.Builder builder = new LocationRequest.Builder(locationRequest);
            builder.zzb(null);
            LocationRequest build = builder.build();
            LocationRequestInternal locationRequestInternal = new LocationRequestInternal(build, null, false, false, null, false, false, null, Long.MAX_VALUE);
            StatusCallback deviceLocation = new StatusCallback(resultSink, registration, 2);
            // In this class type 1 adds a registration and type 2 removes one; the registration is
            // the second binder and the status callback the third.
            LocationUpdateRequest locationUpdateRequest = new LocationUpdateRequest(1, locationRequestInternal, null, registration, null, deviceLocation, str2);
            fallbackService.updateRegistration(locationUpdateRequest);
        }
    }

    /**
     * Removes the local entry first, so an unknown ListenerKey reports FALSE and makes no service
     * call. With unregister false, only the local entry is dropped and TRUE is reported at once.
     */
    public final void removeLocationUpdates(ListenerKey listenerId, boolean unregister, TaskSource resultSink) {
        synchronized (this.listenerRegistrations) {
            LocationListenerBinder registration = (LocationListenerBinder) this.listenerRegistrations.remove(listenerId);
            if (registration == null) {
                resultSink.setResult(Boolean.FALSE);
                return;
            }
            // Called on the stored holder for every known key, before any service call and
            // whichever way unregister is set.
            registration.holder.getResult().a();
            if (unregister) {
                if (isFeatureSupported(zzm.zzj)) {
                    LocationServiceProxy service = (LocationServiceProxy) getService();
                    // Only the registration binder is sent; every other slot is null.
                    LocationCallbackRequest locationCallbackRequest = new LocationCallbackRequest(2, null, registration, null, null, null);
                    Boolean bool = Boolean.TRUE;
                    StatusCallback statusCallback = new StatusCallback(bool, resultSink);
                    Parcel data = service.obtainData();
                    ParcelHelper.writeParcelable(data, locationCallbackRequest);
                    ParcelHelper.writeBinder(data, statusCallback);
                    service.transactOneway(89, data);
                } else {
                    LocationServiceProxy fallbackService = (LocationServiceProxy) getService();
                    StatusCallback deviceLocation = new StatusCallback(Boolean.TRUE, resultSink);
                    // Type 2 marks removal on the older path, with the registration as the second
                    // binder.
                    fallbackService.updateRegistration(new LocationUpdateRequest(2, null, null, registration, null, deviceLocation, null));
                }
            } else {
                resultSink.setResult(Boolean.TRUE);
            }
        }
    }

    public final void getLastLocation(LastLocationRequest lastLocationRequest, TaskSource resultSink) {
        // With the zzf feature the request and a callback binder go out one-way and resultSink is
        // handed to that callback instead of being set here; without it the call blocks on a
        // reply.
        if (isFeatureSupported(zzm.zzf)) {
            LocationServiceProxy service = (LocationServiceProxy) getService();
            LocationResultBinder callback = new LocationResultBinder(1, resultSink);
            Parcel data = service.obtainData();
            ParcelHelper.writeParcelable(data, lastLocationRequest);
            ParcelHelper.writeBinder(data, callback);
            service.transactOneway(82, data);
            return;
        }
        LocationServiceProxy legacyService = (LocationServiceProxy) getService();
        // The obtained data parcel is sent with nothing written to it, so lastLocationRequest
        // plays no part on this path.
        Parcel reply = legacyService.transactForResult(7, legacyService.obtainData());
        Location location = (Location) ParcelHelper.readParcelable(reply, Location.CREATOR);
        // The reply is recycled once the Location is read and before the result is set.
        reply.recycle();
        resultSink.setResult(location);
    }

    public final boolean isFeatureSupported(ApiFeature feature) {
        boolean supported;
        // Returns false when no feature array is available or no entry shares the feature's name;
        // otherwise the first entry with that name decides by version, so available 3 against
        // required 2 gives true and 1 against 2 gives false.
        ApiFeature[] available = h();
        if (available == null) {
            return false;
        }
        int length = available.length;
        int i = 0;
        ApiFeature match;
        while (true) {
            if (i >= length) {
                match = null;
                break;
            }
            match = available[i];
            if (feature.name.equals(match.name)) {
                break;
            }
            i++;
        }
        if (match == null) {
            return false;
        }
        long version = match.getVersion();
        long requiredVersion = feature.getVersion();
        if (version >= requiredVersion) {
            supported = true;
        } else {
            supported = false;
        }
        return supported;
    }
}
