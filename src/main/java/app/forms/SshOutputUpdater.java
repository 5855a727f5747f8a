/*
 * Runs the periodic work of one FragmentSsh, or a one-off scroll, depending on the mode. Mode 0 is
 * a tick that posts itself again on the fragment's handler every updateIntervalMs. Each tick
 * resends the command while repeating is on, trims an oversized log, resets the send and clear
 * backgrounds and advances the elapsed-seconds counter. It also writes a timestamp line now and
 * then. Any other mode only scrolls the output to the bottom.
 */
package app.forms;

import app.fragments.Logger;

import android.view.View;

import com.valrorio.arubautilities.R;
import com.valrorio.fragmentmulticontroller.FragmentSsh;

import java.text.DateFormat;
import java.util.Date;

public final class SshOutputUpdater implements Runnable
{
    public final int mode;
    public final FragmentSsh ssh;

    public SshOutputUpdater(FragmentSsh ssh, int mode)
    {
        this.mode = mode;
        this.ssh = ssh;
    }

    @Override
    public final void run()
    {
        switch (this.mode)
        {
            case 0:
                FragmentSsh fragment = this.ssh;
                // The command is resent only while repeating is on and at least
                // repeatIntervalSeconds have built up; the counter then starts again from 0.
                if (fragment.repeating && fragment.elapsedSeconds >= fragment.repeatIntervalSeconds && fragment.commandInput.getText().toString() != null)
                {
                    fragment.sendCommands(new String[]{fragment.commandInput.getText().toString()});
                    fragment.elapsedSeconds = 0;
                }

                // Drop the oldest output once the log grows too large
                if (fragment.textViewSshOutput != null && fragment.textViewSshOutput.getText().toString().length() > 300000)
                {
                    try
                    {
                        // Keeps everything after the first 50,000 characters; for example, a
                        // 300,001-character log becomes 250,001 characters.
                        fragment.textViewSshOutput.setText(fragment.textViewSshOutput.getText().toString().substring(50000, fragment.textViewSshOutput.getText().toString().length()));
                    }
                    catch (Exception e)
                    {
                        Logger.logException("Exception trimming textViewSshOutput ", e,
                                fragment.logTag);
                    }
                }
                fragment.sendButton.setBackgroundResource(R.drawable.button_ripple);
                fragment.clearButton.setBackgroundResource(R.drawable.button_ripple);

                // Adds the interval in seconds and truncates. With 1000 ms and a counter of 4, the
                // result is 5. With 500 ms, (int)(0.5 + 4) stays 4, so intervals under a second
                // never advance the counter.
                fragment.elapsedSeconds = (int) ((float) fragment.updateIntervalMs / 1000.0 + fragment.elapsedSeconds);
                // Going back to 0 keeps the counter bounded.
                if (fragment.elapsedSeconds > 500000)
                    fragment.elapsedSeconds = 0;

                // Print a timestamp line periodically
                if (fragment.elapsedSeconds % 300 == 1)
                    fragment.textViewSshOutput.append("\n*** " + DateFormat.getDateTimeInstance().format(new Date()) + " ***\n");
                // Each run posts itself again, so the tick goes on until it is removed from the
                // handler.
                fragment.handler.postDelayed(this, fragment.updateIntervalMs);
                break;
            default:
                // Other modes run once and are not posted again.
                this.ssh.scrollView.fullScroll(View.FOCUS_DOWN);
                break;
        }
    }
}
