/*
 * Stand-in for AndroidX's DialogFragment (androidx.fragment), under its R8 name, with the fields its dismiss
 * runnable reads: U the dismiss listener, c0 the dialog.
 */
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;

public class l_2 extends Fragment {
    public DialogInterface.OnDismissListener U;
    public Dialog c0;
}
