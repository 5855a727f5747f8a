package drawer;

import android.view.ViewGroup;

import drag.DragHelper;

/**
 * What a drawer's edge drag works with (AndroidX's DrawerLayout.ViewDragCallback): its drag helper, the edge's
 * gravity and the drawer layout; RunnableDispatcher kind 3 is its peek.
 */
public class DrawerPeekRunnable {
    public final DragHelper dragger;
    public final int gravity;
    public final ViewGroup drawerLayout;

    public DrawerPeekRunnable(DragHelper dragger, int gravity, ViewGroup drawerLayout) {
        this.dragger = dragger;
        this.gravity = gravity;
        this.drawerLayout = drawerLayout;
    }
}
