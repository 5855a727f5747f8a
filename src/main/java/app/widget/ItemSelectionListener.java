/*
 * Routes list selections by kind. For kind 0 the target is a ListPopup, and any real position
 * un-hides the selection on its popup view; position -1 is ignored. Any other kind forwards the
 * position to the SearchView's p method. Clearing the selection does nothing.
 */
package app.widget;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

public final class ItemSelectionListener implements AdapterView.OnItemSelectedListener {

    public ItemSelectionListener(Object test, int kind) {
        this.kind = kind;
        target = test;
    }

    public final int kind;
    public final Object target;

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (kind) {
            case 0: {
                if (position == -1)
                    return;
                CustomTextView customTextView = ((ListPopup) target).popup;
                if (customTextView != null)
                    customTextView.setListSelectionHidden(false);
                return;
            }
            default:
                ((SearchView) target).p(position);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
