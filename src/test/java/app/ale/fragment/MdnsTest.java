/*
 * Runs the mDNS screen against a real JmDNS responder that setUp binds to loopback and registers
 * one service of TYPE on. The Wi-Fi shadow reports loopback as the device address, so both sides
 * meet there. The first test goes from type discovery through browsing one type and then ALL, to
 * the history and help dialogs and leaving the screen. The second runs with no Wi-Fi address.
 * tearDown cancels the screen's static tasks and closes the responder.
 */
package app.ale.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.valrorio.arubautilities.AppStart;
import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import java.net.InetAddress;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

/** The mDNS screen (drawer entry 14) against a JmDNS responder on loopback, the device's Wi-Fi address being loopback. */
@RunWith(RobolectricTestRunner.class)
public class MdnsTest {
    /**
     * The full type name, with its trailing dot, is what the test expects back verbatim in the
     * type list, the output and the history field.
     */
    private static final String TYPE = "_toolstest._tcp.local.";
    private JmDNS responder;

    @Before
    public void setUp() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        responder = JmDNS.create(loopback, "responder");
        // The service name and text record reappear in the expected SERVICE ADDED block, so
        // changing them means changing that string too.
        responder.registerService(ServiceInfo.create(TYPE, "bench printer", 6310, "note=on loopback"));
        // Set before each test starts the activity; the SSID is the one the details view is
        // checked for.
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setInetAddress(loopback);
        shadowOf(connection).setSSID("bench-net");
        shadowOf(connection).setBSSID("00:0b:86:00:00:01");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(connection);
    }

    @After
    public void tearDown() {
        // typeTask and runningTasks are static, so cancelling them here keeps this test's
        // background work from running on into the next; typeTask may still be null here.
        if (MdnsFragment.typeTask != null) {
            MdnsFragment.typeTask.cancel(true);
        }
        for (MdnsServiceTask task : MdnsFragment.runningTasks) {
            task.cancel(true);
        }
        // The responder is closed on its own thread so tearDown does not wait for it; an
        // IOException there ends only that thread, not the test.
        new Thread(() -> {
            try {
                responder.close();
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }).start();
    }

    @Test
    public void findsTheTypesAndBrowsesTheTypedOneOrAll() throws Exception {
        MainActivity activity = AppStart.start(true);
        AppStart.open(activity, 14);
        MdnsFragment screen = (MdnsFragment) AppStart.shown(activity);
        AppStart.waitFor(() -> MdnsFragment.serviceTypes.contains(TYPE));
        // The screen's JmDNS listens on the device's address, loopback here.
        assertTrue(java.net.NetworkInterface.getByInetAddress(MdnsFragment.typeTask.jmdns.getInterface()).isLoopback());
        AppStart.idle(2000);
        assertTrue(screen.typesView.getText().toString(), screen.typesView.getText().toString().startsWith("Advertised Service Types:\n"));
        // Joining the two views with a newline lets TYPE match as the start of a line, whether the
        // screen left it in the types view or in the details view.
        assertTrue(screen.typesView.getText().toString(), (screen.typesView.getText() + "\n" + screen.detailsView.getText()).contains("\n" + TYPE));
        // Below the types, the SSID the Wi-Fi poll read.
        assertTrue(screen.detailsView.getText().toString(), screen.detailsView.getText().toString().startsWith("SSID: bench-net"));

        screen.commandInput.setText(TYPE);
        screen.runButton.performClick();
        // Starting a browse turns Run into Reset; the next click resets it and turns it back, as
        // checked below.
        assertEquals("Reset", screen.runButton.getText().toString());
        AppStart.waitFor(() -> screen.outputView.getText().toString().contains("SERVICE ADDED"));
        String output = screen.outputView.getText().toString();
        assertTrue(output, output.contains("Listening for jmdns Service Type " + TYPE));
        String added = "\nSERVICE ADDED\nNAME bench printer\nTYPE " + TYPE + "\nTEXT note=on loopback\nHOST_ADDRESSES   127.0.0.1\n";
        assertTrue(output, output.contains(added));

        // Reset, then ALL: every type found is browsed.
        screen.runButton.performClick();
        assertEquals("Run", screen.runButton.getText().toString());
        // Emptied so the wait below only sees what the ALL browse writes.
        screen.outputView.setText("");
        screen.commandInput.setText("ALL");
        screen.runButton.performClick();
        AppStart.waitFor(() -> screen.outputView.getText().toString().contains(added));
        assertTrue(screen.outputView.getText().toString().contains("Listening for ALL Service Types"));

        // The history lists the presets, then what was browsed, newest first; the one picked goes into the field.
        screen.commandInput.setText("");
        screen.historyListener.onClick(null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        // The two extra items are the browsed entries, ALL then TYPE, newest first, so the last
        // item clicked is TYPE.
        assertEquals(screen.presetCommands.length + 2, items.length);
        shadowOf(dialog).clickOnItem(items.length - 1);
        assertEquals(TYPE, screen.commandInput.getText().toString());

        screen.helpListener.onClick(null);
        // The help dialog shows its text as its only list item.
        assertEquals(activity.getString(R.string.help_mdns),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());

        // Leaving the screen stops its background work.
        AppStart.open(activity, 1);
        // Drawer entry 1 replaces the screen, which must cancel every task and empty the static
        // type set.
        assertTrue(MdnsFragment.typeTask.isCancelled());
        for (MdnsServiceTask task : MdnsFragment.runningTasks) {
            assertTrue(task.isCancelled());
        }
        assertTrue(MdnsFragment.serviceTypes.isEmpty());
    }

    @Test
    public void runWithoutAWifiAddressWarnsAndResetGoesBackToRun() {
        // A fresh WifiInfo with no address set, so the screen has no address to listen on.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(ShadowWifiInfo.newInstance());
        MainActivity activity = AppStart.start(true);
        AppStart.open(activity, 14);
        MdnsFragment screen = (MdnsFragment) AppStart.shown(activity);
        AppStart.idle(2000);
        screen.runButton.performClick();
        // Even when the scan cannot start, the button turns to Reset, and the next click goes back
        // to Run.
        assertTrue(screen.outputView.getText().toString().contains("# Could not scan for advertisements."));
        assertEquals("Reset", screen.runButton.getText().toString());
        screen.runButton.performClick();
        assertEquals("Run", screen.runButton.getText().toString());
    }
}
