package app.widget;

import android.content.Context;
import android.widget.Spinner;

/**
 * A spinner whose choice list is a DropDownPopup (AppCompat's AppCompatSpinner); the platform spinner gives it
 * its selection, item clicks and popup context.
 */
public class AppSpinner extends Spinner {
    public AppSpinner(Context context) {
        super(context);
    }
}
