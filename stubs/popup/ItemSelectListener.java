package popup;

/**
 * Hears a menu popup's menus open and close (AppCompat's MenuPresenter.Callback): shouldSkip is asked before a
 * submenu opens, onStateChanged after a menu closes.
 */
public interface ItemSelectListener {
    boolean shouldSkip(FilterState menu);

    void onStateChanged(FilterState menu, boolean allMenusAreClosing);
}
