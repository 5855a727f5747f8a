/*
 * Stand-in for Play Services' GmsClient (com.google.android.gms:play-services-basement), under its R8 name: the
 * client of one Play Services service binder. There is no Play Services app here to bind to, so a client never
 * connects: getService() says so, and h() (the service's features) is null.
 */
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.SessionController;
import feature.ApiFeature;

public abstract class a_2 {
    public final Context context;
    public final Looper looper;
    public final int serviceId;
    private IInterface service;
    private ApiFeature[] availableFeatures;

    protected a_2(Context context, Looper looper, int serviceId, Object connectionCallbacks,
            SessionController connectionFailedListener, SessionController settings) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
    }

    /** getMinApkVersion(). */
    public abstract int f();

    /** createServiceInterface(binder). */
    public abstract IInterface n(IBinder binder);

    /** getApiFeatures(): the features this client may use. */
    public abstract ApiFeature[] o();

    /** getServiceDescriptor(). */
    public abstract String r();

    /** getStartServiceAction(). */
    public abstract String s();

    /** onConnectionSuspended cleanup. */
    public abstract void u();

    /** The features the connected service offers; null while not connected. */
    public ApiFeature[] h() {
        return availableFeatures;
    }

    public IInterface getService() {
        if (service == null) {
            throw new IllegalStateException("Not connected: no Play Services to bind " + s());
        }
        return service;
    }
}
