/*
 * Stand-in for AndroidX's ViewPager (androidx.viewpager), with its scroll-state setter callable.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private int scrollState;

    public ViewPager(Context context) {
        super(context);
    }

    public void setScrollState(int state) {
        scrollState = state;
    }
}
