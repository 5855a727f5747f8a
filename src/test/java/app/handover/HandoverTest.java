/*
 * Exercises the handover screen with the SixGhz shadow enabled and WifiRadio's helpers faking the
 * connection, scan results and gateway. Before each test, openTheScreen resets the MainActivity
 * statics the screen reads, installs one connected AP among four scan results, lets the app poll
 * and scan, and then opens the screen. The tests go through the band lists, the filter dialogs,
 * the views cycled by the previous button, CSV export, gateway ping, unsticking, survey points, AP
 * detail and ping time parsing. The static helpers build list rows through the adapter and draw
 * views onto a bitmap, so no window or layout pass is needed.
 */
package app.handover;

import static com.valrorio.arubautilities.WifiRadio.ap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valrorio.arubautilities.AppStart;
import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;
import com.valrorio.arubautilities.WifiRadio;
import com.valrorio.fragmenthandover.ActivityLocationSettings;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The handover screen (the drawer's Wi-Fi entry) and its display loop, RunnableDispatcher kind 20. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WifiRadio.SixGhz.class)
public class HandoverTest {
    /**
     * This payload goes into a vendor-specific element on the connected AP. The detail test
     * expects it listed under Aruba Networks with the text AP Name: ap-12.
     */
    static final byte[] ARUBA_NAME = {0x00, 0x0b, (byte) 0x86, 0x01, 0x03, 0x00, 'a', 'p', '-', '1', '2'};
    // WPA element: version 1, TKIP group cipher, one CCMP pairwise cipher, one PSK key management suite
    static final byte[] WPA_PSK = {0x00, 0x50, (byte) 0xf2, 0x01, 0x01, 0x00, 0x00, 0x50, (byte) 0xf2, 0x02,
            0x01, 0x00, 0x00, 0x50, (byte) 0xf2, 0x04, 0x01, 0x00, 0x00, 0x50, (byte) 0xf2, 0x02};
    /**
     * Both fields are set again before each test. savedLocationsAreInTheMenuAfterANewLaunch
     * replaces activity with a second launch.
     */
    MainActivity activity;
    HandoverFragment screen;

    @Before
    public void openTheScreen() {
        // These fields are static, so values from an earlier test would carry over. They are reset
        // here before the app starts and reads them.
        MainActivity.bssid = null;
        MainActivity.readingsSinceScan = 0;
        MainActivity.wifiReadings.clear();
        MainActivity.connectionReadings.clear();
        MainActivity.scanHistory.clear();
        MainActivity.surveyLog.setLength(0);
        // Two saved locations. The location menu lists them after its edit entry, so its item 2 is
        // lab.
        MainActivity.surveyLocations = new String[] {"lobby", "lab"};
        // With every filter at zero and the level floor at -99, all four APs reach the lists and
        // the save button reads Not Filtering results.
        MainActivity.ssidFilterMode = MainActivity.bssidFilterMode = MainActivity.bandFilter = MainActivity.channelFilter = 0;
        MainActivity.minLevel = -99;
        MainActivity.filterScanFontSize = 5;
        // The connection matches the first scan result in BSSID, SSID, level and frequency. The
        // graph's first reading shows the level -55 as minFreq and the last value, 400, as
        // maxFreq.
        WifiRadio.connect("00:0b:86:00:00:10", "lab", -55, 5180, 400);
        // The four APs sit at 5180, 2437, 6135 and 5745 MHz, so there are two 5 GHz APs, one 2.4
        // GHz AP and one 6 GHz AP. Only the first carries information elements: an empty SSID, the
        // two vendor payloads above and extension 37, which the detail test expects in that order.
        WifiRadio.scanResults(ap("00:0b:86:00:00:10", "lab", 5180, -55, new ScanResult.InformationElement(0, 0, new byte[0]),
                        new ScanResult.InformationElement(221, 0, ARUBA_NAME), new ScanResult.InformationElement(221, 0, WPA_PSK),
                        new ScanResult.InformationElement(255, 37, new byte[] {0})),
                ap("aa:bb:cc:00:00:20", "lab", 2437, -66), ap("aa:bb:cc:00:00:30", "lab", 6135, -70),
                ap("aa:bb:cc:00:00:40", "guest", 5745, -80));
        activity = AppStart.start(true);
        // The ping test expects this gateway as its target, shown as Pinging 127.0.0.2.
        WifiRadio.gateway(127, 0, 0, 2);
        // The poll's sixth reading starts a scan, whose results the receiver sorts into the band lists.
        AppStart.idle(7000);
        // The screen opens only after that scan, and two more seconds let it build its lists
        // before any test reads them.
        AppStart.open(activity, 5);
        screen = (HandoverFragment) AppStart.shown(activity);
        AppStart.idle(2000);
    }

    @Test
    public void screenShowsListsGraphAndChannelUse() {
        // Each band gets a header row, in the order 5, 6 and 2.4 GHz. Row 1 is the connected AP,
        // with its first three bytes shown as Aruba_Ne.
        assertEquals(Arrays.asList("_ 5.0 __ BSSID __", "Aruba_Ne:00:00:10", "AA:BB:CC:00:00:40", "_ 6.0 __ BSSID __",
                "AA:BB:CC:00:00:30", "_ 2.4 __ BSSID __", "AA:BB:CC:00:00:20"), column(screen.primaryList, R.id.BSSIDTextID));
        assertEquals("ap-12", ((TextView) row(screen.primaryList, 1).findViewById(R.id.LabelTextID)).getText().toString());
        // For 5180 MHz the band column reads channel 36, then 20, the level -55 and WPA2p.
        assertEquals("36 20 -55 WPA2p", ((TextView) row(screen.primaryList, 1).findViewById(R.id.BandTextID)).getText().toString().trim());
        assertTrue(screen.summaryText.getText().toString().startsWith("lab   00:0B:86:00:00:10 \n-55dBm"));
        assertEquals("Not Filtering results", screen.saveButton.getText().toString());
        assertEquals(View.VISIBLE, screen.band6Button.getVisibility());
        assertEquals(-55, screen.handoverView.wifiReadings.get(0).minFreq);
        assertEquals(400, screen.handoverView.wifiReadings.get(0).maxFreq);
        // The first history item holds four entries, one per scan result.
        assertEquals(4, screen.handoverView.historyList.get(0).entries.size());
        // Each view is drawn before its maps are checked, and each frequency is expected to hold
        // one AP.
        draw(screen.handoverView);
        draw(screen.channelUseView);
        assertEquals(1, screen.channelUseView.resultsByFrequency.get(5180).size());
        assertEquals(1, screen.channelUseView.resultsByFrequency.get(2437).size());
        // Pressing the 6 GHz button shows a channel view of its own for the 6135 MHz AP.
        screen.band6Button.performClick();
        assertEquals(View.VISIBLE, screen.channelUseView6.getVisibility());
        draw(screen.channelUseView6);
        assertEquals(1, screen.channelUseView6.apMap.get(6135).size());
    }

    @Test
    public void filterDialogChangesTheLists() {
        // The save button opens the filter settings, a list of nine rows.
        screen.saveButton.performClick();
        AlertDialog settings = latest();
        assertEquals(9, settings.getListView().getAdapter().getCount());
        // Row 1 and then choice 1 open a text dialog for the SSID pattern. After it,
        // ssidFilterMode reads 1.
        shadowOf(settings).clickOnItem(1);
        shadowOf(latest()).clickOnItem(1);
        AlertDialog pattern = latest();
        ((EditText) shadowOf(pattern).getView()).setText("guest");
        pattern.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(10);
        // The choice reopens the settings; an input that is no number (row 4, channel) changes nothing.
        shadowOf(latest()).clickOnItem(4);
        AlertDialog channel = latest();
        ((EditText) shadowOf(channel).getView()).setText("12a");
        channel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(10);
        // The text 12a leaves channelFilter at 0, while the SSID mode set earlier stays.
        assertEquals(0, MainActivity.channelFilter);
        assertEquals(1, MainActivity.ssidFilterMode);
        // A scan broadcast makes the lists rebuild with the filter. Only the guest AP remains, and
        // all three band headers stay.
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        AppStart.idle(2000);
        assertEquals("Filtering results", screen.saveButton.getText().toString());
        assertEquals(Arrays.asList("_ 5.0 __ BSSID __", "AA:BB:CC:00:00:40", "_ 6.0 __ BSSID __", "_ 2.4 __ BSSID __"),
                column(screen.primaryList, R.id.BSSIDTextID));
        // Row 0, the 5 GHz header, shows the SSID filter in force.
        assertEquals("SSID \"guest\"", ((TextView) row(screen.primaryList, 0).findViewById(R.id.SSIDTextID)).getText().toString());
    }

    @Test
    public void cancelledResetLeavesTheFilter() {
        screen.saveButton.performClick();
        // Row 3 with choice 1 sets a filter under which only the 2.4 GHz AP is left, as the final
        // assertion shows.
        shadowOf(latest()).clickOnItem(3);
        shadowOf(latest()).clickOnItem(1);
        AppStart.idle(10);
        // The choice reopens the settings: "reset to defaults", then "cancel".
        shadowOf(latest()).clickOnItem(8);
        shadowOf(latest()).clickOnItem(1);
        AppStart.idle(10);
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        AppStart.idle(2000);
        // After the rescan the button still reads Filtering results, so the cancelled reset kept
        // the filter.
        assertEquals("Filtering results", screen.saveButton.getText().toString());
        assertEquals(Arrays.asList("_ 2.4 __ BSSID __", "AA:BB:CC:00:00:20"), column(screen.primaryList, R.id.BSSIDTextID));
    }

    @Test
    public void viewCycleShowsEventsThenHandoversWhichExportAsCsv() throws Exception {
        // State 1 is WIFI_STATE_DISABLED, which the event log shows as
        // WIFI_STATE_CHANGED_DISABLED.
        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, 1)
                .addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT));
        // The previous button cycles the views: the Wi-Fi event log, then the handover log, then
        // back to the first view, whose label is Show Wi-Fi Events and where the log text is gone.
        screen.prevButton.performClick();
        AppStart.idle(2000);
        assertEquals(View.VISIBLE, screen.logScroll.getVisibility());
        assertTrue(screen.countText.getText().toString().contains("WIFI_STATE_CHANGED_DISABLED"));
        screen.prevButton.performClick();
        AppStart.idle(2000);
        assertTrue(screen.logText.getText().toString().contains("   00:0B:86:00:00:10   -55   5180"));
        // External storage is marked mounted and Downloads is created so the export has a place to
        // write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // In the handover log view this button writes one file named AU_HandoverLog_*.csv.
        screen.rescanButton.performClick();
        File[] exported = downloads.listFiles((dir, name) -> name.startsWith("AU_HandoverLog_") && name.endsWith(".csv"));
        assertEquals(1, exported.length);
        String csv = new String(Files.readAllBytes(exported[0].toPath()));
        assertTrue(csv.startsWith("time,bssid,rssi,frequency\n"));
        // Each handover row holds a time, the BSSID, the level and the frequency.
        assertTrue(csv.contains(",00:0B:86:00:00:10,-55,5180\n"));
        screen.prevButton.performClick();
        assertEquals("Show Wi-Fi\nEvents", screen.prevButton.getText().toString());
        assertEquals(View.GONE, screen.logText.getVisibility());
    }

    @Test
    public void gatewayPingDrawsItsTimes() throws Exception {
        // The next button starts pinging the gateway set in openTheScreen and shows its address.
        screen.nextButton.performClick();
        assertEquals("Pinging\n127.0.0.2", screen.nextButton.getText().toString());
        // Replies come from a real process on another thread. The loop sleeps 250 ms and runs the
        // looper, for up to 40 rounds, and stops once a sample exists.
        for (int i = 0; i < 40 && screen.handoverView.pingSamples.isEmpty(); i++) {
            Thread.sleep(250);
            AppStart.idle(500);
        }
        assertFalse(screen.history.isEmpty());
        assertFalse(screen.handoverView.pingSamples.isEmpty());
        // A second click stops the ping, resets the label and clears active.
        screen.nextButton.performClick();
        assertEquals("Start Ping", screen.nextButton.getText().toString());
        assertFalse(screen.active);
    }

    @Test
    public void unstickReassociatesAndComesBack() {
        // The label reads Unsticking while the AP is reassociated, and four seconds of looper time
        // bring back Unstick.
        screen.markButton.performClick();
        assertEquals("Unsticking", screen.markButton.getText().toString());
        AppStart.idle(4000);
        assertEquals("Unstick", screen.markButton.getText().toString());
    }

    @Test
    public void surveyPointAtALocationPickedFromTheMenu() {
        // A long click opens the location menu, which lists edit list first and then the
        // locations.
        screen.locationButton.performLongClick();
        AlertDialog menu = latest();
        shadowOf(menu).clickOnItem(2);
        assertEquals("Survey Pt\nlab", screen.locationButton.getText().toString());
        screen.locationButton.performClick();
        // A survey point shows a toast with the location and the current RSSI, and it adds a row
        // with that location to surveyLog.
        assertEquals("Making a survey measurement at lab\nRSSI is -55", ShadowToast.getTextOfLatestToast());
        assertTrue(MainActivity.surveyLog.toString().contains(",lab,"));
        screen.locationButton.performLongClick();
        // Item 0, edit list, starts ActivityLocationSettings.
        shadowOf(latest()).clickOnItem(0);
        assertEquals(ActivityLocationSettings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedLocationsAreInTheMenuAfterANewLaunch() {
        screen.locationButton.performLongClick();
        shadowOf(latest()).clickOnItem(0);
        // The editor is built from the intent the menu started, so it runs as it would from the
        // app.
        ActivityLocationSettings editor = Robolectric.buildActivity(ActivityLocationSettings.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The change from this button is saved, as the menu after the new launch shows with
        // new_location at its end.
        editor.findViewById(R.id.locationButtonTertiary).performClick();
        // A new launch (a new process: the list in memory is gone) reads the editor's saved list.
        MainActivity.surveyLocations = new String[0];
        activity = AppStart.start(true);
        AppStart.open(activity, 5);
        ((HandoverFragment) AppStart.shown(activity)).locationButton.performLongClick();
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < latest().getListView().getAdapter().getCount(); i++) {
            titles.add(((MenuItem) latest().getListView().getAdapter().getItem(i)).getTitle().toString());
        }
        assertEquals(Arrays.asList("edit list", "lobby", "lab", "new_location"), titles);
    }

    @Test
    public void surveyRowsGoWithTheEmailedLogs() {
        // No location has been picked, so the survey row records not set.
        screen.locationButton.performClick();
        String row = MainActivity.surveyLog.toString();
        // Menu item 2 sends the logs. The started intent carries the send intent in EXTRA_INTENT,
        // and that intent's text ends with the survey log.
        activity.onOptionsItemSelected(new RoboMenuItem(2));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(row.contains(",not set,"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\nSurvey log\n" + row));
    }

    @Test
    public void tapOnAnApOpensItsDetailWithDecodedElements() {
        // Row 1 is the connected AP, the only one with information elements.
        screen.primaryList.performItemClick(row(screen.primaryList, 1), 1, 1);
        AppStart.idle(100);
        ApDetailFragment detail = (ApDetailFragment) activity.j().y(android.R.id.content);
        assertEquals("00:0B:86:00:00:10", detail.bssidText.getText().toString());
        // Its SSID reads light on the detail's black background.
        assertEquals(Color.BLACK, ((ColorDrawable) detail.getView().getBackground()).getColor());
        assertTrue(Color.luminance(detail.ssidText.getCurrentTextColor()) > 0.5f);
        assertEquals("Aruba Networks", detail.ouiText.getText().toString());
        // 5180 MHz reads as primary channel 36.
        assertEquals("primary: 36", detail.channelText.getText().toString());
        ArrayList<String> elements = new ArrayList<>();
        // Each element row is built from the adapter, and its four columns are joined with a bar.
        // An extension element shows its ID and extension number run together, so 255 with 37
        // reads 255037.
        for (int i = 0; i < detail.informationList.getAdapter().getCount(); i++) {
            View line = detail.informationList.getAdapter().getView(i, null, detail.informationList);
            elements.add(((TextView) line.findViewById(R.id.columnLabel1)).getText() + "|" + ((TextView) line.findViewById(R.id.columnLabel2)).getText()
                    + "|" + ((TextView) line.findViewById(R.id.columnLabel3)).getText() + "|" + ((TextView) line.findViewById(R.id.columnLabel4)).getText());
        }
        // An empty element, such as a hidden network's SSID, leaves the later ones listed.
        assertEquals(Arrays.asList("0|SSID||", "221|Vendor Specific|Aruba Networks|AP Name: ap-12",
                "221|Vendor Specific|Microsoft|WPA Parameter Element  type 1 subtype 1 \nmulticast cipher: TKIP\nunicast cipher count: 1"
                        + "\nunicast cipher  : CCMP-128\nAKM count: 1\nAKM list 0: PSK",
                "255037|UORA Parameter Set||Extension 37 UORA parameter set"), elements);
    }

    @Test
    public void pingTimesAreParsedFromRepliesButNotFromLoopback() {
        app.proto.NetworkDiagTask task = new app.proto.NetworkDiagTask();
        assertEquals(12L, (long) task.parsePingTime("64 bytes from 127.0.0.2: icmp_seq=1 ttl=64 time=12.7 ms"));
        assertEquals(-1L, (long) task.parsePingTime("64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=12.7 ms"));
        assertEquals(-1L, (long) task.parsePingTime("PING 127.0.0.2 (127.0.0.2) 56(84) bytes of data."));
        assertEquals(-1L, (long) task.parsePingTime("64 bytes from 127.0.0.2: icmp_seq=1 ttl=64 time=0 ms"));
    }

    static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Builds a new row view from the adapter, so rows can be read without laying out the list.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Collects the text of one view from every row, header rows included, in adapter order.
     */
    static ArrayList<String> column(ListView list, int id) {
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Measures and lays out the view at exactly 1080 by 600 px, then draws it onto an off-screen
     * bitmap of that size, so its drawing code runs without a window.
     */
    static void draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 600);
        view.draw(new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)));
    }
}
