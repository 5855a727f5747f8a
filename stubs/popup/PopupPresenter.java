package popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

/**
 * Shows a menu's items in a list window anchored to a view (AppCompat's MenuPopup); a tapped item closes it.
 */
public abstract class PopupPresenter {
    protected final Context context;
    protected FilterState menu;
    protected DismissListener dismissListener;
    protected View anchorView;
    protected ItemSelectListener itemSelectListener;
    protected boolean modal;
    protected int gravity;
    protected boolean forceOverlap;
    protected int horizontalOffset;
    protected int verticalOffset;
    public Rect epicenterBounds;
    private ListPopupWindow window;

    protected PopupPresenter(Context context, View anchorView, boolean forceOverlap) {
        this.context = context;
        this.anchorView = anchorView;
        this.forceOverlap = forceOverlap;
    }

    public void setMenu(FilterState menu) {
        this.menu = menu;
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void setAnchorView(View anchor) {
        anchorView = anchor;
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        itemSelectListener = listener;
    }

    public void setModal(boolean modal) {
        this.modal = modal;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setForceOverlap(boolean forceOverlap) {
        this.forceOverlap = forceOverlap;
    }

    public void setHorizontalOffset(int offset) {
        horizontalOffset = offset;
    }

    public void setVerticalOffset(int offset) {
        verticalOffset = offset;
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void show() {
        window = new ListPopupWindow(context);
        window.setAnchorView(anchorView);
        window.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, menu.items));
        window.setModal(modal);
        window.setDropDownGravity(gravity);
        window.setHorizontalOffset(horizontalOffset);
        window.setVerticalOffset(verticalOffset);
        if (epicenterBounds != null) {
            window.setEpicenterBounds(epicenterBounds);
        }
        // In this stub a tap only closes the window, unlike AppCompat's MenuPopup, which first
        // performs the tapped item's action on its menu.
        window.setOnItemClickListener((parent, view, position, id) -> window.dismiss());
        window.setOnDismissListener(() -> {
            if (itemSelectListener != null) {
                itemSelectListener.onStateChanged(menu, true);
            }
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
        window.show();
    }
}
