package compat;

import android.view.View;

/**
 * Posting to a view's next animation frame (AndroidX's ViewCompat.postOnAnimation).
 */
public final class ViewCompatPost {
    private ViewCompatPost() {
    }

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
