package app.location.fused;

import android.location.Location;
import android.os.Parcel;

import tasks.TaskSource;

/**
 * The callback binder a last-location call hands the service: the location it sends (transaction 1) completes
 * the call's task.
 */
public final class LocationResultBinder extends BinderStub {
    public final int kind;
    public final TaskSource sink;

    public LocationResultBinder(int kind, TaskSource sink) {
        super("com.google.android.gms.location.internal.ILocationStatusCallback");
        this.kind = kind;
        this.sink = sink;
    }

    @Override
    public boolean onTransactInternal(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        sink.setResult(ParcelHelper.readParcelable(data, Location.CREATOR));
        return true;
    }
}
