package dialog;

import android.content.DialogInterface;
import android.widget.ListAdapter;

/**
 * What an AlertDialogBuilder's dialog shows: its title, its list of items (or, for a single-choice list, an
 * adapter with the item checked at first) and the listener told which item is picked.
 */
public class AlertParams {
    public CharSequence title;
    public CharSequence[] items;
    public DialogInterface.OnClickListener listener;
    public ListAdapter adapter;
    public int checkedItem = -1;
    public boolean isSingleChoice;
}
