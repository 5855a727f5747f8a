/*
 * Lazily builds a popup presenter anchored to a view. CompactPopup is chosen when the display's
 * smaller side is below the cascading-menu minimum width resource, and LargePopup otherwise.
 * Modal, gravity, the item listener and the internal dismiss listener are copied into the
 * presenter only when it is built, so they must be set before the first getPopup or showAt. showAt
 * can place the popup at a touch point, and dismiss drops the presenter so the next call builds a
 * new one.
 */
package popup;

import viewsupport.ViewLayoutUtils;
import viewsupport.ViewRegistry;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.valrorio.arubautilities.R;

import java.util.WeakHashMap;

/**
 *   ELIGE Y CONFIGURA EL POPUP ANCLADO A UNA VISTA: CompactPopup EN PANTALLAS PEQUEÑAS O LargePopup
 */

public class AnchoredPopup {

   public final Context context;

    public View anchorView;

    /**
     * Passed both to CompactPopup's constructor and to setMenu on either presenter.
     */
    public final FilterState menuBuilder;

    public final boolean forceOverlap;

    public PopupPresenter popup;

    public DismissListener dismissListener;

    public ItemSelectListener itemSelectListener;

    public boolean modal;

    public final int popupStyle;

    /**
     * Read when the presenter is built, and resolved against the anchor's layout direction in
     * showAt.
     */
    public int gravity = Gravity.START;


    public AnchoredPopup(int popupStyle, Context context, View anchor,
                        FilterState menu, boolean forceOverflow) {
        this.context = context;
        menuBuilder = menu;
        anchorView = anchor;
        forceOverlap = forceOverflow;
        this.popupStyle = popupStyle;


    }



    public final PopupPresenter getPopup() {

        if (popup == null) {

            Context context = this.context;
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point displaySize = new Point();
            // The real size covers the whole display, so the choice follows the screen's smaller
            // side and is the same in either orientation.
            DisplayUtils.getRealSize(display, displaySize);

            int minDimension = Math.min(displaySize.x, displaySize.y);

            boolean useCompactMenu =
                    minDimension < context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width);

            PopupPresenter helper;

            if (useCompactMenu) {

                helper = new CompactPopup(popupStyle, context, anchorView, menuBuilder,forceOverlap);
            } else {

                helper = new LargePopup(context, anchorView, popupStyle,forceOverlap);
            }

            helper.setMenu(menuBuilder);
            helper.setDismissListener(internalDismissListener);
            helper.setAnchorView(anchorView);
            helper.setItemSelectListener(itemSelectListener);
            helper.setModal(modal);
            helper.setGravity(gravity);
            popup = helper;

        }
        return popup;
    }


    public final boolean isShowing() {
        return popup != null && popup.isShowing();
    }


    /**
     * Clearing popup makes isShowing false and forces getPopup to rebuild with the current
     * settings; the outer listener is notified if set.
     */
    public void dismiss() {
        popup = null;
        if (dismissListener != null)
            dismissListener.onDismiss();
    }

    /*DISMISS LISTENER QUE VA INTERNAMENTE*/

    public final DismissListener internalDismissListener = new DismissListener(this);


    public final void showAt(int rawX, int rawY, boolean viaLongClick, boolean forceOverflow) {

        PopupPresenter helper = getPopup();

        // The forceOverflow argument overrides the constructor's forceOverlap on every show.
        helper.setForceOverlap(forceOverflow);


        // For a long click the popup is offset to the touch point. When gravity resolves to right
        // for the anchor's direction, for example END in left-to-right, the anchor width is
        // subtracted. The epicenter is a 48 dp square centred on the point; at density 2, halfSize
        // is 48 px.
        if (viaLongClick) {
            WeakHashMap viewMap = ViewRegistry.viewMap;
            if ((Gravity.getAbsoluteGravity(gravity,
                    ViewLayoutUtils.getLayoutDirection(anchorView)) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                rawX -= anchorView.getWidth();
            }
            helper.setHorizontalOffset(rawX);
            helper.setVerticalOffset(rawY);
            final float density = context.getResources().getDisplayMetrics().density;
            final int halfSize = (int) (density * 48.0F / 2.0F);
            Rect epicenter = new Rect(rawX - halfSize, rawY - halfSize, rawX + halfSize, rawY + halfSize);
            helper.epicenterBounds = epicenter;

        }

        helper.show();
    }

}
