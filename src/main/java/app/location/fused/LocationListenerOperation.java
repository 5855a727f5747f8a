/*
 * Operation on FusedLocationClient.API, since type 0 selects it in OperationBase, that keeps the
 * LocationListener it concerns.
 */
package app.location.fused;

import com.google.android.gms.location.LocationListener;

public final class LocationListenerOperation extends OperationBase {

    public final LocationListener listener;

    public LocationListenerOperation(api.ApiClientHandle key, LocationListener listener) {
        super(key, 0);
        this.listener = listener;
    }
}
