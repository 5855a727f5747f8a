/*
 * Stand-in for AppCompat (androidx.appcompat): the delegate's ActionBarDrawerToggle.Delegate (R8 name n_2),
 * showing the drawer toggle as the platform action bar's up indicator.
 */
package d;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;

public class n_2 implements a_2 {
    private final v_2 delegate;

    public n_2(v_2 delegate, int kind) {
        this.delegate = delegate;
    }

    private ActionBar bar() {
        return delegate.activity.getActionBar();
    }

    @Override
    public Context q() {
        ActionBar bar = bar();
        return bar != null ? bar.getThemedContext() : delegate.activity;
    }

    @Override
    public Drawable i() {
        // This stub reads the platform homeAsUpIndicator attribute, unlike AppCompat, which reads
        // its own attribute through a tint-aware typed array.
        android.content.res.TypedArray a = q().obtainStyledAttributes(new int[] {android.R.attr.homeAsUpIndicator});
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        return drawable;
    }

    @Override
    public boolean g() {
        ActionBar bar = bar();
        return bar != null && (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Override
    public void d(Drawable upDrawable, int contentDescriptionRes) {
        ActionBar bar = bar();
        if (bar != null) {
            bar.setHomeAsUpIndicator(upDrawable);
            bar.setHomeActionContentDescription(contentDescriptionRes);
        }
    }
}
