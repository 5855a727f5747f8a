/*
 * Sends the enabled flag to the location service as an int, 1 for true and 0 for false, and
 * arranges for the caller's task to complete.
 */
package app.location.fused;

import android.os.Parcel;

import com.google.android.gms.location.zzm;

public final class LocationEnableOperation implements apicall.RemoteCall {
    @Override
    public final void accept(Object client, Object listener) {
        LocationClient locationClient = (LocationClient) client;
        tasks.TaskSource taskCompletionSource = (tasks.TaskSource) listener;
        int flag = this.enabled ? 1 : 0;
        // With zzm.zzg, code 84 adds a StatusCallback holding the task and no result is set here;
        // without it, code 12 is one-way and the task gets null at once.
        if (locationClient.isFeatureSupported(zzm.zzg)) {
            final LocationServiceProxy service = (LocationServiceProxy) locationClient.getService();
            StatusCallback ibb = new StatusCallback(null, taskCompletionSource);
            Parcel data = service.obtainData();
            // reading the field initialises ParcelHelper
            int marker = ParcelHelper.initMarker;
            data.writeInt(flag);
            ParcelHelper.writeBinder(data, ibb);
            service.transactOneway(84, data);
        } else {
            final LocationServiceProxy service = (LocationServiceProxy) locationClient.getService();
            Parcel data2 = service.obtainData();
            // reading the field initialises ParcelHelper
            int marker = ParcelHelper.initMarker;
            data2.writeInt(flag);
            service.transactOneway(12, data2);
            taskCompletionSource.setResult(null);
        }
    }

    /**
     * Set once in the constructor; accept only reads it.
     */
    public final boolean enabled;

    public LocationEnableOperation(boolean enabled) {
        this.enabled = enabled;
    }
}
