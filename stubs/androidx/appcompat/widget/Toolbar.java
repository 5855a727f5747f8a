/*
 * Stand-in for AppCompat's Toolbar (androidx.appcompat), with the R8 names a (its menu view) and L (its
 * expanded-action-view state).
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

import app.widget.ToolbarMenuState;

public class Toolbar extends FrameLayout {
    /** mMenuView. */
    public ActionMenuView a;
    /** mExpandedMenuPresenter's state. */
    public ToolbarMenuState L;

    public Toolbar(Context context) {
        super(context);
    }
}
