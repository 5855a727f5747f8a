package app.widget;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Tints a drawable for a view's state (AppCompat's ResourceManagerInternal.tintDrawable): the tint list's colour
 * for the state in the tint mode (SRC_IN when none is set); a drawable with no tint loses its filter.
 */
public final class DrawableTinter {
    private DrawableTinter() {
    }

    public static void tint(Drawable drawable, TintInfo tint, int[] state) {
        if ((tint.hasTintList || tint.hasTintMode) && tint.tintList != null) {
            int color = tint.tintList.getColorForState(state, tint.tintList.getDefaultColor());
            PorterDuff.Mode mode = tint.hasTintMode && tint.tintMode != null ? tint.tintMode : PorterDuff.Mode.SRC_IN;
            drawable.setColorFilter(new PorterDuffColorFilter(color, mode));
        } else {
            drawable.clearColorFilter();
        }
    }
}
