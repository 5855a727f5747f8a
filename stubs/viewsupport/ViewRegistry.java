package viewsupport;

import java.util.WeakHashMap;

/**
 * Per-view state kept beside the views without holding them (AndroidX ViewCompat's view map).
 */
public final class ViewRegistry {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewRegistry() {
    }
}
