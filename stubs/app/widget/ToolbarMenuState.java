package app.widget;

import popup.MenuItemImpl;

/**
 * A toolbar's expanded-action-view state: the menu item whose action view is expanded, or null.
 */
public final class ToolbarMenuState {
    public MenuItemImpl expandedItem;
}
