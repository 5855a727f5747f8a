/*
 * Checks the RTT ranging screen, drawer entry 9, with the Wi-Fi radio connected to one access
 * point. That access point's scan result is flagged as an 802.11mc responder, and the ranging
 * manager is preloaded with one result for it. The first result row is read in feet and then,
 * after the units button, in metres.
 */
package app.ranging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.MacAddress;
import android.net.wifi.rtt.WifiRttManager;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valrorio.arubautilities.AppStart;
import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;
import com.valrorio.arubautilities.WifiRadio;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.RangingResultBuilder;
import org.robolectric.shadows.WifiScanResultBuilder;

/** The RTT ranging screen: the poll ranges the 802.11mc responders of a scan, RangingCallback hands the results to MainActivity.RTT. */
@RunWith(RobolectricTestRunner.class)
public class RangingTest {
    @Test
    public void rangingShowsDistancesInFeetOrMetres() throws Exception {
        // Both are static, so they are reset to start with no readings since a scan and with feet
        // selected.
        MainActivity.readingsSinceScan = 0;
        MainActivity.metresSelected = false;
        WifiRadio.connect("aa:bb:cc:00:00:10", "lab", -50, 5180, 400);
        WifiRadio.scanResults(new WifiScanResultBuilder().setBssid("aa:bb:cc:00:00:10").setSsid("\"lab\"").setFrequency(5180)
                .setRssi(-50).setCapabilities("[ESS]").setIs80211McRttResponder(true).build());
        WifiRttManager rtt = (WifiRttManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_RTT_RANGING_SERVICE);
        // The result's 2500 and its deviation 300 read as millimetres. That gives 2.5 m and 0.3 m,
        // or 2.5 / 0.3048 ≈ 8.2 ft and 0.3 / 0.3048 ≈ 1.0 ft, as the two rows expect.
        shadowOf(rtt).setRangeResults(Arrays.asList(new RangingResultBuilder(0, MacAddress.fromString("aa:bb:cc:00:00:10"), 0, 2500)
                .setDistanceStandardDeviation(300).setRssi(-52).setNumAttemptedMeasurements(8).setNumSuccessfulMeasurements(7).setIs80211mcMeasurement(true).build()));
        MainActivity activity = AppStart.start(true);
        AppStart.open(activity, 9);
        RangingFragment screen = (RangingFragment) AppStart.shown(activity);
        Button units = (Button) screen.binding.buttonMetres;
        assertEquals("feet", units.getText().toString());
        ListView list = (ListView) screen.binding.listView;
        // A scan starts at the poll's sixth reading and ranging two readings after it.
        assertEquals("-52  7/8  8.2  1.0", rangeRow(list, 9000));
        assertEquals("lab", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.ssidTextView)).getText().toString());
        units.performClick();
        assertEquals("metres", units.getText().toString());
        // The old adapter is removed so that rangeRow waits for the next results, shown in metres.
        list.setAdapter(null);
        assertEquals("-52  7/8  2.5  0.3", rangeRow(list, 9000));
    }

    /** The range column of the first result row once the next results arrive (the callback runs on the engine's executor). */
    static String rangeRow(ListView list, long millis) throws InterruptedException {
        // Advancing the looper's clock lets the polls happen. The wait then allows up to 40 rounds
        // of 100 ms real time for the results to reach the list. Two rows are expected: row 0 and
        // the single result in row 1.
        AppStart.idle(millis);
        for (int i = 0; i < 40 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            AppStart.idle(10);
        }
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        return ((TextView) adapter.getView(1, null, list).findViewById(R.id.rssiTextView)).getText().toString();
    }
}
