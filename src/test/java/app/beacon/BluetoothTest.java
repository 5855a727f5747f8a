/*
 * Drives the Bluetooth scan screen, its detail view and the BLE console under Robolectric, feeding
 * hand-built advertisement bytes to the scan callbacks registered on the shadow LE scanner. setUp
 * turns the app's Bluetooth setting and the shadow adapter on and replaces the scan fragment's
 * static lists, so lists filled by an earlier test cannot leak into the next. A test opens the
 * screen with openScan, injects adverts with hear, advances the main looper with AppStart.idle so
 * a scan cycle publishes its list, then reads the result through status, list and row. The console
 * tests go further in openConsole: they bind the service, give the device a GATT server and
 * complete the unlock write by hand.
 */
package app.beacon;

import static com.valrorio.fragmentbluconsole.BluetoothLeService.CONSOLE_SERVICE_UUID;
import static com.valrorio.fragmentbluconsole.BluetoothLeService.NOTIFY_CHARACTERISTIC_UUID;
import static com.valrorio.fragmentbluconsole.BluetoothLeService.READ_CHARACTERISTIC_UUID;
import static com.valrorio.fragmentbluconsole.BluetoothLeService.UNLOCK_CHARACTERISTIC_UUID;
import static com.valrorio.fragmentbluconsole.BluetoothLeService.UNLOCK_SERVICE_UUID;
import static com.valrorio.fragmentbluconsole.BluetoothLeService.WRITE_CHARACTERISTIC_UUID;
import static com.valrorio.fragmentbluconsole.BluetoothLeService.gattClientConfigUuid;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.ble.BluconsoleFragment;
import com.valrorio.arubautilities.AppStart;
import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;
import com.valrorio.fragmentbluconsole.BluetoothLeService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/** Issue 11: the beacon scan, the beacon detail and the BLE console (drawer entry 7), with Robolectric's Bluetooth shadows as the radio. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
    /**
     * Three distinct device addresses: one carries name-coded beacons, one the console advert, one
     * a plain iBeacon; hear looks each up with getRemoteDevice, so adverts from one address count
     * as one device.
     */
    private static final String ARUBA = "AA:BB:CC:DD:EE:01", CONSOLE = "AA:BB:CC:DD:EE:02", PLAIN = "AA:BB:CC:DD:EE:03";

    private Application app;
    private BluetoothAdapter adapter;
    private MainActivity activity;
    /**
     * Set by openScan; status and list dereference it, so they may only run after openScan.
     */
    private BluetoothScanFragment scan;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // The app's Bluetooth setting (profile 0, the active one) is on.
        app.getSharedPreferences("profile0", Context.MODE_PRIVATE).edit().putBoolean("access_bluetooth_a", true).commit();
        // Tests that need Bluetooth off switch this same adapter off again before openScan.
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // The scan screen's statics as a new process has them.
        BluetoothScanFragment.BLUETOOTHREADY = false;
        BluetoothScanFragment.foundDevices = new ArrayList<>();
        BluetoothScanFragment.devicesSnapshot = new ArrayList<>();
    }

    /**
     * Must run before hear, because hear only reaches scan callbacks that the opened screen has
     * registered.
     */
    private void openScan() {
        activity = AppStart.start(false);
        AppStart.open(activity, 7);
        scan = (BluetoothScanFragment) AppStart.shown(activity);
    }

    /** An iBeacon advert as the radio gives it (62 bytes, zero-padded): UUID 10..1F, major, minor, power. */
    private static byte[] iBeacon(int major, int minor, int power) {
        // The length byte 0x1a (26) covers the type byte plus 25 bytes, so the structure ends at
        // index 29; the UUID fills indexes 9 to 24 and the tail fills 25 to 29.
        byte[] b = Arrays.copyOf(new byte[] {2, 1, 6, 0x1a, (byte) 0xff, 0x4c, 0, 2, 0x15}, 62);
        for (int i = 0; i < 16; i++) {
            // Writes bytes 0x10 to 0x1F, which is why the expected UUID text reads
            // 10111213-1415-1617-1819-1A1B1C1D1E1F.
            b[9 + i] = (byte) (0x10 + i);
        }
        // Each cast keeps the low 8 bits, so major 258 becomes the bytes 1, 2 and a power of -59
        // keeps its signed byte.
        byte[] tail = {(byte) (major >> 8), (byte) major, (byte) (minor >> 8), (byte) minor, (byte) power};
        System.arraycopy(tail, 0, b, 25, tail.length);
        return b;
    }

    /** The console's advert: manufacturer data 1B 01 08, an odd byte 18. */
    private static byte[] consoleAdvert() {
        // The length 0x17 (23) makes the manufacturer structure span indexes 4 to 26, so index 18,
        // set next, lies inside it among the zero bytes after 27, 1, 8.
        byte[] b = Arrays.copyOf(new byte[] {2, 1, 6, 0x17, (byte) 0xff, 27, 1, 8}, 62);
        b[18] = 1;
        return b;
    }

    /** A 20-character name code: 15 values and their checksum, each 4 bytes as 5 of DecodeTable's base-85 digits. */
    private static String nameCode(int... values) {
        // Pads to 16 slots with zeros; slot 15 is then overwritten by the checksum, and any values
        // past the 16th are dropped.
        int[] b = Arrays.copyOf(values, 16);
        int low = 0, high = 0;
        for (int i = 0; i < 15; i++) {
            // A running pair of sums mod 15; for values 1 to 15 the loop ends with low 0 and high
            // 5, so slot 15 becomes 5 << 4 | 0 = 80.
            low = (low + b[i]) % 256 % 15;
            high = (high + low) % 15;
        }
        // Both sums are below 15, so high fits the upper nibble and low the lower one, and the
        // checksum fits one byte.
        b[15] = high << 4 | low;
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < 16; i += 4) {
            // Packs four values big-endian into 32 bits; the long cast keeps a top value of 128 or
            // more from turning the result negative, and each value must lie in 0..255 to stay in
            // its own byte.
            long v = ((long) b[i] << 24) | (b[i + 1] << 16) | (b[i + 2] << 8) | b[i + 3];
            // 52200625 is 85 to the fourth power, so p runs 85^4, 85^3, 85^2, 85, 1 and emits five
            // digits, most significant first; since 2^32 is below 85^5, five digits cover any
            // group, and four groups give 20 characters.
            for (long p = 52200625; p > 0; p /= 85) {
                name.append(DecodeTable.alphabet[(int) (v / p % 85)]);
            }
        }
        return name.toString();
    }

    /** One advert heard by the running scan. */
    private BluetoothDevice hear(String mac, String name, byte[] record, int rssi) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        // Every device gets the uncategorized major class, which a plain advertiser's row shows as
        // Class 7936 (0x1F00).
        shadowOf(device).setBluetoothClass(new BluetoothClass(BluetoothClass.Device.Major.UNCATEGORIZED));
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), rssi, 0);
        // Delivers the result to each callback the scanner holds; with no scan running, the list
        // is empty and the advert is heard by nobody.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return device;
    }

    private String status() {
        return ((TextView) scan.getView().findViewById(R.id.status_text)).getText().toString();
    }

    private ListView list() {
        ListView list = scan.getView().findViewById(R.id.list_features);
        // Without populateItems the shadow ListView lays out no rows, and getChildAt would return
        // null.
        shadowOf(list).populateItems();
        return list;
    }

    /**
     * Joins the three labels with "|" so one assertion covers a row; the labels contain line
     * breaks but no "|", and the filter test splits on it.
     */
    private static String row(ListView list, int position) {
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(R.id.effectLabel)).getText() + "|" + ((TextView) row.findViewById(R.id.infoLabel)).getText()
                + "|" + ((TextView) row.findViewById(R.id.macLabel)).getText();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void scanListsTwoBeaconsOfDifferentKinds() {
        openScan();
        hear(ARUBA, nameCode(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15), iBeacon(258, 3, -59), -60);
        // The same address heard again at -70 in one cycle; the assertion below shows the row
        // keeps -60, the first value heard.
        hear(ARUBA, nameCode(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15), iBeacon(258, 3, -59), -70);
        hear(CONSOLE, "console-ap", consoleAdvert(), -50);
        // Six seconds of looper time let the scan cycle finish and publish; status and rows are
        // read only after that.
        AppStart.idle(6000);
        assertEquals("2 Bluetooth Advertisers & Aruba beacons", status());
        ListView list = list();
        assertEquals(2, list.getChildCount());
        // The console row, heard at -50, comes before the beacon heard at -60.
        assertEquals("Aruba Blu\nConsole| \n0 0|" + CONSOLE + "  RSSI -50", row(list, 0));
        assertEquals("Aruba\nBeacon|10111213-1415-1617-1819-1A1B1C1D1E1F\n258 3|" + ARUBA + "  RSSI -60", row(list, 1));
    }

    @Test
    public void bluetoothSwitchedOnAtTheRequestLetsTheScanRun() {
        shadowOf(adapter).setEnabled(false);
        openScan();
        // The enable request goes out through startActivityForResult, so the result sent back
        // below must carry this same intent.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        // The adapter is turned on before the result arrives, as it would be after the user
        // accepts the request.
        shadowOf(adapter).setEnabled(true);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        // the scan starts on the next tick
        AppStart.idle(12000);
        hear(PLAIN, "beacon", iBeacon(7, 7, -59), -60);
        AppStart.idle(6000);
        assertEquals("1 Bluetooth Advertisers & Aruba beacons", status());
    }

    @Test
    public void aDeviceWithoutAnAdapterStillOpensTheScanScreen() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        openScan();
        AppStart.idle(1000);
        assertTrue(status(), status().startsWith("This device cannot detect Bluetooth LE"));
    }

    @Test
    public void nextCycleShowsTheBeaconsHeardAgainWithTheirNewRssi() {
        openScan();
        // Both devices are heard in the first cycle; only PLAIN is heard after the twelve-second
        // gap, and the status count of 1 shows the console was dropped for not being heard again.
        hear(PLAIN, "beacon", iBeacon(7, 7, -59), -60);
        hear(CONSOLE, "console-ap", consoleAdvert(), -50);
        AppStart.idle(12000);
        hear(PLAIN, "beacon", iBeacon(7, 7, -59), -75);
        AppStart.idle(6000);
        assertEquals("1 Bluetooth Advertisers & Aruba beacons", status());
        assertTrue(row(list(), 0).endsWith(PLAIN + "  RSSI -75"));
    }

    @Test
    public void tappedBeaconShowsItsDetailRefreshed() {
        openScan();
        // A minor of 65535 is sent as the bytes 0xFF 0xFF; the detail shows 65535, not -1, so the
        // minor is read unsigned.
        hear(PLAIN, "beacon", iBeacon(7, 65535, -59), -60);
        AppStart.idle(6000);
        ListView list = list();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Lets the fragment transaction that shows the detail run before its view is read.
        AppStart.idle(100);
        View detail = activity.j().y(android.R.id.content).getView();
        assertEquals("iBeacon  " + PLAIN, text(detail, R.id.ble_type));
        assertEquals("UUID   10111213-1415-1617-1819-1A1B1C1D1E1F", text(detail, R.id.ble_uuid));
        assertEquals("Major 7  Minor 65535", text(detail, R.id.ble_major_minor));
        assertEquals("Calibrated Power -59", text(detail, R.id.ble_power));
        // The action button stays hidden for a plain iBeacon; openConsole presses it on a console
        // advert's detail.
        assertEquals(View.GONE, detail.findViewById(R.id.ble_action).getVisibility());
        assertEquals("RSSI\n-60", text(detail, R.id.ble_rssi));
        AppStart.idle(1000);
        // After one second the refresh redraws the label with asterisks, and the value stays -60
        // because no new advert was heard.
        assertEquals("* RSSI *\n-60", text(detail, R.id.ble_rssi));
        // A tap on an empty part of the detail, over the list's row beneath, opens no other detail.
        BluetoothDetailFragment shown = BluetoothScanFragment.detailFragment;
        int[] at = new int[2];
        list.getChildAt(0).getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A tap needs both DOWN and UP at the same point; offsetting 5 px from the row's
            // top-left puts both inside the row's bounds.
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + 5, 0));
        }
        AppStart.idle(1000);
        assertSame(shown, BluetoothScanFragment.detailFragment);
    }

    @Test
    public void filterCyclesThroughArubaAndConsoleAdverts() {
        openScan();
        String code = nameCode(9, 1, 2, 3, 4, 5, 6, 7, 8, 9, 1, 2, 3, 4, 5);
        // A name code whose checksum doesn't match is a plain iBeacon; 29 characters are a base-64 prefix
        // (0, 1, 0: the console's mark) and 20 bytes in base 85.
        String[] names = {code, code.substring(0, 19) + (code.charAt(19) == '0' ? '1' : '0'), "console-ap", "AAEA" + "0".repeat(25)};
        View button = scan.getView().findViewById(R.id.scan_button);
        String[] expected = {"2 Aruba beacons|Aruba\nBeacon|Aruba Blu\nConsole", "2 Aruba BluConsole APs|Aruba Blu\nConsole|Aruba Blu\nConsole"};
        for (int mode = 0; mode < 2; mode++) {
            // Each click moves the filter on one mode; the loop index only selects the expected
            // line, while the fragment's own mode is checked at the end.
            button.performClick();
            hear(ARUBA, names[0], iBeacon(1, 1, -59), -60);
            hear(PLAIN, names[1], iBeacon(2, 2, -59), -61);
            hear(CONSOLE, names[2], consoleAdvert(), -62);
            // Sent as an iBeacon, yet in the second mode it is listed with the console-ap device
            // as a console because of its name.
            hear("AA:BB:CC:DD:EE:04", names[3], iBeacon(4, 4, -59), -63);
            AppStart.idle(6000);
            ListView list = list();
            assertEquals(2, list.getChildCount());
            assertEquals(expected[mode], status() + "|" + row(list, 0).split("\\|")[0] + "|" + row(list, 1).split("\\|")[0]);
            // Runs out another cycle before the next click, so each mode is checked against
            // adverts heard after its own click.
            AppStart.idle(6000);
        }
        // A third click returns the filter to mode 0.
        button.performClick();
        assertEquals("Filtering\n all advertisers", ((TextView) button).getText().toString());
        assertEquals(0, scan.CURRENTFILTER_MODE);
    }

    @Test
    public void advertsTooShortForTheParserArePlainAdvertisers() {
        openScan();
        // Thirty bytes still hold the whole iBeacon structure (indexes 0 to 29) and drop only the
        // zero padding, yet the device is listed as a plain advertiser.
        hear(ARUBA, "short", Arrays.copyOf(iBeacon(1, 1, -59), 30), -60);
        hear(PLAIN, "flags", new byte[] {2, 1, 6}, -61);
        AppStart.idle(6000);
        assertEquals("2 Bluetooth Advertisers & Aruba beacons", status());
        assertEquals("Bluetooth\nAdvertiser|Name short   Class 7936|" + ARUBA + "  RSSI -60", row(list(), 0));
        assertEquals("Bluetooth\nAdvertiser|Name flags   Class 7936|" + PLAIN + "  RSSI -61", row(list(), 1));
    }

    @Test
    public void bluetoothSwitchedOffAsksToEnableItAndDoesNotScan() {
        shadowOf(adapter).setEnabled(false);
        openScan();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(status().startsWith("This device cannot detect Bluetooth LE or iBeacons."));
        // No scan was started, so no callback exists for hear to reach.
        assertEquals(0, shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().size());
    }

    // ---- the BLE console, opened from a console advert's detail ----

    private final BluetoothGattCharacteristic unlockChar = characteristic(UNLOCK_CHARACTERISTIC_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE);
    /**
     * Built per test instance, since JUnit creates a new instance for each test, so descriptor
     * values written in one test cannot carry over.
     */
    private final BluetoothGattCharacteristic notifyChar = characteristic(NOTIFY_CHARACTERISTIC_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    private BluetoothLeService service;
    private BluetoothGatt gatt;

    /**
     * All characteristics share write permission and differ only in the property; the read
     * characteristic is declared with the write property too.
     */
    private static BluetoothGattCharacteristic characteristic(UUID uuid, int property) {
        return new BluetoothGattCharacteristic(uuid, property, BluetoothGattCharacteristic.PERMISSION_WRITE);
    }

    /** The console AP's GATT server: the unlock service, the console service with its write/read/notify characteristics. */
    private void openConsole() {
        // Creates the service through its lifecycle; binding the activity's intent to this
        // instance's binder below makes the fragment talk to the object the test inspects.
        service = Robolectric.setupService(BluetoothLeService.class);
        openScan();
        Intent bind = new Intent(activity, BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        BluetoothGattService unlock = new BluetoothGattService(UNLOCK_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        unlock.addCharacteristic(unlockChar);
        BluetoothGattService console = new BluetoothGattService(CONSOLE_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        console.addCharacteristic(characteristic(WRITE_CHARACTERISTIC_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE));
        console.addCharacteristic(characteristic(READ_CHARACTERISTIC_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE));
        // Gives the notify characteristic its client configuration descriptor, whose value the
        // first console test checks for notifications enabled.
        notifyChar.addDescriptor(new BluetoothGattDescriptor(gattClientConfigUuid, BluetoothGattDescriptor.PERMISSION_WRITE));
        console.addCharacteristic(notifyChar);
        BluetoothDevice device = hear(CONSOLE, "console-ap", consoleAdvert(), -50);
        // Runs when the app opens a GATT connection, so service discovery on that connection finds
        // both services.
        shadowOf(device).setGattConnectionInterceptor(g -> {
            shadowOf(g).addDiscoverableService(unlock);
            shadowOf(g).addDiscoverableService(console);
        });
        AppStart.idle(6000);
        ListView list = list();
        // Only the console device was heard, so its row is at position 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppStart.idle(100);
        activity.j().y(android.R.id.content).getView().findViewById(R.id.ble_action).performClick();
        AppStart.idle(100);
        // The first connection the app opened to the device; the tests drive its callback and
        // inspect what was written.
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        // The AP comes in range and the login runs. The placeholder session key isn't a hex string, so
        // the unlock write throws and is only logged: the AP's answer to that write is given here.
        shadowOf(gatt).notifyConnection(CONSOLE);
        shadowOf(gatt).getGattCallback().onCharacteristicWrite(gatt, unlockChar, BluetoothGatt.GATT_SUCCESS);
        AppStart.idle(100);
    }

    @Test
    public void consoleLogsInSendsPacketsAndShowsNotifications() {
        openConsole();
        assertEquals("console-ap  step 6 of 6 login complete", BluconsoleFragment.titleView.getText().toString());
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, notifyChar.getDescriptor(gattClientConfigUuid).getValue());
        assertEquals(BluetoothGatt.CONNECTION_PRIORITY_HIGH, shadowOf(gatt).getConnectionPriority());
        // The first byte counts the whole packet: 3 is the two header bytes plus the newline.
        assertArrayEquals(new byte[] {3, 0, '\n'}, shadowOf(gatt).getLatestWrittenBytes());
        List<byte[]> packets = new ArrayList<>();
        // Replaces the shadow's callback to capture every written value, while AP answers are
        // still sent through the service's own callback below.
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                packets.add(c.getValue());
            }
        });
        BluconsoleFragment.commandInput.setText("show ap bss-table summary");
        BluconsoleFragment.sendButton.performClick();
        // the second packet waits for the AP's answer to the first
        assertEquals(1, packets.size());
        service.gattCallback.onCharacteristicWrite(gatt, BluetoothLeService.readCharacteristic, BluetoothGatt.GATT_SUCCESS);
        assertEquals(2, packets.size());
        // The remaining 8 bytes go in a packet of 10; in each packet the first header byte is the
        // total length.
        assertEquals("[20, 0]show ap bss-table |[10, 0]summary\n", packet(packets.get(0)) + "|" + packet(packets.get(1)));
        notifyChar.setValue("AP-1# ");
        // A notification from the AP is appended to the prompt view after the login banner.
        service.gattCallback.onCharacteristicChanged(gatt, notifyChar);
        AppStart.idle(100);
        assertTrue(BluconsoleFragment.promptView.getText().toString().endsWith("*** step 6 of 6 login complete ***  AP-1# "));
    }

    private static String packet(byte[] p) {
        // Prints the two header bytes as an array and the rest as text in the platform charset.
        return Arrays.toString(Arrays.copyOf(p, 2)) + new String(p, 2, p.length - 2);
    }

    @Test
    public void consoleHistorySpecialKeysAndDisconnect() {
        openConsole();
        BluconsoleFragment.commandInput.setText("show clock");
        BluconsoleFragment.sendButton.performClick();
        BluconsoleFragment.commandInput.setText("");
        View view = activity.j().y(android.R.id.content).getView();
        view.findViewById(R.id.button_ctrl).performClick();
        // Item 5 of the Ctrl dialog puts the last sent command back in the input.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        assertEquals("show clock", BluconsoleFragment.commandInput.getText().toString());
        view.findViewById(R.id.button_esc).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        // Item 3 of the Esc dialog writes one control byte, 3, in a packet of length 3.
        assertArrayEquals(new byte[] {3, 0, 3}, shadowOf(gatt).getLatestWrittenBytes());
        // After login the menu button disconnects: the GATT connection is closed and the button
        // then reads connect.
        BluconsoleFragment.menuButton.performClick();
        AppStart.idle(100);
        assertTrue(shadowOf(gatt).isClosed());
        assertEquals("connect", BluconsoleFragment.menuButton.getText().toString());
        assertEquals("console-ap  disconnected", BluconsoleFragment.titleView.getText().toString());
    }
}
