/*
 * Handles every click on the DNS tab's buttons. The behaviour depends on the action code that
 * DnsFragment passes when it builds one listener per button: 0 runs or resets, 1 opens the command
 * picker, 2 clears, 3 toggles repeating, and any other code shows help. Each branch reads and
 * writes the fragment's public views and fields directly, so onCreateView must have bound them
 * before a click arrives. Button labels act as state: DnsLookupTask puts the run button back to
 * "Run" when a lookup completes, and the repeat label decides which way the toggle goes.
 */
package app.fensavan.forms;

import app.fragments.AlertDialogBuilder;

import fensavan.DialogChoiceListener;
import fensavan.IndexClickListener;

import dialog.AlertParams;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

public final class ButtonClickListener implements View.OnClickListener {
    public final DnsFragment fragment;
    public final int action;

    public ButtonClickListener(DnsFragment dnsFragment, int i) {
        action = i;
        fragment = dnsFragment;
    }

    @Override
    public final void onClick(View view) {
        // The action code is fixed at construction; DnsFragment creates codes 0 to 4, and code 4
        // falls through to the help dialog in default.
        switch (action) {
            case 0:
                DnsFragment dnsFragment = this.fragment;
                // A "Run" label starts a lookup and flips the label to "Reset". A label matching
                // neither branch makes the click do nothing.
                if (dnsFragment.runButton.getText().toString().equalsIgnoreCase("Run")) {
                    dnsFragment.runButton.setText("Reset");
                    String obj = dnsFragment.commandInput.getText().toString();
                    // Empty input and commands already in the list are not recorded. A new command
                    // goes to the front, and once the list passes 10 the last entry is dropped, so
                    // an 11th distinct command evicts the oldest. runCommand below still runs for
                    // empty input.
                    if (obj.length() > 0 && !dnsFragment.recentCommands.contains(obj)) {
                        dnsFragment.recentCommands.add(0, obj);
                        if (dnsFragment.recentCommands.size() > 10) {
                            dnsFragment.recentCommands.remove(dnsFragment.recentCommands.size() - 1);
                        }
                        Log.v(dnsFragment.logTag, "last 10 now " + dnsFragment.recentCommands.size());
                    }
                    DnsFragment.runCommand(dnsFragment, obj);
                } else if (dnsFragment.runButton.getText().toString().equalsIgnoreCase("Reset")) {
                    dnsFragment.runButton.setText("Run");
                    // Reset cancels every lookup tracked in the static history and restores the
                    // normal background, which DnsLookupTask.onPreExecute had turned red.
                    dnsFragment.cancelTasks();
                    dnsFragment.runButton.setBackgroundResource(R.drawable.custombutton);
                }
                return;
            case 1:
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
                builder.setTitle("Last 10 commands");
                // The picker lists the fixed quick commands first, then the recent commands newest
                // first. For example, 5 quick and 3 recent give 8 items, with the recent ones
                // starting at index 5.
                String[] charSequenceArr = new String[(this.fragment.quickCommands.length + this.fragment.recentCommands.size())];
                CharSequence[] charSequenceArr2 = this.fragment.quickCommands;
                System.arraycopy(charSequenceArr2, 0, charSequenceArr, 0, charSequenceArr2.length);
                System.arraycopy(this.fragment.recentCommands.toArray(), 0, charSequenceArr, this.fragment.quickCommands.length, this.fragment.recentCommands.size());
                builder.setItems(charSequenceArr, new DialogChoiceListener(this, 3, charSequenceArr));
                builder.show();
                return;

            case 2:
                DnsFragment dnsFragment2 = this.fragment;
                // The red background is brief feedback: StatusUpdater's next tick, every
                // updateIntervalMs, sets it back to the normal background.
                dnsFragment2.clearButton.setBackgroundResource(R.drawable.custombutton_red);
                dnsFragment2.outputView.setText("");
                return;

            case 3:
                DnsFragment dnsFragment3 = this.fragment;
                dnsFragment3.repeatButton.setBackgroundResource(R.drawable.custombutton_red);
                // "Run For Ever" means the tab is not repeating. Enabling sets the flag that
                // StatusUpdater checks on each tick and announces the interval. Any other label
                // stops repeating, and only stopping restores the background set red above.
                if (dnsFragment3.repeatButton.getText().toString().equals("Run For Ever")) {
                    dnsFragment3.repeating = true;
                    DnsFragment dnsFragment4 = this.fragment;
                    StringBuilder sb = new StringBuilder("\n****** REPEATING COMMAND EVERY ");
                    sb.append(this.fragment.repeatIntervalSec);
                    sb.append(" sec *****");
                    dnsFragment4.appendOutput(sb.toString());
                    dnsFragment3.repeatButton.setText("Stop Command");
                } else {
                    dnsFragment3.repeating = false;
                    dnsFragment3.appendOutput("\n******** STOPPED REPEATING COMMAND ********");
                    dnsFragment3.repeatButton.setText("Run For Ever");
                    dnsFragment3.repeatButton.setBackgroundResource(R.drawable.custombutton);
                }


                return;

            default:
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.fragment.getActivity());
                AlertParams dialogParams = (AlertParams) alertDialogBuilder.params;
                dialogParams.title = "Help for DNS Tab";

                // This is the text DnsFragment.onCreateView stored under "DNS", shown as a single
                // list item.
                CharSequence[] charSequenceArr3 = {(CharSequence) MainActivity.helpTexts.get("DNS")};

                alertDialogBuilder.setPositiveButton("OK", new IndexClickListener(8));
                IndexClickListener itemClickListener = new IndexClickListener(9);
                dialogParams.items = charSequenceArr3;
                dialogParams.listener = itemClickListener;
                // No dialog is shown while the activity is finishing.
                if (!this.fragment.getActivity().isFinishing()) {
                    alertDialogBuilder.show();
                    return;
                }
                return;
        }
    }
}
