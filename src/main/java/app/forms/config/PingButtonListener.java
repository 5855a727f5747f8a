/*
 * Handles every button click on the ping screen through one listener class. The mode, fixed at
 * construction, picks the action: start or reset the typed command, open the history chooser,
 * clear the output, toggle repeat, or show help. Each action reads and writes the view fields and
 * flags of the PingFragment the listener was built with. The run path also updates the shared
 * command history in MainActivity before handing the command to PingFragment.runPing. PingFragment
 * builds one listener per button with modes 0 to 4, and mode 4 falls to the default help branch.
 */
package app.forms.config;

import app.fragments.AlertDialogBuilder;

import fensavan.IndexClickListener;
import fensavan.DialogChoiceListener;

import android.app.AlertDialog;
import android.view.View;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import dialog.AlertParams;

public final class PingButtonListener implements View.OnClickListener {
  public final int mode;
  public final PingFragment target;

  public PingButtonListener(PingFragment paramPingFragment, int paramInt) {
    this.mode = paramInt;
    this.target = paramPingFragment;
  }

  @Override
  public final void onClick(View paramView) {
    switch (this.mode) {
      case 0:
        // The button's label holds the run state: "Run" starts a ping and relabels the button
        // "Reset", while "Reset" stops it; any other label does nothing.
        if (this.target.runButton.getText().toString().equalsIgnoreCase("Run")) {
          this.target.runButton.setText("Reset");
          String command = this.target.commandInput.getText().toString();
          // Only non-empty commands enter the history. A command already present is not moved, and
          // a new one goes to the front; when that makes 11 entries, the oldest at the end is
          // dropped.
          if (command.length() > 0) {
            if (!MainActivity.commandHistory.contains(command)) {
              MainActivity.commandHistory.add(0, command);
              if (MainActivity.commandHistory.size() > 10) {
                MainActivity.commandHistory.remove(MainActivity.commandHistory.size() - 1);
              }
            }
          }
          // This runs even for an empty command; PingTask.onPreExecute switches the button to its
          // pressed background and PingTask.onPostExecute restores it.
          PingFragment.runPing(this.target, command);
        } else if (this.target.runButton.getText().toString().equalsIgnoreCase("Reset")) {
          this.target.runButton.setText("Run");
          // Cancelled tasks skip PingTask.onPostExecute, so the finish marker is appended here
          // instead, and appendResult turns it into the "# " prompt.
          this.target.cancelRunningTasks();
          this.target.appendResult("\nPING_FINISHED");
          this.target.runButton.setBackgroundResource(R.drawable.button_background);
        }
        break;
      case 3:
        // The pressed background stays while repeating and is reset only on stop; the re-runs
        // themselves are done by the PingTicker loop once elapsedSeconds reaches
        // repeatIntervalSec.
        this.target.repeatButton.setBackgroundResource(R.drawable.button_clicked_background);
        if (this.target.repeatButton.getText().toString().equals("Run For Ever")) {
          this.target.repeating = true;
          this.target.appendToOutput("\n****** REPEATING COMMAND EVERY " + this.target.repeatIntervalSec + " sec *****");
          this.target.repeatButton.setText("Stop Command");
        } else {
          this.target.repeating = false;
          this.target.appendToOutput("\n******** STOPPED REPEATING COMMAND ********");
          this.target.repeatButton.setText("Run For Ever");
          this.target.repeatButton.setBackgroundResource(R.drawable.button_background);
        }
        break;
      case 2:
        // The next PingTicker tick, up to refreshIntervalMs later, restores the normal background.
        this.target.clearButton.setBackgroundResource(R.drawable.button_clicked_background);
        this.target.outputView.setText("");
        break;
      case 1:
        // build the dialog: example commands followed by the command history
        AlertDialog.Builder historyDialog = new AlertDialog.Builder(this.target.l());
        historyDialog.setTitle("Last 10 commands");
        int exampleCount = this.target.exampleCommands.length;
        // Examples fill the first slots and history follows, e.g. 5 examples and 3 history entries
        // give 8 items, with history at indexes 5 to 7.
        String[] commands = new String[MainActivity.commandHistory.size() + exampleCount];
        CharSequence[] examples = this.target.exampleCommands;
        System.arraycopy(examples, 0, commands, 0, examples.length);
        System.arraycopy(MainActivity.commandHistory.toArray(), 0, commands, this.target.exampleCommands.length, MainActivity.commandHistory.size());
        historyDialog.setItems(
          commands,
          new DialogChoiceListener(this, 2, commands)
        );
        historyDialog.show();
        break;
      default:
        AlertDialogBuilder builderHelp =
          new AlertDialogBuilder(this.target.l());
  
        // The cast exposes the builder's params so that title, items and listener can be set on
        // them directly.
        AlertParams params = (AlertParams) builderHelp.params;
        params.title = "Help for Ping Tab";
  
        CharSequence[] message = new CharSequence[] {
          (CharSequence) MainActivity.helpTexts.get("Ping")
        };
  
        builderHelp.setPositiveButton("OK",
          new IndexClickListener(14));
  
        IndexClickListener listener =
          new IndexClickListener(15);
        params.items = message;
        params.listener = listener;
  
        // The dialog is shown only while the object returned by l() does not report it is
        // finishing.
        if (!this.target.l().isFinishing()) {
          builderHelp.show();
        }
    }
  }
}
