package app.location.fused;

/**
 * The binder a location registration is known by to the location service (Play Services' location listener
 * transport): it holds the registration's listener source.
 */
public final class LocationListenerBinder extends BinderStub {
    public final ListenerSource holder;

    public LocationListenerBinder(ListenerSource holder) {
        super("com.google.android.gms.location.ILocationListener");
        this.holder = holder;
    }

    /** No location service calls in here: there is none. */
    @Override
    public boolean onTransactInternal(int code, android.os.Parcel data, android.os.Parcel reply, int flags) {
        return false;
    }
}
