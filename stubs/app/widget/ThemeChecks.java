package app.widget;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

/**
 * Checks that a tinted widget's theme has the attributes its tints are drawn from (AppCompat's ThemeUtils
 * theme check); a theme without them is logged.
 */
public final class ThemeChecks {
    private ThemeChecks() {
    }

    public static void verify(View view, Context context) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)) {
            Log.e("ThemeChecks", "View " + view.getClass() + " needs a theme with a colorAccent to tint with");
        }
    }
}
