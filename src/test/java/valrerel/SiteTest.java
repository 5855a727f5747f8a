package valrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;

import com.valrorio.arubautilities.AppStart;
import fensavan.FensavanClient;
import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.ProfileSettings;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;

import server.SiteServer;

/**
 * The site screen (issue 7) against the site server stand-in on loopback, reached through the site server
 * settings: the certificate prompt, login and discovery, the floor and target pickers, the album floor and the
 * cached site, and the login and location rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteTest {
    private SiteServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new SiteServer();
        SiteServer.Site site = new SiteServer.Site();
        site.id = "11"; site.name = "Floor 1"; site.campus = "Campus"; site.building = "HQ"; site.buildingId = "7";
        site.width = 120; site.height = 60; site.imagePath = "images/floor1.png"; site.image = png(240, 120);
        server.sites.add(site);
        site.aps.add(ap("1", "ap-east", 20, 30, "00:1a:1e:00:00:10", "00:1a:1e:00:00:18", "00:1a:1e:00:00:20"));
        site.aps.add(ap("2", "ap-west", 100, 30, "00:1a:1e:00:00:20", "00:1a:1e:00:00:28", "00:1a:1e:00:00:10"));
        SiteServer.Building building = new SiteServer.Building();
        building.id = "7"; building.northHeading = 90; building.latitude = 51.5; building.longitude = -0.1;
        server.buildings.add(building);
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
        FensavanClient.loggedIn = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        activity = AppStart.start(true);
        ProfileSettings settings = Robolectric.buildActivity(ProfileSettings.class).setup().get();
        ((EditTextPreference) settings.findPreference("urlHost")).setText(server.url());
        ((EditTextPreference) settings.findPreference("username_a")).setText(server.user);
        ((EditTextPreference) settings.findPreference("password_a")).setText(server.password);
        ((EditTextPreference) settings.findPreference("macAddrPhone_a")).setText(ME);
        ((CheckBoxPreference) settings.findPreference("access_fensavan_a")).setChecked(true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void untrustedCertificateIsPromptedThenLoginListsTheSites() throws Exception {
        AppStart.open(activity, 3);
        answerPrompt(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("", MainActivity.fensavanTrustedCert);
        // Refused, the next login prompts again; trusted, it logs in and the tick's discovery lists the sites.
        answerPrompt(DialogInterface.BUTTON_POSITIVE);
        await(() -> MainActivity.siteList.size() == 1);
        AppStart.idle(1000);
        assertEquals("Floor 1", MainActivity.siteList.get(0).site);
        assertTrue(MainActivity.logBuffer.toString().contains("Step 3. SUCCESS"));
        assertEquals("SITE STATUS 1 sites 0 APs", FensavanFragment.apCountText.getText().toString());
    }

    @Test
    public void floorPickerLoadsTheFloorItsApsAndTheLocations() throws Exception {
        loadSite();
        assertEquals(240, FensavanFragment.floorPlanView.floorPlanBitmap.getWidth());
        assertEquals("ap-west", MainActivity.accessPoints.get(1).name);
        assertEquals(90.0, MainActivity.originRotation, 0);
        assertEquals(51.5, MainActivity.originLatitude, 0);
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
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        AlertDialog entry = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(entry).getView()).setText(TARGET.toLowerCase(Locale.US));
        entry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(100);
        assertEquals("showing " + TARGET, FensavanFragment.sitesButton.getText().toString());
        await(() -> MainActivity.targetLocationX == 40);
        FensavanFragment.floorFromAlbumButton.performClick();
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
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("floor", ".png");
        Files.write(photo.toPath(), png(300, 150));
        Uri uri = Uri.parse("content://album/photos/5");
        shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return photo.getPath(); }
            @Override public void close() { }
        });
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("from album", MainActivity.siteId);
        assertEquals(300, MainActivity.floorPlan.getWidth());
        assertEquals(50.0, MainActivity.siteHeight, 0);
        AppStart.idle(1000);
        assertEquals(300, FensavanFragment.floorPlanView.floorPlanBitmap.getWidth());
    }

    @Test
    public void cachedSiteLoadsOffline() throws Exception {
        loadSite();
        await(() -> MainActivity.siteObject != null);
        server.stop();
        ListView menu = showContextMenu();
        // The tick cached the site under its site, building and floor ids.
        assertEquals("11_7_not found", ((MenuItem) menu.getAdapter().getItem(1)).getTitle().toString());
        menu.performItemClick(null, 0, 0);
        AppStart.idle(100);
        assertEquals(null, MainActivity.floorPlan);
        menu = showContextMenu();
        menu.performItemClick(null, 1, 1);
        AppStart.idle(100);
        assertEquals("Floor 1", MainActivity.siteName);
        assertEquals(240, MainActivity.floorPlan.getWidth());
        assertEquals("ap-east", MainActivity.accessPoints.get(0).name);
    }

    @Test
    public void loginNeedsItsPasswordAndACookieThatLasts() throws Exception {
        MainActivity.fensavanEnabled = false;
        FensavanClient.login(server.url(), server.user, server.password);
        answerPrompt(DialogInterface.BUTTON_POSITIVE);
        server.password = "changed";
        FensavanClient.login(server.url(), server.user, "secret");
        assertFalse(FensavanClient.loggedIn);
        assertTrue(MainActivity.logBuffer.toString().contains("login attempt failed _403_"));
        server.password = "secret";
        server.cookieSeconds = null;
        FensavanClient.login(server.url(), server.user, server.password);
        assertFalse(FensavanClient.loggedIn);
        assertTrue(MainActivity.logBuffer.toString().contains("no cookie in the cookie store"));
        // A cookie that expires within a minute makes the client log in again (with the settings' credentials).
        server.cookieSeconds = 30;
        int logins = server.logins;
        new Thread(() -> {
            while (server.logins == logins) {
                Thread.yield();
            }
            server.cookieSeconds = 3600;
        }).start();
        FensavanClient.login(server.url(), server.user, server.password);
        assertTrue(FensavanClient.loggedIn);
        assertEquals(logins + 2, server.logins);
    }

    @Test
    public void locationWithoutASiteIdLeavesThisDeviceUnplaced() throws Exception {
        server.devices.get(0).siteId = null;
        AppStart.open(activity, 3);
        answerPrompt(DialogInterface.BUTTON_POSITIVE);
        FensavanFragment.sitesButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("showing this device", FensavanFragment.sitesButton.getText().toString());
        await(() -> "this device location not found".equals(MainActivity.fensavanLocationStatus));
        assertEquals("not found", MainActivity.mySiteIdVisualRf);
        assertEquals(1.0, MainActivity.myLocationX, 0);
    }

    /** Opens the site screen, trusts the server's certificate and picks the server's floor. */
    void loadSite() throws Exception {
        AppStart.open(activity, 3);
        answerPrompt(DialogInterface.BUTTON_POSITIVE);
        await(() -> MainActivity.siteList.size() == 1);
        FensavanFragment.floorFromAlbumButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        await(() -> MainActivity.floorPlan != null && MainActivity.allClientLocations.size() == 3 && MainActivity.myLocationX == 10);
        AppStart.idle(1000);
    }

    static ListView showContextMenu() {
        FensavanFragment.siteChooseButton.performLongClick();
        return ShadowAlertDialog.getLatestAlertDialog().getListView();
    }

    static void answerPrompt(int button) throws Exception {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith("do you trust"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppStart.idle(100);
    }

    static final String ME = "AC:DE:48:00:11:22", TARGET = "AC:DE:48:00:33:44";

    /** An AP with a 2.4 GHz and a 5 GHz radio, each heard by the other AP's radio of its band. */
    static SiteServer.Ap ap(String id, String name, float x, float y, String mac24, String mac5, String neighbour) {
        SiteServer.Ap ap = new SiteServer.Ap();
        ap.id = id; ap.model = "AP 105"; ap.name = name; ap.x = x; ap.y = y;
        String[] macs = {mac24, mac5};
        for (int band = 0; band < 2; band++) {
            SiteServer.Radio radio = new SiteServer.Radio();
            radio.mac = macs[band]; radio.channel = band == 0 ? "6" : "36"; radio.dbm = 18; radio.clear = 80; radio.tx = 5;
            radio.heardBy.add(new String[] {"-60", neighbour.substring(0, 15) + (band == 0 ? "10".equals(neighbour.substring(15)) ? "10" : "20" : "28"), Integer.toString(band + 1)});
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
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            AppStart.idle(250);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
