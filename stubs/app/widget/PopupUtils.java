package app.widget;

import android.view.View;

/**
 * Text direction and alignment of a popup's list (AppCompat's view helpers for API 17+).
 */
public final class PopupUtils {
    private PopupUtils() {
    }

    public static void setTextDirection(View view, int textDirection) {
        view.setTextDirection(textDirection);
    }

    public static void setTextAlignment(View view, int textAlignment) {
        view.setTextAlignment(textAlignment);
    }
}
