package app.widget;

import android.content.Context;
import android.widget.ListView;

/**
 * The list a drop-down popup shows (AppCompat's DropDownListView): its selection can be hidden, and its drawable
 * state waits while a hover runnable is pending.
 */
public class CustomTextView extends ListView {
    public Runnable pendingRunnable;
    private boolean listSelectionHidden;

    public CustomTextView(Context context) {
        super(context);
    }

    public void setListSelectionHidden(boolean hidden) {
        listSelectionHidden = hidden;
    }

    @Override
    public boolean isInTouchMode() {
        return listSelectionHidden || super.isInTouchMode();
    }

    @Override
    public void drawableStateChanged() {
        if (pendingRunnable == null) {
            super.drawableStateChanged();
        }
    }
}
