package com.valrorio.arubautilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The start (issue 5): MainActivity with its drawer, each entry's screen, the settings and the logs by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** The screen each drawer position opens, the header row (0) opening Home as position 1 does. */
    private static final int MENU_SETTINGS = 1, MENU_EMAIL_LOGS = 2;

    private static final String[] SCREENS = {"app.home.HomeFragment", "app.home.HomeFragment",
            "app.controller.ControllerHost", "valrerel.FensavanFragment", "app.api.CentralFragment",
            "app.screens.reports.WifiInfoFragment", "app.about.AboutFragment", "app.beacon.BluetoothScanFragment",
            "app.screens.scan.SignalFragment", "app.ranging.RangingFragment", "app.iperf2.Iperf2Fragment",
            "app.iperf3.Iperf3Fragment", "app.forms.config.PingFragment", "app.fensavan.forms.DnsFragment",
            "app.ale.fragment.MdnsFragment", "app.forms.DualSshFragment", "app.proto.FloorPlanFragment"};

    private static ActivityController<MainActivity> launch(boolean cellAndRtt) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_TELEPHONY, cellAndRtt);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_WIFI_RTT, cellAndRtt);
        // The radio's shadow holds no DHCP lease until given one, as a connected device has.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        // The ALE screen logs in on opening: its server setting (MainActivity's preferences) points at this machine.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit()
                .putString("hostAddress", "127.0.0.1").commit();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static MainActivity start(boolean cellAndRtt) {
        return launch(cellAndRtt).get();
    }

    private static void open(MainActivity activity, int position) {
        ListView drawer = activity.findViewById(R.id.navigation_drawer);
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Fragment shown(MainActivity activity) {
        ViewGroup container = activity.findViewById(R.id.container);
        Fragment fragment = activity.j().y(R.id.container);
        assertEquals(1, container.getChildCount());
        assertSame(fragment.getView(), container.getChildAt(0));
        return fragment;
    }

    @Test
    public void everyDrawerEntryOpensItsScreen() {
        MainActivity activity = start(true);
        assertEquals("app.home.HomeFragment", shown(activity).getClass().getName());
        for (int position = 1; position <= 16; position++) {
            open(activity, position);
            assertEquals(SCREENS[position], shown(activity).getClass().getName());
            assertEquals(MainActivity.drawerTitles[position - 1], activity.getTitle().toString());
        }
    }

    @Test
    public void cellAndRttEntriesAreUnavailableWithoutTheFeature() {
        MainActivity activity = start(false);
        open(activity, 6);
        open(activity, 8);
        assertEquals("Cell Signal is not available on this device", ShadowToast.getTextOfLatestToast());
        open(activity, 9);
        assertEquals("Wi-Fi RTT is not available on this device", ShadowToast.getTextOfLatestToast());
        assertEquals("app.about.AboutFragment", shown(activity).getClass().getName());
    }

    @Test
    public void selectedEntrySurvivesRecreation() {
        ActivityController<MainActivity> controller = launch(true);
        open(controller.get(), 5);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("app.screens.reports.WifiInfoFragment", shown(controller.get()).getClass().getName());
        assertEquals("Wi-Fi Info", controller.get().getTitle().toString());
    }

    @Test
    public void homeButtonOpensAndClosesTheDrawer() {
        MainActivity activity = start(true);
        DrawerLayout layout = activity.findViewById(R.id.drawer_layout);
        assertFalse(DrawerLayout.n(layout.d(Gravity.START)));
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(DrawerLayout.n(layout.d(Gravity.START)));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(DrawerLayout.n(layout.d(Gravity.START)));
    }

    @Test
    public void profileSettingsReachMainActivity() {
        MainActivity activity = start(true);
        activity.onOptionsItemSelected(new RoboMenuItem(MENU_SETTINGS));
        Intent settingsIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileSettings.class.getName(), settingsIntent.getComponent().getClassName());
        ProfileSettings settings = Robolectric.buildActivity(ProfileSettings.class, settingsIntent).setup().get();
        ((EditTextPreference) settings.findPreference("controller_ipaddr_a")).setText("127.0.0.1");
        assertEquals("127.0.0.1", MainActivity.controllerIpAddr);
        // Another profile holds its own settings: the untouched one has the default address.
        ((ListPreference) settings.findPreference("select_profile_a")).setValue("1");
        assertEquals(1, MainActivity.profileNumber);
        assertEquals("10.1.1.1", MainActivity.controllerIpAddr);
        ((ListPreference) settings.findPreference("select_profile_a")).setValue("0");
        assertEquals("127.0.0.1", MainActivity.controllerIpAddr);
    }

    @Test
    public void logsGoByEmail() {
        MainActivity activity = start(true);
        MainActivity.eventLog.append("event to send");
        activity.onOptionsItemSelected(new RoboMenuItem(MENU_EMAIL_LOGS));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("event to send"));
    }
}
