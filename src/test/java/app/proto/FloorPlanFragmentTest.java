/*
 * Checks the ALE floor-plan screen against an in-process AleServer that serves canned JSON and a
 * PNG over HTTPS and publishes protobuf location events over ZeroMQ. setUp loads the answers,
 * points the activity's preferences at the server's ports and credentials, and resets
 * FloorPlanFragment's and MainActivity's static state, which otherwise carries over between tests.
 * Most tests open drawer entry 16 and accept the server's certificate in the trust dialog. They
 * then click rows of the dialogs the screen shows, while await keeps running the main looper until
 * a condition holds. Events are built with the message builders and either published on the feed
 * or handed to MessageHandler directly.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import server.AleServer;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.valrorio.arubautilities.AppStart;
import com.valrorio.arubautilities.MainActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The ALE screen (issue 12) against the ALE server's stand-in: REST over HTTPS and the ZeroMQ feed. */
@RunWith(RobolectricTestRunner.class)
public class FloorPlanFragmentTest {
    /**
     * ME is this phone's MAC, stored into macAddrPhone. OTHER is the station that the all-devices
     * location answer reports.
     */
    private static final String ME = "AA:BB:CC:00:00:01", OTHER = "AA:BB:CC:00:00:02";
    private static final int ALE = 16;
    private AleServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The user id and password match the ones written into the preferences below.
        server = new AleServer("tester", "pw");
        answer("/api/v1/campus", "{'Campus_result':[{'msg':{'campus_id':'C1','campus_name':'Main'}}]}");
        answer("/api/v1/building", "{'Building_result':[{'msg':{'building_id':'B1','building_name':'HQ','campus_id':'C1'}}]}");
        // The floor is 100 by 50 in metres, and its image is 200 by 100 pixels, so one metre is 2
        // pixels on the plan.
        answer("/api/v1/floor", "{'Floor_result':[{'msg':{'floor_id':'0A01','floor_name':'Level 1','building_id':'B1',"
                + "'floor_img_path':'/v1/image/1.png','floor_img_width':100,'floor_img_length':50,'units':'m'}}]}");
        // The station's address comes without colons and is matched to OTHER. It stands at 5 m, 6
        // m on floor 0A01.
        answer("/api/v1/location", "{'Location_result':[{'msg':{'sta_eth_mac':{'addr':'AABBCC000002'},"
                + "'sta_location_x':5,'sta_location_y':6,'floor_id':'0A01'}}]}");
        // The answer for this phone's own MAC is empty, so at login only OTHER enters the device
        // cache.
        answer("/api/v1/location?sta_eth_mac=" + ME, "{'Location_result':[]}");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 200 by 100 PNG, encoded in memory and served as raw bytes rather than through
        // answer.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", png);
        server.answers.put("/api/v1/image/1.png", png.toByteArray());

        activity = AppStart.start(true);
        // commit writes synchronously, so the ports and credentials are in place before any test
        // opens the screen. Both the REST host port and the floor-plan download port use the
        // server's single HTTPS port.
        activity.getPreferences(0).edit().putString("hostPort", "" + server.httpsPort)
                .putString("floorplanDownloadPort", "" + server.httpsPort).putString("zmqPort", "" + server.zmqPort)
                .putBoolean("zmqEnabled", true).putString("userid", "tester").putString("password", "pw").commit();
        MainActivity.macAddrPhone = ME;
        // Each test starts with no trust decision made, no blacklisting, no cached floors or
        // devices, and no session cookie from an earlier test.
        MainActivity.serverCert = "empty";
        MainActivity.trustDialogShown = false;
        MainActivity.certBlacklisted = false;
        FloorPlanFragment.resetAllData();
        FloorPlanFragment.cookieManager.getCookieStore().removeAll();
    }

    @After
    public void tearDown() throws Exception {
        // The subscriber thread is interrupted and joined before the server closes, so it does not
        // outlive this test or see the next test's server.
        ZmqSubscriber subscriber = FloorPlanFragment.zmqSubscriber;
        if (subscriber != null) {
            subscriber.interrupt();
            subscriber.join();
        }
        server.close();
    }

    @Test
    public void loginAndDiscoveryAreAnswered() {
        FloorPlanFragment screen = open();
        // the handshake with a certificate the user hasn't accepted fails, so no request goes out
        await(() -> MainActivity.trustDialogShown);
        // Three seconds of wall-clock time go by through await, so the looper keeps running while
        // the unanswered trust dialog blocks requests.
        long wait = System.currentTimeMillis() + 3000;
        await(() -> System.currentTimeMillis() > wait);
        assertEquals("[]", server.requests.toString());
        trust();
        await(FloorPlanFragment::hasValidCookie);
        await(() -> screen.httpStatusView.getText().toString().endsWith("\n1 floors found"));
        FloorPlanFragment.selectFloorButton.performClick();
        // Item 0 of the floor list is the my-floor row used by trackedOnMyFloor. The one
        // discovered floor follows it as campus : building : floor.
        assertEquals("Main : HQ : Level 1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[1].toString());
        // the positions of all devices, asked for once after login
        await(() -> FloorPlanFragment.deviceCache.containsKey(OTHER));
    }

    @Test
    public void floorImageIsFetched() {
        openTrusted();
        FloorPlanFragment.selectFloorButton.performClick();
        // Item 1 is the Main : HQ : Level 1 floor, so its image path is fetched.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> FloorPlanFragment.floorPlanBitmap != null);
        // The bitmap has the served PNG's size, 200 by 100.
        assertEquals(200, FloorPlanFragment.floorPlanBitmap.getWidth());
        assertEquals(100, FloorPlanFragment.floorPlanBitmap.getHeight());
        assertEquals("Main\nHQ : Level 1", FloorPlanFragment.selectFloorButton.getText().toString());
    }

    @Test
    public void resetRowClearsTheFloors() {
        FloorPlanFragment screen = openTrusted();
        FloorPlanFragment.selectFloorButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> FloorPlanFragment.floorPlanBitmap != null);
        screen.settingsTitle.performClick();
        // Row 9 of the settings menu is the reset row. It is confirmed with the positive button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(9);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("select a floor to track", FloorPlanFragment.selectFloorButton.getText().toString());
        FloorPlanFragment.selectFloorButton.performClick();
        // Only the my-floor row is left once the discovered floors are gone.
        assertEquals(1, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
    }

    @Test
    public void locationEventIsShownAsTheTrackedPosition() {
        FloorPlanFragment screen = trackedOnMyFloor();
        // A single feed message has arrived, and it was for ME. OTHER from the REST answer and ME
        // from the feed make two tracked devices.
        assertEquals("ZMQ STATUS\n1 messages, 1 for my MAC\ntracking 2 devices", screen.zmqStatusView.getText().toString());
        // 200 px for 100 m: this device (followed, blue) at 30 m, 20 m
        ShadowLegacyCanvas canvas = Shadow.extract(draw(screen));
        // At 2 px per metre, 30 m, 20 m is pixel 60, 40. The blue rectangle checked here has its
        // left and top 10 px before that point, at 50, 30.
        boolean shown = false;
        for (int i = 0; i < canvas.getRectPaintHistoryCount(); i++) {
            shown |= canvas.getDrawnRect(i).left == 50 && canvas.getDrawnRect(i).top == 30 && canvas.getDrawnRect(i).paint.getColor() == Color.BLUE;
        }
        assertTrue(shown);
    }

    @Test
    public void verifyModeConfirmsATappedPoint() {
        FloorPlanFragment screen = trackedOnMyFloor();
        screen.modeButton.performClick();
        // Item 1 of the mode dialog is verify mode, confirmed with the positive button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("in verify mode", screen.modeButton.getText().toString());
        assertEquals(View.VISIBLE, FloorPlanFragment.confirmPtButton.getVisibility());
        // The view is drawn once first, giving it a canvas size before the touch is mapped to
        // metres.
        draw(screen);
        // the true position, 3 m and 4 m from the reported one
        screen.floorPlanView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 66, 48, 0));
        screen.floorPlanView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 66, 48, 0));
        FloorPlanFragment.confirmPtButton.performClick();
        assertEquals("add verify point success\n33.00  24.00 error 5.00 m", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showAllDevicesFollowsEveryDevice() {
        FloorPlanFragment screen = open();
        FloorPlanFragment.showDeviceButton.performClick();
        // Item 0 of the show-device dialog follows every device.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("showing all devices", FloorPlanFragment.showDeviceButton.getText().toString());
        // Feed topics are location/ followed by the MAC in lower case.
        server.publish("location/" + OTHER.toLowerCase(), location(OTHER, 10, 10).toByteArray());
        await(() -> FloorPlanFragment.deviceCache.containsKey(OTHER));
        screen.historyButton.performClick();
        assertEquals("showing history", screen.historyButton.getText().toString());
    }

    @Test
    public void settingsAreKeptInPreferences() {
        FloorPlanFragment screen = open();
        // The subscription is awaited first, so the later host change has a status to reset.
        await(() -> FloorPlanFragment.zmqStatus.startsWith("Subscribed to"));
        screen.settingsTitle.performClick();
        // Row 1 takes the port and row 0 the host. Each opens a text dialog filled and confirmed
        // by enter.
        enter(1, "8443");
        // a new host resets what the screen learned from the old one
        enter(0, "127.0.0.1");
        assertEquals("ZMQ Status", FloorPlanFragment.zmqStatus);
        // Row 5 turns the feed on or off. The negative answer turns it off, and the final positive
        // press closes the settings and saves them.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        press(DialogInterface.BUTTON_NEGATIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("8443", activity.getPreferences(0).getString("hostPort", null));
        assertFalse(activity.getPreferences(0).getBoolean("zmqEnabled", true));
        assertEquals("127.0.0.1 port 8443", screen.hostLabel.getText().toString());
    }

    @Test
    public void gwlLoggingOptionIsSentWhenTheScreenOpens() {
        openTrusted().settingsTitle.performClick();
        // Row 8 switches GWL logging on. One positive press confirms the option and the next
        // closes the settings.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(8);
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        // The test leaves for entry 1 and comes back, so the screen opens again with the option
        // set. That opening sends the request awaited below.
        AppStart.open(activity, 1);
        open();
        await(() -> server.requests.contains("/webapp/maintenance/gwlLogging?enable=true&sta_eth_mac=" + ME));
    }

    @Test
    public void gwlLogsAreDownloadedFromTheMenu() throws Exception {
        openTrusted();
        // The answer is registered after login. It uses ME in lower case, the form the download
        // request carries.
        answer("/webapp/maintenance/downloadGwlLogs?sta_eth_mac=" + ME.toLowerCase(), "gwl log of this device");
        java.io.File logs = new java.io.File(activity.getFilesDir(), "gwl_logs.txt");
        // Menu item 3 downloads the logs into gwl_logs.txt in the app's files folder. The file is
        // read only once it reaches the full length, since the write happens off the test's
        // thread.
        shadowOf(activity).clickMenuItem(3);
        await(() -> logs.length() == "gwl log of this device".length());
        assertEquals("gwl log of this device", new String(java.nio.file.Files.readAllBytes(logs.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void eachSectionGoesToItsHandler() {
        // Each kind of event is paired with the bit number that marks it in the envelope's bit
        // field. Location is bit 6, the 0x40 used elsewhere.
        String[] kinds = {"location", "presence", "rssi", "station", "destination", "visibility", "floor", "geofence"};
        int[] bits = {6, 7, 8, 9, 11, 13, 16, 20};
        // A null screen shows that the handler dispatches each kind without a fragment.
        MessageHandler handler = new MessageHandler((FloorPlanFragment) null);
        for (int i = 0; i < kinds.length; i++) {
            RecordBuilder event = new RecordBuilder();
            // Only one section bit is set, with no section data, so exactly one handler should
            // react.
            event.bitField = 1 << bits[i];
            ShadowLog.clear();
            FloorPlanFragment.deviceCache.clear();
            handler.handleMessage(message(((SyncEnvelope) event.build()).toByteArray()));
            List<String> handled = new ArrayList<>();
            // A location shows up as an entry in the device cache. The other kinds show up as a
            // FragmentAle log line whose first word names the kind.
            if (!FloorPlanFragment.deviceCache.isEmpty()) {
                handled.add("location");
            }
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FragmentAle")) {
                handled.add(item.msg.split(" ")[0]);
            }
            assertEquals(List.of(kinds[i]), handled);
        }
    }

    @Test
    public void parserRejectsAMessageMissingARequiredField() throws Exception {
        // a location whose station MAC has no address
        MeshConfigBuilder location = new MeshConfigBuilder();
        // buildPartial skips the required-field check, so the address carries no data. Presence
        // bit 1 still marks that address as set on the location.
        location.payload2 = new PayloadBuilder().buildPartial();
        location.presenceBits2 = 1;
        RecordBuilder event = new RecordBuilder();
        event.header = location.buildPartial();
        event.bitField = 0x40;
        byte[] bytes = event.buildPartial().toByteArray();
        try {
            // Parsing enforces required fields, so these bytes are rejected. The handler then gets
            // the same bytes and must add nothing to the cache.
            SyncEnvelope.PARSER.parseFrom(bytes);
            fail();
        } catch (InvalidProtocolBufferException expected) {
        }
        FloorPlanFragment.deviceCache.clear();
        new MessageHandler((FloorPlanFragment) null).handleMessage(message(bytes));
        assertTrue(FloorPlanFragment.deviceCache.isEmpty());
    }

    @Test
    public void statusShowsWhenTheSocketCloses() {
        FloorPlanFragment screen = open();
        await(() -> FloorPlanFragment.zmqStatus.startsWith("Subscribed to tcp://127.0.0.1:" + server.zmqPort));
        // following a touched target stops the feed
        FloorPlanFragment.showDeviceButton.performClick();
        // Item 2 follows a touched target, which stops the feed. The status changes to socket
        // closed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        await(() -> FloorPlanFragment.zmqStatus.equals("socket closed"));
        // The extra idle lets the screen's tick copy the new status into its view.
        AppStart.idle(2000);
        assertEquals("ZMQ STATUS\nsocket closed", screen.zmqStatusView.getText().toString());
    }

    // a button of the latest dialog, whose click the dialog hands on through the looper
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // idle(0) runs the messages already queued, so the dialog's click handler has run before
        // the caller goes on.
        AppStart.idle(0);
    }

    // a text row of the settings menu
    private static void enter(int row, String value) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(value);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private FloorPlanFragment open() {
        AppStart.open(activity, ALE);
        return (FloorPlanFragment) AppStart.shown(activity);
    }

    private void trust() {
        await(() -> MainActivity.trustDialogShown);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    // logged in, the server's certificate accepted and the floors discovered
    private FloorPlanFragment openTrusted() {
        FloorPlanFragment screen = open();
        trust();
        // Pending updates appear only after the login and the floor discovery that follows it, so
        // their presence marks both as done.
        await(() -> !FloorPlanFragment.pendingUpdates.isEmpty());
        return screen;
    }

    // this device located by the feed at 30 m, 20 m on floor 0A01, and "my floor" picked
    private FloorPlanFragment trackedOnMyFloor() {
        FloorPlanFragment screen = openTrusted();
        await(() -> FloorPlanFragment.deviceCache.containsKey(OTHER));
        server.publish("location/" + ME.toLowerCase(), location(ME, 30, 20).toByteArray());
        // lastZmqTime becomes positive once a feed message has been handled, so the location for
        // ME has arrived.
        await(() -> FloorPlanFragment.lastZmqTime > 0);
        FloorPlanFragment.selectFloorButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> FloorPlanFragment.floorPlanBitmap != null);
        // the status the next tick makes, shown by the one after
        AppStart.idle(4000);
        return screen;
    }

    private static Canvas draw(FloorPlanFragment screen) {
        // The canvas matches the 200 by 100 floor image. Robolectric's canvas records draw calls
        // instead of pixels, so callers inspect that record through the shadow.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        screen.floorPlanView.draw(canvas);
        return canvas;
    }

    private static SyncEnvelope location(String mac, float x, float y) {
        PayloadBuilder address = new PayloadBuilder();
        // The MAC becomes its six raw bytes, for example AA:BB:CC:00:00:01 becomes AA BB CC 00 00
        // 01.
        address.data = hex(mac.replace(":", ""));
        address.presenceBits = 1;
        MeshConfigBuilder location = new MeshConfigBuilder();
        location.payload2 = (BytesMessage) address.build();
        location.spacingX = x;
        location.spacingY = y;
        // The floor id 0A01 is sent as the two bytes 0A and 01.
        location.cacheBytes = hex("0A01");
        // Presence bits 1, 2, 4 and 128 are set for the fields filled in here. With bit 1 alone,
        // as in the rejection test, a required field is missing.
        location.presenceBits2 = 1 | 2 | 4 | 128;
        RecordBuilder event = new RecordBuilder();
        event.header = (MeshConfig) location.build();
        event.bitField = 0x40;
        return (SyncEnvelope) event.build();
    }

    /**
     * Two hex digits make one byte. A trailing odd digit is dropped, and a non-hex digit makes
     * parseInt throw.
     */
    private static ByteString hex(String digits) {
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return ByteString.copyFrom(bytes);
    }

    private static Message message(byte[] event) {
        Bundle data = new Bundle();
        // The event bytes travel in the message's data bundle under the key location.
        data.putByteArray("location", event);
        Message message = new Message();
        message.setData(data);
        return message;
    }

    private void answer(String path, String json) {
        // Single quotes keep the JSON readable in Java strings and are turned into double quotes
        // here. An answer can therefore hold no literal apostrophe.
        server.answers.put(path, json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    // runs the screen's looper until done, while the server and the feed answer on their own threads
    private static void await(BooleanSupplier done) {
        // Each round runs 100 ms of the main looper and then sleeps 20 ms of real time. That lets
        // the server and subscriber threads move on; the test fails after 20 s.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            AppStart.idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
