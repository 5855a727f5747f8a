/*
 * Checks the cell signal screen, drawer entry 8, fed with LTE cell info preset on Robolectric's
 * telephony shadow. Every cell comes from cell, with a fixed identity and the registered flag, PCI
 * and RSRP chosen per call. The tests grant or withhold location permission before start, run the
 * looper for set times, then read the carrier summary and the cell list. They also read the drawn
 * timeline and the static reading list MainActivity.cbrsAssList, which is cleared where a test
 * counts its entries.
 */
package app.screens.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.telephony.CellInfo;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.t_2;

import com.valrorio.arubautilities.AppStart;
import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;

/** The cell signal screen, fed by TelephonyManagerEngine's cell info polling. */
@RunWith(RobolectricTestRunner.class)
public class SignalTest {
    /**
     * Every cell shares operator, MCC, MNC, cell id, TAC, EARFCN and bandwidth, so rows and
     * colours differ only by the arguments.
     */
    static CellInfoLte cell(boolean registered, int pci, int rsrp) {
        return CellInfoLteBuilder.newBuilder().setRegistered(registered)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("310").setMnc("260").setCi(1234).setPci(pci).setTac(9)
                        .setEarfcn(55340).setBandwidth(20000).setLongOperatorName("Cell Lab").build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).setRsrq(-10).setRssi(-70).build()).build();
    }

    @Test
    public void cellPollingFillsCarrierAndCellTable() {
        // Location is granted before start, so the screen polls from the moment it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallbackCellInfos(Arrays.<CellInfo>asList(cell(true, 77, -95), cell(false, 12, -110)));
        MainActivity.cbrsAssList.clear();
        MainActivity activity = AppStart.start(true);
        AppStart.open(activity, 8);
        SignalFragment screen = (SignalFragment) AppStart.shown(activity);
        AppStart.idle(2000);
        String carrier = screen.binding.carrier.getText().toString();
        // The frequency between these two parts is not checked. Only the text around it is fixed.
        assertTrue(carrier, carrier.startsWith("operator: Cell Lab  310-260   bw: 20   freq: "));
        assertTrue(carrier, carrier.endsWith("\ncid: 1234   pci: 77  tac: 9  earfcn: 55340\nrsrp: -95   rsrq: -10   rssi: -70"));
        ListView cells = (ListView) screen.binding.cellList;
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < cells.getAdapter().getCount(); i++) {
            android.view.View row = cells.getAdapter().getView(i, null, cells);
            rows.add(((TextView) row.findViewById(R.id.pci)).getText() + " " + ((TextView) row.findViewById(R.id.rsrp)).getText());
        }
        // A header row comes first, then the cells in the order they were supplied.
        assertEquals(Arrays.asList("pci rsrp", "77 -95", "12 -110"), rows);
        // The registered cell's readings build the timeline, one per poll.
        assertEquals(2, MainActivity.cbrsAssList.size());
        // An answer to a later request (location granted all along) keeps one poll chain: one reading per poll.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.BLUETOOTH_SCAN}, new int[1]);
        AppStart.idle(2000);
        assertEquals(4, MainActivity.cbrsAssList.size());
    }

    @Test
    public void theTimelineJoinsACellsReadings() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallbackCellInfos(Arrays.<CellInfo>asList(cell(true, 77, -95)));
        MainActivity.cbrsAssList.clear();
        MainActivity activity = AppStart.start(true);
        AppStart.open(activity, 8);
        AppStart.idle(6000);
        // After 6 s of polls, the timeline view is drawn onto a canvas of its own size. Its
        // recorded lines are then counted.
        View timeline = activity.findViewById(R.id.signalHandover);
        Canvas canvas = new Canvas(Bitmap.createBitmap(timeline.getWidth(), timeline.getHeight(), Bitmap.Config.ARGB_8888));
        timeline.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Each reading is joined to the one before it by a line in the cell's PCI colour.
        int joins = 0;
        for (int i = 0; i < drawn.getLinePaintHistoryCount(); i++) {
            if (drawn.getDrawnLine(i).paint.getColor() == t_2.P(77)) joins++;
        }
        // n readings of the same cell leave n - 1 joining lines.
        assertEquals(MainActivity.cbrsAssList.size() - 1, joins);
    }

    @Test
    public void cellPollingStartsWhenThePermissionIsGranted() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallbackCellInfos(Arrays.<CellInfo>asList(cell(true, 77, -95)));
        MainActivity activity = AppStart.start(true);
        AppStart.open(activity, 8);
        SignalFragment screen = (SignalFragment) AppStart.shown(activity);
        AppStart.idle(2000);
        // Without location permission nothing is polled, so the summary stays empty.
        assertEquals("", screen.binding.carrier.getText().toString());
        // The start's "Permissions" dialog asks; the user grants them.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The four zero results each mean PERMISSION_GRANTED. They match the permissions just
        // granted on the application.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[4]);
        AppStart.idle(2000);
        assertTrue(screen.binding.carrier.getText().toString().endsWith("rsrp: -95   rsrq: -10   rssi: -70"));
    }

    @Test
    public void registeredCellRowsAreReadableInEachPciColour() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ArrayList<CellInfo> infos = new ArrayList<>();
        // Twelve registered cells with PCIs 200 to 211, one for each colour to be checked.
        for (int pci = 200; pci < 212; pci++) infos.add(cell(true, pci, -95));
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallbackCellInfos(infos);
        MainActivity activity = AppStart.start(true);
        AppStart.open(activity, 8);
        AppStart.idle(2000);
        ListView cells = (ListView) ((SignalFragment) AppStart.shown(activity)).binding.cellList;
        HashSet<Integer> colours = new HashSet<>();
        // Row 0 is the header, so counting starts at 1.
        for (int i = 1; i < cells.getAdapter().getCount(); i++) {
            android.view.ViewGroup row = (android.view.ViewGroup) cells.getAdapter().getView(i, null, cells);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView text = (TextView) row.getChildAt(c);
                int background = ((ColorDrawable) text.getBackground()).getColor();
                // 4.5 to 1 is the usual minimum contrast for normal-size text.
                assertTrue(text.getText() + " on " + Integer.toHexString(background), contrast(text.getCurrentTextColor(), background) >= 4.5);
                colours.add(background);
            }
        }
        // One colour per PCI, none of them the other rows' black or the header's dark grey.
        colours.remove(Color.BLACK);
        colours.remove(Color.DKGRAY);
        // Twelve distinct colours are left once black and dark grey are removed, so no two PCIs
        // shared one.
        assertEquals(12, colours.size());
    }

    /** The contrast ratio of a text colour, drawn over its opaque background, to that background. */
    static double contrast(int text, int background) {
        // The text's alpha blends it over the background channel by channel, giving the colour
        // actually seen. For example, half-transparent white over black gives about 128 grey.
        float alpha = Color.alpha(text) / 255f;
        int drawn = Color.rgb(Math.round(Color.red(text) * alpha + Color.red(background) * (1 - alpha)),
                Math.round(Color.green(text) * alpha + Color.green(background) * (1 - alpha)),
                Math.round(Color.blue(text) * alpha + Color.blue(background) * (1 - alpha)));
        double a = Color.luminance(drawn) + 0.05, b = Color.luminance(background) + 0.05;
        // The ratio of the two relative luminances, each plus 0.05, larger over smaller, runs from
        // 1 to 21. White on black gives 1.05 / 0.05 = 21.
        return Math.max(a, b) / Math.min(a, b);
    }
}
