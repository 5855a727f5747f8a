/*
 * Carries one Location: as a remote call it sends the location to the location service, and as a
 * listener notifier it hands it to LocationListener.onLocationChanged.
 */
package app.location.fused;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.zzm;

/** @noinspection unchecked, rawtypes */
public final class LocationDelivery implements apicall.RemoteCall, apicall.ListenerNotifier {

    /**
     * Fixed at construction and shared by both roles.
     */
    public final Location location;

    public LocationDelivery(Location location) {
        this.location = location;
    }

    @Override
    public final void notifyListener(Object listener) {
        ((LocationListener) listener).onLocationChanged(this.location);
    }

    @Override
    public final void accept(Object client, Object listener) {
        LocationClient locationClient = (LocationClient) client;
        tasks.TaskSource taskCompletionSource = (tasks.TaskSource) listener;
        Location location = this.location;

        // With feature zzm.zzh, code 85 also carries a StatusCallback binder and the task is left
        // to it, not completed here; otherwise code 13 sends only the location and the task is
        // completed with null straight after.
        if (locationClient.isFeatureSupported(zzm.zzh)) {
            final LocationServiceProxy service = (LocationServiceProxy) locationClient.getService();
            StatusCallback ibb = new StatusCallback(null, taskCompletionSource);
            Parcel data = service.obtainData();
            ParcelHelper.writeParcelable(data, location);
            ParcelHelper.writeBinder(data, ibb);
            service.transactOneway(85, data);
        } else {
            final LocationServiceProxy service = (LocationServiceProxy) locationClient.getService();
            Parcel data2 = service.obtainData();
            ParcelHelper.writeParcelable(data2, location);
            service.transactOneway(13, data2);
            taskCompletionSource.setResult(null);
        }
    }
}
