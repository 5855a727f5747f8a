/*
 * Checks the Wi-Fi poll and the scan pipeline through MainActivity's static fields: polling turns
 * each connection read into an ApProfile at the head of wifiReadings and logs handovers, a
 * scan-results broadcast becomes per-band lists each led by a header entry, and
 * WifiScanEngine.filterScanResults applies the SSID, BSSID, channel, level and band filters.
 * resetState returns those statics to a known start before each test.
 */
package fensavan;

import static com.valrorio.arubautilities.WifiRadio.ap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.valrorio.arubautilities.AppStart;
import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.WifiRadio;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Wi-Fi poll (RunnableDispatcher kind 8) and the scan processing (WifiBroadcastReceiver, WifiScanEngine). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WifiRadio.SixGhz.class)
public class WifiScanTest {
    /**
     * Body of the vendor element (id 221) on the first AP; the scan test expects the AP name
     * ap-12, whose characters end the array, to be taken from it.
     */
    static final byte[] ARUBA_NAME = {0x00, 0x0b, (byte) 0x86, 0x01, 0x03, 0x00, 'a', 'p', '-', '1', '2'};

    @Before
    public void resetState() {
        MainActivity.bssid = null;
        MainActivity.readingsOnAp = 0;
        MainActivity.readingsSinceScan = 0;
        MainActivity.wifiReadings.clear();
        MainActivity.eventLog.setLength(0);
        MainActivity.wifiEventLog.setLength(0);
        MainActivity.managedAps.clear();
        MainActivity.apNameCache.clear();
        // Zero leaves each filter off, and -99 as minLevel keeps every level used here; the filter
        // test sets each one and puts it back the same way.
        MainActivity.ssidFilterMode = MainActivity.bssidFilterMode = MainActivity.bandFilter = MainActivity.channelFilter = 0;
        MainActivity.minLevel = -99;
    }

    @Test
    public void pollColoursReadingsAndLogsHandovers() {
        WifiRadio.connect("aa:bb:cc:00:00:01", "lab", -60, 5180, 400);
        AppStart.start(true);
        WifiRadio.connect("aa:bb:cc:00:00:01", "lab", -70, 5180, 300);
        // One reading is taken at launch and one per 1000 ms of idle, giving four readings for the
        // four connections set.
        AppStart.idle(1000);
        WifiRadio.connect("aa:bb:cc:00:00:02", "lab", -80, 2437, 54);
        AppStart.idle(1000);
        WifiRadio.connect("aa:bb:cc:00:00:02", "lab", -100, 2437, 6);
        AppStart.idle(1000);
        // Newest first; thresholds are the profile's -68 (green from) and -75 (red below).
        ArrayList<ApProfile> readings = MainActivity.wifiReadings;
        // wifiReadings is newest first, so index 3 is the launch reading at -60 and index 0 the
        // last at -100.
        String[] colours = {readings.get(3).colorName, readings.get(2).colorName, readings.get(1).colorName, readings.get(0).colorName};
        assertEquals(Arrays.asList("green", "yellow", "red", "black"), Arrays.asList(colours));
        // In ApProfile, minFreq carries the reading's RSSI and maxFreq its link speed, as the -70
        // and 300 set above show.
        assertEquals(-70, readings.get(2).minFreq);
        assertEquals(300, readings.get(2).maxFreq);
        assertEquals(-99, readings.get(0).minFreq);
        // enabled is true on the launch reading and on the first reading at a new BSSID.
        assertEquals(Arrays.asList(true, false, true, false), Arrays.asList(readings.get(3).enabled, readings.get(2).enabled,
                readings.get(1).enabled, readings.get(0).enabled));
        // The handover line gives both BSSIDs upper-case and two seconds on the old AP, from the
        // launch reading to the new one.
        assertTrue(MainActivity.eventLog.toString().contains("Handover Event\nNew_AP________AA:BB:CC:00:00:02   RSSI__-80  dBm\n"
                + "Last_AP________AA:BB:CC:00:00:01  for__2  sec"));
        // The summary shows the last SSID and BSSID, with -99 for the -100 read.
        assertTrue(MainActivity.connectionSummary.startsWith("lab   AA:BB:CC:00:00:02 \n-99dBm"));
    }

    @Test
    public void scanSortsFiltersAndNamesTheBands() {
        WifiRadio.connect("00:0b:86:00:00:10", "lab", -50, 5180, 400);
        AccessPoint managed = new AccessPoint("00:1A:1E:00:00:20", "hall-ap", "1", "00:1A:1E:00:00:20");
        managed.model = 8;
        MainActivity.managedAps.add(managed);
        WifiRadio.scanResults(ap("00:0b:86:00:00:10", "lab", 5180, -50, new ScanResult.InformationElement(221, 0, ARUBA_NAME)),
                ap("00:1a:1e:00:00:20", "lab", 2412, -66), ap("aa:bb:cc:00:00:30", "guest", 5745, -40),
                ap("aa:bb:cc:00:00:40", "guest", 6135, -72), ap("aa:bb:cc:00:00:50", "guest", 2462, -81));
        MainActivity activity = AppStart.start(true);
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        AppStart.idle(10);
        // Each band list is sorted strongest first (-40 before -50, -66 before -81); APs with no
        // known name get an empty one, hence the leading space.
        assertEquals(Arrays.asList("5GHz Band Header", " AA:BB:CC:00:00:30", "ap-12 00:0B:86:00:00:10"), rows(MainActivity.band5Results));
        assertEquals(Arrays.asList("2.4GHz Band Header", "hall-ap 00:1A:1E:00:00:20", " AA:BB:CC:00:00:50"), rows(MainActivity.band24Results));
        // 6135 MHz lands in the 6 GHz list; the class's SixGhz shadow reports that band as
        // supported.
        assertEquals(Arrays.asList("6GHz Band Header", " AA:BB:CC:00:00:40"), rows(MainActivity.band6Results));
        assertTrue(MainActivity.band5Results.get(2).associated);
        assertEquals("Aruba Networks", MainActivity.band5Results.get(2).manufacturer);
        // The name is cached under the upper-case BSSID less its last character: 00:0b:86:00:00:10
        // gives 00:0B:86:00:00:1.
        assertEquals("ap-12", MainActivity.apNameCache.get("00:0B:86:00:00:1"));
        assertEquals(0, MainActivity.readingsSinceScan);
        assertEquals(1, MainActivity.scanHistory.get(0).entries.size() / 5);
        // Counts include each list's header: the 5 GHz and 2.4 GHz lists hold three entries, the 6
        // GHz list two.
        assertTrue(MainActivity.eventLog.toString().contains("a band 3  b band 3   e band 2"));

        // Wi-Fi state broadcasts (flagged as the system sends them) go to both event logs.
        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, 3)
                .addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY_BEFORE_BOOT));
        AppStart.idle(10);
        assertTrue(MainActivity.eventLog.toString().contains("WIFI_EVENT WIFI_STATE_CHANGED_ENABLED"));
        assertTrue(MainActivity.wifiEventLog.toString().endsWith(" WIFI_STATE_CHANGED_ENABLED"));
    }

    @Test
    public void filterModesKeepTheMatchingResults() {
        MainActivity.wifiReadings.add(new ApProfile(0, 0, 0, 0, "00:00:00:00:00:00", 0, 0));
        MainActivity.currentSsid = "corp";
        MainActivity.appContext = RuntimeEnvironment.getApplication();
        ArrayList<ScanResult> results = new ArrayList<>(Arrays.asList(ap("aa:bb:cc:00:00:01", "corp", 5180, -50),
                ap("aa:bb:cc:00:00:02", "corp-guest", 5200, -60), ap("dd:ee:ff:00:00:03", "lab", 5745, -80)));
        WifiScanEngine engine = new WifiScanEngine();
        MainActivity.ssidFilterMode = 1;
        MainActivity.ssidFilter = "corp";
        // Mode 1 keeps only the SSID equal to the filter: corp passes, corp-guest does not.
        assertEquals(Arrays.asList("5GHz Band Header", " AA:BB:CC:00:00:01"), rows(engine.filterScanResults(results, "5 GHz")));
        MainActivity.ssidFilterMode = 2;
        MainActivity.ssidFilter = "guest*corp";
        // Mode 2 with guest*corp keeps corp-guest alone.
        assertEquals(Arrays.asList("5GHz Band Header", " AA:BB:CC:00:00:02"), rows(engine.filterScanResults(results, "5 GHz")));
        MainActivity.ssidFilterMode = 3;
        assertEquals(3, engine.filterScanResults(results, "5 GHz").size());
        MainActivity.ssidFilterMode = 0;
        MainActivity.bssidFilterMode = 1;
        MainActivity.bssidFilter = "dd:ee:ff:00:00:03";
        assertEquals(Arrays.asList("5GHz Band Header", " DD:EE:FF:00:00:03"), rows(engine.filterScanResults(results, "5 GHz")));
        MainActivity.bssidFilterMode = 2;
        MainActivity.bssidFilter = "AA:BB*:02";
        // AA:BB*:02 picks the BSSID ending in 02.
        assertEquals(Arrays.asList("5GHz Band Header", " AA:BB:CC:00:00:02"), rows(engine.filterScanResults(results, "5 GHz")));
        MainActivity.bssidFilterMode = 0;
        MainActivity.channelFilter = 149;
        assertEquals(Arrays.asList("5GHz Band Header", " DD:EE:FF:00:00:03"), rows(engine.filterScanResults(results, "5 GHz")));
        MainActivity.channelFilter = 0;
        MainActivity.minLevel = -60;
        // A level equal to minLevel is kept: -50 and -60 stay with the header, -80 goes.
        assertEquals(3, engine.filterScanResults(results, "5 GHz").size());
        MainActivity.minLevel = -99;
        // A band filter of 1 (2.4 GHz only) drops the 5 GHz list, header and all.
        MainActivity.bandFilter = 1;
        assertTrue(engine.filterScanResults(results, "5 GHz").isEmpty());
        assertFalse(engine.filterScanResults(new ArrayList<>(), "2.4 GHz").isEmpty());
    }

    /**
     * Header entries have no scan result and show their label alone; others add the BSSID after a
     * space.
     */
    static ArrayList<String> rows(ArrayList<ApScanEntry> entries) {
        ArrayList<String> rows = new ArrayList<>();
        for (ApScanEntry entry : entries) {
            rows.add(entry.scanResult == null ? entry.label : entry.label + " " + entry.scanResult.BSSID);
        }
        return rows;
    }
}
