package app.location.fused;

import android.os.IBinder;

/**
 * A FusedProviderCallback in another process, reached through its binder.
 */
public final class FusedCallbackProxy implements FusedProviderCallback {
    private final IBinder remote;
    public final String descriptor;

    public FusedCallbackProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
