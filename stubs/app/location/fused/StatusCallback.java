package app.location.fused;

import android.os.Parcel;

import tasks.TaskSource;

/**
 * The callback binder a location call hands the service (Play Services' IFusedLocationProviderCallback stub):
 * when the service reports the call's status (transaction 1), the call's task completes with the given result.
 * A registration's callback also knows its registration and kind.
 */
public final class StatusCallback extends BinderStub implements FusedProviderCallback {
    public final Object result;
    public final TaskSource sink;
    public final LocationListenerBinder registration;
    public final int kind;

    public StatusCallback(Object result, TaskSource sink) {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
        this.result = result;
        this.sink = sink;
        this.registration = null;
        this.kind = 0;
    }

    public StatusCallback(TaskSource sink, LocationListenerBinder registration, int kind) {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
        this.result = null;
        this.sink = sink;
        this.registration = registration;
        this.kind = kind;
    }

    @Override
    public boolean onTransactInternal(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        sink.setResult(result);
        return true;
    }
}
