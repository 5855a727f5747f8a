/*
 * Builds the navigation drawer's list and turns a chosen drawer position into the screen shown in
 * the host activity. The host is stored as NavigationDrawerCallbacks in u and cast to MainActivity
 * in selectItem, so it must be both; B clears that reference, after which selections only update
 * the list. x restores the saved position and calls selectItem before y has built the list, which
 * is why selectItem checks each view for null and y marks the stored position again. G saves that
 * position for the next x, and D opens or closes the start drawer when the home button is pressed.
 */
package com.valrorio.arubautilities;

import app.fragments.Logger;

import fensavan.NavigationDrawerCallbacks;
import fensavan.ItemClickListener;
import fensavan.VenueBuilder;

import valrerel.FensavanFragment;

import app.proto.FloorPlanFragment;

import app.api.CentralFragment;

import app.controller.ControllerHost;

import app.home.HomeFragment;

import app.screens.scan.SignalFragment;

import app.ranging.RangingFragment;

import app.screens.reports.WifiInfoFragment;

import app.beacon.BluetoothScanFragment;

import app.iperf2.Iperf2Fragment;

import app.iperf3.Iperf3Fragment;

import app.about.AboutFragment;

import app.forms.config.PingFragment;

import app.fensavan.forms.DnsFragment;

import app.ale.fragment.MdnsFragment;

import app.forms.DualSshFragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.rtt.WifiRttManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.F_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.o_2;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends o_2 {

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Shared preference tracking whether the user has learned about the drawer.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    public NavigationDrawerCallbacks callbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    public VenueBuilder drawerToggle;

    /**
     * Read by selectItem, which skips its b call while this is null.
     */
    public DrawerLayout drawerLayout;
    /**
     * Null until y inflates it, so a selectItem call made from x only stores the position and
     * switches the screen.
     */
    public ListView drawerListView;
    public View fragmentContainerView;

    /**
     * List position of the current selection, written by selectItem and saved by G under
     * STATE_SELECTED_POSITION; positions 0 and 1 both open the home screen.
     */
    public int currentPosition = 0;

    /**
     * Set true only when x restores the position from a saved bundle.
     */
    public boolean fromSavedInstanceState;
    /**
     * Loaded in x from the default shared preferences under PREF_USER_LEARNED_DRAWER, and false
     * when the key is absent.
     */
    public boolean userLearnedDrawer;

    public NavigationDrawerFragment() {
    }

    @Override
    public void u(Activity activity) {
        E = true;
        try {
            // The cast fails unless the activity implements NavigationDrawerCallbacks; the failure
            // is rethrown with a message naming the required interface.
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void x(Bundle savedInstanceState) {
        super.x(savedInstanceState);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(l());
        userLearnedDrawer = sp.getBoolean(PREF_USER_LEARNED_DRAWER, false);

        // getInt yields 0 when the bundle lacks the key, so a bundle without a saved position
        // falls back to the home entry.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            fromSavedInstanceState = true;
        }
        // Runs on every create, so a first start selects position 0 and a restore reopens the
        // saved screen, provided callbacks is already set.
        selectItem(currentPosition);
    }

    @Override
    public void s() {
        E = true;
        // Flag an options menu for this fragment and refresh the host's menu when shown.
        if (!C) {
            C = true;
            if (r() && !z) {
                t.q.h().c();
            }
        }
    }

    @Override
    public void B() {
        E = true;
        // Without the activity reference, later selectItem calls skip the screen switch and the
        // action bar update.
        callbacks = null;
    }

    @Override
    public View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflated without attaching it to container, because the list itself is returned as this
        // fragment's view.
        drawerListView = (ListView) inflater.inflate(
                R.layout.fragment_navigation_drawer, container, false);

        View header = o().inflate(R.layout.drawerheader, null);

        // The header takes list position 0 and pushes each title down by one, which is why
        // selectItem treats positions 0 and 1 alike and uses position minus one as the section
        // index; it is added before setAdapter.
        drawerListView.addHeaderView(header);

        drawerListView.setOnItemClickListener(new fensavan.ItemClickListener(this, 0));

        // Titles come from MainActivity.drawerTitles and use the platform's activated single-line
        // layout, so the checked row stays highlighted.
        drawerListView.setAdapter(new ArrayAdapter<String>(
                l().i().u0(),
                android.R.layout.simple_list_item_activated_1,
                android.R.id.text1,
                MainActivity.drawerTitles));
        // Re-checks the position that selectItem stored during x, since the list did not exist
        // then.
        drawerListView.setItemChecked(currentPosition, true);
        return drawerListView;
    }

    /**
     * Records the position and checks that row; then, if an activity is attached, each branch
     * begins a transaction through Logger.beginTransaction, calls h with R.id.container and a new
     * fragment for that position, and calls e(false). Positions of 17 or more start no
     * transaction.
     */
    public void selectItem(int position) {
        currentPosition = position;
        if (drawerListView != null) {
            drawerListView.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.b(fragmentContainerView);
        }
        if (callbacks != null) {
            // The callbacks object is cast to MainActivity to reach its fragment manager and
            // action bar, so a host that is not a MainActivity fails here with ClassCastException.
            MainActivity ma = ((MainActivity) callbacks);
            F_2 fm = ma.j();

            if (position == 0) {
                a_2 t = Logger.beginTransaction(fm, fm);
                t.h(R.id.container, new HomeFragment());
                t.e(false);
            } else if (position == 1) {
                a_2 t = Logger.beginTransaction(fm, fm);
                t.h(R.id.container, new HomeFragment());
                t.e(false);
            } else if (position == 2) {
                a_2 t = Logger.beginTransaction(fm, fm);
                t.h(R.id.container, new ControllerHost());
                t.e(false);
            } else if (position == 3) {
                a_2 t = Logger.beginTransaction(fm, fm);
                t.h(R.id.container, new FensavanFragment());
                t.e(false);

            } else if (position == 4) {
                a_2 t = Logger.beginTransaction(fm, fm);
                t.h(R.id.container, new CentralFragment());
                t.e(false);
            } else if (position == 5) {
                a_2 t = Logger.beginTransaction(fm, fm);
                t.h(R.id.container, new WifiInfoFragment());
                t.e(false);
            } else if (position == 6) {
                a_2 t = Logger.beginTransaction(fm, fm);
                t.h(R.id.container, new AboutFragment());
                t.e(false);
            } else if (position == 7) {
                a_2 t = Logger.beginTransaction(fm, fm);
                t.h(R.id.container, new BluetoothScanFragment());
                t.e(false);
            } else if (position == 8) {
                // SignalFragment needs API level 29 and telephony hardware; otherwise the host
                // shows an unavailable notice with title index 7, which is list position 8 once
                // the header offset is removed.
                if (Build.VERSION.SDK_INT >= 29 && MainActivity.appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                    a_2 t = Logger.beginTransaction(fm, fm);
                    t.h(R.id.container, new SignalFragment());
                    t.e(false);
                } else {
                    ma.showUnavailable(MainActivity.drawerTitles[7]);
                }
            } else if (position == 9) {
                // Ranging needs API level 28, the Wi-Fi RTT feature, and an rttManager from
                // MainActivity.wifiEngine that is non-null and reports isAvailable; any failed
                // check shows the unavailable notice for title index 8.
                if (Build.VERSION.SDK_INT >= 28 && MainActivity.appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI_RTT)) {
                    WifiRttManager wm = MainActivity.wifiEngine.rttManager;
                    if (wm == null || !wm.isAvailable()) {
                        ma.showUnavailable(MainActivity.drawerTitles[8]);
                    } else {
                        a_2 t = Logger.beginTransaction(fm, fm);
                        t.h(R.id.container, new RangingFragment());
                        t.e(false);
                    }
                } else {
                    ma.showUnavailable(MainActivity.drawerTitles[8]);
                }
            } else if (position == 10) {
                a_2 t = Logger.beginTransaction(fm, fm);
                t.h(R.id.container, new Iperf2Fragment());
                t.e(false);
            } else if (position == 11) {
                a_2 t = Logger.beginTransaction(fm, fm);
                t.h(R.id.container, new Iperf3Fragment());
                t.e(false);
            } else if (position == 12) {
                a_2 t = Logger.beginTransaction(fm, fm);
                t.h(R.id.container, new PingFragment());
                t.e(false);
            } else if (position == 13) {
                a_2 t = Logger.beginTransaction(fm, fm);
                t.h(R.id.container, new DnsFragment());
                t.e(false);
            } else if (position == 14) {
                a_2 t = Logger.beginTransaction(fm, fm);
                t.h(R.id.container, new MdnsFragment());
                t.e(false);
            } else if (position == 15) {
                a_2 t = Logger.beginTransaction(fm, fm);
                t.h(R.id.container, new DualSshFragment());
                t.e(false);
            } else if (position == 16) {
                a_2 t = Logger.beginTransaction(fm, fm);
                t.h(R.id.container, new FloorPlanFragment());
                t.e(false);
            }
            // Positions 0 and 1 both map to section 0, and above that the section is position
            // minus one, e.g. 9 gives 8. Positions of 17 or more leave currentSection unchanged,
            // yet the action bar is still refreshed.
            if (position < 17) {
                if (position == 0) {
                    MainActivity.currentSection = position;
                } else MainActivity.currentSection = position - 1;
            }
            ma.updateActionBar();
        }
        if (position == 0) {
            Log.d("Navigation", "selected navigation item zero");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        E = true;
        // Forward the new configuration to the drawer toggle component.
        drawerToggle.actionBarHelper.i();
        drawerToggle.syncState();
    }

    @Override
    public void G(Bundle outState) {
        // Pairs with x: the value written here is what x reads back and passes to selectItem after
        // the fragment is recreated.
        outState.putInt(STATE_SELECTED_POSITION, currentPosition);
    }

    @Override
    public boolean D(MenuItem item) {
        VenueBuilder toggle = drawerToggle;
        // Only the home item is handled, and it uses the toggle's own drawerLayout rather than the
        // drawerLayout field; any other item, or a null item, returns false so it is left to other
        // handlers.
        if (item != null && item.getItemId() == android.R.id.home) {
            DrawerLayout layout = toggle.drawerLayout;
            int lockMode = layout.g(Gravity.START);
            View drawer = layout.d(Gravity.START);
            // Lock mode 2 keeps the drawer open, 1 keeps it closed.
            if ((drawer != null && DrawerLayout.n(drawer)) && lockMode != 2) {
                View startDrawer = layout.d(Gravity.START);
                if (startDrawer == null) {
                    throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.j(Gravity.START));
                }
                layout.b(startDrawer);
            } else if (lockMode != 1) {
                View startDrawer = layout.d(Gravity.START);
                if (startDrawer == null) {
                    throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.j(Gravity.START));
                }
                layout.o(startDrawer);
            }
            // true is returned even when neither branch runs, e.g. lock mode 1 with no start
            // drawer passing n.
            return true;
        }
        return false;
    }
}
