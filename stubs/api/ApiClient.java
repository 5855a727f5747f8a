package api;

import android.app.Activity;
import android.content.Context;

import apicall.CallBuilder;
import tasks.PendingTask;
import tasks.TaskSource;

/**
 * The client of one Play Services API (Play Services' GoogleApi): it runs the calls made through it against
 * the Play Services service. There is no such service here, so each call's task fails at once.
 */
public class ApiClient {
    public final Context context;
    public final ApiDescriptor api;
    public final String attributionTag;

    public ApiClient(Context context, Activity activity, ApiDescriptor api, ClientOptions options, ClientSettings settings) {
        this.context = context;
        this.api = api;
        this.attributionTag = context == null ? null : context.getAttributionTag();
    }

    /** Runs the call (kind 0 reads, 1 writes) and returns its task. */
    public PendingTask submit(int kind, CallBuilder call) {
        TaskSource source = new TaskSource();
        source.setException(new IllegalStateException(api.name + " is not available: no Play Services here"));
        return source.task;
    }
}
