package app.service;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.api.Scope;

import feature.ApiFeature;

/**
 * A request for a Play Services service (basement's GetServiceRequest, merged by R8); ParcelableCreator reads
 * and writes it.
 */
public class ServiceRequest {
    public static final Scope[] DEFAULT_SCOPES = new Scope[0];
    public static final ApiFeature[] DEFAULT_SAMPLES = new ApiFeature[0];
    public final int version;
    public final int serviceId;
    public final int clientVersion;
    public final String name;
    public final IBinder binder;
    public final Scope[] scopes;
    public final Bundle extras;
    public final Account account;
    public final ApiFeature[] defaultSamples;
    public final ApiFeature[] samples;
    public final boolean requested;
    public final int code;
    public final boolean enabled;
    public final String tag;

    /**
     * Play Services' GetServiceRequest replaces null scopes, extras and feature arrays with empty
     * defaults; this stub keeps each argument as given, null included.
     */
    public ServiceRequest(int version, int serviceId, int clientVersion, String name, IBinder binder, Scope[] scopes,
            Bundle extras, Account account, ApiFeature[] defaultSamples, ApiFeature[] samples, boolean requested, int code,
            boolean enabled, String tag) {
        this.version = version;
        this.serviceId = serviceId;
        this.clientVersion = clientVersion;
        this.name = name;
        this.binder = binder;
        this.scopes = scopes;
        this.extras = extras;
        this.account = account;
        this.defaultSamples = defaultSamples;
        this.samples = samples;
        this.requested = requested;
        this.code = code;
        this.enabled = enabled;
        this.tag = tag;
    }
}
