/*
 * Dialog click listener that ignores the click and does nothing, leaving only the dialog's own
 * button handling.
 */
package app.api;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {


    public NoOpClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }


}
