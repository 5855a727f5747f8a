package app.location.fused;

import android.app.Activity;
import android.content.Context;

import api.ApiClient;
import api.ApiDescriptor;
import api.ClientOptions;
import api.ClientSettings;
import apicall.CallBuilder;
import apicall.ListenerKey;
import common.ClientToken;
import tasks.PendingTask;

/**
 * The fused-location API's client (Play Services' FusedLocationProviderClient implementation): unregister
 * removes a listener registration under its method key.
 */
public final class FusedLocationClient extends ApiClient {
    public static final ApiDescriptor API = new ApiDescriptor("LocationServices.API", new ClientBuilder(1), new ClientToken());

    public FusedLocationClient(Context context, Activity activity, ClientOptions options, ClientSettings settings) {
        super(context, activity, API, options, settings);
    }

    public PendingTask unregister(ListenerKey key, int methodKey) {
        CallBuilder builder = CallBuilder.create();
        builder.methodKey = methodKey;
        builder.call = key;
        return submit(1, builder.build());
    }
}
