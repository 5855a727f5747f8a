package popup;

import android.content.Context;
import android.view.View;

/**
 * The menu popup of small screens (AppCompat's StandardMenuPopup).
 */
public class CompactPopup extends PopupPresenter {
    public CompactPopup(int popupStyle, Context context, View anchorView, FilterState menu, boolean forceOverlap) {
        super(context, anchorView, forceOverlap);
        setMenu(menu);
    }
}
