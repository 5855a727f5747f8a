/*
 * Stand-in for AppCompat's AlertController.RecycleListView (androidx.appcompat), under the nested name the
 * decompiled code imports: the list an alert dialog shows its items in.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.widget.ListView;

public class AlertController$RecycleListView extends ListView {
    public AlertController$RecycleListView(Context context) {
        super(context);
    }
}
