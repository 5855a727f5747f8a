/*
 * Drives MainActivity under Robolectric through AppStart and checks what each user path leaves
 * behind: the container's fragment and the title after drawer clicks, toasts for entries the
 * device lacks features for, the screen kept across recreation, the drawer toggled by the home
 * button, settings written through ProfileSettings into MainActivity's statics, and logs offered
 * as a send intent inside a chooser. Drawer position 0 is the header row, so SCREENS is indexed by
 * position and drawerTitles by position minus one.
 */
package com.valrorio.arubautilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.about.AboutFragment;

import java.net.InetAddress;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The start (issue 5): MainActivity with its drawer, each entry's screen, the settings and the logs by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Ids of the settings and e-mail items in the options menu; menuItem finds items by them, so
     * they must match what onCreateOptionsMenu adds.
     */
    private static final int MENU_SETTINGS = 1, MENU_EMAIL_LOGS = 2;

    /** The screen each drawer position opens, the header row (0) opening Home as position 1 does. */
    private static final String[] SCREENS = {"app.home.HomeFragment", "app.home.HomeFragment",
            "app.controller.ControllerHost", "valrerel.FensavanFragment", "app.api.CentralFragment",
            "app.screens.reports.WifiInfoFragment", "app.about.AboutFragment", "app.beacon.BluetoothScanFragment",
            "app.screens.scan.SignalFragment", "app.ranging.RangingFragment", "app.iperf2.Iperf2Fragment",
            "app.iperf3.Iperf3Fragment", "app.forms.config.PingFragment", "app.fensavan.forms.DnsFragment",
            "app.ale.fragment.MdnsFragment", "app.forms.DualSshFragment", "app.proto.FloorPlanFragment"};

    /**
     * The connection is put on the manager before the activity starts, so the values shown at
     * launch come from it. Positions 1 to 16 are then opened in order, 16 being the last index of
     * SCREENS, and each fragment class and title is checked.
     */
    @Test
    public void everyDrawerEntryOpensItsScreen() throws Exception {
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setSSID("site-net");
        shadowOf(connection).setMacAddress("AA:BB:CC:00:11:22");
        shadowOf(connection).setInetAddress(InetAddress.getByName("127.0.0.9"));
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(connection);
        MainActivity activity = AppStart.start(true);
        // The first tick shows what the first Wi-Fi poll read, and takes the radio's MAC as the phone's.
        assertEquals("Signal Toolkit v1", activity.versionText.getText().toString());
        assertEquals("SSID:  site-net", activity.ssidText.getText().toString());
        assertEquals("Address:  127.0.0.9", activity.addressText.getText().toString());
        assertEquals("AA:BB:CC:00:11:22", MainActivity.macAddrPhone);
        assertEquals("app.home.HomeFragment", AppStart.shown(activity).getClass().getName());
        for (int position = 1; position <= 16; position++) {
            AppStart.open(activity, position);
            assertEquals(SCREENS[position], AppStart.shown(activity).getClass().getName());
            // drawerTitles has no row for the header, so position 5 is checked against
            // drawerTitles[4], the title selectedEntrySurvivesRecreation expects as Wi-Fi Info.
            assertEquals(MainActivity.drawerTitles[position - 1], activity.getTitle().toString());
        }
    }

    /**
     * Position 6 opens AboutFragment. Each click gets 500 ms of looper time so the scroll settles
     * before scrollY is read; a second click leaving scrollY unchanged shows the button scrolls to
     * one fixed place, not by a step.
     */
    @Test
    public void aboutShowsTheVersionAndScrollsOnItsButton() {
        MainActivity activity = AppStart.start(true);
        AppStart.open(activity, 6);
        AboutFragment about = (AboutFragment) AppStart.shown(activity);
        assertTrue(((TextView) about.getView().findViewById(R.id.about_text)).getText().toString()
                .startsWith("Signal Toolkit\nVersion 1.0 (1)"));
        about.scrollButton.performClick();
        AppStart.idle(500);
        int scrolled = about.scrollView.getScrollY();
        assertTrue(scrolled > 0);
        about.scrollButton.performClick();
        AppStart.idle(500);
        assertEquals(scrolled, about.scrollView.getScrollY());
    }

    /**
     * With the features off, About is opened first so a known screen is in place; positions 8 and
     * 9 then each give a toast, and the last check shows neither replaced About in the container.
     */
    @Test
    public void cellAndRttEntriesAreUnavailableWithoutTheFeature() {
        MainActivity activity = AppStart.start(false);
        AppStart.open(activity, 6);
        AppStart.open(activity, 8);
        assertEquals("Cell Signal is not available on this device", ShadowToast.getTextOfLatestToast());
        AppStart.open(activity, 9);
        assertEquals("Wi-Fi RTT is not available on this device", ShadowToast.getTextOfLatestToast());
        assertEquals("app.about.AboutFragment", AppStart.shown(activity).getClass().getName());
    }

    @Test
    public void selectedEntrySurvivesRecreation() {
        ActivityController<MainActivity> controller = AppStart.launch(true);
        AppStart.open(controller.get(), 5);
        // recreate destroys the activity and builds a new one from its saved state; the 100 ms
        // idle lets the restored fragment attach before the container is checked.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("app.screens.reports.WifiInfoFragment", AppStart.shown(controller.get()).getClass().getName());
        assertEquals("Wi-Fi Info", controller.get().getTitle().toString());
    }

    @Test
    public void homeButtonOpensAndClosesTheDrawer() {
        MainActivity activity = AppStart.start(true);
        DrawerLayout layout = activity.findViewById(R.id.drawer_layout);
        assertFalse(DrawerLayout.n(layout.d(Gravity.START)));
        // The home item is handled, so true is returned, and the first press opens the start
        // drawer; the second press closes it again.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(DrawerLayout.n(layout.d(Gravity.START)));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(DrawerLayout.n(layout.d(Gravity.START)));
    }

    @Test
    public void profileSettingsReachMainActivity() {
        MainActivity activity = AppStart.start(true);
        activity.onOptionsItemSelected(menuItem(activity, MENU_SETTINGS));
        Intent settingsIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileSettings.class.getName(), settingsIntent.getComponent().getClassName());
        // ProfileSettings is built from the intent MainActivity started, so it gets whatever
        // extras the activity put on it.
        ProfileSettings settings = Robolectric.buildActivity(ProfileSettings.class, settingsIntent).setup().get();
        // The credentials don't show over the lock screen.
        assertEquals(0, settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        ((EditTextPreference) settings.findPreference("controller_ipaddr_a")).setText("127.0.0.1");
        assertEquals("127.0.0.1", MainActivity.controllerIpAddr);
        // Another profile holds its own settings: the untouched one has the default address.
        ((ListPreference) settings.findPreference("select_profile_a")).setValue("1");
        assertEquals(1, MainActivity.profileNumber);
        assertEquals("10.1.1.1", MainActivity.controllerIpAddr);
        ((ListPreference) settings.findPreference("select_profile_a")).setValue("0");
        // Back on profile 0 the earlier address returns, so the value set above was stored for
        // profile 0 and not only in the static field.
        assertEquals("127.0.0.1", MainActivity.controllerIpAddr);
    }

    @Test
    public void logsGoByEmail() {
        // The profile asks for a name for the logs (DialogChoiceListener kind 0 sends them).
        RuntimeEnvironment.getApplication().getSharedPreferences("profile0", Context.MODE_PRIVATE).edit()
                .putBoolean("email_name_prompt_a", true).commit();
        MainActivity activity = AppStart.start(true);
        MainActivity.eventLog.append("event to send");
        activity.onOptionsItemSelected(menuItem(activity, MENU_EMAIL_LOGS));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(prompt).getView()).setText("Floor 2 walk");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Zero idle time runs only the main looper's tasks already due, so anything the button
        // posted runs before the started intent is read.
        AppStart.idle(0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // MainActivity starts a chooser; the send intent it offers sits in the chooser's
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("logs Floor 2 walk"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("event to send"));
    }

    /** The item of the activity's options menu, as the menu is built for the action bar. */
    private static MenuItem menuItem(MainActivity activity, int id) {
        // The menu is filled by the activity's own onCreateOptionsMenu, so the item passed to
        // onOptionsItemSelected carries the id and state the activity gave it.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu.findItem(id);
    }
}
