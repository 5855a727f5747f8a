/*
 * A single Runnable that chooses one branch by the integer kind given at construction and casts
 * target to the type that branch needs. Many branches are periodic loops: they do their work and
 * then repost this runnable or a sibling runnable on a handler, so each schedule lives in its
 * repost delay. This covers the MainActivity tick, Wi-Fi polling, the Fensavan and floor-plan
 * displays, the handover display, the iperf timers and Bluetooth scanning. Other branches are
 * one-shot UI steps, such as fling frames, drawer peeking, toolbar overflow and certificate
 * prompts. Most state passes through static fields of MainActivity and the fragments. For example,
 * the Wi-Fi poll writes bssid, rssi, wifiReadings and connectionSummary, and the handover display
 * reads them.
 */
package app.fragments;

import com.valrorio.arubautilities.R;
import fensavan.AccessPoint;
import fensavan.ApModels;
import fensavan.FensavanDiscoveryTask;
import fensavan.FensavanLocationTask;
import fensavan.ApProfile;
import fensavan.CertPromptThread;
import fensavan.FloorDialogListener;
import fensavan.LocationManagerEngine;
import fensavan.MdnsThread;
import fensavan.IndexClickListener;
import fensavan.RangingCallback;
import fensavan.SiteInfo;
import fensavan.TrustDialogListener;
import fensavan.WifiScanEngine;

import valrerel.FensavanFragment;
import valrerel.GaussianCalcTask;
import valrerel.GaussianPositioner;

import app.beacon.BeaconRecord;
import app.beacon.BluetoothDetailFragment;
import app.beacon.BluetoothScanFragment;

import app.eventloop.CoroutineDispatchers;
import app.eventloop.CoroutineLauncher;
import app.eventloop.DispatcherTypes;

import app.handover.HandoverFragment;
import app.handover.ScrollRunnable;

import app.iperf2.Iperf2Fragment;
import app.iperf2.Iperf2Task;

import app.iperf3.Iperf3Fragment;
import app.iperf3.Iperf3Task;

import kotlinx.coroutines.CoroutineScope;

import app.proto.AleDiscoveryTask;
import app.proto.AleLoginTask;
import app.proto.AleRequestTask;
import app.proto.FloorEntry;
import app.proto.FloorPlanFetchTask;
import app.proto.FloorPlanFragment;
import app.proto.NetworkDiagTask;

import app.survey.ErrorEvent;
import app.survey.XmlParsers;

import app.widget.CustomTextView;
import app.widget.MenuPresenter;

import client.ConnectionLogger;

import compat.ServiceConnectionHolder;
import compat.ViewCompatPost;

import connection.ServiceHolder;
import connection.SessionController;

import drag.DragHelper;

import drawer.DrawerPeekRunnable;

import activity.ActivityHost;

import parcel.FlingScroller;
import parcel.ScrollOffsetHelper;
import parcel.ScrollState;


import ui.binding.LayoutBinding;

import wrapper.WrapperHolder;

import androidx.fragment.app.F_2;
import androidx.lifecycle.k_2;
import androidx.lifecycle.s_2;
import androidx.lifecycle.z_2;

import android.app.AlertDialog;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.rtt.RangingRequest;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.NavigationDrawerFragment;
import com.valrorio.fragmenthandover.ChannelUseView;
import com.valrorio.fragmenthandover.ChannelUseView6;
import com.valrorio.fragmenthandover.HandoverCombinedView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public final class RunnableDispatcher implements Runnable {
    /**
     * Selects the switch branch in run(). Any value other than 0 through 24 falls to the default
     * branch, which treats target as a ServiceHolder.
     */
    public final int kind;
    /**
     * The object run() acts on. Each branch casts it to its own expected type, so pairing a kind
     * with an object of another type fails with ClassCastException when run() executes, not at
     * construction.
     */
    public final Object target;

    public RunnableDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    // Wraps a holder; always dispatches to case 0 whatever kind is passed.
    public RunnableDispatcher(WrapperHolder holder, int ignoredKind) {
        this.kind = 0;
        this.target = holder;
    }

    /**
     * Used by kind 18. The view's pendingRunnable is set to null before drawableStateChanged runs,
     * so that refresh already sees no pending runnable on the view.
     */
    private final void clearDrawableState() {
        CustomTextView view = (CustomTextView) this.target;
        view.pendingRunnable = null;
        view.drawableStateChanged();
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.target;
        // Every case ends in return, so one call runs exactly one branch.
        switch (this.kind) {
            case 0:
                Object unwrappedValue = ((WrapperHolder) obj).value;
                return;
            case 1:
                // Kind 1 scrolls a list one animation frame at a time. While animating, it scrolls
                // and reposts itself with postOnAnimation. Once the ramp-down after stopTime has
                // passed or shouldAnimate() is false, animating is cleared and nothing is
                // reposted, which ends the loop.
                FlingScroller flingScroller = (FlingScroller) obj;
                if (flingScroller.animating) {
                    // A pending reset restarts the state at the current animation time. A stopTime
                    // of -1 counts as not stopped in the check below, and deltaTime is seeded so
                    // the first frame measures from now.
                    if (flingScroller.needsReset) {
                        flingScroller.needsReset = false;
                        ScrollState resetState = flingScroller.state;
                        long startTime = AnimationUtils.currentAnimationTimeMillis();
                        resetState.startTime = startTime;
                        resetState.stopTime = -1L;
                        resetState.deltaTime = startTime;
                        resetState.stopValue = 0.5f;
                    }
                    ScrollState scrollState = flingScroller.state;
                    // Scrolling continues while no stop time is set, or until rampDownDuration ms
                    // past stopTime, and only while shouldAnimate() agrees. Example: stopTime 1000
                    // and rampDownDuration 500 keep frames running through animation time 1500.
                    if ((scrollState.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scrollState.stopTime + scrollState.rampDownDuration) && flingScroller.shouldAnimate()) {
                        // A single MotionEvent with action 3 (ACTION_CANCEL) makes the target drop
                        // any gesture it was tracking before the automatic scroll moves it. The
                        // flag is cleared first, so the event is sent once per request.
                        if (flingScroller.needsCancel) {
                            flingScroller.needsCancel = false;
                            View scrollTarget = flingScroller.target;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            scrollTarget.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        long lastTime = scrollState.deltaTime;
                        // A deltaTime of 0 means the state was never started, so there is no
                        // earlier time to measure from.
                        if (lastTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float value = scrollState.valueAt(now);
                        long elapsed = now - lastTime;
                        // deltaTime moves to now, so the next frame measures only its own elapsed
                        // time.
                        scrollState.deltaTime = now;
                        // The factor 4v − 4v² is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5.
                        // Example: 16 ms elapsed, v = 0.25 (factor 0.75) and velocityY 2 scroll by
                        // (int)(16 × 0.75 × 2) = 24 pixels.
                        ScrollOffsetHelper.scrollListBy(flingScroller.listView, (int) (elapsed * (value * 4.0f + (-4.0f) * value * value) * scrollState.velocityY));
                        ViewCompatPost.postOnAnimation(flingScroller.target, this);
                        return;
                    }
                    flingScroller.animating = false;
                    return;
                }
                return;
            case 2:
                ((DragHelper) obj).setDragState(0);
                return;
            case 3: {
                // Kind 3 slides a drawer in until edgeSize pixels show. Gravity 3 is Gravity.LEFT
                // and 5 is Gravity.RIGHT; any other gravity takes the right-edge path.
                DrawerPeekRunnable drawerPeekRunnable = (DrawerPeekRunnable) obj;
                int edgeSize = ((DragHelper) drawerPeekRunnable.dragger).edgeSize;
                int gravity = drawerPeekRunnable.gravity;
                boolean leftEdge = gravity == 3;
                DrawerLayout drawerLayout = (DrawerLayout) drawerPeekRunnable.drawerLayout;
                View peekDrawer;
                int peekLeft;
                if (leftEdge) {
                    peekDrawer = drawerLayout.d(3);
                    // The left target puts the drawer's left edge at minus its width plus
                    // edgeSize. Example: width 300 and edgeSize 20 give −280, so 20 px are
                    // visible. A null drawer gives just edgeSize, but nothing slides in that case.
                    peekLeft = (peekDrawer != null ? -peekDrawer.getWidth() : 0) + edgeSize;
                } else {
                    peekDrawer = drawerLayout.d(5);
                    // The right target is the layout width minus edgeSize, e.g. 1080 − 20 = 1060.
                    peekLeft = drawerLayout.getWidth() - edgeSize;
                }
                // The slide happens only when the drawer still sits further out than the peek
                // position and h(...) returns 0 for it. Otherwise this run changes nothing.
                if (peekDrawer != null && ((leftEdge && peekDrawer.getLeft() < peekLeft) || (!leftEdge && peekDrawer.getLeft() > peekLeft))
                        && drawerLayout.h(peekDrawer) == 0) {
                    DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) peekDrawer.getLayoutParams();
                    ((DragHelper) drawerPeekRunnable.dragger).smoothSlideViewTo(peekDrawer, peekLeft, peekDrawer.getTop());
                    layoutParams.peeking = true;
                    drawerLayout.invalidate();
                    // The drawer on the opposite edge is looked up with the other gravity (5 when
                    // peeking left, 3 when peeking right) and passed to b(...) when present.
                    View otherDrawer = drawerLayout.d(gravity != 3 ? 3 : 5);
                    if (otherDrawer != null) {
                        drawerLayout.b(otherDrawer);
                    }
                    // The q flag limits the cancel broadcast. Every child receives the same
                    // ACTION_CANCEL event, which is then recycled, and q is set so later runs skip
                    // this while q stays true.
                    if (!drawerLayout.q) {
                        long cancelTime = SystemClock.uptimeMillis();
                        MotionEvent childCancel = MotionEvent.obtain(cancelTime, cancelTime, 3, 0.0f, 0.0f, 0);
                        int childCount = drawerLayout.getChildCount();
                        for (int child = 0; child < childCount; child++) {
                            drawerLayout.getChildAt(child).dispatchTouchEvent(childCancel);
                        }
                        childCancel.recycle();
                        drawerLayout.q = true;
                    }
                }
                return;
            }
            case 4:
                ((ViewPager) obj).setScrollState(0);
                return;
            case 5:
                // Kind 5 asks whether to trust the first certificate held by the CertPromptThread.
                // The subject DN is split onto separate lines at each ", ", and the signature
                // bytes are printed in Arrays.toString form. YES and NO each get a
                // TrustDialogListener wrapping this dispatcher, with 0 and 1 respectively.
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.instance);
                builder.setTitle("do you trust this FensaVan X.509 certificate?");
                CertPromptThread certPromptThread = (CertPromptThread) obj;
                builder.setMessage(certPromptThread.certificates[0].getSubjectDN().toString().replace(", ", "\n") + "\nSIGNATURE: " + Arrays.toString(certPromptThread.certificates[0].getSignature()) + "\n");
                builder.setPositiveButton("YES", new TrustDialogListener(this, 0));
                builder.setNegativeButton("NO", new TrustDialogListener(this, 1));
                builder.show();
                return;
            case 6: {
                try {
                    // Kind 6 is MainActivity's periodic tick; tickCount, incremented at its end,
                    // staggers the jobs below. A Wi-Fi MAC is stored only when it is 17 characters
                    // without a "02:00" prefix and the stored macAddrPhone fails that same test. A
                    // usable stored address is therefore never replaced. Any exception from the
                    // lookup is logged and the tick continues.
                    if (MainActivity.wifiInfo.getMacAddress() != null) {
                        String wifiMac = MainActivity.wifiInfo.getMacAddress().toUpperCase(Locale.US);
                        if (wifiMac.length() == 17 && !wifiMac.substring(0, 5).equals("02:00")
                                && (MainActivity.macAddrPhone.length() != 17 || MainActivity.macAddrPhone.substring(0, 5).equals("02:00"))) {
                            MainActivity.macAddrPhone = wifiMac;
                            Log.i("MainActivity", "writing new macAddrPhone from wifi manager _" + wifiMac + "_");
                        }
                    }
                } catch (Exception e) {
                    Log.e("MainActivity", "Exception getting mac address from Wifi Manager " + e);
                }
                MainActivity activity = (MainActivity) obj;
                // Site discovery starts on ticks where tickCount % 8 == 0 (0, 8, 16 …). It needs
                // no site to be known yet and neither the discovery nor the site-detail task to be
                // running. The task is kept on the activity and runs on the shared taskExecutor.
                if (MainActivity.fensavanEnabled && MainActivity.tickCount % 8 == 0 && MainActivity.siteList.size() < 1
                        && !MainActivity.discoveryRunning && !MainActivity.siteDetailTaskRunning) {
                    FensavanDiscoveryTask discoveryTask = new FensavanDiscoveryTask();
                    discoveryTask.siteParser = new XmlParsers();
                    activity.discoveryTask = discoveryTask;
                    discoveryTask.executeOnExecutor(MainActivity.taskExecutor, new String[0]);
                }
                // The location task uses tickCount % 8 == 3 (3, 11, 19 …), so it never starts on
                // the same tick as discovery, and it skips ticks while either task flag is set.
                if (MainActivity.fensavanEnabled && MainActivity.tickCount % 8 == 3 && !MainActivity.discoveryRunning && !MainActivity.siteDetailTaskRunning) {
                    (activity.locationTask = new FensavanLocationTask()).executeOnExecutor(MainActivity.taskExecutor, new String[0]);
                }
                if (MainActivity.floorPlan != null) {
                    LocationManagerEngine.updateLocationOffsets();
                }
                // The Gaussian matrices task starts only when all of these hold: at least two APs,
                // a floor plan, tickCount above 3, no calibration running, and matricesReady still
                // false. The position step below runs only after matricesReady is set. A failure
                // there is logged without stopping the tick.
                if (MainActivity.accessPoints.size() > 1 && !MainActivity.calibrating && MainActivity.gaussianEnabled
                        && MainActivity.floorPlan != null && !MainActivity.matricesReady && MainActivity.tickCount > 3) {
                    GaussianCalcTask gaussianCalcTask = new GaussianCalcTask();
                    gaussianCalcTask.taskName = "GaussianCalcAsyncTask";
                    gaussianCalcTask.executeOnExecutor(MainActivity.taskExecutor, new Integer[0]);
                }
                if (MainActivity.gaussianEnabled && MainActivity.floorPlan != null && MainActivity.matricesReady) {
                    try {
                        GaussianPositioner.calculateGaussianPosition();
                    } catch (Exception e) {
                        Log.e("MainActivity", "Exception could not calculateGaussianPosition " + e);
                    }
                }
                // A SiteInfo snapshot is built once: when a real site id is set (not "not found"
                // or "from album"), a floor plan exists and siteObject is still null. It is
                // serialized into the cache as siteObject_<siteId>_<buildingId>_<floorId>, and the
                // outcome is appended to eventLog. siteObject is assigned before the write, so a
                // failed save is not retried.
                if (!MainActivity.siteId.equalsIgnoreCase("not found")
                        && !MainActivity.siteId.equalsIgnoreCase("from album") && MainActivity.floorPlan != null
                        && MainActivity.accessPoints != null && MainActivity.siteObject == null) {
                    MainActivity.siteObject = new SiteInfo(MainActivity.siteId, MainActivity.siteName, MainActivity.buildingName,
                            MainActivity.campusName, MainActivity.floorPlan, MainActivity.siteWidth, MainActivity.siteHeight,
                            MainActivity.unitsInMeters, MainActivity.buildingId, MainActivity.originRotation, MainActivity.latitude,
                            MainActivity.longitude, MainActivity.accessPoints);
                    String siteFileName = "siteObject_" + MainActivity.siteId + "_" + MainActivity.buildingId + "_" + MainActivity.floorId;
                    File siteFile = new File(activity.getCacheDir(), siteFileName);
                    try (FileOutputStream fileStream = new FileOutputStream(siteFile);
                         ObjectOutputStream objectStream = new ObjectOutputStream(fileStream)) {
                        objectStream.writeObject(MainActivity.siteObject);
                        objectStream.flush();
                        objectStream.close();
                        Log.i("MainActivity", "saved site file to app cache memory ".concat(siteFileName));
                        MainActivity.eventLog.append("\n\n" + DateFormat.getDateTimeInstance().format(new Date()) + "    Saved siteObject file\n" + siteFileName);
                    } catch (Exception e) {
                        Log.e("MainActivity", "Exception saving siteObject file " + e);
                        MainActivity.eventLog.append("\n\n" + DateFormat.getDateTimeInstance().format(new Date()) + "    Error saving siteObject file\n" + siteFileName + "\n" + e);
                    }
                }
                // Each log is capped: once it exceeds its max length, the oldest trim characters
                // are cut from the front. Example: eventLogMax 10000 and eventLogTrim 2000 turn a
                // 10050-character log into 8050.
                if (MainActivity.eventLog.length() > MainActivity.eventLogMax) {
                    MainActivity.eventLog.delete(0, MainActivity.eventLogTrim);
                }
                if (MainActivity.debugLog.length() > MainActivity.logMax) {
                    MainActivity.debugLog.delete(0, MainActivity.logTrim);
                }
                if (MainActivity.fensavanLog.length() > MainActivity.logMax) {
                    MainActivity.fensavanLog.delete(0, MainActivity.logTrim);
                }
                if ((MainActivity.macAddrPhone.length() != 17 || MainActivity.macAddrPhone.substring(0, 5).equals("02:00"))
                        && MainActivity.tickCount > 3 && !MainActivity.mdnsStarted) {
                    InetAddress phoneAddress = MainActivity.phoneInetAddress;
                    if (phoneAddress != null && !phoneAddress.toString().contains("0.0.0.0") && !MainActivity.mdnsStarted) {
                        (MainActivity.multicastLock = MainActivity.wifiEngine.wifiManager.createMulticastLock("multicastLock"))
                                .setReferenceCounted(true);
                        MainActivity.multicastLock.acquire();
                        new MdnsThread().start();
                        MainActivity.mdnsStarted = true;
                    }
                    Log.i("MainActivity", "starting mdns jmDns ");
                }
                // Once a usable MAC is known and jmDns exists, mDNS is stopped and any multicast
                // lock is released.
                if (MainActivity.macAddrPhone.length() == 17 && !MainActivity.macAddrPhone.substring(0, 5).equals("02:00")
                        && MainActivity.jmDns != null) {
                    MainActivity.stopMdns();
                    WifiManager.MulticastLock lock = MainActivity.multicastLock;
                    if (lock != null) {
                        lock.release();
                    }
                }
                // On odd ticks, nearbyRegions is rebuilt from ApModels.apLocations rows of
                // latitude, longitude and id. Only ids within 35 km of the device are kept.
                // Example: a row 0.3° north at the same longitude is 0.3 × π/180 × 6371 ≈ 33.4 km
                // away and is kept.
                if (MainActivity.tickCount % 2 == 1) {
                    MainActivity.nearbyRegions = new ArrayList<>();
                    double[][] regions = ApModels.apLocations;
                    for (int regionIndex = 0; regionIndex < regions.length; regionIndex++) {
                        double[] region = regions[regionIndex];
                        double regionLatitude = region[0];
                        double regionLongitude = region[1];
                        double longitudeDelta = regionLongitude - MainActivity.longitude;
                        // Equirectangular distance in km from the device to the region.
                        double eastWest = Math.cos(MainActivity.latitude * 3.141592653589793 / 180.0) * longitudeDelta * 3.141592653589793 / 180.0;
                        double northSouth = (regionLatitude - MainActivity.latitude) * 3.141592653589793 / 180.0;
                        // The distance in radians times the mean Earth radius of 6371 km gives
                        // kilometres, compared against the 35 km cutoff.
                        if (Math.sqrt(northSouth * northSouth + eastWest * eastWest) * 6371.0 <= 35.0) {
                            // The third column is truncated to an int and stored as the region id.
                            MainActivity.nearbyRegions.add(Integer.valueOf((int) regions[regionIndex][2]));
                        }
                    }
                }
                try {
                    // The package versionCode fills the drawer's version label. A lookup failure
                    // is only logged, and the SSID and address labels still update.
                    String versionCode = Integer.toString(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
                    activity.versionText.setText("Signal Toolkit v" + versionCode);
                } catch (Exception e) {
                    Log.e("MainActivity", "Exception getting package name for navigation drawer" + e);
                }
                activity.ssidText.setText("SSID:  " + MainActivity.currentSsid);
                activity.addressText.setText("Address:  " + MainActivity.ipAddress);
                MainActivity.tickCount++;
                // The tick repeats only through this repost, refreshInterval × 250 ms later.
                // Example: refreshInterval 4 gives 1000 ms.
                activity.handler.postDelayed(activity.refreshRunnable, MainActivity.refreshInterval * 250);
                return;
            }
            case 7:
                ((NavigationDrawerFragment) obj).drawerToggle.syncState();
                return;
            case 8: {
                // Kind 8 is one Wi-Fi poll. It refreshes the connection statics, records a
                // coloured reading, logs AP changes, may start a scan or RTT ranging, and reposts
                // discoveryTask. The wifi lock is acquired only when not already held.
                WifiScanEngine wifiScanEngine = (WifiScanEngine) obj;
                WifiInfo connectionInfo = wifiScanEngine.wifiManager.getConnectionInfo();
                MainActivity.wifiInfo = connectionInfo;
                MainActivity.configuredNetworks = wifiScanEngine.wifiManager.getConfiguredNetworks();
                System.currentTimeMillis();
                if (!wifiScanEngine.wifiLock.isHeld()) {
                    wifiScanEngine.wifiLock.acquire();
                }
                try {
                    int ipInt = connectionInfo.getIpAddress();
                    InetAddress phoneAddress;
                    try {
                        // getIpAddress returns the first octet in the low byte, so the bytes are
                        // taken from low to high. Example: 0x0101A8C0 becomes 192.168.1.1. If the
                        // conversion throws, phoneInetAddress is set to null.
                        phoneAddress = InetAddress.getByAddress(new byte[]{(byte) ipInt, (byte) (ipInt >>> 8), (byte) (ipInt >>> 16), (byte) (ipInt >>> 24)});
                    } catch (Exception e) {
                        Log.e("LookupTables", "intToInetAddr " + e);
                        phoneAddress = null;
                    }
                    MainActivity.phoneInetAddress = phoneAddress;
                    MainActivity.ipAddress = ApModels.intToIpAddress(connectionInfo.getIpAddress());
                    // The gateway and the DHCP server and DNS lookups sit in separate try blocks,
                    // so an exception in one block leaves the other block's values updating.
                    MainActivity.gatewayIp = wifiScanEngine.wifiManager.getDhcpInfo().gateway;
                } catch (Exception e) {
                    Log.e("WifiManagerEngine", "Exception getting default gateway IP address " + e);
                }
                try {
                    MainActivity.dhcpServer = ApModels.intToIpAddress(wifiScanEngine.wifiManager.getDhcpInfo().serverAddress);
                    MainActivity.dns1 = ApModels.intToIpAddress(wifiScanEngine.wifiManager.getDhcpInfo().dns1);
                    MainActivity.dns2 = ApModels.intToIpAddress(wifiScanEngine.wifiManager.getDhcpInfo().dns2);
                } catch (Exception e) {
                    Log.e("WifiManagerEngine", "Exception getting default gateway IP address " + e);
                }
                MainActivity.rssi = connectionInfo.getRssi();
                // Readings at or below −100 dBm are clamped to −99, which the colour rule below
                // maps to black.
                if (MainActivity.rssi <= -100) {
                    MainActivity.rssi = -99;
                }
                MainActivity.linkSpeed = connectionInfo.getLinkSpeed();
                // Before API 29 the tx and rx speeds are not read, and the reading below gets 0
                // for both.
                if (Build.VERSION.SDK_INT >= 29) {
                    MainActivity.txLinkSpeed = connectionInfo.getTxLinkSpeedMbps();
                    MainActivity.rxLinkSpeed = connectionInfo.getRxLinkSpeedMbps();
                }
                if (Build.VERSION.SDK_INT >= 30) {
                    // Standards without a mapping here give an empty name, which appears as-is in
                    // connectionSummary.
                    int standard = connectionInfo.getWifiStandard();
                    String standardName;
                    if (standard == 1) {
                        standardName = "legacy";
                    } else if (standard == 4) {
                        standardName = "Wi-Fi4";
                    } else if (standard == 5) {
                        standardName = "Wi-Fi5";
                    } else if (standard == 6) {
                        standardName = "Wi-Fi6";
                    } else {
                        standardName = "";
                    }
                    MainActivity.wifiStandardName = standardName;
                }
                // "null" is stored as a string, and later comparisons rely on that exact text.
                String bssid = "null";
                if (connectionInfo.getBSSID() != null) {
                    bssid = connectionInfo.getBSSID().toUpperCase(Locale.US);
                }
                String apName = "  ";
                if (MainActivity.accessPoints != null) {
                    // The AP name comes from matching the BSSID against either radio MAC with
                    // isSameRadioGroup. If several APs match, the last one wins. With no match or
                    // no AP list, the name stays two spaces.
                    for (int apIndex = 0; apIndex < MainActivity.accessPoints.size(); apIndex++) {
                        if (ApModels.isSameRadioGroup(((AccessPoint) MainActivity.accessPoints.get(apIndex)).model, bssid, ((AccessPoint) MainActivity.accessPoints.get(apIndex)).radio1Mac)
                                || ApModels.isSameRadioGroup(((AccessPoint) MainActivity.accessPoints.get(apIndex)).model, bssid, ((AccessPoint) MainActivity.accessPoints.get(apIndex)).radio2Mac)) {
                            apName = ((AccessPoint) MainActivity.accessPoints.get(apIndex)).name;
                        }
                    }
                }
                String ssid = connectionInfo.getSSID();
                // Only a name wrapped in double quotes is unwrapped, e.g. "\"Office\"" becomes
                // Office. Other names are kept unchanged.
                if (ssid != null && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = (String) ssid.subSequence(1, ssid.length() - 1);
                }
                try {
                    connectionInfo.getMacAddress().toUpperCase(Locale.US);
                } catch (Exception unused) {
                }
                int channel = Integer.parseInt(ApModels.frequencyToChannel(connectionInfo.getFrequency()));
                // On API 29 and later the reading carries the rx and tx speeds; below that, both
                // are 0.
                ApProfile reading = Build.VERSION.SDK_INT >= 29 ? new ApProfile(MainActivity.linkSpeed, MainActivity.rssi, MainActivity.rxLinkSpeed, MainActivity.txLinkSpeed, bssid, System.currentTimeMillis(), channel) : new ApProfile(MainActivity.linkSpeed, MainActivity.rssi, 0, 0, bssid, System.currentTimeMillis(), channel);
                // Colour rules: −99 or lower is black; below rssiLowThreshold is red; at or above
                // rssiHighThreshold is green, except exactly 0, which is black; between the
                // thresholds is yellow. Example with low −75 and high −65: −80 red, −70 yellow,
                // −60 green.
                if (MainActivity.rssi <= -99) {
                    reading.colorName = "black";
                } else if (MainActivity.rssi < MainActivity.rssiLowThreshold && MainActivity.rssi >= -98) {
                    reading.colorName = "red";
                } else if (MainActivity.rssi >= MainActivity.rssiHighThreshold || MainActivity.rssi < MainActivity.rssiLowThreshold) {
                    if (MainActivity.rssi == 0) {
                        reading.colorName = "black";
                    } else {
                        reading.colorName = "green";
                    }
                } else {
                    reading.colorName = "yellow";
                }
                // Only the first reading after a switch to a real BSSID is marked enabled; a
                // "null" BSSID never marks one.
                if (!bssid.equals(MainActivity.bssid) && !bssid.equals("null")) {
                    reading.enabled = Boolean.TRUE;
                }
                // Readings are stored newest first. Once the list exceeds 550, entries are removed
                // from the end down to 500, so the oldest are dropped about 50 at a time.
                MainActivity.wifiReadings.add(0, reading);
                if (MainActivity.wifiReadings.size() > 550) {
                    for (int size = MainActivity.wifiReadings.size() - 1; size >= 500; size--) {
                        MainActivity.wifiReadings.remove(size);
                    }
                }
                // A connection counts as up only above −85 dBm.
                MainActivity.connected = MainActivity.rssi > -85;
                // A reading is logged on every third reading on the same AP (readingsOnAp 0, 3, 6
                // …) and always when the reading is marked as the first on a new BSSID.
                if (MainActivity.readingsOnAp % 3 == 0 || reading.enabled.booleanValue()) {
                    MainActivity.eventLog.append("\n\n" + DateFormat.getDateTimeInstance().format(new Date()) + "     New Wi-Fi Reading  \nConnected__" + MainActivity.connected + "  RSSI__" + MainActivity.rssi + " dBm   Link__" + MainActivity.linkSpeed + " Mbps   AP name__" + apName + "\nBSSID__" + bssid + "  SSID__" + ssid + "  IPaddr__" + MainActivity.ipAddress + "  GwyIPAddr__" + ApModels.intToIpAddress(MainActivity.gatewayIp));
                }
                // A BSSID change shifts the history by one: previous takes last, last takes the
                // outgoing current, and the reading counter restarts at 0, which triggers the
                // handover entry below.
                if (!bssid.equals(MainActivity.bssid)) {
                    MainActivity.previousBssid = MainActivity.lastBssid;
                    MainActivity.previousReadings = MainActivity.lastReadings;
                    MainActivity.lastBssid = MainActivity.bssid;
                    MainActivity.lastReadings = MainActivity.readingsOnAp;
                    MainActivity.bssid = bssid;
                    MainActivity.apName = apName;
                    MainActivity.readingsOnAp = 0;
                }
                if (MainActivity.readingsOnAp == 0) {
                    // Durations are reading counts times readingIntervalSec. Example: 12 readings
                    // at 5 s show as 60 sec on the previous AP.
                    MainActivity.eventLog.append("\n\n" + DateFormat.getDateTimeInstance().format(new Date()) + "     Handover Event\nNew_AP________" + MainActivity.bssid + "   RSSI__" + MainActivity.rssi + "  dBm\nLast_AP________" + MainActivity.lastBssid + "  for__" + (MainActivity.lastReadings * MainActivity.readingIntervalSec) + "  sec\nPrevious_AP___" + MainActivity.previousBssid + "  for__" + (MainActivity.previousReadings * MainActivity.readingIntervalSec) + "  sec");
                }
                if (ssid != null) {
                    MainActivity.currentSsid = ssid;
                    if (bssid.length() > 16) {
                        // apNameCache is keyed by the first 16 characters of the BSSID, i.e. all
                        // but the last hex digit. Example: "AA:BB:CC:DD:EE:F1" looks up
                        // "AA:BB:CC:DD:EE:F".
                        MainActivity.mappedApName = (String) MainActivity.apNameCache.get(bssid.substring(0, 16));
                    }
                }
                // An SSID that is null, empty, "0x" or contains "unknown ssid" counts as no
                // connection. The "last scan" age is appended in either case.
                if (ssid == null || ssid.equals("") || ssid.equals("0x") || ssid.contains("unknown ssid")) {
                    MainActivity.connectionSummary = "no connnection\n";
                } else {
                    MainActivity.connectionSummary = ssid + "   " + bssid + " \n" + MainActivity.rssi + "dBm  " + MainActivity.wifiStandardName + "  ";
                }
                MainActivity.connectionSummary += "last scan " + (MainActivity.readingsSinceScan * MainActivity.readingIntervalSec) + " sec";
                if (connectionInfo.getBSSID() != null) {
                    // Each row holds time, BSSID, RSSI and frequency. Without a BSSID, the row has
                    // "null" and a blank frequency.
                    MainActivity.connectionReadings.add(new String[]{Long.toString(System.currentTimeMillis()), bssid, Integer.toString(MainActivity.rssi), Integer.toString(connectionInfo.getFrequency())});
                } else {
                    MainActivity.connectionReadings.add(new String[]{Long.toString(System.currentTimeMillis()), "null", Integer.toString(MainActivity.rssi), " "});
                }
                // Example with readingIntervalSec 5 and scanIntervalSec 30: readingsSinceScan 6
                // gives 30 s, and 6 % 3 == 0, so a scan starts and scanCount is zeroed; 7 and 8
                // then fail the modulo test.
                if (MainActivity.readingsSinceScan * MainActivity.readingIntervalSec >= MainActivity.scanIntervalSec && MainActivity.readingsSinceScan % 3 == 0) {
                    wifiScanEngine.wifiManager.startScan();
                    wifiScanEngine.scanCount = 0;
                }
                wifiScanEngine.pollCount++;
                // The engine's pollCount wraps to 0 after passing 450.
                if (wifiScanEngine.pollCount > 450) {
                    wifiScanEngine.pollCount = 0;
                }
                MainActivity.readingsSinceScan++;
                MainActivity.readingsOnAp++;
                // scanCount is zeroed on a scan tick and incremented at the end of each
                // poll. Ranging therefore runs two polls after a scan started, on API 28+ with
                // ranging available.
                if (wifiScanEngine.scanCount == 2 && Build.VERSION.SDK_INT >= 28 && wifiScanEngine.rttManager != null && wifiScanEngine.rttManager.isAvailable()) {
                    // Ranging uses only scan results that are 802.11mc responders, capped at
                    // getMaxPeers() − 1, e.g. at most 9 when the maximum is 10. With no responders
                    // the request is not sent, but rangingResults is still reset to an empty list.
                    MainActivity.rangingResults = new ArrayList<>();
                    ArrayList<ScanResult> responders = new ArrayList<>();
                    for (int i = 0; i < MainActivity.scanResults.size(); i++) {
                        if (((ScanResult) MainActivity.scanResults.get(i)).is80211mcResponder() && responders.size() < RangingRequest.getMaxPeers() - 1) {
                            responders.add((ScanResult) MainActivity.scanResults.get(i));
                        }
                    }
                    RangingRequest rangingRequest = new RangingRequest.Builder().addAccessPoints(responders).build();
                    RangingCallback rangingCallback = new RangingCallback(wifiScanEngine);
                    if (rangingRequest != null && responders.size() > 0) {
                        wifiScanEngine.rttManager.startRanging(rangingRequest, wifiScanEngine.executor, rangingCallback);
                    }
                }
                wifiScanEngine.scanCount++;
                // Polling continues only through this repost, every readingIntervalSec × 1000 ms.
                wifiScanEngine.handler.postDelayed(wifiScanEngine.discoveryTask, MainActivity.readingIntervalSec * 1000);
                return;
            }
            case 9:
                // Kind 9 refreshes the Fensavan status texts from MainActivity statics and redraws
                // the floor plan when one exists. It reposts itself every refreshDelay whether or
                // not Fensavan is enabled.
                FensavanFragment fensavanFragment = (FensavanFragment) obj;
                FensavanFragment.siteNameText.setText("Fensavan  " + MainActivity.fensavanUrl);
                FensavanFragment.floorNameText.setText("Username " + MainActivity.fensavanUser);
                FensavanFragment.signalText.setText("This device x,y " + MainActivity.myLocationX + "," + MainActivity.myLocationY);
                FensavanFragment.apNameText.setText("Target device   " + MainActivity.targetLocationX + "," + MainActivity.targetLocationY);
                FensavanFragment.apCountText.setText("SITE STATUS " + MainActivity.siteList.size() + " sites " + MainActivity.accessPoints.size() + " APs");
                FensavanFragment.surveyStatusText.setText("LOCATION STATUS " + MainActivity.allClientLocations.size() + " devices");
                if (MainActivity.fensavanEnabled) {
                    FensavanFragment.statusLine1.setText(MainActivity.fensavanSiteDetailStatus);
                    FensavanFragment.statusLine2.setText(MainActivity.fensavanLocationStatus);
                } else {
                    FensavanFragment.statusLine1.setText("Fensavan Access not enabled.  Enable in Settings.");
                    FensavanFragment.statusLine2.setText("");
                }
                if (MainActivity.floorPlan != null) {
                    FensavanFragment.floorPlanView.setFloorPlan(MainActivity.floorPlan);
                    FensavanFragment.floorPlanView.invalidate();
                }
                fensavanFragment.displayHandler.postDelayed(this, fensavanFragment.refreshDelay);
                return;
            case 10:
                // Kind 10 is the floor-plan refresh loop. Its jobs are spread over refreshCounter
                // residues: cookie logging at % 120 == 2, login at % 3 == 0, discovery at % 10 ==
                // 2, own-location request at % 30 == 3, and HTTP location polling at % 3 == 2. It
                // reposts itself every refreshIntervalMs whichever branch runs.
                FloorPlanFragment floorPlanFragment = (FloorPlanFragment) obj;
                // In track mode, the selected map name follows the selected floor id, or the phone
                // MAC when no floor is selected.
                if (FloorPlanFragment.currentMode == FloorPlanFragment.MODE_TRACK) {
                    if (FloorPlanFragment.selectedFloorId != null) {
                        FloorPlanFragment.selectedMapName = FloorPlanFragment.selectedFloorId;
                    } else {
                        FloorPlanFragment.selectedMapName = MainActivity.macAddrPhone;
                    }
                }
                floorPlanFragment.showSettings();
                floorPlanFragment.httpStatusView.setText("HTTP STATUS\n" + FloorPlanFragment.httpStatus + "\n" + FloorPlanFragment.httpStatusDetail);
                floorPlanFragment.zmqStatusView.setText("ZMQ STATUS\n" + FloorPlanFragment.zmqStatus);
                if (floorPlanFragment.refreshCounter % 120 == 2) {
                    FloorPlanFragment.logCookies();
                }
                // This login check sits outside the certificate check, so login attempts continue
                // while the certificate is untrusted; CustomTrustManager refuses their handshake
                // until the user accepts the certificate.
                if (floorPlanFragment.refreshCounter % 3 == 0 && !FloorPlanFragment.hasValidCookie() && !FloorPlanFragment.locationRequestPending) {
                    AleLoginTask aleLoginTask = new AleLoginTask();
                    aleLoginTask.timeoutMs = 20000;
                    aleLoginTask.retryCount = 0;
                    aleLoginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    Log.v("FragmentAle", "cookie count was zero, started new login");
                }
                // Network updates run only when the certificate is not blacklisted and the server
                // certificate string equals the trusted one. refreshCounter advances only inside
                // this branch.
                if (!MainActivity.certBlacklisted && MainActivity.serverCert.equals(MainActivity.aleTrustedCert)) {
                    // Cross-floor following needs moveAcrossFloors, more than one pending update,
                    // and a selected device name that differs from selectedDeviceId. Each matching
                    // entry shows a toast, records its index and id, drops the bitmap, resets the
                    // view and fetches "/api" plus its image path. After a match, selectedDeviceId
                    // equals the name, so later runs skip this until the two differ again.
                    if (FloorPlanFragment.moveAcrossFloors && FloorPlanFragment.pendingUpdates != null && FloorPlanFragment.selectedDeviceName != null && FloorPlanFragment.pendingUpdates.size() > 1 && !FloorPlanFragment.selectedDeviceName.equals(FloorPlanFragment.selectedDeviceId)) {
                        for (int i = 0; i < FloorPlanFragment.pendingUpdates.size(); i++) {
                            if (((FloorEntry) FloorPlanFragment.pendingUpdates.get(i)).id.equals(FloorPlanFragment.selectedDeviceName)) {
                                Toast.makeText(FloorPlanFragment.hostActivity, "target has moved to floor " + ((FloorEntry) FloorPlanFragment.pendingUpdates.get(i)).name, 1).show();
                                FloorPlanFragment.selectedFloorIndex = i;
                                FloorPlanFragment.selectedDeviceId = ((FloorEntry) FloorPlanFragment.pendingUpdates.get(i)).id;
                                if (FloorPlanFragment.floorPlanBitmap != null) {
                                    FloorPlanFragment.floorPlanBitmap = null;
                                }
                                floorPlanFragment.floorPlanView.reset();
                                Log.v("FragmentAle", "url for floorplan /api" + ((FloorEntry) FloorPlanFragment.pendingUpdates.get(i)).imagePath);
                                new FloorPlanFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"/api" + ((FloorEntry) FloorPlanFragment.pendingUpdates.get(i)).imagePath});
                            }
                        }
                    }
                    // Locations load once, the first time a valid cookie is present; mapLoaded
                    // then blocks reloading.
                    if (!floorPlanFragment.mapLoaded && FloorPlanFragment.hasValidCookie()) {
                        floorPlanFragment.loadLocations();
                        floorPlanFragment.mapLoaded = true;
                    }
                    // Discovery runs only when no floor updates are pending and no presence
                    // request is outstanding, with a 20000 ms timeout.
                    if (floorPlanFragment.refreshCounter % 10 == 2 && FloorPlanFragment.hasValidCookie() && ((FloorPlanFragment.pendingUpdates == null || FloorPlanFragment.pendingUpdates.size() < 1) && !FloorPlanFragment.presenceRequestPending)) {
                        AleDiscoveryTask aleDiscoveryTask = new AleDiscoveryTask();
                        aleDiscoveryTask.taskName = "GetAleDiscoveryAsyncTask";
                        aleDiscoveryTask.timeoutMs = 20000;
                        aleDiscoveryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    }
                    // With no floor selected, a request for this phone's MAC is sent, unless a
                    // station request is already pending.
                    if (floorPlanFragment.refreshCounter % 30 == 3 && FloorPlanFragment.hasValidCookie() && FloorPlanFragment.selectedFloorId == null && !FloorPlanFragment.stationRequestPending) {
                        AleRequestTask aleRequestTask = new AleRequestTask();
                        aleRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{MainActivity.macAddrPhone, "true"});
                    }
                    // When ZMQ is off and floorMode is 1, this phone's location is polled over
                    // HTTP every third run instead.
                    if (!FloorPlanFragment.zmqEnabled && FloorPlanFragment.floorMode == 1 && floorPlanFragment.refreshCounter % 3 == 2 && !FloorPlanFragment.stationRequestPending) {
                        AleRequestTask locationRequestTask = new AleRequestTask();
                        locationRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{MainActivity.macAddrPhone, "true"});
                        Log.w("FragmentAle", "http updates getmylocation ");
                    }
                    floorPlanFragment.floorPlanView.invalidate();
                    // The ZMQ status line is rewritten only once lastZmqTime is positive. Until
                    // then, the status set elsewhere is shown.
                    if (FloorPlanFragment.lastZmqTime > 0) {
                        FloorPlanFragment.zmqStatus = FloorPlanFragment.lastZmqTime + " messages, " + FloorPlanFragment.lastHttpTime + " for my MAC\ntracking " + FloorPlanFragment.deviceCache.size() + " devices";
                    }
                    floorPlanFragment.refreshCounter++;
                } else if (MainActivity.certBlacklisted) {
                    Log.w("FragmentAle", "cert is blacklisted " + MainActivity.serverCert);
                    FloorPlanFragment.httpStatus = "you rejected the server certificate";
                    FloorPlanFragment.httpStatusDetail = "reconfigure for a different address";
                } else if (!MainActivity.serverCert.equals(MainActivity.aleTrustedCert) && !MainActivity.serverCert.equals("empty") && !MainActivity.trustDialogShown) {
                    MainActivity.trustDialogShown = true;
                    Log.d("FragmentAle", "BANG20! show trust dialog with " + MainActivity.serverCert + "  " + FloorPlanFragment.hostActivity.toString());
                    AlertDialog.Builder trustBuilder = new AlertDialog.Builder(FloorPlanFragment.hostActivity);
                    trustBuilder.setTitle("Could not verify ALE Server Certificate");
                    trustBuilder.setMessage("Click yes to accept this certificate\n" + MainActivity.serverCert);
                    trustBuilder.setCancelable(false);
                    trustBuilder.setPositiveButton("Yes", new FloorDialogListener(floorPlanFragment, 8));
                    trustBuilder.setNegativeButton("No", new IndexClickListener(3));
                    trustBuilder.show();
                }
                floorPlanFragment.uiHandler.postDelayed(this, FloorPlanFragment.refreshIntervalMs);
                return;
            case 11:
                try {
                    androidx.activity.i_2.d((ActivityHost) obj);
                } catch (IllegalStateException e) {
                    // Only an IllegalStateException with exactly this onSaveInstanceState message
                    // is swallowed; every other exception is rethrown.
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                }
                return;
            case 12:
                androidx.fragment.app.d_2 transitionEnd = (androidx.fragment.app.d_2) obj;
                transitionEnd.a.endViewTransition(transitionEnd.b);
                transitionEnd.c.d();
                return;
            case 13:
                androidx.fragment.app.l_2 dialogFragment = (androidx.fragment.app.l_2) obj;
                dialogFragment.U.onDismiss(dialogFragment.c0);
                return;
            case 14:
                ((F_2) obj).w(true);
                return;
            case 15:
                // Kind 15 dispatches ON_PAUSE only when field b is 0, and sets c when it does.
                // ON_STOP then needs field a to be 0 and c to be set, which the first step may
                // have done in this same run. After ON_STOP, d is set to true.
                z_2 processLifecycleOwner = (z_2) obj;
                int resumedCount = processLifecycleOwner.b;
                s_2 lifecycleRegistry = processLifecycleOwner.f;
                if (resumedCount == 0) {
                    processLifecycleOwner.c = true;
                    lifecycleRegistry.d(k_2.ON_PAUSE);
                }
                if (processLifecycleOwner.a == 0 && processLifecycleOwner.c) {
                    lifecycleRegistry.d(k_2.ON_STOP);
                    processLifecycleOwner.d = true;
                    return;
                }
                return;
            case 16:
                // Kind 16 is the Bluetooth scan cycle. When Bluetooth is ready and enabled, runs
                // alternate: if not scanning, an LE scan starts and a follow-up task is posted
                // 6000 ms later; if already scanning, the scan is stopped. When disabled, the
                // device list is emptied and redrawn. The cycle always reposts
                // scanCallbackRunnable after SCAN_PERIOD.
                BluetoothScanFragment bluetoothScanFragment = (BluetoothScanFragment) obj;
                bluetoothScanFragment.scanStarted = true;
                if (BluetoothScanFragment.BLUETOOTHREADY) {
                    if (MainActivity.enableBluetooth) {
                        if (!bluetoothScanFragment.scanning) {
                            bluetoothScanFragment.uiHandler.postDelayed(new androidx.activity.b_2(bluetoothScanFragment, 4), 6000);
                            bluetoothScanFragment.scanning = true;
                            BluetoothScanFragment.bluetoothLeScanner.startScan(bluetoothScanFragment.sr, bluetoothScanFragment.bleScanSettings, bluetoothScanFragment.runnableScanCallback);
                        } else {
                            Log.w(bluetoothScanFragment.CLASSTAG, "bluetooth scanLeDevice started with scanning true ");
                            bluetoothScanFragment.scanning = false;
                            BluetoothScanFragment.bluetoothLeScanner.stopScan(bluetoothScanFragment.runnableScanCallback);
                        }
                    } else {
                        BluetoothScanFragment.statusText.setText("Bluetooth functions are not enabled, go to app Settings (at bottom) to enable.");
                        BluetoothScanFragment.foundDevices = new ArrayList<>();
                        bluetoothScanFragment.updateDeviceList();
                    }
                } else {
                    BluetoothScanFragment.statusText.setText("This device cannot detect Bluetooth LE or iBeacons.  Try enabling Bluetooth in device settings, then enable Bluetooth in app settings (at bottom)");
                }
                bluetoothScanFragment.handler.postDelayed(bluetoothScanFragment.scanCallbackRunnable, bluetoothScanFragment.SCAN_PERIOD);
                return;
            case 17:
                // Kind 17 looks up the beacon whose MAC equals the last message from the scan
                // fragment, refreshes the detail view and reposts itself through
                // detailRefreshRunnable.
                BluetoothDetailFragment bluetoothDetailFragment = (BluetoothDetailFragment) obj;
                bluetoothDetailFragment.beacon = null;
                bluetoothDetailFragment.beaconTitle = BluetoothScanFragment.lastMessage;
                // If several beacons match the address the last one wins. If none match,
                // beacon stays null.
                for (int i = 0; i < BluetoothScanFragment.devicesSnapshot.size(); i++) {
                    if (((BeaconRecord) BluetoothScanFragment.devicesSnapshot.get(i)).mac.equalsIgnoreCase(bluetoothDetailFragment.beaconTitle)) {
                        bluetoothDetailFragment.beacon = (BeaconRecord) BluetoothScanFragment.devicesSnapshot.get(i);
                    }
                }
                bluetoothDetailFragment.updateDetail();
                bluetoothDetailFragment.uiHandler.postDelayed(bluetoothDetailFragment.detailRefreshRunnable, bluetoothDetailFragment.refreshInterval);
                return;
            case 18:
                clearDrawableState();
                return;
            case 19:
                // Kind 19 opens the toolbar's overflow menu. Nothing happens if field a or its
                // presenter is null.
                ActionMenuView actionMenuView = ((Toolbar) obj).a;
                if (actionMenuView != null) {
                    MenuPresenter presenter = actionMenuView.t;
                    if (presenter != null) {
                        presenter.showOverflow();
                        return;
                    }
                    return;
                }
                return;
            case 20:
                HandoverFragment handoverFragment = (HandoverFragment) obj;
                // Kind 20 is the handover display, repeated every 2000 ms through displayRunnable.
                // A copy of the scan results is taken first, and both channel views read this
                // copy.
                handoverFragment.scanResults = new ArrayList<>(MainActivity.scanResults);
                // The label reads "Not Filtering" only when every filter is at its default:
                // minLevel −99, and the channel, SSID mode, band and security filters all 0.
                if (MainActivity.minLevel == -99 && MainActivity.channelFilter == 0 && MainActivity.ssidFilterMode == 0 && MainActivity.bandFilter == 0 && MainActivity.filterSecurity == 0) {
                    handoverFragment.saveButton.setText("Not Filtering results");
                    handoverFragment.saveButton.setBackgroundResource(R.drawable.button_normal);
                } else {
                    handoverFragment.saveButton.setText("Filtering results");
                    handoverFragment.saveButton.setBackgroundResource(R.drawable.button_filtering);
                }
                // The history graph is rebuilt only when historyChanged is set, and the flag is
                // cleared so the next run skips it.
                if (MainActivity.historyChanged) {
                    HandoverCombinedView handoverCombinedView = handoverFragment.handoverView;
                    handoverCombinedView.setHandoverHistoryView(MainActivity.scanHistory);
                    MainActivity.historyChanged = false;
                }
                handoverFragment.handoverView.setHandoverView(MainActivity.wifiReadings);
                // A pending layout change schedules one scroll 200 ms later, then clears
                // layoutDirty.
                if (handoverFragment.layoutDirty && handoverFragment.horizontalScroll != null) {
                    handoverFragment.horizontalScroll.postDelayed(new ScrollRunnable(this, 0), 200L);
                    handoverFragment.layoutDirty = false;
                }
                handoverFragment.handoverView.invalidate();
                handoverFragment.summaryText.setText(MainActivity.connectionSummary);
                // The lists refresh only when a new scan is flagged and neither scanning nor
                // refreshing is on; the flag is consumed. Small screens show one list ordered 5
                // GHz, 6 GHz, 2.4 GHz. Otherwise 5 and 6 GHz go to the primary list and 2.4 GHz to
                // the secondary. autoResetSetting 0 scrolls the lists back to the top.
                if (!handoverFragment.scanning && !handoverFragment.refreshing && MainActivity.scanUpdated) {
                    MainActivity.scanUpdated = false;
                    if (handoverFragment.smallScreen) {
                        ArrayList combinedResults = new ArrayList();
                        combinedResults.addAll(MainActivity.band5Results);
                        combinedResults.addAll(MainActivity.band6Results);
                        combinedResults.addAll(MainActivity.band24Results);
                        handoverFragment.primaryItems.clear();
                        handoverFragment.primaryItems.addAll(combinedResults);
                        handoverFragment.primaryAdapter.notifyDataSetChanged();
                        if (MainActivity.autoResetSetting == 0) {
                            handoverFragment.primaryList.setSelection(0);
                        }
                    } else {
                        handoverFragment.primaryItems.clear();
                        handoverFragment.primaryItems.addAll(MainActivity.band5Results);
                        handoverFragment.primaryItems.addAll(MainActivity.band6Results);
                        handoverFragment.primaryAdapter.notifyDataSetChanged();
                        handoverFragment.secondaryItems.clear();
                        handoverFragment.secondaryItems.addAll(MainActivity.band24Results);
                        handoverFragment.secondaryAdapter.notifyDataSetChanged();
                        if (MainActivity.autoResetSetting == 0) {
                            handoverFragment.primaryList.setSelection(0);
                            handoverFragment.secondaryList.setSelection(0);
                        }
                    }
                }
                if (handoverFragment.scanning) {
                    StringBuilder pendingLog = MainActivity.wifiEventLog;
                    if (pendingLog != null) {
                        handoverFragment.logBuilder.append(Html.fromHtml(pendingLog.toString()));
                    }
                    // The pending HTML is replaced after being appended, so each chunk enters
                    // logBuilder exactly once.
                    MainActivity.wifiEventLog = new StringBuilder("");
                    handoverFragment.countText.setText(handoverFragment.logBuilder.toString());
                    handoverFragment.logScroll.post(new ScrollRunnable(this, 1));
                }
                if (handoverFragment.refreshing) {
                    // The connection readings are shown as CSV with every comma replaced by three
                    // spaces.
                    handoverFragment.logText.setText("\n" + MainActivity.toCsv(MainActivity.connectionReadings, false).replace(",", "   "));
                }
                // Both counters count down to 0, and their buttons are restored when a counter
                // reaches 1. Example: cycleCount 3 becomes 2, then 1 on the next run, which
                // restores the Unstick button.
                if (handoverFragment.cycleCount > 0) {
                    handoverFragment.cycleCount--;
                }
                if (handoverFragment.cycleCount == 1) {
                    handoverFragment.markButton.setBackgroundResource(R.drawable.button_normal);
                    handoverFragment.markButton.setText("Unstick");
                }
                if (handoverFragment.cycleIndex > 0) {
                    handoverFragment.cycleIndex--;
                }
                if (handoverFragment.cycleIndex == 1) {
                    handoverFragment.locationButton.setBackgroundResource(R.drawable.button_normal);
                }
                // While active, each run starts a ping task unless surveying. Every 100 runs
                // (about 200 s at 2000 ms) both ping histories are pruned.
                if (handoverFragment.active) {
                    if (!handoverFragment.surveying) {
                        NetworkDiagTask networkDiagTask = new NetworkDiagTask();
                        networkDiagTask.macAddress = "PingAsyncTask";
                        handoverFragment.scanner = networkDiagTask;
                        networkDiagTask.target = handoverFragment.owner;
                        networkDiagTask.executeOnExecutor(HandoverFragment.executor, new String[]{handoverFragment.selectedSsid});
                    }
                    handoverFragment.pollCount++;
                    if (handoverFragment.pollCount >= 100) {
                        handoverFragment.pollCount = 0;
                        HandoverFragment.pruneOldEntries(handoverFragment, handoverFragment.history);
                        HandoverFragment.pruneOldEntries(handoverFragment, MainActivity.pingHistory);
                    }
                    HandoverCombinedView pingView = handoverFragment.handoverView;
                    pingView.pingSamples = new ArrayList<>(pingView.dataSource.history);
                    pingView.pingTexts = new ArrayList<>(MainActivity.pingHistory);
                }
                // The channel views highlight the connected SSID, or the SSID filter when
                // ssidFilterMode is 1.
                String highlightSsid = MainActivity.currentSsid;
                if (MainActivity.ssidFilterMode == 1) {
                    highlightSsid = MainActivity.ssidFilter;
                }
                ChannelUseView channelUseView = handoverFragment.channelUseView;
                ArrayList results = handoverFragment.scanResults;
                try {
                    // The channel view gets its own copy of the results and fresh empty maps and
                    // BSSID list. -16777216 is Color.BLACK.
                    channelUseView.scanResults = new ArrayList<>(results);
                } catch (Exception e) {
                    Log.e(channelUseView.logTag, " Exception copying scan results to channelUseView " + e);
                }
                ChannelUseView.filterSsid = highlightSsid;
                channelUseView.resultsByFrequency = new SparseArray<>();
                channelUseView.maxLevelByFrequency = new SparseIntArray();
                channelUseView.seenBssids = new ArrayList<>();
                channelUseView.setBackgroundColor(-16777216);
                handoverFragment.channelUseView.invalidate();
                // The 6 GHz view updates only on API 30 and later, and only when the radio
                // supports the 6 GHz band.
                if (Build.VERSION.SDK_INT > 29) {
                    WifiManager wifiManager = MainActivity.wifiEngine.wifiManager;
                    if (wifiManager != null && wifiManager.is6GHzBandSupported()) {
                        ChannelUseView6 channelUseView6 = handoverFragment.channelUseView6;
                        ArrayList results6 = handoverFragment.scanResults;
                        try {
                            channelUseView6.scanResults = new ArrayList<>(results6);
                        } catch (Exception e) {
                            Log.e(channelUseView6.TAG, " Exception copying scan results to channelUseView " + e);
                        }
                        ChannelUseView6.ssidFilter = highlightSsid;
                        channelUseView6.apMap = new SparseArray<>();
                        channelUseView6.interfererMap = new SparseIntArray();
                        channelUseView6.apBssids = new ArrayList<>();
                        channelUseView6.setBackgroundColor(-16777216);
                        handoverFragment.channelUseView6.invalidate();
                    }
                }
                handoverFragment.handler.postDelayed(handoverFragment.displayRunnable, 2000L);
                return;
            case 21:
                // Kind 21 is the iperf2 repeat timer. When repeating and elapsedSec reaches
                // repeatIntervalSec, an Iperf2Task is launched on a coroutine with the argument
                // text as it reads now, and elapsedSec restarts at 0. Example: repeatIntervalSec
                // 60 with tickMs 1000 launches at 60, and the same run leaves elapsedSec at 1.
                Iperf2Fragment iperf2Fragment = (Iperf2Fragment) obj;
                if (iperf2Fragment.repeating && iperf2Fragment.elapsedSec >= iperf2Fragment.repeatIntervalSec) {
                    iperf2Fragment.testRunning = true;
                    LayoutBinding iperf2Params = iperf2Fragment.binding;
                    String iperf2ParamsText = iperf2Params.argumentsText.getText().toString();
                    CoroutineLauncher.launch(CoroutineDispatchers.scope, DispatcherTypes.context, (scope, completion) -> { new Iperf2Task(iperf2Fragment, iperf2ParamsText).run((CoroutineScope) scope); return null; });
                    iperf2Fragment.elapsedSec = 0L;
                }
                LayoutBinding iperf2Binding = iperf2Fragment.binding;
                iperf2Binding.clearButton.setBackgroundResource(R.drawable.button_normal);
                // Each tick adds tickMs / 1000 whole seconds by integer division, e.g. 2500 ms
                // adds 2.
                long iperf2Elapsed = iperf2Fragment.elapsedSec + (iperf2Fragment.tickMs / 1000);
                iperf2Fragment.elapsedSec = iperf2Elapsed;
                // Passing 500000 wraps elapsedSec to 0, which also meets the banner test below.
                if (iperf2Elapsed > 500000) {
                    iperf2Fragment.elapsedSec = 0L;
                }
                // The timestamp banner appears at 300, 600, 900 … seconds.
                if (iperf2Fragment.elapsedSec % 300 == 0) {
                    LayoutBinding iperf2Output = iperf2Fragment.binding;
                    iperf2Output.outputText.append("\n****** " + DateFormat.getDateTimeInstance().format(new Date()) + " ******\n");
                }
                iperf2Fragment.handler.postDelayed(this, iperf2Fragment.tickMs);
                return;
            case 22:
                // Kind 22 is the same repeat timer for iperf3: launching, the seconds count, the
                // wrap at 500000 and the banner every 300 s match kind 21.
                Iperf3Fragment iperf3Fragment = (Iperf3Fragment) obj;
                if (iperf3Fragment.repeating && iperf3Fragment.elapsedSec >= iperf3Fragment.repeatIntervalSec) {
                    iperf3Fragment.testRunning = true;
                    LayoutBinding iperf3Params = iperf3Fragment.binding;
                    String iperf3ParamsText = iperf3Params.argumentsText.getText().toString();
                    CoroutineLauncher.launch(CoroutineDispatchers.scope, DispatcherTypes.context, (scope, completion) -> { new Iperf3Task(iperf3Fragment, iperf3ParamsText).run((CoroutineScope) scope); return null; });
                    iperf3Fragment.elapsedSec = 0L;
                }
                LayoutBinding iperf3Binding = iperf3Fragment.binding;
                iperf3Binding.clearButton.setBackgroundResource(R.drawable.button_normal);
                long iperf3Elapsed = iperf3Fragment.elapsedSec + (iperf3Fragment.tickMs / 1000);
                iperf3Fragment.elapsedSec = iperf3Elapsed;
                if (iperf3Elapsed > 500000) {
                    iperf3Fragment.elapsedSec = 0L;
                }
                if (iperf3Fragment.elapsedSec % 300 == 0) {
                    LayoutBinding iperf3Output = iperf3Fragment.binding;
                    iperf3Output.outputText.append("\n****** " + DateFormat.getDateTimeInstance().format(new Date()) + " ******\n");
                }
                iperf3Fragment.handler.postDelayed(this, iperf3Fragment.tickMs);
                return;
            case 23:
                ((SessionController) obj).connect();
                return;
            case 24:
                // Kind 24 disconnects the session's client with a reason string starting with the
                // client's class name.
                SessionController sessionController = (SessionController) ((ServiceConnectionHolder) obj).controller;
                ConnectionLogger connectionLogger = sessionController.client;
                connectionLogger.disconnect(connectionLogger.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            default:
                ((ServiceHolder) obj).listener.onResult(new ErrorEvent(4));
                return;
        }
    }
}
