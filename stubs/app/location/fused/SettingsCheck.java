package app.location.fused;

import com.google.android.gms.common.api.Status;

import api.ApiClientHandle;
import api.ApiDescriptor;
import api.ApiResult;
import apicall.ApiMethod;

/**
 * A location settings check made through a Play Services connection; a failed one gives its status as the
 * result.
 */
public final class SettingsCheck extends ApiMethod {
    public SettingsCheck(ApiDescriptor api, ApiClientHandle client) {
        super(api, client);
    }

    @Override
    public ApiResult createFailedResult(Status status) {
        return new StatusResult(status);
    }
}
