package app.location.fused;

import android.os.IInterface;

/**
 * The callback the location service reports a call's status to (Play Services' IFusedLocationProviderCallback).
 */
public interface FusedProviderCallback extends IInterface {
}
