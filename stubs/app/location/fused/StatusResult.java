package app.location.fused;

import com.google.android.gms.common.api.Status;

import api.ApiResult;

/**
 * The result of a location settings check (Play Services' LocationSettingsResult): its status.
 */
public final class StatusResult implements ApiResult {
    public final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }
}
