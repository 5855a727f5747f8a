package widget;

import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import app.widget.AppSpinner;

/**
 * A spinner's drop-down choice list (AppCompat's AppCompatSpinner.DropdownPopup), anchored to its spinner.
 */
public class SpinnerPopup extends ListPopupWindow {
    public final AppSpinner spinner;
    public ListAdapter adapter;

    public SpinnerPopup(AppSpinner spinner) {
        super(spinner.getContext());
        this.spinner = spinner;
        // Sets no modality or item-click handling, unlike AppCompat's DropdownPopup.
        setAnchorView(spinner);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }
}
