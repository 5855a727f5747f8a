/*
 * Operation whose API follows its type: the first two constructors fix 0, the location API, while
 * the int form passes its type through, with 2 selecting activity recognition.
 */
package app.location.fused;

import com.google.android.gms.location.LocationRequest;

public final class LocationOperation extends OperationBase {
    public LocationOperation(api.ApiClientHandle key, Object value, LocationRequest request) {
        super(key, 0);
    }

    public LocationOperation(api.ApiClientHandle key, Object value) {
        super(key, 0);
    }

    public LocationOperation(api.ApiClientHandle key, int type) {
        super(key, type);
    }
}
