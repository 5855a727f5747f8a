package popup;

import android.content.Context;
import android.view.View;

/**
 * The menu popup of large screens (AppCompat's CascadingMenuPopup).
 */
public class LargePopup extends PopupPresenter {
    public LargePopup(Context context, View anchorView, int popupStyle, boolean forceOverlap) {
        super(context, anchorView, forceOverlap);
    }
}
