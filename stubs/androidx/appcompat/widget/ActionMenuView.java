/*
 * Stand-in for AppCompat's ActionMenuView (androidx.appcompat), with the R8 name t of its presenter.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import app.widget.MenuPresenter;

public class ActionMenuView extends LinearLayout {
    /** mPresenter. */
    public MenuPresenter t;

    public ActionMenuView(Context context) {
        super(context);
    }
}
