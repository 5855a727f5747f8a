package apicall;

import com.google.android.gms.common.api.Status;

import api.ApiClientHandle;
import api.ApiDescriptor;
import api.ApiResult;

/**
 * A call made through a Play Services connection (Play Services' BaseImplementation.ApiMethodImpl); a call that
 * fails gives the result createFailedResult makes of its status.
 */
public abstract class ApiMethod {
    public final ApiDescriptor api;
    public final ApiClientHandle client;

    protected ApiMethod(ApiDescriptor api, ApiClientHandle client) {
        this.api = api;
        this.client = client;
    }

    public abstract ApiResult createFailedResult(Status status);
}
