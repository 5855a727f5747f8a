/*
 * Handles a pick in one of the control panel's option lists. choice decides which shared
 * MainActivity setting receives the tapped position. For the SSID and BSSID filter modes,
 * positions 1 and 2 also open a keyboard-ready text dialog, pre-filled with the current pattern.
 * That dialog's OK is handled by FilterInputListener, and its Cancel by DialogClickListener.
 * Choice 8 with position 0 restores every filter setting to its default. The list dialog is always
 * dismissed, and the panel's startListener is run again unless the text dialog has taken over that
 * step.
 */
package app.handover;

import app.proto.SpinnerDialogPopup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.valrorio.arubautilities.MainActivity;

    public final class FilterOptionListener implements DialogInterface.OnClickListener {

        /**
         * 0 auto-reset, 1 SSID filter mode, 2 BSSID filter mode, 3 band, 6 BSSID display mode, 7
         * font size, 8 reset confirmation. 4, 5 and any other value store nothing but still
         * dismiss and refresh.
         */
        public final int choice;
        public final SpinnerDialogPopup host;

        public FilterOptionListener(final SpinnerDialogPopup host, int choice) {
            this.host = host;
            this.choice = choice;
        }

        @Override
        public final void onClick(DialogInterface dialog, int position) {
            // position is the index of the selected item
            if (this.choice == 0) {
                MainActivity.autoResetSetting = position;
            } else if (this.choice == 1) {
                // The mode is stored at once, before any pattern has been typed.
                MainActivity.ssidFilterMode = position;
                // Positions 1 and 2 need a pattern; the adapter's header shows mode 1 as "text"
                // and mode 2 as "*text*". Any other position refreshes directly in the else
                // branch.
                if ((position == 1) || (position == 2)) {
                    final AlertDialog.Builder builder2 =
                            new AlertDialog.Builder(((ControlPanelClickListener) this.host.owner).panel.l());
                    builder2.setTitle("SSID to match (wildcard *)");
                    EditText input = new EditText(((ControlPanelClickListener) this.host.owner).panel.l());
                    input.setText(MainActivity.ssidFilter);
                    builder2.setView(input);
                    // Puts the cursor after the pre-filled pattern, so typing extends it.
                    input.setSelection(input.getText().length());
                    // The same index, 0 here and 1 in the BSSID branch, goes to both buttons.
                    // FilterInputListener treats 0 as the SSID filter and anything else as the
                    // BSSID filter.
                    builder2.setNegativeButton("Cancel", new DialogClickListener(this,0)); // ~result: CANCEL
                    builder2.setPositiveButton("OK", new FilterInputListener(this,input,0)); // ~result: OK
                    final AlertDialog dialog2 = builder2.create();
                    // Forces the soft keyboard open as soon as the dialog shows.
                    dialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    dialog2.show();
                } else {
                    ((ControlPanelClickListener) this.host.owner).panel.startListener.onClick((View) this.host.text);
                }

            } else if (this.choice == 2) {
                MainActivity.bssidFilterMode = position;
                if ((position == 1) || (position == 2)) {
                    final AlertDialog.Builder builder2 =
                            new AlertDialog.Builder(((ControlPanelClickListener) this.host.owner).panel.l());
                    builder2.setTitle("BSSID to match (* for wildcard)");
                    EditText input = new EditText(((ControlPanelClickListener) this.host.owner).panel.l());
                    input.setText(MainActivity.bssidFilter);
                    builder2.setView(input);
                    input.setSelection(input.getText().length());
                    builder2.setNegativeButton("Cancel", new DialogClickListener(this,1)); // ~result: CANCEL
                    builder2.setPositiveButton("OK", new FilterInputListener(this,input,1)); // ~result: OK
                    final AlertDialog dialog2 = builder2.create();
                    dialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    dialog2.show();
                } else {
                    ((ControlPanelClickListener) this.host.owner).panel.startListener.onClick((View) this.host.text);
                }
            } else if (this.choice == 3) {
                MainActivity.bandFilter = position;
            } else if (this.choice == 6) {
                MainActivity.bssidDisplayMode = position;
            } else if (this.choice == 7) {
                MainActivity.filterScanFontSize = position;
            } else if (this.choice == 8 && position == 0) {
                // "ok": reset all filter options to their defaults
                MainActivity.autoResetSetting = 0;
                MainActivity.ssidFilterMode = 0;
                MainActivity.ssidFilter = "";
                MainActivity.bssidFilterMode = 0;
                MainActivity.bssidFilter = "";
                MainActivity.bandFilter = 0;
                MainActivity.filterScanSeconds = 0;
                MainActivity.minLevel = -99;
                MainActivity.bssidDisplayMode = 0;
                // filterScanFontSize is an index into the fragment's channelOptions, so this
                // default of 5 must stay inside that array.
                MainActivity.filterScanFontSize = 5;
            }

            // Only the list dialog is dismissed. A text dialog opened above is a separate window
            // and stays on screen.
            dialog.dismiss();
            // Choices 1 and 2 either refreshed already in their own else branch or leave the
            // refresh to FilterInputListener, so skipping them here avoids a second call.
            if ((this.choice != 1) && (this.choice != 2)) {
                ((ControlPanelClickListener) this.host.owner).panel.startListener.onClick((View) this.host.text);
            }

        }
    }
