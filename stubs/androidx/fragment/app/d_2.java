/*
 * Stand-in for AndroidX Fragment's animation-end step (androidx.fragment), under its R8 name: when a fragment
 * view's exit animation ends, its container (a) ends the view's (b) transition and the effect (c) completes.
 */
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public final class d_2 {
    public final ViewGroup a;
    public final View b;
    public final Effect c;

    public d_2(ViewGroup container, View view, Runnable onComplete) {
        a = container;
        b = view;
        c = new Effect(onComplete);
    }

    /** A special effect of a fragment operation. */
    public static final class Effect {
        private final Runnable onComplete;

        Effect(Runnable onComplete) {
            this.onComplete = onComplete;
        }

        /** completeSpecialEffect(). */
        public void d() {
            if (onComplete != null) {
                onComplete.run();
            }
        }
    }
}
