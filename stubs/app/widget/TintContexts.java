package app.widget;

import android.content.Context;

/**
 * The context a tinted widget is made in (AppCompat's TintContextWrapper): the platform resources tint
 * drawables themselves, so the context serves as it is.
 */
public final class TintContexts {
    private TintContexts() {
    }

    public static Context check(Context context) {
        return context;
    }
}
