/*
 * Performs one of two jobs for MdnsFragment, picked by mode: mode 0 is the repeating tick, and any
 * other mode scrolls the output to the bottom. The tick copies the phone address into
 * localAddress, redraws the type lists, starts repeated scans and reposts itself on the fragment's
 * handler.
 */
package app.ale.fragment;

import android.view.View;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import java.text.DateFormat;
import java.util.Date;

import util.Strings;

public final class RefreshRunnable implements Runnable {
    public final int mode;
    public final MdnsFragment fragment;

    public RefreshRunnable(final MdnsFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                MdnsFragment.localAddress = MainActivity.phoneInetAddress;
                String details = "SSID: " + MainActivity.currentSsid;
                String types = "Advertised Service Types:";
                // the first half of the service types goes to the types view, the rest below the SSID
                for (int i = 0; i < MdnsFragment.serviceTypes.size(); i++) {
                    // Splits at size / 2 + 1: with 5 types, indices 0 to 2 go under the types
                    // heading and 3 and 4 go below the SSID.
                    if (i < MdnsFragment.serviceTypes.size() / 2 + 1) {
                        types = Strings.concatBuilder(types, "\n").append(MdnsFragment.serviceTypes.get(i)).toString();
                    } else {
                        details = Strings.concatBuilder(details, "\n").append(MdnsFragment.serviceTypes.get(i)).toString();
                    }
                }
                fragment.typesView.setText(types);
                fragment.detailsView.setText(details);
                // elapsedSec keeps rising while not repeating, so turning repeat on after a pause
                // scans at the next tick. With the default 10, a scan fires when it reaches 10,
                // and an odd interval such as 5 fires at 6.
                if (fragment.repeating && fragment.elapsedSec >= fragment.repeatIntervalSec) {
                    if (fragment.commandInput.getText().toString() != null)
                        MdnsFragment.startScan(fragment, fragment.commandInput.getText().toString());
                    fragment.elapsedSec = 0;
                }
                fragment.clearButton.setBackgroundResource(R.drawable.rounded_corner_gray);
                // The compound assignment narrows to long: 2000 / 1000.0 is 2.0, so each tick adds
                // exactly 2.
                fragment.elapsedSec += (float) fragment.refreshDelayMs / 1000.0;
                if (fragment.elapsedSec > 500000)
                    fragment.elapsedSec = 0;
                // Hits a multiple of 300 only if no repeat interval under 300 resets the count
                // first; the wrap to 0 above also writes a timestamp.
                if (fragment.elapsedSec % 300 == 0)
                    fragment.outputView.append("\n****** " + DateFormat.getDateTimeInstance().format(new Date()) + " ******\n");
                fragment.handler.postDelayed(this, fragment.refreshDelayMs);
                break;
            }
            default: {
                fragment.outputScroll.fullScroll(View.FOCUS_DOWN);
            }
        }
    }
}
