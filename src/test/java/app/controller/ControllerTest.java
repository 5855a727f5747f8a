package app.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;

import ch.ethz.ssh2.KnownHosts;
import ch.ethz.ssh2.signature.RSAPublicKey;
import ch.ethz.ssh2.signature.RSASHA1Verify;
import cli.TelnetControllerServer;

import com.valrorio.arubautilities.AppStart;
import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;
import com.valrorio.fragmentmulticontroller.FragmentSsh;

import fensavan.AccessPoint;
import fensavan.ControllerTelnetTask;

import java.io.File;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The controller screen over SSH and telnet, the SSH console panes of the Dual SSH screen (issue 8), against
 * Debian's sshd on 127.0.0.1/127.0.0.2 with the controller CLI stand-in as the test user's shell (.ci/sshd) and
 * the telnet stand-in in stubs/cli.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
    /**
     * ENABLE goes both into the enable-password file and into the controller_en_password_a
     * setting, so the login's enable step succeeds.
     */
    private static final String USER = "ctlcli", PASSWORD = "ctlcli-pass", ENABLE = "enable-pw";
    /**
     * The directory writeCliData fills; a command's output is looked up there by a file named
     * after the full command line.
     */
    private static final File CLI_HOME = new File("/var/lib/ctlcli");
    /**
     * Column widths 19, 7, 6, 5, 9, 8 and 8; bssRow uses the same widths, so its values line up
     * under these headers.
     */
    private static final String BSS_HEADER = String.format("%-19s%-7s%-6s%-5s%-9s%-8s%-8s%s", "bss", "ess", "port",
            "phy", "type", "cur-cl", "ap name", "in-t(s)  tot-t  flags");
    /** What the controller answers, by command line. */
    private final Map<String, String> outputs = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // Starts sshd only if port 22 gives no answer within a second, and fails the setup if the
        // script exits with a non-zero status.
        if (!answers("127.0.0.1", 22)) {
            assertEquals(0, new ProcessBuilder("bash", ".ci/sshd").inheritIO().start().waitFor());
        }
        outputs.put("show ap bss-table", "AP BSS Table\n" + BSS_HEADER + "\n---\n"
                + bssRow("00:1a:1e:aa:bb:c1", "corp", "AP-lobby") + bssRow("00:1a:1e:aa:bb:d2", "guest", "AP-lobby")
                + bssRow("00:1a:1e:cc:dd:e1", "corp", "AP-hall") + bssRow("00:1a:1e:cc:dd:e9", "N/A", "AP-hall"));
        outputs.put("show user-table ip 10.0.0.50", "Name: cli\nIP: 10.0.0.50\nMAC: a4:83:e7:11:22:33\nRole: staff\n");
        outputs.put("show station-table mac a4:83:e7:11:22:33", "Station Entry\nAssociation Table\nMAC  Name  Age  AP name\n"
                + "a4:83:e7:11:22:33  cli  00:00:05  AP-hall  corp\n");
        outputs.put("show version", "Controller OS 1.2.3 (stand-in)\n");
        outputs.put("ap-leds ap-name AP-hall blink", "LEDs of AP-hall blinking\n");
        outputs.put("show ap arm state ap-name AP-hall", "AP-hall: 2 neighbours\n");
        // Written after the map is filled; a test that changes outputs calls this again so the
        // files match.
        writeCliData(ENABLE);

        RuntimeEnvironment.getApplication().getSharedPreferences("profile0", Context.MODE_PRIVATE).edit()
                .putString("controller_ipaddr_a", "127.0.0.1").putString("controller_username_a", USER)
                .putString("controller_password_a", PASSWORD).putString("controller_en_password_a", ENABLE)
                .putString("macAddrPhone_a", "02:00:00:00:00:00")
                .putBoolean("allow_controller_login_a", true).putBoolean("controller_ssh_login_a", true).commit();
        // These statics persist between tests in one JVM, so each test starts with no task, no
        // telnet writer, logged out and no parsed APs.
        ControllerHost.currentTask = null;
        ControllerTelnetTask.telnetWriter = null;
        ControllerTelnetTask.loggedIn = false;
        ControllerTelnetTask.apName = "not found";
        MainActivity.apList = new ArrayList<>();
        MainActivity.controllerOutput.setLength(0);
        // The device's address on the Wi-Fi, which the login's user-table command names.
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("10.0.0.50"));
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
    }

    @Test
    public void commandFromHistoryIsSentAndItsOutputShown() throws Exception {
        ControllerHost host = openController();
        host.hostActivity().findViewById(R.id.controller_history_button).performClick();
        ListView history = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The history dialog offers 13 commands, and item 11 is the one picked here.
        assertEquals(13, history.getCount());
        history.performItemClick(history.getChildAt(11), 11, 11);
        assertEquals("show version", host.commandInput.getText().toString());
        host.sendButton.performClick();
        awaitTask();
        String log = host.logView.getText().toString();
        assertTrue(log, log.contains("show version\r\nController OS 1.2.3 (stand-in)\r\n(127.0.0.1) #"));
        assertTrue(MainActivity.controllerOutput.toString().contains("Controller OS 1.2.3"));
        // The sent command is stored at index 0, ahead of older ones.
        assertEquals("show version", host.commandHistory.get(0));

        host.hostActivity().findViewById(R.id.controller_help_button).performClick();
        ListView help = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(host.hostActivity().getString(R.string.help_controller), help.getAdapter().getItem(0).toString());
    }

    @Test
    public void loginParsesTheTablesAndTheSelectedApBlinksAndIsLocated() throws Exception {
        ControllerHost host = openController();
        host.loginButton.performClick();
        awaitTask();
        assertEquals(3, MainActivity.apList.size());
        AccessPoint first = MainActivity.apList.get(0);
        assertEquals("AP-lobby", first.name);
        assertEquals("00:1A:1E:AA:BB:C1", first.bssid);
        // The MAC is the BSSID with its last hex digit zeroed: C1 becomes C0.
        assertEquals("00:1A:1E:AA:BB:C0", first.mac);
        assertEquals("AP-hall", MainActivity.apList.get(2).name);
        // The cache is keyed by the BSSID minus its last hex digit, here 00:1A:1E:CC:DD:E for
        // AP-hall's rows.
        assertEquals("AP-hall", MainActivity.apNameCache.get("00:1A:1E:CC:DD:E"));
        // Taken from the user-table reply for the Wi-Fi address and upper-cased.
        assertEquals("A4:83:E7:11:22:33", MainActivity.macAddrPhone);
        // Taken from the station-table row for that MAC.
        assertEquals("AP-hall", MainActivity.currentApName);

        host.blinkButton.performClick();
        // Blinking without a selected AP only relabels the button.
        assertEquals("Select AP First", host.blinkButton.getText().toString());
        host.selectApButton.performLongClick();
        ListView names = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Three entries share two names, and the dialog lists each name once.
        assertEquals(2, names.getCount());
        names.performItemClick(names.getChildAt(1), 1, 1);
        assertEquals("AP-hall", host.selectApButton.getText().toString());
        host.blinkButton.performClick();
        assertEquals("Stop Blinking", host.blinkButton.getText().toString());
        awaitTask();
        assertTrue(host.logView.getText().toString().contains("LEDs of AP-hall blinking"));

        // The radio hears AP-hall's BSS; the tick logs its level while locating.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The BSSID matches AP-hall's first table row, so the located level belongs to AP-hall.
        shadowOf(wifi).setScanResults(List.of(ShadowScanResult.newInstance("corp", "00:1a:1e:cc:dd:e1", "", -55, 2437)));
        // Scan results are read only after this broadcast arrives.
        host.hostActivity().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        host.locateButton.performClick();
        AppStart.idle(6000);
        assertTrue(host.logView.getText().toString(), host.logView.getText().toString().contains("*** AP-hall  -55 dBm ***"));
    }

    @Test
    public void aUserTableWithoutTheDevicesMacLeavesItUnknown() throws Exception {
        outputs.put("show user-table ip 10.0.0.50", "Name: cli\nIP: 10.0.0.50\nRole: staff\n");
        writeCliData(ENABLE);
        ControllerHost host = openController();
        host.loginButton.performClick();
        awaitTask();
        assertEquals(3, MainActivity.apList.size());
        // With no MAC line in the reply, the value from the macAddrPhone_a setting stays.
        assertEquals("02:00:00:00:00:00", MainActivity.macAddrPhone);
    }

    @Test
    public void expertBatchAndRepeatedCommandGoOutOnTheTick() throws Exception {
        ControllerHost host = openController();
        host.loginButton.performClick();
        awaitTask();
        host.expertButton.performClick();
        // One second lets the tick send the expert batch, and awaitTask waits for its task to
        // finish.
        AppStart.idle(1000);
        awaitTask();
        assertTrue(host.logView.getText().toString().contains("SENDING EXPERT COMMANDs"));
        assertTrue(host.logView.getText().toString().contains("AP-hall: 2 neighbours"));

        host.commandInput.setText("show version");
        host.repeatButton.performClick();
        assertEquals("Stop Command", host.repeatButton.getText().toString());
        // Ten seconds reach the repeat tick.
        AppStart.idle(10000);
        awaitTask();
        String log = host.logView.getText().toString();
        // The output must appear after the repeat marker; if the marker is missing, indexOf gives
        // -1 and substring throws, which fails the test.
        assertTrue(log, log.substring(log.indexOf("SENDING REPEATED COMMAND")).contains("Controller OS 1.2.3"));
    }

    @Test
    public void telnetIsUsedWhenSshIsRefused() throws Exception {
        setController("127.0.0.3", PASSWORD);
        try (TelnetControllerServer server = new TelnetControllerServer("127.0.0.3", USER, PASSWORD, ENABLE, outputs)) {
            ControllerHost host = openController();
            host.commandInput.setText("show version");
            host.sendButton.performClick();
            awaitTask();
            String log = host.logView.getText().toString();
            assertTrue(log, log.contains("Error connecting to 127.0.0.3:22"));
            assertTrue(log, log.contains("Opened socket to controller"));
            assertTrue(log, log.contains("Controller OS 1.2.3 (stand-in)\r\n(127.0.0.3) #"));
        }
    }

    @Test
    public void wrongPasswordSendsNothing() throws Exception {
        setController("127.0.0.1", "not-the-password");
        ControllerHost host = openController();
        host.loginButton.performClick();
        awaitTask();
        String log = host.logView.getText().toString();
        assertTrue(log, log.contains("connection is not authenticated"));
        // No prompt of the host appears, so no command reached the controller.
        assertFalse(log, log.contains("(127.0.0.1)"));
        assertTrue(MainActivity.apList.isEmpty());
    }

    @Test
    public void placeholdersAreFilledFromTheSettings() {
        MainActivity.ipAddress = "10.0.0.50";
        MainActivity.macAddrPhone = "A4:83:E7:11:22:33";
        MainActivity.currentApName = "AP-hall";
        // <ap name> takes MainActivity.currentApName.
        assertEquals("show ap arm state ap-name AP-hall", ControllerTelnetTask.substituteParams("show ap arm state ap-name <ap name>"));
        // <client mac> takes macAddrPhone lower-cased, and <client ip> takes ipAddress.
        assertEquals("show station-table mac a4:83:e7:11:22:33 ip 10.0.0.50",
                ControllerTelnetTask.substituteParams("show station-table mac <client mac> ip <client ip>"));
        // An unknown placeholder is blanked out, not sent.
        assertEquals("show ap ___ ap-name AP-hall", ControllerTelnetTask.substituteParams("show ap <what> ap-name <AP Name>"));
    }

    @Test
    public void promptsAreClassified() {
        // Codes by prompt: 1 a User prompt, 2 a Password prompt after a user, 6 a Password after
        // en, 3 a > prompt, 4 a # prompt, 7 a --More-- pager.
        assertEquals(1, ControllerTelnetTask.detectPromptState("banner\r\nUser: "));
        assertEquals(2, ControllerTelnetTask.detectPromptState("User: cli\r\nPassword: "));
        assertEquals(6, ControllerTelnetTask.detectPromptState("(ctl) >en\r\nPassword:"));
        assertEquals(3, ControllerTelnetTask.detectPromptState("\r\n(ctl) >"));
        assertEquals(4, ControllerTelnetTask.detectPromptState("show version\r\nOS\r\n(ctl) #"));
        assertEquals(7, ControllerTelnetTask.detectPromptState("line 1\r\n--More-- (q) quit"));
        // Text that ends in no known prompt, and null, both give 5.
        assertEquals(5, ControllerTelnetTask.detectPromptState("half a table"));
        assertEquals(5, ControllerTelnetTask.detectPromptState(null));
    }

    @Test
    public void eachDualSshPaneRunsOnItsOwnHost() throws Exception {
        FragmentSsh[] panes = openDualSsh(AppStart.start(true));
        assertEquals("127.0.0.2", panes[1].hostInput.getText().toString());
        panes[0].commandInput.setText("show version");
        // The second pane takes the command from its history list.
        panes[1].getView().findViewById(R.id.ssh_history_button).performClick();
        ListView history = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The pane's history offers 14 commands; item 8 fills the second pane's input.
        assertEquals(14, history.getCount());
        history.performItemClick(history.getChildAt(8), 8, 8);
        for (FragmentSsh pane : panes) {
            // Each pane shows its password as six asterisks.
            assertEquals("******", pane.passwordInput.getText().toString());
            pane.sendButton.performClick();
        }
        // Waits for the second pane first; the first pane's output is then asserted without
        // waiting.
        AppStart.waitFor(() -> panes[1].textViewSshOutput.getText().toString().contains("OS 1.2.3 (stand-in)\r\n(127.0.0.2) #"));
        String first = panes[0].textViewSshOutput.getText().toString();
        assertTrue(first, first.contains("show version\r\nController OS 1.2.3 (stand-in)\r\n(127.0.0.1) #"));

        // Repeat sends the first pane's command again on its tick, 10 s on.
        panes[0].repeatButton.performClick();
        assertEquals("Stop", panes[0].repeatButton.getText().toString());
        AppStart.idle(10000);
        // Passes once an output line appears later in the text than the repeat marker.
        AppStart.waitFor(() -> panes[0].textViewSshOutput.getText().toString().lastIndexOf("Controller OS 1.2.3")
                > panes[0].textViewSshOutput.getText().toString().indexOf("REPEAT COMMAND EVERY 10 sec"));
    }

    @Test
    public void aHostWhoseKeyHasChangedIsRefusedAndANewHostsKeyIsKept() throws Exception {
        // 127.0.0.1 is known under another key; 127.0.0.2 isn't known yet.
        File knownHosts = new File(RuntimeEnvironment.getApplication().getFilesDir(), "known_hosts");
        // The recorded key has exponent 65537 and modulus 2^2047 + 1, so it cannot match the
        // server's key.
        KnownHosts.addHostkeyToFile(knownHosts, new String[] {"127.0.0.1"}, "ssh-rsa",
                RSASHA1Verify.encodeSSHRSAPublicKey(new RSAPublicKey(BigInteger.valueOf(65537), BigInteger.ONE.shiftLeft(2047).setBit(0))));
        ControllerHost host = openController();
        host.loginButton.performClick();
        awaitTask();
        // The login is refused and no table is parsed.
        assertTrue(host.logView.getText().toString(), host.logView.getText().toString().contains("Error connecting to 127.0.0.1:22"));
        assertTrue(MainActivity.apList.isEmpty());

        FragmentSsh[] panes = openDualSsh((MainActivity) host.hostActivity());
        for (FragmentSsh pane : panes) {
            pane.commandInput.setText("show version");
            pane.sendButton.performClick();
        }
        AppStart.waitFor(() -> panes[1].textViewSshOutput.getText().toString().contains("(127.0.0.2) #"));
        AppStart.waitFor(() -> panes[0].textViewSshOutput.getText().toString().contains("could not connect to 127.0.0.1"));
        assertFalse(panes[0].textViewSshOutput.getText().toString().contains("Controller OS"));
        // The second space-separated field of the .pub line is the Base64 key blob, the form
        // KnownHosts verifies.
        byte[] serverKey = Base64.getDecoder().decode(Files.readString(new File("/etc/ssh/ssh_host_rsa_key.pub").toPath()).split(" ")[1]);
        assertEquals(KnownHosts.HOSTKEY_IS_OK, new KnownHosts(knownHosts).verifyHostkey("127.0.0.2", "ssh-rsa", serverKey));
    }

    /** The Dual SSH screen, its panes on 127.0.0.1 and 127.0.0.2 as the test user. */
    private FragmentSsh[] openDualSsh(MainActivity activity) throws Exception {
        // Deletes the enable-password file and writes no new one, while keeping the command
        // outputs.
        writeCliData(null);
        // Hosts and credentials are set on MainActivity statics before entry 15 opens, so both
        // panes start with them.
        MainActivity.sshHost1 = "127.0.0.1";
        MainActivity.sshHost2 = "127.0.0.2";
        MainActivity.sshUser1 = MainActivity.sshUser2 = USER;
        MainActivity.sshPassword1 = MainActivity.sshPassword2 = PASSWORD;
        AppStart.open(activity, 15);
        return new FragmentSsh[] {(FragmentSsh) AppStart.shown(activity).m().y(R.id.dualSshFragment1),
                (FragmentSsh) AppStart.shown(activity).m().y(R.id.dualSshFragment2)};
    }

    private static String bssRow(String bss, String ess, String apName) {
        // %n ends each row with the platform line separator.
        return String.format("%-19s%-7s%-6s%-5s%-9s%-8s%-8s%s%n", bss, ess, "?/?", "g", "ap", "0", apName, "  0  1h:2m");
    }

    private void writeCliData(String enablePassword) throws Exception {
        File commands = new File(CLI_HOME, "commands");
        commands.mkdirs();
        // Clears earlier files, so a command removed from outputs no longer has a reply.
        for (File old : commands.listFiles()) {
            old.delete();
        }
        for (Map.Entry<String, String> output : outputs.entrySet()) {
            // The command line, spaces included, becomes the file name.
            Files.writeString(new File(commands, output.getKey()).toPath(), output.getValue());
        }
        File enable = new File(CLI_HOME, "enable-password");
        enable.delete();
        if (enablePassword != null) {
            Files.writeString(enable.toPath(), enablePassword + "\n");
        }
    }

    private static void setController(String address, String password) {
        // Only address and password change; the other settings stay as setUp wrote them.
        RuntimeEnvironment.getApplication().getSharedPreferences("profile0", Context.MODE_PRIVATE).edit()
                .putString("controller_ipaddr_a", address).putString("controller_password_a", password).commit();
    }

    private static ControllerHost openController() {
        MainActivity activity = AppStart.start(true);
        // Drawer entry 2 is the controller screen that the tests cast to ControllerHost.
        AppStart.open(activity, 2);
        return (ControllerHost) AppStart.shown(activity);
    }

    private static boolean answers(String address, int port) {
        try (Socket socket = new Socket()) {
            // Any failure within the one-second timeout, refused or not, makes the address count
            // as not answering.
            socket.connect(new InetSocketAddress(address, port), 1000);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Waits (the main looper running what the tasks post) until the controller's task has finished. */
    private static void awaitTask() throws InterruptedException {
        // Needs a task to have been started; the test calls it only after a button that launches
        // one.
        AppStart.waitFor(() -> ControllerHost.currentTask.getStatus() == AsyncTask.Status.FINISHED);
    }
}
