package dialog;

import android.content.DialogInterface;

/** What an AlertDialogBuilder's dialog shows: its title, its list of items and the listener told which item is picked. */
public class AlertParams {
    public CharSequence title;
    public CharSequence[] items;
    public DialogInterface.OnClickListener listener;
}
