package widget;

import android.graphics.PorterDuff;

/**
 * The tint mode used when a tint names none (AppCompat's tint manager).
 */
public final class TintManager {
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;

    private TintManager() {
    }
}
