package app.widget;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

/**
 * The choice list a spinner opens (AppCompat's AppCompatSpinner.SpinnerPopup): a drop-down or a dialog.
 */
public interface DropDownPopup {
    void setAdapter(ListAdapter adapter);

    boolean isShowing();

    void dismiss();

    void show(int textDirection, int textAlignment);

    void setBackgroundDrawable(Drawable background);

    void setVerticalOffset(int offset);

    int getVerticalOffset();

    void setHorizontalOriginalOffset(int offset);

    void setHorizontalOffset(int offset);

    int getHorizontalOffset();

    void setPromptText(CharSequence text);

    CharSequence getHintText();

    Drawable getBackground();
}
