/*
 * Handles clicks for the buttons of one FragmentSsh; the mode given at construction picks the
 * action. Sending reads host, user, password and command from the panel's inputs, and the first
 * send also turns paging off. The history action shows the preset commands followed by the command
 * history in a dialog. The repeat action flips the repeating flag that SshOutputUpdater's tick
 * reads. Any other mode clears the output log. Several actions highlight a button, and that tick
 * resets send and clear to the plain background.
 */
package app.forms;

import fensavan.DialogChoiceListener;

import android.app.AlertDialog;
import android.view.View;

import com.valrorio.arubautilities.R;
import com.valrorio.fragmentmulticontroller.FragmentSsh;

public final class SshButtonListener implements View.OnClickListener
{
    /**
     * 0 sends, 1 shows the command list, 2 toggles repeating, and any other value clears the log.
     */
    public final int mode;
    public final FragmentSsh ssh;

    public SshButtonListener(FragmentSsh ssh, int mode)
    {
        this.mode = mode;
        this.ssh = ssh;
    }

    @Override
    public final void onClick(View v)
    {
        switch (this.mode)
        {
            case 0:
                FragmentSsh sendFragment = this.ssh;
                // The highlight stays only until SshOutputUpdater's next tick resets this button's
                // background.
                sendFragment.sendButton.setBackgroundResource(R.drawable.button_ripple_highlight);
                sendFragment.host = sendFragment.hostInput.getText().toString().trim();
                sendFragment.username = sendFragment.usernameInput.getText().toString().trim();
                // Capture the password once, then mask the input field
                if (!sendFragment.passwordInput.getText().toString().contains("******"))
                {
                    // Only text without the mask is taken as a new password. Pressing send again
                    // with the masked field keeps the stored password instead of replacing it with
                    // asterisks.
                    sendFragment.password = sendFragment.passwordInput.getText().toString().trim();
                    sendFragment.passwordInput.setText("******");
                }
                // The first send goes out as two commands, "no paging" followed by the typed text;
                // every later send carries only the typed text.
                if (sendFragment.firstCommand)
                {
                    sendFragment.firstCommand = false;
                    sendFragment.sendCommands(new String[]{"no paging", sendFragment.commandInput.getText().toString()});
                }
                else
                {
                    sendFragment.sendCommands(new String[]{sendFragment.commandInput.getText().toString()});
                }
                return;
            case 1:
                FragmentSsh historyFragment = this.ssh;
                AlertDialog.Builder builder = new AlertDialog.Builder(historyFragment.l());
                builder.setTitle("Last 10 commands");
                // Holds the 14 presets followed by the whole history; with 3 history entries it
                // has 17 items, and history starts at index 14. PRESET_COMMANDS must hold at least
                // 14 entries, or the arraycopy below throws.
                String[] listSshCommands = new String[14 + historyFragment.commandHistory.size()];
                System.arraycopy(FragmentSsh.PRESET_COMMANDS, 0, listSshCommands, 0, 14);
                System.arraycopy(historyFragment.commandHistory.toArray(), 0, listSshCommands, 14, historyFragment.commandHistory.size());
                // The listener gets the same array passed to setItems, so a tapped index matches
                // the item shown.
                builder.setItems(listSshCommands, new DialogChoiceListener(this, 5, listSshCommands));
                builder.show();
                return;
            case 2:
                FragmentSsh repeatFragment = this.ssh;
                // The button label holds the state. "Repeat" means idle, so a tap starts repeating
                // and relabels the button "Stop"; any other label stops repeating.
                if (repeatFragment.repeatButton.getText().toString().equals("Repeat"))
                {
                    // SshOutputUpdater reads this flag and resends the command once elapsedSeconds
                    // reaches repeatIntervalSeconds.
                    repeatFragment.repeating = true;
                    repeatFragment.textViewSshOutput.append("\n*** REPEAT COMMAND EVERY " + repeatFragment.repeatIntervalSeconds + " sec ***");
                    repeatFragment.scrollToBottom();
                    repeatFragment.repeatButton.setText("Stop");
                    repeatFragment.repeatButton.setBackgroundResource(R.drawable.button_ripple_highlight);
                }
                else
                {
                    repeatFragment.repeating = false;
                    repeatFragment.textViewSshOutput.append("\n*** STOP REPEATING COMMAND ***");
                    repeatFragment.scrollToBottom();
                    repeatFragment.repeatButton.setText("Repeat");
                    repeatFragment.repeatButton.setBackgroundResource(R.drawable.button_ripple);
                }
                return;
            default:
                FragmentSsh clearFragment = this.ssh;
                clearFragment.clearButton.setBackgroundResource(R.drawable.button_ripple_highlight);
                // The whole output is replaced by one marker line, so earlier text cannot be
                // recovered.
                clearFragment.textViewSshOutput.setText("*** LOG CLEARED ***");
                clearFragment.scrollToBottom();
                return;
        }
    }
}
