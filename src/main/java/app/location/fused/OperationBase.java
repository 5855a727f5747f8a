/*
 * Base for pending API operations: type 2 binds to ActivityRecognition.API and any other type to
 * FusedLocationClient.API; a failure result is the given Status itself.
 */
package app.location.fused;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.ActivityRecognition;

/** @noinspection unchecked, rawtypes*/
public abstract class OperationBase extends apicall.ApiMethod {

    public final int operationType;

    public OperationBase(api.ApiClientHandle key, int type) {
        super(type == 2 ? ActivityRecognition.API : FusedLocationClient.API, key);
        this.operationType = type;
    }

    @Override
    public final api.ApiResult createFailedResult(Status status) {
        return status;
    }
}
