package popup;

import android.graphics.Point;
import android.view.Display;

/**
 * Display measures (AndroidX's DisplayCompat).
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static void getRealSize(Display display, Point size) {
        display.getRealSize(size);
    }
}
