/*
 * UI-thread work for the console fragment. Mode 0 appends received text and, once a prompt shows
 * at the end or enough updates have piled up, trims the view and copies it into
 * MainActivity.consoleBuffer. Any other mode shows a status in the title and echoes it into the
 * output.
 */
package app.ble;

import com.valrorio.arubautilities.R;
import android.widget.TextView;

import androidx.emoji2.text.m_2;

import app.fragments.Logger;

import com.valrorio.arubautilities.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class ConsoleUpdateTask implements Runnable {

    public final BluconsoleFragment fragment;
    public final String text;
    public final int mode;

    public ConsoleUpdateTask(BluconsoleFragment f, String s, int n) {
        this.mode = n;
        this.fragment = f;
        this.text = s;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                BluconsoleFragment.promptView.append(this.text);
                String str = BluconsoleFragment.promptView.getText().toString();
                BluconsoleFragment.outputScroll.post(new m_2(1));
                // Only the last 12 characters are checked for a prompt: a 100-character buffer
                // tests characters 88 to 99, while one of 11 or fewer is tested whole.
                String substring = str.length() > 11 ? str.substring(str.length() - 12, str.length()) : str;
                // Until a prompt marker appears in that tail or updateCount passes 25, the text is
                // only appended and nothing is trimmed.
                if (!(this.fragment.updateCount > 25 || substring.contains("# ") || substring.contains("\nUser: ") || substring.contains("\nPassword: ") || substring.contains("> "))) {
                    return;
                }
                BluconsoleFragment.sendButton.setBackgroundResource(R.drawable.button_normal);
                int i = 0;
                // Past 50000 characters the first 10000 are dropped, so 60000 becomes 50000.
                if (str.length() > 50000) {
                    i = 10000;
                }
                String substring2 = str.substring(i, str.length());
                BluconsoleFragment.promptView.setText(substring2);
                BluconsoleFragment.outputScroll.post(new m_2(2));
                MainActivity.consoleBuffer = new StringBuilder(substring2);
                // Resetting updateCount restarts the count checked above.
                this.fragment.updateCount = 0;
                return;
            }

            default: {
                TextView titleView = BluconsoleFragment.titleView;
                titleView.setText(this.fragment.target.devName + "  " + this.text);
                Date date = Calendar.getInstance().getTime();
                String timeStamp = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.US).format(date);
                // This also matches disconnected, so both connect and disconnect get the
                // timestamped banner with the device name.
                if (this.text.contains("connected")) {
                    StringBuilder sb = Logger.buildLine("\n", timeStamp, "\n");
                    sb.append(this.fragment.target.devName);
                    sb.append("\n*** ");
                    sb.append(this.text);
                    sb.append(" ***  ");
                    BluconsoleFragment.appendOutput(fragment, sb.toString());
                } else {
                    BluconsoleFragment.appendOutput(fragment, "\n*** " + this.text + " ***  ");
                }
                return;
            }
        }
    }
}
