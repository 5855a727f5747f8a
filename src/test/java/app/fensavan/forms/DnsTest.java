/*
 * Drives the DNS screen under Robolectric by starting the app, giving the shadow WifiManager a
 * Wi-Fi lease, opening the screen through AppStart and acting on the fragment's fields directly. A
 * lookup ends when the run button reads Run again, and the run helper waits for that before any
 * output is read. The tests check the header built from the lease, the transcript in the output
 * view, the history and help dialogs, cancelling with a second click, and repeat mode.
 */
package app.fensavan.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.valrorio.arubautilities.AppStart;
import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The DNS screen (drawer entry 13): lookups through the system resolver, the header from the Wi-Fi lease. */
@RunWith(RobolectricTestRunner.class)
public class DnsTest {
    private DnsFragment open() {
        MainActivity activity = AppStart.start(true);
        DhcpInfo lease = new DhcpInfo();
        lease.serverAddress = 0x0100007f;
        lease.dns1 = 0x3500007f;
        lease.dns2 = 0x3600007f;
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(lease);
        AppStart.open(activity, 13);
        return (DnsFragment) AppStart.shown(activity);
    }

    /**
     * Types the command, clicks run, then blocks until the label returns to Run. Callers can then
     * read a complete transcript, including the final prompt.
     */
    private static void run(DnsFragment screen, String command) throws InterruptedException {
        screen.commandInput.setText(command);
        screen.runButton.performClick();
        AppStart.waitFor(() -> screen.runButton.getText().toString().equals("Run"));
    }

    @Test
    public void looksUpTheTypedName() throws Exception {
        DnsFragment screen = open();
        assertEquals("DHCP server  127.0.0.1", screen.dhcpView.getText().toString());
        assertEquals("DNS1  127.0.0.53     DNS2  127.0.0.54", screen.dnsView.getText().toString());
        run(screen, "localhost");
        String output = screen.outputView.getText().toString();
        // The transcript starts with a blank line and the echoed command, then one numbered line
        // per address with the name; the closing "\n# " shows the lookup finished.
        assertTrue(output, output.startsWith("\n# localhost\n1  127.0.0.1  localhost\n"));
        assertTrue(output, output.endsWith("\n# "));

        // The history lists the examples, then the name looked up; the one picked goes into the field.
        screen.commandInput.setText("");
        screen.historyClick.onClick(null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        // The history holds one more item than the quick commands, the one name looked up, so its
        // last item is localhost.
        assertEquals(screen.quickCommands.length + 1, items.length);
        shadowOf(dialog).clickOnItem(items.length - 1);
        assertEquals("localhost", screen.commandInput.getText().toString());

        // The help dialog's first item is the screen's help text.
        screen.helpClick.onClick(null);
        assertEquals(screen.getActivity().getString(R.string.help_dns),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
    }

    @Test
    public void aNameThatDoesNotResolveShowsNoAddress() throws Exception {
        DnsFragment screen = open();
        // Not a valid host name: the resolver turns it down without asking a server.
        run(screen, "no.such!host");
        // A failed lookup writes one line naming the input where addresses would go, then a new
        // prompt.
        assertEquals("\n# no.such!host\nCould not resolve no.such!host\n# ", screen.outputView.getText().toString());
    }

    @Test
    public void resetCancelsTheRunningLookup() throws Exception {
        DnsFragment screen = open();
        screen.commandInput.setText("localhost");
        screen.runButton.performClick();
        // A second click while the lookup runs acts as reset, and the label is Run again at once.
        screen.runButton.performClick();
        assertEquals("Run", screen.runButton.getText().toString());
        // The sleep and idle give a late result time to arrive. Only the echoed command remains,
        // so a cancelled lookup writes neither a result nor a prompt.
        Thread.sleep(500);
        AppStart.idle(100);
        assertEquals("\n# localhost\n", screen.outputView.getText().toString());
    }

    @Test
    public void repeatLooksTheNameUpAgain() throws Exception {
        DnsFragment screen = open();
        screen.commandInput.setText("localhost");
        screen.repeatClick.onClick(null);
        assertEquals("Stop Command", screen.repeatButton.getText().toString());
        // Ten seconds of looper time reach the first repeat, and the wait then polls until the
        // lookup's line shows under the repeat banner.
        AppStart.idle(10000);
        AppStart.waitFor(() -> screen.outputView.getText().toString().contains("1  127.0.0.1  localhost"));
        assertTrue(screen.outputView.getText().toString().startsWith("\n****** REPEATING COMMAND EVERY 10 sec *****\n# localhost\n"));
    }
}
