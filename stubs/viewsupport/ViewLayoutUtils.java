package viewsupport;

import android.view.View;

/**
 * View layout helpers (AndroidX's ViewCompat).
 */
public final class ViewLayoutUtils {
    private ViewLayoutUtils() {
    }

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
