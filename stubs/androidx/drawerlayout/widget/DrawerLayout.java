/*
 * Stand-in for AndroidX DrawerLayout (androidx.drawerlayout), under the real class name and the R8 member names
 * the app calls. Its first child is the content; a child with a horizontal layout_gravity is a drawer, shown
 * over the content when open and hidden when closed.
 */
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Drawers open and close at once by changing visibility and coming to the front; nothing slides
 * and no touch dragging or edge swipe is handled, unlike the library, which animates them.
 */
public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_UNLOCKED = 0;

    /** mChildrenCanceledTouch. */
    public boolean q;

    private int lockModeLeft = LOCK_MODE_UNLOCKED;
    private int lockModeRight = LOCK_MODE_UNLOCKED;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        /** 1 when open. */
        public int openState;
        /** Whether the drawer is peeking out at its edge. */
        public boolean peeking;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            noGravityWhenUnspecified();
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            noGravityWhenUnspecified();
        }

        /** A child without layout_gravity is content, not a drawer. */
        private void noGravityWhenUnspecified() {
            if (gravity == UNSPECIFIED_GRAVITY) {
                gravity = Gravity.NO_GRAVITY;
            }
        }
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawerView(child)) {
            child.setVisibility(((LayoutParams) child.getLayoutParams()).openState == 1 ? VISIBLE : INVISIBLE);
        }
    }

    private int absoluteGravity(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private boolean isDrawerView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        return p instanceof LayoutParams && (absoluteGravity(((LayoutParams) p).gravity) & (Gravity.LEFT | Gravity.RIGHT)) != 0;
    }

    /** findDrawerWithGravity. */
    public View d(int gravity) {
        int wanted = absoluteGravity(gravity);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && absoluteGravity(((LayoutParams) child.getLayoutParams()).gravity) == wanted) {
                return child;
            }
        }
        return null;
    }

    /** getDrawerLockMode(gravity): 0 unlocked, 1 locked closed, 2 locked open. */
    public int g(int gravity) {
        // Nothing in this stub sets the lock modes, so this always gives 0 (unlocked), whereas the
        // library returns the mode set by setDrawerLockMode.
        return absoluteGravity(gravity) == Gravity.LEFT ? lockModeLeft : lockModeRight;
    }

    /** getDrawerLockMode(drawerView). */
    public int h(View drawerView) {
        return g(((LayoutParams) drawerView.getLayoutParams()).gravity);
    }

    /** openDrawer(drawerView). */
    public void o(View drawerView) {
        setOpen(drawerView, true);
    }

    /** closeDrawer(drawerView); a view that is not a drawer is left alone. */
    public void b(View drawerView) {
        // A null or non-drawer view is ignored here, whereas the library's closeDrawer throws
        // IllegalArgumentException for a view that is not a sliding drawer.
        if (drawerView != null && isDrawerView(drawerView)) {
            setOpen(drawerView, false);
        }
    }

    private void setOpen(View drawerView, boolean open) {
        if (!isDrawerView(drawerView)) {
            throw new IllegalArgumentException("View " + drawerView + " is not a sliding drawer");
        }
        ((LayoutParams) drawerView.getLayoutParams()).openState = open ? 1 : 0;
        drawerView.setVisibility(open ? VISIBLE : INVISIBLE);
        if (open) {
            drawerView.bringToFront();
        }
    }

    /** isDrawerOpen(drawerView). */
    public static boolean n(View drawerView) {
        return ((LayoutParams) drawerView.getLayoutParams()).openState == 1;
    }

    /** isDrawerVisible(drawerView). */
    public static boolean l(View drawerView) {
        return drawerView.getVisibility() == VISIBLE;
    }

    /** gravityToString. */
    public static String j(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "LEFT";
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return "RIGHT";
        }
        return Integer.toHexString(gravity);
    }
}
