/*
 * Handles the OK button of the text dialog that asks for a filter pattern. It reads the EditText
 * and stores a non-empty entry in the shared MainActivity.ssidFilter or MainActivity.bssidFilter,
 * or only logs a warning when the entry is empty. It then calls the control panel's startListener
 * with the popup's text view so the scan display runs again. The popup comes from the
 * FilterOptionListener that built the dialog.
 */
package app.handover;

import app.proto.SpinnerDialogPopup;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.valrorio.arubautilities.MainActivity;

    public final class FilterInputListener implements DialogInterface.OnClickListener {
        public final int mode;
        public final EditText input;
        /**
         * Supplies the SpinnerDialogPopup whose owner provides both the log tag and the
         * startListener used after storing.
         */
        public final FilterOptionListener option;

        public FilterInputListener(final FilterOptionListener option, EditText input, int mode) {
            this.mode = mode;
            this.option = option;
            this.input = input;

        }

        // mode 0 stores the SSID match, any other mode the BSSID match
        @Override
        public final void onClick(DialogInterface dialog, int whichButton) {
            String m_Text = input.getText().toString();
            // The popup owner is cast to ControlPanelClickListener for logging and for the refresh. An
            // owner of any other type throws ClassCastException.
            SpinnerDialogPopup popup = this.option.host;
            // Whichever branch runs, the startListener call after this if/else still fires, so the
            // display refreshes even when nothing was stored.
            if (this.mode == 0) {
                // An empty entry leaves the previous filter in place and only logs. The log
                // message says null for this empty case too.
                if ((m_Text != null) && (input.getText().toString().length() > 0)) {
                    // Only the assignment is guarded. A failure is logged, and the refresh that
                    // follows still runs.
                    try {
                        MainActivity.ssidFilter = input.getText().toString();
                    } catch (Exception e) {
                        Log.w(((ControlPanelClickListener) popup.owner).panel.tag,
                                "Exception handling filterScanSsidMatch input " + e);
                    }
                } else {
                    Log.w(((ControlPanelClickListener) popup.owner).panel.tag,
                            "entered new filterScanSsidMatch but it was null");
                }
            } else {
                if ((m_Text != null) && (input.getText().toString().length() > 0)) {
                    try {
                        MainActivity.bssidFilter = input.getText().toString();
                    } catch (Exception e) {
                        Log.w(((ControlPanelClickListener) popup.owner).panel.tag,
                                "Exception handling filterScanBssidMatch input " + e);
                    }
                } else {
                    Log.w(((ControlPanelClickListener) popup.owner).panel.tag,
                            "entered new filterScanBssidMatch but it was null");
                }
            }
            ((ControlPanelClickListener) popup.owner).panel.startListener.onClick((View) popup.text);
        }

    }
