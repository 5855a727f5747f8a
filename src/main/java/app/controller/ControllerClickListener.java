/*
 * Routes clicks from the controller tab's buttons to one of ten actions, chosen by the index fixed
 * at construction: toggle expert mode, pick from the preset and history command list, show help,
 * log in, send the typed command, toggle repeating, prompt for AP selection, toggle LED blinking,
 * toggle locating, or clear the log. Every action works on fields of the shared ControllerHost,
 * such as mode flags, button labels and backgrounds, and the log view. Actions that start telnet
 * work replace the static ControllerHost.currentTask: they cancel any running task, pause 300 ms,
 * then start a new ControllerTelnetTask on MainActivity.taskExecutor. Several flags set here
 * (expertMode, repeating, locating, sendHighlightTicks) only arm state that ControllerTicker acts
 * on during its later ticks.
 */
package app.controller;

import app.fragments.Logger;
import app.fragments.AlertDialogBuilder;

import fensavan.ControllerTelnetTask;
import fensavan.IndexClickListener;
import fensavan.DialogChoiceListener;

import android.app.AlertDialog;
import android.view.View;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import dialog.AlertParams;

/**
 * One instance is made per button, and index decides which branch of onClick runs.
 */
public final class ControllerClickListener implements View.OnClickListener {
    /**
     * Host whose views, flags and log every branch reads or writes.
     */
    public final ControllerHost tab;
    /**
     * Button selector: 0 to 8 pick a case, and any other value falls to the default branch, which
     * clears the log.
     */
    public final int index;

    public ControllerClickListener(ControllerHost host, int index) {
        this.index = index;
        this.tab = host;
    }

    @Override
    public final void onClick(View view) {
        ControllerHost host = this.tab;

        switch (this.index) {
            case 0:
                // Only arms expert mode; the next ticker run sends ControllerHost.expertCommands
                // once, then resets the flag and the gray border itself.
                if (!host.expertMode) {
                    host.expertMode = true;
                    host.expertButton.setBackgroundResource(R.drawable.logon_selector);
                } else {
                    host.expertMode = false;
                    host.expertButton.setBackgroundResource(R.drawable.gray_border);
                }
                return;
            case 1: {
                AlertDialog.Builder builder = new AlertDialog.Builder(host.hostActivity());
                builder.setTitle("Last 10 commands");
                // The 13 presets fill slots 0 to 12 and the history follows, so with 4 history
                // entries the list holds 17 items and history sits in slots 13 to 16;
                // presetCommands must hold at least 13 entries or arraycopy throws.
                String[] cs = new String[host.commandHistory.size() + 13];
                System.arraycopy(ControllerHost.presetCommands, 0, cs, 0, 13);
                System.arraycopy(host.commandHistory.toArray(), 0, cs, 13, host.commandHistory.size());
                // The listener is given this same array, so it sees the items in the order built
                // above.
                builder.setItems(cs, new DialogChoiceListener(this, 6, cs));
                builder.show();
                return;
            }
            case 2: {
                AlertDialogBuilder dialog = new AlertDialogBuilder(host.hostActivity());
                ((AlertParams) dialog.params).title = "Help for Controller Tab";
                // The dialog's single item is the help text stored under the key "Controller".
                CharSequence[] cs = new CharSequence[]{(CharSequence) MainActivity.helpTexts.get("Controller")};
                dialog.setPositiveButton("OK", new IndexClickListener(6));
                IndexClickListener payload = new IndexClickListener(7);
                ((AlertParams) dialog.params).items = cs;
                ((AlertParams) dialog.params).listener = payload;
                // The dialog is skipped when the activity is finishing, because Android cannot
                // attach a window to an activity that is going away.
                if (!host.hostActivity().isFinishing()) {
                    dialog.show();
                }
                return;
            }
            case 3:
                // The highlight is undone by the ticker, which resets the login background on
                // every run.
                host.loginButton.setBackgroundResource(R.drawable.logon_selector);
                host.login();
                return;
            case 4: {
                // The ticker counts this down once per run and grays the button at zero, so the
                // highlight lasts three ticks (3, 2, 1, 0).
                host.sendHighlightTicks = 3;
                host.sendButton.setBackgroundResource(R.drawable.logon_selector);
                // The running task is cancelled first, and the 300 ms pause blocks this thread to
                // give it time to stop before the static slot is overwritten.
                if (ControllerHost.currentTask != null) {
                    ControllerHost.currentTask.cancel(true);
                    try {
                        Thread.sleep(300L);
                    } catch (Exception e) {
                        Logger.logException("Exceptions sleeping in expert mode ", e, host.tag);
                    }
                }
                ControllerHost.currentTask = new ControllerTelnetTask(ControllerHost.taskCallback);
                ControllerHost.currentTask.executeOnExecutor(MainActivity.taskExecutor, new String[]{host.commandInput.getText().toString()});
                // The same input text that was sent is recorded in the command history.
                ControllerHost.addToHistory(host, host.commandInput.getText().toString());
                return;
            }
            case 5:
                host.repeatButton.setBackgroundResource(R.drawable.logon_selector);
                // The label, not the repeating flag, decides the direction: "Repeat" starts
                // repeating and any other text stops it.
                if (host.repeatButton.getText().toString().equals("Repeat")) {
                    // The ticker resends the input text whenever secondsSinceRepeat reaches
                    // repeatIntervalSec.
                    host.repeating = true;
                    host.appendLog("\n****** REPEATING COMMAND EVERY " + host.repeatIntervalSec + " sec *****");
                    host.repeatButton.setText("Stop Command");
                } else {
                    host.repeating = false;
                    host.appendLog("\n******** STOPPED REPEATING COMMAND ********");
                    host.repeatButton.setText("Repeat");
                    host.repeatButton.setBackgroundResource(R.drawable.gray_border);
                }
                return;
            case 6:
                // A short click only highlights the button and logs a prompt; it selects nothing.
                host.selectApButton.setBackgroundResource(R.drawable.logon_selector);
                host.appendLog("\n****** LONG-CLICK THIS BUTTON ******");
                return;
            case 7: {
                // The label "Select AP" means no AP has been chosen yet, so the blink label is
                // changed and no task starts; that label then counts as "blink" on the next click.
                if (host.selectApButton.getText().equals("Select AP")) {
                    host.blinkButton.setText("Select AP First");
                    return;
                }
                if (ControllerHost.currentTask != null) {
                    ControllerHost.currentTask.cancel(true);
                    try {
                        Thread.sleep(300L);
                    } catch (Exception e) {
                        Logger.logException("Exceptions sleeping in expert mode ", e, host.tag);
                    }
                }
                // The label decides the command: "blink" when it reads "Blink AP LEDs" or
                // "Select AP First", otherwise "normal".
                if (host.blinkButton.getText().equals("Blink AP LEDs") || host.blinkButton.getText().equals("Select AP First")) {
                    host.blinkButton.setBackgroundResource(R.drawable.logon_selector);
                    host.blinkButton.setText("Stop Blinking");
                    ControllerHost.currentTask = new ControllerTelnetTask(ControllerHost.taskCallback);
                    // With "AP-12" selected, the task receives "ap-leds ap-name AP-12 blink".
                    ControllerHost.currentTask.executeOnExecutor(MainActivity.taskExecutor, new String[]{"ap-leds ap-name " + host.selectApButton.getText() + " blink"});
                    host.appendLog("\n*********** AP BLINK LEDS ***********");
                } else {
                    host.blinkButton.setText("Blink AP LEDs");
                    host.blinkButton.setBackgroundResource(R.drawable.gray_border);
                    ControllerHost.currentTask = new ControllerTelnetTask(ControllerHost.taskCallback);
                    ControllerHost.currentTask.executeOnExecutor(MainActivity.taskExecutor, new String[]{"ap-leds ap-name " + host.selectApButton.getText() + " normal"});
                    host.appendLog("\n*********** AP STOP BLINK ***********");
                }
                return;
            }
            case 8: {
                // This uses the same no-AP guard as blinking, but it only relabels the locate
                // button.
                if (host.selectApButton.getText().equals("Select AP")) {
                    host.locateButton.setText("Select AP First");
                    return;
                }
                // Only the flag and the label change here; the ticker logs the selected AP's
                // signal while locating is true.
                if (!host.locating) {
                    host.locating = true;
                    host.locateButton.setText("Locating");
                    host.locateButton.setBackgroundResource(R.drawable.logon_selector);
                    host.selectApButton.getText().toString();
                } else if (host.locating) {
                    host.locating = false;
                    host.locateButton.setText("Locate AP");
                    host.locateButton.setBackgroundResource(R.drawable.gray_border);
                }
                return;
            }
            default:
                // The ticker resets this background on its next run.
                host.clearButton.setBackgroundResource(R.drawable.logon_selector);
                host.logView.setText("*********** LOG CLEARED ***********");
        }
    }
}
