package app.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

/**
 * A popup window holding a list (AppCompat's ListPopupWindow), with the names its callers read: popup is the
 * list, y the window, u its handler and q the runnable a touch inside it schedules.
 */
public class ListPopup {
    public CustomTextView popup;
    public PopupWindow y;
    public final Handler u = new Handler(Looper.getMainLooper());
    public Runnable q;
}
