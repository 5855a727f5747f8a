package app.widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view's background tint (AppCompat's AppCompatBackgroundHelper). The platform view keeps and applies its
 * background tint and reads android:backgroundTint itself, so the calls go to it and the change hooks have
 * nothing left to do.
 */
public class BackgroundTintHelper {
    private final View view;

    public BackgroundTintHelper(View view) {
        this.view = view;
    }

    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
    }

    public void applyTint() {
    }

    public void onBackgroundDrawableSet() {
    }

    public void onBackgroundResourceSet(int resId) {
    }

    public ColorStateList getTintList() {
        return view.getBackgroundTintList();
    }

    public PorterDuff.Mode getTintMode() {
        return view.getBackgroundTintMode();
    }

    public void setTintList(ColorStateList tint) {
        view.setBackgroundTintList(tint);
    }

    public void setTintMode(PorterDuff.Mode mode) {
        view.setBackgroundTintMode(mode);
    }
}
