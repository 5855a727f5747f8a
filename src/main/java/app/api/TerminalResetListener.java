/*
 * Dialog click listener that calls saveSettings on the CentralFragment it was built with,
 * whichever button index is passed.
 */
package app.api;

import android.content.DialogInterface;

import app.checks.ExpressionChecks;

public final class TerminalResetListener implements DialogInterface.OnClickListener {
    public final CentralFragment terminal;


    public TerminalResetListener(CentralFragment terminal) {
        this.terminal = terminal;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CentralFragment terminal = this.terminal;
        ExpressionChecks.checkNotNullParameter("this$0", terminal);

        terminal.saveSettings();
    }


}
