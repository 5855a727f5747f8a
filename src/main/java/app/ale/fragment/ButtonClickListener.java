/*
 * Handles the clicks of all the mDNS tab's buttons, with the mode given at construction picking
 * the branch. Run starts a scan through MdnsFragment.startScan and records the command in a short
 * history. Reset cancels the scans and restarts type discovery. The other branches clear output,
 * toggle repeating or open a dialog. Every branch works on the owning fragment's public fields, so
 * onCreateView must have bound its views first.
 */
package app.ale.fragment;

import app.fragments.AlertDialogBuilder;
import app.fragments.Logger;

import fensavan.DialogChoiceListener;
import fensavan.IndexClickListener;

import dialog.AlertParams;

import android.app.AlertDialog;
import android.view.View;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import java.util.ArrayList;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Values 0 to 3 select the labelled branches, and any other value falls to help; that is how
     * the help listener's 4 is handled.
     */
    public final int mode;
    public final MdnsFragment fragment;

    public ButtonClickListener(final MdnsFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View buttonView) {
        final MdnsFragment owner = fragment;
        switch (mode) {
            case 0: { // runButton
                // The label itself holds the state: Run means idle, and Reset means a scan was
                // started.
                if (owner.runButton.getText().toString().equalsIgnoreCase("Run")) {
                    // cancel any running service scans
                    owner.cancelTasks();
                    // cancelTasks has just set the label to Run, so it is overwritten here for the
                    // next click to test.
                    owner.runButton.setText("Reset");
                    owner.runButton.setBackgroundResource(R.drawable.rounded_corner_off);
                    final String command = owner.commandInput.getText().toString();
                    if (command.length() > 0) {
                        // A repeated command stays where it is. New ones go to index 0 and the
                        // oldest drops off past 10: with 10 stored, an 11th is added and the last
                        // one removed.
                        if (!owner.commandHistory.contains(command)) {
                            owner.commandHistory.add(0, command);
                            if (owner.commandHistory.size() > 10) {
                                final ArrayList<String> commandHistory = owner.commandHistory;
                                commandHistory.remove(commandHistory.size() - 1);
                            }
                        }
                    }
                    // An empty command still scans, since an empty type means all types. Without a
                    // usable address, startScan prints a warning instead.
                    MdnsFragment.startScan(owner, command);
                } else if (owner.runButton.getText().toString().equalsIgnoreCase("Reset")) {
                    // cancel any running service scans
                    owner.cancelTasks();
                    // Only resolved services are dropped; the known types stay, so a later ALL
                    // scan can subscribe to them again.
                    MdnsFragment.resolvedServices.clear();
                    // The UI thread then blocks for one second between cancelling the old type
                    // task and starting a new one; each closes its own JmDNS.
                    MdnsFragment.typeTask.cancel(true);

                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        Logger.logException("Exception sleeping mdnsTypeAsyncTask ", e, owner.tag);
                    }
                    try {
                        // owner must be set before executeOnExecutor, because the background work
                        // reads it.
                        MdnsFragment.typeTask = new MdnsTypeAsyncTask();
                        MdnsFragment.typeTask.owner = owner.fragment;
                        MdnsFragment.typeTask.executeOnExecutor(MdnsFragment.executor);
                    } catch (Exception e) {
                        Logger.logException("Exception starting mdnsTypeAsyncTask ", e, owner.tag);
                    }
                }
                break;
            }
            case 1: { // historyButton
                final AlertDialog.Builder builder = new AlertDialog.Builder(owner.l());
                builder.setTitle("Last 10 commands");
                // Presets come first, then the history newest first: 10 presets and 3 commands
                // make 13 items, with index 10 the latest command.
                final String[] items = new String[owner.presetCommands.length + owner.commandHistory.size()];
                System.arraycopy(owner.presetCommands, 0, items, 0, owner.presetCommands.length);
                System.arraycopy(owner.commandHistory.toArray(), 0, items, owner.presetCommands.length, owner.commandHistory.size());
                builder.setItems(items, new DialogChoiceListener(
                        this,
                        4,
                        items
                ));
                builder.show();
                break;
            }
            case 2: { // clearButton
                // The off look lasts only until the next refresh tick sets this button back to
                // gray.
                owner.clearButton.setBackgroundResource(R.drawable.rounded_corner_off);
                owner.outputView.setText("");
                break;
            }
            case 3: { // repeatButton
                owner.repeatButton.setBackgroundResource(R.drawable.rounded_corner_off);
                // The refresh tick reads repeating and scans with the current input once
                // elapsedSec reaches repeatIntervalSec.
                if (owner.repeatButton.getText().toString().equals("Run For Ever")) {
                    owner.repeating = true;
                    owner.appendOutput("\n****** REPEATING COMMAND EVERY " + owner.repeatIntervalSec + " sec *****");
                    owner.repeatButton.setText("Stop Command");
                } else {
                    owner.repeating = false;
                    owner.appendOutput("\n******** STOPPED REPEATING COMMAND ********");
                    owner.repeatButton.setText("Run For Ever");
                    owner.repeatButton.setBackgroundResource(R.drawable.rounded_corner_gray);
                }
                break;
            }
            default: { // helpButton
                // The help text is the one onCreateView stored under the mDNS key, shown as the
                // dialog's single item.
                final AlertDialogBuilder alertBuilder = new AlertDialogBuilder(owner.l());
                final AlertParams params = (AlertParams) alertBuilder.params;
                params.title = "Help for mDNS Tab";
                final CharSequence[] helpTexts = new CharSequence[1];
                helpTexts[0] = (CharSequence) MainActivity.helpTexts.get("mDNS");
                alertBuilder.setPositiveButton("OK", new IndexClickListener(12));
                params.items = helpTexts;
                final IndexClickListener listener = new IndexClickListener(13);
                params.listener = listener;
                if (!owner.l().isFinishing())
                    alertBuilder.show();
            }
            }
        }
    }
