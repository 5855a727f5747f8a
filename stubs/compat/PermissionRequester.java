package compat;

import android.app.Activity;

/**
 * Asks the user for runtime permissions (AndroidX's ActivityCompat.requestPermissions); the answer comes to the
 * activity's onRequestPermissionsResult under the request code.
 */
public final class PermissionRequester {
    private PermissionRequester() {
    }

    public static void request(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
