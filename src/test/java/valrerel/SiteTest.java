/*
 * Robolectric tests drive MainActivity's site screen against a SiteServer on loopback, reached
 * through ProfileSettings preferences. setUp builds one 120 x 60 floor with two APs, its building
 * and three devices, then starts the server. It clears MainActivity's static state, launches the
 * activity and stores the server URL, the credentials and this device's MAC. Tests press
 * FensavanFragment's static widgets and poll static fields with await, which idles the main looper
 * between polls so the app's other threads can post their results. A login first needs the "do you
 * trust" certificate prompt answered, which answerPrompt does. tearDown turns access off, stops
 * the server and waits until the discovery, location and site-detail task flags are all false.
 */
package valrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;

import com.valrorio.arubautilities.AppStart;
import fensavan.AccessPoint;
import fensavan.FensavanClient;
import fensavan.LocationManagerEngine;
import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.ProfileSettings;
import com.valrorio.arubautilities.WifiRadio;
import com.valrorio.fragmentairwave.FloorPlanView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import server.SiteServer;

/**
 * The site screen (issue 7) against the site server stand-in on loopback, reached through the site server
 * settings: the certificate prompt, login and discovery, the floor and target pickers, the album floor and the
 * cached site, and the login and location rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteTest {
    /**
     * Holds the sites, buildings and devices built in setUp; tests change its password, cookie
     * lifetime and device fields while the app is running.
     */
    private SiteServer server;
    /**
     * The controller outlives recreate(); after a recreate, controller.get() returns the new
     * activity while this field still holds the old one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ProfileSettings settings;

    @Before
    public void setUp() throws Exception {
        server = new SiteServer();
        // Floor id 11 in building 7 is 120 x 60 units with a 240 x 120 px image, so the loaded
        // bitmap is twice the floor's width.
        SiteServer.Site site = new SiteServer.Site();
        site.id = "11"; site.name = "Floor 1"; site.campus = "Campus"; site.building = "HQ"; site.buildingId = "7";
        site.width = 120; site.height = 60; site.imagePath = "images/floor1.png"; site.image = png(240, 120);
        server.sites.add(site);
        // Each AP's radios are heard by the other AP's radio of the same band (EAST by WEST and
        // WEST by EAST), giving the calibration readings between the two.
        site.aps.add(ap("1", "ap-east", 20, 30, EAST, WEST));
        site.aps.add(ap("2", "ap-west", 100, 30, WEST, EAST));
        SiteServer.Building building = new SiteServer.Building();
        // The heading and origin are read back as MainActivity.originRotation and originLatitude
        // once the floor loads.
        building.id = "7"; building.northHeading = 90; building.latitude = 51.5; building.longitude = -0.1;
        server.buildings.add(building);
        // ME is this device at 10, 20; with TARGET and a third client the floor has three located
        // devices.
        server.devices.add(device(ME, "11", 10, 20));
        server.devices.add(device(TARGET, "11", 40, 50));
        server.devices.add(device("AC:DE:48:00:55:66", "11", 70, 35));
        server.start();
        // The app's statics outlive a test: no certificate trusted, no task running, no site chosen.
        MainActivity.fensavanTrustedCert = "";
        MainActivity.discoveryRunning = MainActivity.siteDetailTaskRunning = MainActivity.locationTaskRunning = false;
        MainActivity.resetSite();
        MainActivity.allClientLocations.clear();
        MainActivity.myLocationX = MainActivity.targetLocationX = 0;
        MainActivity.targetMac = MainActivity.fensavanLocationStatus = null;
        MainActivity.mySiteIdVisualRf = MainActivity.targetMacSiteIdVisualRf = "not found";
        FensavanClient.loggedIn = false;
        MainActivity.matricesReady = MainActivity.calibrating = MainActivity.surveyActive = false;
        FensavanFragment.show24GHz = FensavanFragment.show5GHz = FensavanFragment.surveyHidden = false;
        MainActivity.surveySamples.clear();
        MainActivity.firstLocationTrail.clear();
        MainActivity.secondLocationTrail.clear();
        MainActivity.scanSamples.clear();
        MainActivity.originLatitude = MainActivity.originLongitude = MainActivity.originRotation = 0;
        MainActivity.unitsInMeters = 0;
        // Both location permissions are granted before the activity is launched below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        controller = AppStart.launch(true);
        activity = controller.get();
        settings = Robolectric.buildActivity(ProfileSettings.class).setup().get();
        ((EditTextPreference) settings.findPreference("urlHost")).setText(server.url());
        ((EditTextPreference) settings.findPreference("username_a")).setText(server.user);
        ((EditTextPreference) settings.findPreference("password_a")).setText(server.password);
        ((EditTextPreference) settings.findPreference("macAddrPhone_a")).setText(ME);
        ((CheckBoxPreference) settings.findPreference("access_fensavan_a")).setChecked(true);
    }

    @After
    public void tearDown() throws Exception {
        // The tasks still running end before the next test starts, so no certificate prompt of theirs reaches it.
        MainActivity.fensavanEnabled = false;
        // With the server stopped, requests still pending fail and their tasks can clear their
        // running flags.
        server.stop();
        await(() -> !MainActivity.discoveryRunning && !MainActivity.locationTaskRunning && !MainActivity.siteDetailTaskRunning);
    }

    @Test
    public void untrustedCertificateIsPromptedThenLoginListsTheSites() throws Exception {
        AppStart.open(activity, 3);
        // Refusing the certificate leaves no trusted certificate stored.
        answerPrompt(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("", MainActivity.fensavanTrustedCert);
        // Refused, the next login prompts again; trusted, it logs in and the tick's discovery lists the sites.
        answerPrompt(DialogInterface.BUTTON_POSITIVE);
        await(() -> MainActivity.siteList.size() == 1);
        // Idling lets the main thread apply the discovery results to the status text before it is
        // read.
        AppStart.idle(1000);
        assertEquals("Floor 1", MainActivity.siteList.get(0).site);
        assertTrue(MainActivity.logBuffer.toString().contains("Step 3. SUCCESS"));
        // The count reads 0 APs because no floor has been picked yet; APs arrive only with a
        // floor.
        assertEquals("SITE STATUS 1 sites 0 APs", FensavanFragment.apCountText.getText().toString());
    }

    @Test
    public void floorPickerLoadsTheFloorItsApsAndTheLocations() throws Exception {
        loadSite();
        // 240 is the image's pixel width, not the floor's 120 units.
        assertEquals(240, FensavanFragment.floorPlanView.floorPlanBitmap.getWidth());
        assertEquals("ap-west", MainActivity.accessPoints.get(1).name);
        // The building's northHeading of 90 becomes the rotation, and its latitude the origin.
        assertEquals(90.0, MainActivity.originRotation, 0);
        assertEquals(51.5, MainActivity.originLatitude, 0);
        // ME's reported site id, 11, is stored as this device's site.
        assertEquals("11", MainActivity.mySiteIdVisualRf);
        assertEquals("This device x,y 10.0,20.0", FensavanFragment.signalText.getText().toString());
        assertEquals("SITE STATUS 1 sites 2 APs", FensavanFragment.apCountText.getText().toString());
        assertEquals("LOCATION STATUS 3 devices", FensavanFragment.surveyStatusText.getText().toString());
    }

    @Test
    public void targetPickerTracksATypedMacAndShowsItsFloor() throws Exception {
        AppStart.open(activity, 3);
        answerPrompt(DialogInterface.BUTTON_POSITIVE);
        FensavanFragment.sitesButton.performClick();
        // Item 3 of the sites picker opens a dialog whose view is a text field for a MAC.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        AlertDialog entry = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(entry).getView()).setText(TARGET.toLowerCase(Locale.US));
        entry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(100);
        assertEquals("showing " + TARGET, FensavanFragment.sitesButton.getText().toString());
        // TARGET's x on the server is 40, so this waits for its location to arrive.
        await(() -> MainActivity.targetLocationX == 40);
        FensavanFragment.floorFromAlbumButton.performClick();
        // Item 1 of the floor picker loads the floor the target was found on, site 11.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> MainActivity.floorPlan != null);
        AppStart.idle(1000);
        assertEquals("11", MainActivity.siteId);
        assertEquals("Target device   40.0,50.0", FensavanFragment.apNameText.getText().toString());
        assertEquals("floor for " + TARGET, FensavanFragment.floorFromAlbumButton.getText().toString());
    }

    @Test
    public void floorFromThePhotoAlbum() throws Exception {
        AppStart.open(activity, 3);
        FensavanFragment.floorFromAlbumButton.performClick();
        // Item 2 of the floor picker starts a photo pick for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 300 x 150 px PNG on disk is the photo the cursor below points to.
        File photo = File.createTempFile("floor", ".png");
        Files.write(photo.toPath(), png(300, 150));
        Uri uri = Uri.parse("content://album/photos/5");
        // The cursor answers any column with the file's path, which the app reads to load the
        // image.
        shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return photo.getPath(); }
            @Override public void close() { }
        });
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // These are checked right after the result without idling, so the result handler sets them
        // on the main thread.
        assertEquals("from album", MainActivity.siteId);
        assertEquals(300, MainActivity.floorPlan.getWidth());
        // The site height of 50 is derived from the 300 x 150 px image.
        assertEquals(50.0, MainActivity.siteHeight, 0);
        AppStart.idle(1000);
        assertEquals(300, FensavanFragment.floorPlanView.floorPlanBitmap.getWidth());
    }

    @Test
    public void cachedSiteLoadsOffline() throws Exception {
        loadSite();
        // siteObject is set once the tick has cached the loaded site.
        await(() -> MainActivity.siteObject != null);
        // With the server down, the site below can only come from the cache.
        server.stop();
        ListView menu = showContextMenu();
        // The tick cached the site under its site, building and floor ids.
        assertEquals("11_7_not found", ((MenuItem) menu.getAdapter().getItem(1)).getTitle().toString());
        // Item 0 of the menu clears the floor; item 1 is the cached entry shown above.
        menu.performItemClick(null, 0, 0);
        AppStart.idle(100);
        assertEquals(null, MainActivity.floorPlan);
        menu = showContextMenu();
        // Loading the cached entry restores the name, the 240 px bitmap and the APs without the
        // server.
        menu.performItemClick(null, 1, 1);
        AppStart.idle(100);
        assertEquals("Floor 1", MainActivity.siteName);
        assertEquals(240, MainActivity.floorPlan.getWidth());
        assertEquals("ap-east", MainActivity.accessPoints.get(0).name);
    }

    @Test
    public void loginNeedsItsPasswordAndACookieThatLasts() throws Exception {
        // Access is turned off so the activity's own tick does not log in while the calls below
        // run.
        MainActivity.fensavanEnabled = false;
        FensavanClient.login(server.url(), server.user, server.password);
        // The first login meets the untrusted certificate, which is accepted here.
        answerPrompt(DialogInterface.BUTTON_POSITIVE);
        server.password = "changed";
        // With the server's password changed, "secret" is refused with a 403 and the client stays
        // logged out.
        FensavanClient.login(server.url(), server.user, "secret");
        assertFalse(FensavanClient.loggedIn);
        assertTrue(MainActivity.logBuffer.toString().contains("login attempt failed _403_"));
        server.password = "secret";
        // With no cookie lifetime set the server sends no cookie, and the login fails.
        server.cookieSeconds = null;
        FensavanClient.login(server.url(), server.user, server.password);
        assertFalse(FensavanClient.loggedIn);
        assertTrue(MainActivity.logBuffer.toString().contains("no cookie in the cookie store"));
        // A cookie that expires within a minute makes the client log in again (with the settings' credentials).
        server.cookieSeconds = 30;
        int logins = server.logins;
        // This thread waits for the server to count the next login, then gives later cookies an
        // hour, so the second login gets a lasting cookie.
        new Thread(() -> {
            while (server.logins == logins) {
                Thread.yield();
            }
            server.cookieSeconds = 3600;
        }).start();
        FensavanClient.login(server.url(), server.user, server.password);
        assertTrue(FensavanClient.loggedIn);
        // Two logins are counted: the first, whose cookie expires in 30 s, and the one repeated
        // with the settings' credentials.
        assertEquals(logins + 2, server.logins);
    }

    @Test
    public void locationIsAnsweredAfterTheActivityIsCreatedAgain() throws Exception {
        loadSite();
        // Another screen is opened before the activity is recreated; the location task must then
        // reach the new instance.
        AppStart.open(activity, 1);
        controller.recreate();
        // Moving ME on the server shows that new locations still arrive after the recreate.
        server.devices.get(0).x = 15;
        await(() -> MainActivity.myLocationX == 15);
        // controller.get() is the recreated activity, whose site screen must show the new x of 15.
        AppStart.open(controller.get(), 3);
        assertEquals("This device x,y 15.0,20.0", FensavanFragment.signalText.getText().toString());
    }

    @Test
    public void locationWithoutASiteIdLeavesThisDeviceUnplaced() throws Exception {
        // ME's location comes back with no site id.
        server.devices.get(0).siteId = null;
        AppStart.open(activity, 3);
        answerPrompt(DialogInterface.BUTTON_POSITIVE);
        FensavanFragment.sitesButton.performClick();
        // Item 0 of the sites picker tracks this device.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("showing this device", FensavanFragment.sitesButton.getText().toString());
        await(() -> "this device location not found".equals(MainActivity.fensavanLocationStatus));
        assertEquals("not found", MainActivity.mySiteIdVisualRf);
        // The x stays at 1.0 rather than the server's 10, so this device is not placed on the
        // floor.
        assertEquals(1.0, MainActivity.myLocationX, 0);
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp")
    public void floorPlanViewDrawsThePlanPansZoomsAndCapturesSurveyPoints() throws Exception {
        ((CheckBoxPreference) settings.findPreference("locatemeairwave_a")).setChecked(true);
        ((CheckBoxPreference) settings.findPreference("showGPLocationHistory")).setChecked(true);
        loadSite();
        // With both preferences on, this device's trail grows as locations arrive; at least two
        // points give one line.
        await(() -> MainActivity.firstLocationTrail.size() > 1);
        server.stop();
        // Waiting for the location task to end keeps the trail fixed while it is drawn.
        await(() -> !MainActivity.locationTaskRunning);
        FloorPlanView view = FensavanFragment.floorPlanView;
        ShadowCanvas canvas = draw(view);
        // (The server gone, the trail stays as drawn.) The floor at 400 x 200 px for 120 x 60 m, the APs' dots and
        // names, this device's and the clients' markers, and this device's trail.
        assertEquals(200 / 60.0, view.scale, 1e-6);
        assertEquals(2, canvas.getCirclePaintHistoryCount());
        // The east AP's dot is at 20 x 3.333 - 5 = 61.67 px.
        assertEquals(20 * view.scale - 5, canvas.getDrawnCircle(0).centerX, 1e-3);
        assertEquals("ap-west", canvas.getDrawnTextEvent(1).text);
        assertEquals(4, canvas.getRectPaintHistoryCount());
        // The fourth rectangle starts at ME's x: 10 x 3.333 - 20 = 13.33 px.
        assertEquals(10 * view.scale - 20, canvas.getDrawnRect(3).left, 1e-3);
        // A trail of n points is drawn as n - 1 lines.
        assertEquals(MainActivity.firstLocationTrail.size() - 1, canvas.getLinePaintHistoryCount());
        // A tap on an AP selects it and shows its radios.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 20 * view.scale, 30 * view.scale));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 20 * view.scale, 30 * view.scale));
        assertEquals(0, view.selectedIndex);
        // The first text drawn after the selection is the selected AP's bandwidth and client
        // count.
        assertEquals("Bandwidth 0.0 Clients 0", draw(view).getDrawnTextEvent(0).text);
        // Pan: a drag moves the plan by its distance.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 200));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 210));
        draw(view);
        // The drag from 10, 200 to 40, 210 moves the plan by 30 and 10 px.
        assertEquals(30, view.offsetX, 0);
        assertEquals(10, view.offsetY, 0);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 210));
        // Pinch zoom: two fingers moving apart.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 300));
        // The second finger goes down at index 1, encoded in the action's pointer index bits.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 300, 300, 300));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 300, 350, 300));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 300, 400, 300));
        // The fingers start 200 px apart and end 400 px apart; the first move sets a 300 px
        // spread, and the zoom is 400 / 300 = 1.333.
        assertEquals(400 / 300.0, view.zoomScale, 1e-6);
        // Survey: a short tap records the latest scan at the tapped point.
        FensavanFragment.surveyToggleButton.performClick();
        assertEquals("Finish Survey", FensavanFragment.surveyToggleButton.getText().toString());
        // The east AP is heard at -50 dBm and the west at -80 dBm.
        WifiRadio.scanResults(WifiRadio.ap(EAST[0], "lab", 2437, -50), WifiRadio.ap(WEST[0], "lab", 2412, -80));
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Idling delivers the broadcast, so the tap below finds the scan stored.
        AppStart.idle(10);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 120, 60));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 120, 60));
        assertEquals("Capturing latest scan data for the survey", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MainActivity.surveySamples.size());
        // The point keeps the strongest reading, the east AP's -50 dBm.
        assertEquals(-50, MainActivity.surveySamples.get(0).maxRssiLevel);
        assertTrue(MainActivity.surveyLog.toString().contains("New Survey Position Point"));
        // A second point, in the next band: each point's square takes its own band's colour.
        WifiRadio.scanResults(WifiRadio.ap(EAST[0], "lab", 2437, -60));
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        AppStart.idle(10);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 120));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 200, 120));
        canvas = draw(view);
        // The latest text drawn is the new point's label: its single AP at -60 dBm.
        assertEquals("-60 dBm, 1 APs", canvas.getDrawnTextEvent(canvas.getTextHistoryCount() - 1).text);
        int rects = canvas.getRectPaintHistoryCount();
        // The -50 dBm point is drawn in red and the -60 dBm point in orange, each at alpha 150.
        assertEquals(Color.argb(150, 255, 0, 0), canvas.getDrawnRect(rects - 2).paint.getColor());
        assertEquals(Color.argb(150, 255, 70, 0), canvas.getDrawnRect(rects - 1).paint.getColor());
        // Finished, the points stay on the plan until the visibility button hides them.
        FensavanFragment.surveyToggleButton.performClick();
        // Survey mode is ended before the points are hidden.
        FensavanFragment.surveyVisibilityButton.performClick();
        assertEquals("Show Survey", FensavanFragment.surveyVisibilityButton.getText().toString());
        canvas = draw(view);
        // With the points hidden, the last text drawn is no longer a point label.
        assertFalse(canvas.getDrawnTextEvent(canvas.getTextHistoryCount() - 1).text.contains("dBm, 1 APs"));
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp")
    public void gaussianCalibrationFromTheTickThenPositionFromAScan() throws Exception {
        ((CheckBoxPreference) settings.findPreference("locatemegp_a")).setChecked(true);
        loadSite();
        // Calibration runs in the tick once the floor and its APs are loaded.
        await(() -> MainActivity.matricesReady);
        // One mean grid per AP: two APs, two grids.
        assertEquals(2, MainActivity.muMatrixListA.size());
        // 120 units at 6 per cell gives 20 columns, and 60 / 6 gives 10 rows.
        assertEquals(20, MainActivity.muMatrixListA.get(0).length);
        assertEquals(10, MainActivity.sigMatrixListB.get(1)[0].length);
        // Both east radios are strong and both west radios weak, on each band.
        WifiRadio.scanResults(WifiRadio.ap(EAST[0], "lab", 2437, -40), WifiRadio.ap(EAST[1], "lab", 5180, -45),
                WifiRadio.ap(WEST[0], "lab", 2412, -85), WifiRadio.ap(WEST[1], "lab", 5200, -88));
        activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        await(() -> !MainActivity.scanSamples.isEmpty());
        // The strong readings of the east AP (at 20, 30) place this device within a cell of it.
        assertEquals(20, MainActivity.gaussianPositionX, 6);
        assertEquals(30, MainActivity.gaussianPositionY, 6);
        // The 2.4 GHz heatmap: one cell per 6 m of the 120 x 60 m floor, and the last row and column stretched.
        FensavanFragment.heatmapToggleButton.performClick();
        assertEquals("Showing\n2.4Ghz", FensavanFragment.heatmapToggleButton.getText().toString());
        ShadowCanvas canvas = draw(FensavanFragment.floorPlanView);
        // 20 x 10 cells, then 20 and 10 stretched edge cells and one corner: 231 rectangles.
        assertEquals(20 * 10 + 20 + 10 + 1, canvas.getRectPaintHistoryCount());
        // The cell at the east AP (x 18-24, y 30-36 m: column 3, 11 rects to a column) reads strong: the legend's top row.
        assertEquals(Color.argb(150, 255, 0, 0), canvas.getDrawnRect(3 * 11 + 5).paint.getColor());
        assertEquals("  > -65dBm", FensavanFragment.legendTop.getText().toString());
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp")
    public void aSecondFloorIsCalibratedFromItsOwnAps() throws Exception {
        ((CheckBoxPreference) settings.findPreference("locatemegp_a")).setChecked(true);
        SiteServer.Site second = new SiteServer.Site();
        second.id = "12"; second.name = "Floor 2"; second.campus = "Campus"; second.building = "HQ"; second.buildingId = "7";
        second.width = 60; second.height = 60; second.imagePath = "images/floor2.png"; second.image = png(120, 120);
        // The second floor has the first floor's two APs plus ap-north, so its calibration gives
        // three grids.
        second.aps.addAll(server.sites.get(0).aps);
        second.aps.add(ap("3", "ap-north", 30, 10, new String[] {"00:1A:1E:00:00:30", "00:1A:1E:00:00:38"}, EAST));
        server.sites.add(second);
        loadSite();
        await(() -> MainActivity.matricesReady);
        FensavanFragment.floorFromAlbumButton.performClick();
        // Item 4 of the floor picker loads floor 12.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        await(() -> MainActivity.matricesReady && MainActivity.muMatrixListA.size() == 3);
        // The 60 x 60 m floor's 2.4 GHz heatmap: 10 x 10 cells, the last row and column stretched.
        FensavanFragment.heatmapToggleButton.performClick();
        // 60 / 6 gives 10 cells each way: 100 cells, 10 + 10 edge cells and a corner, 121
        // rectangles.
        assertEquals(10 * 10 + 10 + 10 + 1, draw(FensavanFragment.floorPlanView).getRectPaintHistoryCount());
    }

    @Test
    public void gaussianPositionIsTheCellWhoseSignalMapsFitTheReadings() {
        // Two identical APs, each with a 2.4 GHz and a 5 GHz radio.
        MainActivity.accessPoints = new ArrayList<>(Arrays.asList(gpAp(), gpAp()));
        MainActivity.siteMode = 0;
        // An 18 x 12 site over a 3 x 2 grid makes each cell 6 x 6.
        MainActivity.siteWidth = 18;
        MainActivity.siteHeight = 12;
        MainActivity.rssiOffset = 0;
        // Both APs' 2.4 GHz means peak at cell (2, 1); their 5 GHz means are zero everywhere.
        MainActivity.muMatrixListA = new ArrayList<>(Arrays.asList(grid(2, 1, 40), grid(2, 1, 30)));
        MainActivity.muMatrixListB = new ArrayList<>(Arrays.asList(grid(0, 0, 0), grid(0, 0, 0)));
        MainActivity.sigMatrixListA = MainActivity.sigMatrixListB = new ArrayList<>(Arrays.asList(sigma(), sigma()));
        MainActivity.matricesReady = true;
        MainActivity.rssiMatrix = new double[][] {{-60, 0}, {-70, 0}};
        // Two equal readings in the history.
        MainActivity.rssiHistory = new ArrayList(Arrays.asList(MainActivity.rssiMatrix, MainActivity.rssiMatrix));
        // The fitting cell (2, 1) comes back as its corner: x 2 x 6 = 12, y 1 x 6 = 6.
        GaussianPositioner.calculateGaussianPosition();
        assertEquals(12, MainActivity.gaussianPositionX);
        assertEquals(6, MainActivity.gaussianPositionY);
        assertEquals(12, MainActivity.jointPositionX);
        // A reading taken with another AP count empties the history and leaves the estimate.
        MainActivity.rssiHistory.add(new double[3][2]);
        MainActivity.rssiMatrix = new double[][] {{0, 0}, {-60, 0}};
        GaussianPositioner.calculateGaussianPosition();
        assertTrue(MainActivity.rssiHistory.isEmpty());
        assertEquals(12, MainActivity.gaussianPositionX);
    }

    @Test
    public void gpsAndFusedFixesGiveOffsetsFromTheMapOrigin() throws Exception {
        ((EditTextPreference) settings.findPreference("mapOriginLat_a")).setText("51.5");
        ((EditTextPreference) settings.findPreference("mapOriginLong_a")).setText("-0.1");
        ShadowLocationManager locations = shadowOf(activity.getSystemService(LocationManager.class));
        // The fix is 0.0009 degrees north and 0.0014 degrees east of the origin set above.
        locations.simulateLocation(fix(51.5009, -0.0986));
        AppStart.idle(100);
        // 0.0014 degrees east at this latitude and 0.0009 north, in feet (no site units yet); y grows southward.
        assertEquals(0.0014 * Math.cos(Math.toRadians(51.5009)) * 364813, MainActivity.offsetX, 0.01);
        assertEquals(-0.0009 * 364813, MainActivity.offsetY, 0.01);
        ((CheckBoxPreference) settings.findPreference("play_services_loc_a")).setChecked(true);
        controller.recreate();
        AppStart.idle(100);
        locations = shadowOf(controller.get().getSystemService(LocationManager.class));
        locations.simulateLocation(fix(51.501, -0.1));
        AppStart.idle(100);
        // The fused client's fix (the GPS listener stands aside).
        assertEquals(51.501, MainActivity.latitude, 1e-9);
        // 0.001 degrees north gives -364.8 with y growing southward.
        assertEquals(-0.001 * 364813, MainActivity.offsetY, 0.01);
    }

    @Test
    public void offsetsTurnWithTheBuildingsNorthHeading() {
        MainActivity.originLatitude = 51.5;
        MainActivity.originLongitude = -0.1;
        MainActivity.originRotation = 90;
        MainActivity.latitude = 51.5009;
        MainActivity.longitude = -0.1;
        MainActivity.unitsInMeters = 1;
        LocationManagerEngine.updateLocationOffsets();
        // 0.0009 degrees north is 100.08 m; turned by 90 degrees it lies along -x.
        assertEquals(-100.08, MainActivity.offsetX, 0.01);
        assertEquals(0, MainActivity.offsetY, 0.01);
        MainActivity.unitsInMeters = 0;
        LocationManagerEngine.updateLocationOffsets();
        // In feet the same offset is 328.33 (100.08 m).
        assertEquals(-328.33, MainActivity.offsetX, 0.01);
    }

    @Test
    public void macAddressFromAClearPassServiceOnLoopback() throws Exception {
        ((EditTextPreference) settings.findPreference("macAddrPhone_a")).setText("02:00:00:00:00:00");
        // mdnsStarted is cleared so the tick starts the mDNS listener again.
        MainActivity.mdnsStarted = false;
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The Wi-Fi address is loopback, where the listener and the responder below both run.
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(WifiRadio.manager()).setConnectionInfo(info);
        JmDNS responder = JmDNS.create(InetAddress.getLoopbackAddress(), "responder");
        try {
            // The service's TXT record holds the MAC in lower case; the app stores it upper-cased.
            responder.registerService(ServiceInfo.create("_clearpass._tcp.local.", "clearpass", 443, 0, 0,
                    Collections.singletonMap("MAC", "aa:bb:cc:dd:ee:ff")));
            await(() -> "AA:BB:CC:DD:EE:FF".equals(MainActivity.macAddrPhone));
            // Once the MAC is known the tick closes the mDNS listener.
            await(() -> MainActivity.jmDns == null);
        } finally {
            // The responder is closed even when an await fails.
            responder.close();
        }
    }

    static ShadowCanvas draw(View view) {
        // The bitmap takes the view's laid-out size; a zero width or height makes createBitmap
        // throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    /** A touch event with one pointer per x, y pair. */
    static MotionEvent touch(int action, float... xy) {
        // Each x, y pair is one pointer; an odd trailing value is dropped.
        MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < pointers.length; i++) {
            pointers[i] = new MotionEvent.PointerProperties();
            // Pointer ids run 0, 1, … in the order of the pairs.
            pointers[i].id = i;
            pointers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are 0, with pressure and size of 1 and a touchscreen source.
        return MotionEvent.obtain(0, 0, action, pointers.length, pointers, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    static Location fix(double latitude, double longitude) {
        // A GPS fix 5 m accurate, timed now in both wall and elapsed time, so it counts as recent.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    static AccessPoint gpAp() {
        // Both radios transmit 18 dBm, one on channel 6 and one on 36.
        return new AccessPoint("1", 0, 0, "ap", 0, 0, "00:1A:1E:00:00:10", "6", 18, 0, 0, 0, 0,
                "00:1A:1E:00:00:18", "36", 18, 0, 0, 0, 0, 8, new ArrayList<>());
    }

    /** A 3 x 2 grid of mean signal, value at one cell and 0 elsewhere. */
    static double[][] grid(int x, int y, double value) {
        // Indexed [x][y]: x must be 0 to 2 and y 0 or 1, or the call throws.
        double[][] grid = new double[3][2];
        grid[x][y] = value;
        return grid;
    }

    static double[][] sigma() {
        // The same spread of 10 in every cell.
        return new double[][] {{10, 10}, {10, 10}, {10, 10}};
    }

    /** Opens the site screen, trusts the server's certificate and picks the server's floor. */
    void loadSite() throws Exception {
        AppStart.open(activity, 3);
        answerPrompt(DialogInterface.BUTTON_POSITIVE);
        await(() -> MainActivity.siteList.size() == server.sites.size());
        FensavanFragment.floorFromAlbumButton.performClick();
        // Item 3 of the floor picker loads floor 11.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        // The floor, all three devices and ME's x of 10 must all be in before the tests read the
        // screen.
        await(() -> MainActivity.floorPlan != null && MainActivity.allClientLocations.size() == 3 && MainActivity.myLocationX == 10);
        AppStart.idle(1000);
    }

    static ListView showContextMenu() {
        // A long click on the site button opens a menu of the cached sites.
        FensavanFragment.siteChooseButton.performLongClick();
        return ShadowAlertDialog.getLatestAlertDialog().getListView();
    }

    static void answerPrompt(int button) throws Exception {
        // The latest dialog must be showing and titled as the certificate prompt; an older dialog
        // does not count.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith("do you trust"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling lets the answer's handler run before the caller goes on.
        AppStart.idle(100);
    }

    static final String ME = "AC:DE:48:00:11:22", TARGET = "AC:DE:48:00:33:44";
    static final String[] EAST = {"00:1A:1E:00:00:10", "00:1A:1E:00:00:18"}, WEST = {"00:1A:1E:00:00:20", "00:1A:1E:00:00:28"};

    /** An AP with a 2.4 GHz and a 5 GHz radio (macs), each heard at -60 dBm by the other AP's radio of its band. */
    static SiteServer.Ap ap(String id, String name, float x, float y, String[] macs, String[] heardBy) {
        SiteServer.Ap ap = new SiteServer.Ap();
        ap.id = id; ap.model = "AP 105"; ap.name = name; ap.x = x; ap.y = y;
        for (int band = 0; band < 2; band++) {
            SiteServer.Radio radio = new SiteServer.Radio();
            radio.mac = macs[band]; radio.channel = band == 0 ? "6" : "36"; radio.dbm = 18; radio.clear = 80; radio.tx = 5;
            // Each hearing is {dBm, MAC of the radio that hears it, band 1 or 2}.
            radio.heardBy.add(new String[] {"-60", heardBy[band], Integer.toString(band + 1)});
            ap.radios.add(radio);
        }
        return ap;
    }

    static SiteServer.Device device(String mac, String siteId, float x, float y) {
        SiteServer.Device device = new SiteServer.Device();
        device.mac = mac; device.siteId = siteId; device.x = x; device.y = y;
        return device;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 600 rounds of idling plus 50 ms sleep, so at least 30 s before giving up.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            AppStart.idle(250);
            Thread.sleep(50);
        }
        // A condition still false after the last round fails the test here.
        assertTrue(condition.getAsBoolean());
    }

    static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The image is all black, as a new TYPE_INT_RGB image is; only its size matters to the
        // tests.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
