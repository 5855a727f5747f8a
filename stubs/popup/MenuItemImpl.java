package popup;

import android.view.View;

/**
 * A menu item with a collapsible action view.
 */
public class MenuItemImpl {
    public View actionView;
    public boolean actionViewExpanded;

    /**
     * Hides the expanded action view; false when there is none to collapse.
     */
    public boolean collapseActionView() {
        if (actionView == null || !actionViewExpanded) {
            return false;
        }
        actionView.setVisibility(View.GONE);
        actionViewExpanded = false;
        return true;
    }
}
