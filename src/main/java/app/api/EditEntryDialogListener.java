/*
 * Opens an edit dialog for one settings entry when an item is clicked. The clicked position picks
 * both the prefilled text in a new EditText and the dialog title. Pressing OK hands the field,
 * position, fragment and titles to SaveEntryClickListener, which writes the typed value back onto
 * the fragment.
 */
package app.api;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.EditText;

import app.checks.ExpressionChecks;

public final class EditEntryDialogListener implements DialogInterface.OnClickListener {
    public final CentralFragment terminal;
    public final String[] values;
    public final String[] titles;


    public EditEntryDialogListener(CentralFragment terminal, String[] values, String[] titles) {
        this.terminal = terminal;
        this.values = values;
        this.titles = titles;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CentralFragment terminal = this.terminal;
        ExpressionChecks.checkNotNullParameter("this$0", terminal);

        String[] values = this.values;
        String[] titles = this.titles;
        AlertDialog.Builder builder = new AlertDialog.Builder(terminal.requireContext());
        EditText textView = new EditText(terminal.requireContext());
        // values and titles are both indexed by the clicked position, so each needs an element for
        // every listed item; position 2 is the one SaveEntryClickListener stores as
        // centralPassword.
        textView.setText(values[i]);
        // The third entry starts empty instead of showing its current value
        if (i == 2) {
            textView.setText((CharSequence) null);
        }
        builder.setView(textView);
        builder.setTitle(titles[i]);
        // Puts the cursor after the prefilled text, or at 0 when position 2 was cleared.
        textView.setSelection(textView.getText().length());
        builder.setPositiveButton("OK", new SaveEntryClickListener(textView, i, terminal, titles));
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(5);
        }
        dialog.show();
    }


}
