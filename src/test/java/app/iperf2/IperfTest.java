/*
 * Runs the device's iperf and iperf3 programs as the screens' clients against a server subprocess
 * on loopback. Each test links the binaries into a fresh temporary folder set as the app's native
 * library directory and picks a free port. It starts the matching server and waits until the
 * kernel lists its listening socket. It then drives the screen only through its binding (typing
 * arguments, clicking Run, Reset, history and help) and waits on the output text. tearDown
 * destroys any server process a test started.
 */
package app.iperf2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import app.iperf3.Iperf3Fragment;

import com.valrorio.arubautilities.AppStart;
import com.valrorio.arubautilities.MainActivity;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The iPerf2 and iPerf3 screens (drawer entries 10, 11): Debian's iperf and iperf3 stand in for the app's native
 * clients (links under their names in the app's native library folder), against servers on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class IperfTest {
    /**
     * A new folder per test, deleted after it, so the fixed link names below never already exist
     * when createSymbolicLink runs.
     */
    @Rule
    public TemporaryFolder nativeLibs = new TemporaryFolder();

    /**
     * Stays null in a test that fails before startServer, which is why tearDown checks it.
     */
    private Process server;
    private int port;

    @Before
    public void setUp() throws Exception {
        Files.createSymbolicLink(nativeLibs.getRoot().toPath().resolve("libiperf2_0_13.so"), Paths.get("/usr/bin/iperf"));
        Files.createSymbolicLink(nativeLibs.getRoot().toPath().resolve("libiperf3_6.so"), Paths.get("/usr/bin/iperf3"));
        // Set before AppStart.start in every test, so the screen opened afterwards sees the folder
        // holding the two links.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = nativeLibs.getRoot().getPath();
        // Port 0 lets the OS pick a free port; the socket is closed at once so the server can bind
        // that port itself.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.destroy();
        }
    }

    private void startServer(String program) throws Exception {
        server = new ProcessBuilder(program, "-s", "-B", "127.0.0.1", "-p", String.valueOf(port)).redirectErrorStream(true).start();
        // Waits for the server's listening socket without connecting to it: iperf3 takes a bare connection for a
        // test that failed, and its port refuses connections while it starts over.
        String listening = String.format("0100007F:%04X 00000000:0000 0A", port);
        AppStart.waitFor(() -> {
            try {
                return Files.readString(Paths.get("/proc/net/tcp")).contains(listening);
            } catch (IOException e) {
                // An unreadable table counts as not listening yet, so the wait simply polls again.
                return false;
            }
        });
    }

    /**
     * True while any direct child of the test JVM has "-c" among its arguments. Only client runs
     * pass that flag, since the server was started with -s. A process whose arguments can't be
     * read counts as not a client.
     */
    private static boolean clientRunning() {
        return ProcessHandle.current().children()
                .anyMatch(p -> p.info().arguments().map(a -> Arrays.asList(a).contains("-c")).orElse(false));
    }

    /**
     * The item texts of the most recent dialog. Both the history list and the help dialog are read
     * this way; the help text is the help dialog's first item.
     */
    private static String[] dialogItems() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        String[] texts = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            texts[i] = String.valueOf(items[i]);
        }
        return texts;
    }

    @Test
    public void iperf2RunsTheTypedArgumentsAgainstLoopback() throws Exception {
        startServer("iperf");
        MainActivity activity = AppStart.start(true);
        AppStart.open(activity, 10);
        Iperf2Fragment screen = (Iperf2Fragment) AppStart.shown(activity);
        // -t 1 makes a one-second test and -i 1 a one-second report interval, so the output holds
        // an interval starting at 0.0000 and ending at 1.0.
        String arguments = "-c 127.0.0.1 -p " + port + " -t 1 -i 1";
        screen.binding.argumentsText.setText(arguments);
        screen.binding.runButton.performClick();
        // The button reads Reset while a run is in progress and goes back to Run when the client
        // ends.
        assertEquals("Reset", screen.binding.runButton.getText().toString());
        AppStart.waitFor(() -> screen.binding.outputText.getText().toString().contains("DONE"));
        String output = screen.binding.outputText.getText().toString();
        assertTrue(output, output.contains("Client connecting to 127.0.0.1, TCP port " + port));
        assertTrue(output, output.contains("0.0000-1.0"));
        assertEquals("Run", screen.binding.runButton.getText().toString());
        assertEquals(arguments, MainActivity.iperf2Arguments);

        // The history lists the presets, then the arguments run; the one picked goes into the field.
        screen.binding.argumentsText.setText("");
        screen.binding.historyButton.performClick();
        String[] items = dialogItems();
        // One argument string has been run, so the list is every preset plus that one entry, and
        // it comes last.
        assertEquals(screen.presetCommands.length + 1, items.length);
        assertEquals(arguments, items[items.length - 1]);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(items.length - 1);
        assertEquals(arguments, screen.binding.argumentsText.getText().toString());

        screen.binding.helpButton.performClick();
        assertEquals(activity.getString(com.valrorio.arubautilities.R.string.help_iperf2), dialogItems()[0]);

        // Reset stops a run: its client ends at the next line it prints, and no DONE follows.
        screen.binding.outputText.setText("");
        // A 30-second run is still going when Reset is clicked, after its first interval line.
        screen.binding.argumentsText.setText("-c 127.0.0.1 -p " + port + " -t 30 -i 1");
        screen.binding.runButton.performClick();
        AppStart.waitFor(() -> screen.binding.outputText.getText().toString().contains("0.0000-1.0"));
        assertTrue(clientRunning());
        screen.binding.runButton.performClick();
        assertEquals("Run", screen.binding.runButton.getText().toString());
        // The client process exiting is awaited before checking the text. The short idle then lets
        // the final reset line posted by the screen reach the view.
        AppStart.waitFor(() -> !clientRunning());
        AppStart.idle(100);
        assertTrue(screen.binding.outputText.getText().toString().endsWith("RESET **************"));
    }

    @Test
    public void iperf3RunsTheTypedArgumentsAndRepeatsThem() throws Exception {
        startServer("iperf3");
        MainActivity activity = AppStart.start(true);
        AppStart.open(activity, 11);
        Iperf3Fragment screen = (Iperf3Fragment) AppStart.shown(activity);
        screen.binding.argumentsText.setText("-c 127.0.0.1 -p " + port + " -t 1");
        screen.binding.runButton.performClick();
        AppStart.waitFor(() -> screen.binding.outputText.getText().toString().contains("DONE"));
        String output = screen.binding.outputText.getText().toString();
        assertTrue(output, output.contains("Connecting to host 127.0.0.1, port " + port));
        // Only the closing summary of an iperf3 run has a receiver line, so this proves the test
        // ran to its end.
        assertTrue(output, output.contains("receiver"));
        assertEquals("Run", screen.binding.runButton.getText().toString());

        // Run For Ever: the screen's tick runs the arguments again once the interval (10 s) has passed.
        screen.binding.repeatButton.performClick();
        assertEquals("Stop Command", screen.binding.repeatButton.getText().toString());
        // At 8 s into the 10 s interval, the first run has ended and the next has not started.
        AppStart.idle(8000);
        assertFalse(screen.testRunning);
        // The remaining 2 s reach the interval, so the screen's tick starts the second run.
        AppStart.idle(2000);
        AppStart.waitFor(() -> screen.binding.outputText.getText().toString().split("DONE").length - 1 == 2);
        assertTrue(screen.binding.outputText.getText().toString().contains("REPEATING COMMAND EVERY 10 sec"));

        screen.binding.helpButton.performClick();
        assertEquals(activity.getString(com.valrorio.arubautilities.R.string.help_iperf3), dialogItems()[0]);
    }
}
