/*
 * Tests the cloud API screen end to end against CentralApiServer, an HTTPS server on loopback
 * holding fixed credentials and two APs. setUp makes the JVM's default HTTPS connections trust
 * only that server's certificate, clears MainActivity's static AP lists and collects what the
 * worker threads throw. tearDown stops the server and fails the test if anything was collected.
 * The helpers drive the screen only through its binding: open shows drawer entry 4, listBssids
 * sends the first recent command, and pickAp chooses an AP from the long-click menu.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;

import com.valrorio.arubautilities.AppStart;
import com.valrorio.arubautilities.MainActivity;

import java.net.CookieHandler;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowScanResult;

import server.CentralApiServer;

/** The cloud API screen (issue 10) against the replacement API server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class CentralTest {
    /**
     * In the order of the settings dialog's items: URL, username, password, customer id, client
     * id, client secret. The URL is left null because it comes from the server, and the first test
     * fills it in.
     */
    private static final String[] SETTINGS = {null, "admin", "pw-1", "cust-7", "client-3", "secret-9"};
    private CentralApiServer server;
    /** What the request coroutines (on kotlinx's IO threads) threw: on a device, any of it ends the app. */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The same five values as SETTINGS[1] to [5], so login works unless a test stores another
        // password. ap-1 has two BSSIDs and ap-2 one, giving the three table entries counted
        // later.
        server = new CentralApiServer("admin", "pw-1", "cust-7", "client-3", "secret-9", 7200);
        server.addAp("ap-1", "SER001", "corp", "aa:bb:cc:dd:ee:f1", "aa:bb:cc:dd:ee:f2");
        server.addAp("ap-2", "SER002", "corp", "11:22:33:44:55:61");
        // A store loaded from nothing holds only the server's certificate, so the default socket
        // factory built from it accepts that server and no other.
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("central", server.certificate);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        // The ALE screen installs a cookie manager for the whole JVM; under one, the JDK's connection (unlike
        // Android's) leaves HttpOnly cookies such as session out of the response headers the screen reads.
        CookieHandler.setDefault(null);
        // Both are static, so they are emptied to start each test with no APs.
        MainActivity.apList.clear();
        MainActivity.apNameCache.clear();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            // Only the coroutine worker threads count; this handler drops other threads'
            // exceptions.
            if (thread.getName().startsWith("DefaultDispatcher-worker")) {
                crashes.add(e);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // The order matters: the server stops, the request coroutine gets time to finish, and only
        // then is the handler removed and the list checked, so an exception from those last steps
        // is still caught.
        server.stop();
        Thread.sleep(100); // the request coroutine's last steps, after its last line is shown
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals(Collections.emptyList(), crashes);
    }

    /** The screen's settings as the settings dialog keeps them, given before the app starts. */
    private void settings(String password) {
        // commit writes synchronously, so the settings are stored before the test starts the app.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit()
                .putString("centralUrl", server.url()).putString("centralUsername", SETTINGS[1])
                .putString("centralPassword", password).putString("centralCustomerId", SETTINGS[3])
                .putString("centralClientId", SETTINGS[4]).putString("centralClientSecret", SETTINGS[5]).commit();
    }

    private static CentralFragment open(MainActivity activity) {
        AppStart.open(activity, 4);
        return (CentralFragment) AppStart.shown(activity);
    }

    /** Runs the main looper until the log shows text (the requests run on the IO threads). */
    private static String waitFor(CentralFragment fragment, String text) throws InterruptedException {
        // Returns the whole log, earlier text included, which is why the tests clear the log
        // before waiting for a second COMMAND SUCCESS.
        AppStart.waitFor(() -> fragment.binding.logView.getText().toString().contains(text));
        return fragment.binding.logView.getText().toString();
    }

    private static void clearLog(CentralFragment fragment) {
        fragment.binding.clearButton.performClick();
    }

    /** Picks LIST BSSIDs from the recent list and sends it. */
    private static String listBssids(CentralFragment fragment) throws InterruptedException {
        fragment.binding.recentButton.performClick();
        // Item 0 of the recent list is LIST BSSIDs, and the method button is what sends it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("/monitoring/v1/bssids", fragment.binding.pathField.getText().toString());
        fragment.binding.methodField.performClick();
        return waitFor(fragment, "COMMAND SUCCESS");
    }

    /** Long-clicks the AP button and picks the AP named from the BSSID table. */
    private static void pickAp(CentralFragment fragment, String name) {
        fragment.binding.apSpinner.performLongClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        int item = 0;
        // There is no bound on item, so the name has to be in the menu.
        while (!menu.getListView().getAdapter().getItem(item).toString().equals(name)) {
            item++;
        }
        shadowOf(menu).clickOnItem(item);
        assertEquals(name, fragment.binding.apSpinner.getText().toString());
    }

    @Test
    public void settingsKeptAcrossRestartThenTokenFlowShowsTheBssidTable() throws Exception {
        // launch keeps the controller, so this first activity can be destroyed before the second
        // start.
        ActivityController<MainActivity> first = AppStart.launch(true);
        CentralFragment fragment = open(first.get());
        String[] typed = SETTINGS.clone();
        typed[0] = server.url();
        fragment.binding.urlField.performClick();
        for (int i = 0; i < typed.length; i++) {
            // Item i of the settings list opens a one-field edit dialog. The looper is idled after
            // each confirm, so the list is back before the next item is clicked.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
            AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(edit).getView()).setText(typed[i]);
            edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        first.pause().stop().destroy();

        // A new activity showing the stored URL proves the settings outlived the first one.
        fragment = open(AppStart.start(true));
        assertEquals(server.url(), fragment.centralUrl);
        String log = listBssids(fragment);
        // Steps 1 to 3 are the login, the auth code and the access token, followed by the
        // command's response with ap-2 in it.
        for (String step : new String[] {"STEP 1 LOGIN TO CENTRAL SUCCESS", "STEP 2 GET AUTH CODE SUCCESS",
                "STEP 3 GET ACCESS TOKEN SUCCESS", "RESPONSE", "\"name\":\"ap-2\""}) {
            assertTrue(step, log.contains(step));
        }
        assertEquals(server.accessToken, fragment.accessToken);
        assertEquals(3, MainActivity.apList.size());
        // The key is the BSSID upper-cased without its last hex digit, so aa:bb:cc:dd:ee:f1 and f2
        // both map to ap-1.
        assertEquals("ap-1", MainActivity.apNameCache.get("AA:BB:CC:DD:EE:F"));
        fragment.binding.helpButton.performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void blinkTurnsThePickedApsLedsOnAndOff() throws Exception {
        settings(SETTINGS[2]);
        CentralFragment fragment = open(AppStart.start(true));
        listBssids(fragment);
        // Before an AP is picked, the click shows this label instead.
        fragment.binding.blinkButton.performClick();
        assertEquals("Select AP First", fragment.binding.blinkButton.getText().toString());
        pickAp(fragment, "ap-1");
        clearLog(fragment);
        fragment.binding.blinkButton.performClick();
        waitFor(fragment, "COMMAND SUCCESS");
        // The server records blinking APs by serial, SER001 being ap-1's; the second click below
        // empties it.
        assertEquals(Arrays.asList("SER001"), Arrays.asList(server.blinking.toArray()));
        assertEquals("Stop Blinking", fragment.binding.blinkButton.getText().toString());
        clearLog(fragment);
        fragment.binding.blinkButton.performClick();
        waitFor(fragment, "COMMAND SUCCESS");
        assertTrue(server.blinking.isEmpty());
    }

    @Test
    public void locatePrintsThePickedApsLevelFromTheScan() throws Exception {
        settings(SETTINGS[2]);
        // ap-1's second BSSID is heard at -52 dBm and ap-2 at a stronger -40, so the line checked
        // proves that locate reports the picked AP, not the strongest.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setScanResults(
                Arrays.asList(ShadowScanResult.newInstance("corp", "aa:bb:cc:dd:ee:f2", "[ESS]", -52, 5180),
                        ShadowScanResult.newInstance("corp", "11:22:33:44:55:61", "[ESS]", -40, 5500)));
        CentralFragment fragment = open(AppStart.start(true));
        listBssids(fragment);
        pickAp(fragment, "ap-1");
        fragment.binding.locateButton.performClick();
        AppStart.idle(40000);
        assertTrue(fragment.binding.logView.getText().toString().contains("*** LOCATE ap-1  -52 dBm ***"));
    }

    @Test
    public void loginWithoutCookiesFails() throws Exception {
        // A wrong password stops the flow at step 1, and the status and token stay empty.
        settings("wrong");
        CentralFragment fragment = open(AppStart.start(true));
        fragment.binding.pathField.setText("/monitoring/v1/bssids");
        fragment.binding.methodField.performClick();
        String log = waitFor(fragment, "STEP 1 LOGIN TO CENTRAL FAILED");
        assertFalse(log.contains("STEP 2"));
        assertEquals("", fragment.statusText);
        assertEquals("", fragment.accessToken);
    }

    @Test
    public void expiredTokenIsRefreshedBeforeTheRepeatedCommand() throws Exception {
        settings(SETTINGS[2]);
        CentralFragment fragment = open(AppStart.start(true));
        listBssids(fragment);
        String expired = fragment.accessToken;
        // With the expiry passed, the repeat must refresh the token through step 4 rather than log
        // in again from step 1.
        fragment.accessTokenExpiry = System.currentTimeMillis() - 1; // its lifetime has passed
        clearLog(fragment);
        fragment.binding.repeatButton.performClick();
        AppStart.idle(10000);
        String log = waitFor(fragment, "COMMAND SUCCESS");
        assertTrue(log.contains("STEP 4 REFRESH ACCESS TOKEN SUCCESS"));
        assertFalse(log.contains("STEP 1"));
        assertNotEquals(expired, fragment.accessToken);
        assertEquals(server.accessToken, fragment.accessToken);
    }

    @Test
    public void errorStatusIsShownAsCommandFailed() throws Exception {
        settings(SETTINGS[2]);
        CentralFragment fragment = open(AppStart.start(true));
        listBssids(fragment);
        // With no leading slash and an unknown path, the server's 404 is shown under COMMAND
        // FAILED.
        fragment.binding.pathField.setText("monitoring/v1/unknown");
        fragment.binding.methodField.performClick();
        assertTrue(waitFor(fragment, "COMMAND FAILED").contains("404"));
    }
}
