package app.widget;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Drawable helpers of the tinted widgets (AppCompat's DrawableUtils).
 */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** Makes the drawable safe to tint; the platform drawables of API 21 and later need nothing. */
    public static void prepare(Drawable drawable) {
    }

    /** The mode of an android:tintMode value, or the default for an unknown one. */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }
}
