package app.widget;

import android.widget.PopupMenu;

/**
 * Presents an action menu's items (AppCompat's ActionMenuPresenter); the items that don't fit are in the
 * overflow popup.
 */
public class MenuPresenter {
    public PopupMenu overflowPopup;

    public boolean showOverflow() {
        if (overflowPopup == null) {
            return false;
        }
        overflowPopup.show();
        return true;
    }
}
