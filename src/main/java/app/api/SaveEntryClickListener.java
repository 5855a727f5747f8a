/*
 * Stores the text typed into an edit dialog in one of six CentralFragment settings fields, chosen
 * by the entry index it was built with: 0 URL, 1 username, 2 password, 3 customer id, 4 client id,
 * 5 client secret. Empty input changes no field and only logs a warning. It then refreshes the URL
 * button label and calls the fragment's onRepeatClick handler with that button.
 */
package app.api;

import android.content.DialogInterface;
import android.text.Editable;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import app.text.TextUtils;
import app.fragments.Logger;
import ui.binding.CentralBinding;
import app.checks.ExpressionChecks;

public final class SaveEntryClickListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final int index;
    public final CentralFragment terminal;
    public final String[] titles;


    public SaveEntryClickListener(EditText editText, int index, CentralFragment terminal, String[] titles) {
        this.editText = editText;
        this.index = index;
        this.terminal = terminal;
        this.titles = titles;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EditText editText = this.editText;
        CentralFragment terminal = this.terminal;

        ExpressionChecks.checkNotNullParameter("this$0", terminal);

        String[] titles = this.titles;

        Editable text = editText.getText();
        int length = text.toString().length();
        int index = this.index;
        // Only non-empty text is stored, and it is stored untrimmed; an index outside 0 to 5
        // stores nothing.
        if (length > 0) {
            if (index == 0) {
                terminal.centralUrl = text.toString();
            }
            if (index == 1) {
                terminal.centralUsername = text.toString();
            }
            if (index == 2) {
                terminal.centralPassword = text.toString();
            }
            if (index == 3) {
                terminal.customerId = text.toString();
            }
            if (index == 4) {
                terminal.clientId = text.toString();
            }
            if (index == 5) {
                terminal.clientSecret = text.toString();
            }
        } else {
            // titles[index] names the entry in the warning, so index must lie within titles.
            String message = Logger.buildMessage(new StringBuilder("entered new "), titles[index], " but it was null");
            Log.w(terminal.logTag, message);
        }

        // Show the URL without its scheme prefix
        if (terminal.centralUrl.length() > 5) {
            if (TextUtils.indexOf(0, 6, terminal.centralUrl, "//", false) != -1) {
                CentralBinding binding = terminal.binding;
                ExpressionChecks.checkNotNull(binding);
                String url = terminal.centralUrl;
                String trimmedUrl = url.substring(TextUtils.indexOf(0, 6, url, "//", false) + 2);
                ExpressionChecks.checkNotNullExpressionValue("this as java.lang.String).substring(startIndex)", trimmedUrl);
                binding.urlField.setText((CharSequence) trimmedUrl);
            } else {
                CentralBinding binding = terminal.binding;
                ExpressionChecks.checkNotNull(binding);
                Button button = binding.urlField;
                button.setText((CharSequence) terminal.centralUrl);
            }
        }

        // This runs even when the input was empty, so every OK press calls onRepeatClick with the
        // URL button.
        CentralBinding binding = terminal.binding;
        ExpressionChecks.checkNotNull(binding);
        Button button = binding.urlField;
        terminal.onRepeatClick.onClick(button);

    }


}
