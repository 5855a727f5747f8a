/*
 * Runs the Ping screen against real ping processes that the app starts, checking the transcript,
 * history, help, reset, the periodic banner and repeat mode. MainActivity.commandHistory and
 * PingFragment.runningTasks are static and outlive a screen, so tests that count history entries
 * clear it first. pingRunning looks at this JVM's child processes to tell whether a ping started
 * by the screen is still alive.
 */
package app.forms.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.valrorio.arubautilities.AppStart;
import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Ping screen (drawer entry 12): the typed command runs as a process, here Debian's ping on loopback. */
@RunWith(RobolectricTestRunner.class)
public class PingTest {
    @Test
    public void pingsTheTypedAddress() throws Exception {
        // The history is static, and entries left by other tests would change the item count
        // checked further down.
        MainActivity.commandHistory.clear();
        MainActivity activity = AppStart.start(true);
        DhcpInfo lease = new DhcpInfo();
        // The device label reads this gateway back as Gateway 127.0.0.1.
        lease.gateway = 0x0100007f;
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(lease);
        AppStart.open(activity, 12);
        PingFragment screen = (PingFragment) AppStart.shown(activity);
        // Idling lets the screen fill its device label before the label is read.
        AppStart.idle(2000);
        assertTrue(screen.deviceLabel.getText().toString(), screen.deviceLabel.getText().toString().endsWith("Gateway 127.0.0.1"));
        // -c 2 stops ping after two replies and -i 0.2 spaces them, so the run ends quickly by
        // itself.
        screen.commandInput.setText("ping -c 2 -i 0.2 127.0.0.2");
        screen.runButton.performClick();
        // While the process runs the button reads Reset, and the wait that follows polls until it
        // reads Run again.
        assertEquals("Reset", screen.runButton.getText().toString());
        AppStart.waitFor(() -> screen.runButton.getText().toString().equals("Run"));
        String output = screen.outputView.getText().toString();
        assertTrue(output, output.startsWith("\n# ping -c 2 -i 0.2 127.0.0.2\n"));
        assertTrue(output, output.contains("bytes from 127.0.0.2: icmp_seq=2"));
        assertTrue(output, output.contains("2 packets transmitted, 2 received"));
        assertTrue(output, output.endsWith("\n# "));

        // The history lists the examples, then the command run; the one picked goes into the field.
        screen.commandInput.setText("");
        screen.historyListener.onClick(null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        // The history holds the examples plus the one command run, so its last item is that
        // command.
        assertEquals(screen.exampleCommands.length + 1, items.length);
        shadowOf(dialog).clickOnItem(items.length - 1);
        assertEquals("ping -c 2 -i 0.2 127.0.0.2", screen.commandInput.getText().toString());

        screen.helpListener.onClick(null);
        assertEquals(activity.getString(R.string.help_ping),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());

        // Reset stops a ping that runs until stopped: its process ends at its next line.
        screen.outputView.setText("");
        // Without -c this ping never stops by itself, so only the reset click ends it.
        screen.commandInput.setText("ping -i 0.2 127.0.0.2");
        screen.runButton.performClick();
        // Waiting for the second reply makes sure the process is running before it is checked and
        // reset.
        AppStart.waitFor(() -> screen.outputView.getText().toString().contains("127.0.0.2: icmp_seq=2"));
        assertTrue(pingRunning());
        screen.runButton.performClick();
        // The label changes at once on reset, but the process can outlive the click for a moment,
        // which the next wait covers.
        assertEquals("Run", screen.runButton.getText().toString());
        AppStart.waitFor(() -> !pingRunning());
    }

    private static boolean pingRunning() {
        return ProcessHandle.current().children()
                .anyMatch(p -> p.info().arguments().map(a -> Arrays.asList(a).equals(Arrays.asList("-i", "0.2", "127.0.0.2"))).orElse(false));
    }

    @Test
    public void anEmptyCommandRunsNothingAndIsNotKept() throws Exception {
        MainActivity.commandHistory.clear();
        MainActivity activity = AppStart.start(true);
        AppStart.open(activity, 12);
        PingFragment screen = (PingFragment) AppStart.shown(activity);
        screen.commandInput.setText("");
        screen.runButton.performClick();
        AppStart.waitFor(() -> screen.runButton.getText().toString().equals("Run"));
        // An empty command still echoes an empty prompt and ends with a new prompt, but nothing is
        // added to the history.
        assertEquals("\n# \n\n# ", screen.outputView.getText().toString());
        assertTrue(MainActivity.commandHistory.isEmpty());
    }

    @Test
    public void aTimestampBannerIsWrittenEveryFiveMinutes() {
        MainActivity activity = AppStart.start(true);
        AppStart.open(activity, 12);
        PingFragment screen = (PingFragment) AppStart.shown(activity);
        // 300000 ms is five minutes of looper time with no command run, which is enough for one
        // banner.
        AppStart.idle(300000);
        assertTrue(screen.outputView.getText().toString(), screen.outputView.getText().toString().contains("\n****** "));
    }

    @Test
    public void repeatRunsTheCommandUntilTheScreenStops() throws Exception {
        MainActivity activity = AppStart.start(true);
        AppStart.open(activity, 12);
        PingFragment screen = (PingFragment) AppStart.shown(activity);
        screen.commandInput.setText("ping -c 1 127.0.0.2");
        screen.repeatListener.onClick(null);
        // Ten seconds of looper time reach the first rerun of the one-reply ping.
        AppStart.idle(10000);
        AppStart.waitFor(() -> screen.outputView.getText().toString().contains("1 packets transmitted, 1 received"));
        // Opening another screen stops this one. From then on the output must not change through
        // 30 seconds of looper time, and the static runningTasks must be empty.
        AppStart.open(activity, 13);
        String shown = screen.outputView.getText().toString();
        AppStart.idle(30000);
        assertEquals(shown, screen.outputView.getText().toString());
        assertTrue(PingFragment.runningTasks.isEmpty());
    }
}
