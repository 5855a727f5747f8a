package com.valrorio.arubautilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's start for the tests: MainActivity launched as on a device, and its drawer's entries opened. */
public final class AppStart {
    private AppStart() {
    }

    public static ActivityController<MainActivity> launch(boolean cellAndRtt) {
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

    public static MainActivity start(boolean cellAndRtt) {
        return launch(cellAndRtt).get();
    }

    public static void open(MainActivity activity, int position) {
        ListView drawer = activity.findViewById(R.id.navigation_drawer);
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static Fragment shown(MainActivity activity) {
        ViewGroup container = activity.findViewById(R.id.container);
        Fragment fragment = activity.j().y(R.id.container);
        assertEquals(1, container.getChildCount());
        assertSame(fragment.getView(), container.getChildAt(0));
        return fragment;
    }

    /** Runs the main looper's tasks due within the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper's due tasks until the condition holds (work on other threads reports through it), 15 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
