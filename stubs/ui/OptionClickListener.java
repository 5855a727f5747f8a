/*
 * Stand-in for AndroidX Core's ResourcesCompat.FontCallback (androidx.core.content.res), under the names the
 * app calls: told the typeface once it is loaded (TaskRunnable's default kind posts that call).
 */
package ui;

import android.graphics.Typeface;

public abstract class OptionClickListener {
    public abstract void applyTypeface(Typeface typeface);
}
