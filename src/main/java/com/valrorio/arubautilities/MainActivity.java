/*
 * Starts the app and holds its shared state in static fields that screens and background engines
 * read and write; reloadSettings loads them from a per-profile preferences file. onCreate sets
 * things up in order: context and settings, the drawer, the Wi-Fi scan engine with its receivers,
 * the refresh tick, cell polling, compass sensors, the permission prompt and location updates.
 * onDestroy undoes each registration. The options menu opens settings, e-mails the logs or fetches
 * server logs. The static helpers reset the chosen site, close mDNS, hide the keyboard, look up
 * vendors and format readings as CSV.
 */
package com.valrorio.arubautilities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.graphics.Bitmap;
import android.content.IntentFilter;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.rtt.WifiRttManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import activity.ActivityHost;
import androidx.drawerlayout.widget.DrawerLayout;
import app.fragments.Logger;
import app.fragments.RunnableDispatcher;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import app.handover.ScanSnapshot;
import app.proto.NetworkDiagTask;
import app.proto.VerifyRecord;
import com.valrorio.fragmenthandover.ActivityLocationSettings;
import fensavan.AccessPoint;
import fensavan.ApProfile;
import fensavan.ApScanEntry;
import fensavan.LocationManagerEngine;
import fensavan.LocationUpdateListener;
import fensavan.DialogChoiceListener;
import fensavan.FensavanClient;
import fensavan.FensavanDiscoveryTask;
import fensavan.FensavanLocationTask;
import fensavan.FloorDialogListener;
import fensavan.NavigationDrawerCallbacks;
import fensavan.PreferenceDefinition;
import fensavan.ScanSample;
import fensavan.SensorOrientationListener;
import fensavan.SiteInfo;
import fensavan.TelephonyManagerEngine;
import fensavan.VenueBuilder;
import fensavan.WifiBroadcastReceiver;
import fensavan.WifiScanEngine;

/**
 * The app's start: hosts the navigation drawer and the screen chosen from it, and keeps the state the
 * screens share.
 */
public class MainActivity extends ActivityHost implements NavigationDrawerCallbacks {

    public static float[] accelValues = new float[3];
    public static ArrayList<AccessPoint> accessPoints = new ArrayList<>();
    public static boolean aleRequestActive;
    public static boolean aleRequestQueued;
    public static String aleTrustedCert;
    public static ArrayList<float[]> allClientLocations = new ArrayList<>();
    public static ArrayList<android.net.wifi.rtt.RangingResult> allRangingResults = new ArrayList<>();
    public static ArrayList<AccessPoint> allAps = new ArrayList<>();
    public static String altGatewayAddress;
    public static ArrayList<AccessPoint> apList = new ArrayList<>();
    public static String apName;
    public static HashMap<String, String> apNameCache = new HashMap<>();
    public static Context appContext;
    public static String associatedChannel;
    public static int autoResetSetting;
    public static String backgroundFloorplanId;
    public static ArrayList<ApScanEntry> band24Results = new ArrayList<>();
    public static ArrayList<ApScanEntry> band5Results = new ArrayList<>();
    public static ArrayList<ApScanEntry> band6Results = new ArrayList<>();
    public static int bandFilter;
    public static ArrayList<ScanSample> boundaryTrail = new ArrayList<>();
    public static float boundaryX1;
    public static float boundaryX2;
    public static float boundaryX3;
    public static float boundaryY1;
    public static float boundaryY2;
    public static float boundaryY3;
    public static String bssid;
    public static int bssidDisplayMode;
    public static String bssidFilter = "";
    public static int bssidFilterMode;
    public static String buildingId;
    public static String buildingName;
    public static boolean calibrating;
    public static String campusName;
    public static ArrayList cbrsAssList = new ArrayList();
    public static fensavan.ListNotifier cbrsObservable = new fensavan.ListNotifier(1);
    public static ArrayList cbrsScanList = new ArrayList();
    public static boolean certAccepted;
    public static boolean certBlacklisted;
    public static boolean certificateChanged;
    public static int channelFilter;
    public static javax.jmdns.ServiceListener clearpassServiceListener = new fensavan.MdnsServiceListener();
    public static ArrayList<String> commandHistory = new ArrayList<>();
    public static boolean compassEnabled;
    public static java.util.List<android.net.wifi.WifiConfiguration> configuredNetworks;
    public static boolean connected;
    public static String connectedChannel;
    public static ScanResult connectedScanResult;
    public static ArrayList<String[]> connectionReadings = new ArrayList<>();
    public static String connectionSummary;
    public static StringBuilder consoleBuffer = new StringBuilder();
    public static String controllerEnablePassword;
    public static String controllerIpAddr;
    public static boolean controllerLoginEnabled;
    public static StringBuilder controllerOutput = new StringBuilder();
    public static String controllerPassword;
    public static boolean controllerSshEnabled;
    public static String controllerUsername;
    public static String currentApName;
    public static int currentFloor;
    public static int currentSection;
    public static String currentSsid;
    public static StringBuilder debugLog = new StringBuilder();
    public static int defaultBearing;
    public static int defaultFensavanMode;
    public static double defaultOriginLatitude;
    public static double defaultOriginLongitude;
    public static double defaultOriginRotation;
    public static Boolean deviceIsRtt;
    public static String deviceLabel;
    public static ArrayList deviceList = new ArrayList();
    public static String dhcpServer;
    public static boolean discoveryRunning;
    public static String discoveryStatus;
    public static String dns1;
    public static String dns2;
    public static String[] drawerTitles;
    public static boolean drawingBoundary;
    public static String emailName;
    public static boolean emailNamePrompt;
    public static boolean enableBluetooth;
    public static StringBuilder errorLog = new StringBuilder();
    public static StringBuilder eventLog = new StringBuilder();
    public static int eventLogMax;
    public static int eventLogTrim;
    /**
     * The three signal thresholds, in dBm and 10 apart: strong -65, good -75, fair -85.
     */
    public static int fairSignalThreshold = -85;
    public static boolean fensavanActive;
    public static ArrayList fensavanApDetails = new ArrayList();
    public static Bitmap fensavanBitmap;
    public static fensavan.FensavanClient fensavanClient;
    public static boolean fensavanEnabled;
    public static String fensavanFloorName;
    public static ArrayList fensavanFloorplans = new ArrayList();
    public static String fensavanLocationStatus;
    public static StringBuilder fensavanLog = new StringBuilder();
    public static int fensavanMode;
    public static String fensavanPassword;
    public static boolean fensavanRequestPending;
    public static ArrayList fensavanResults = new ArrayList();
    public static Object fensavanSession;
    public static boolean fensavanShowing;
    public static String fensavanSiteDetailStatus;
    public static boolean fensavanSiteSelected;
    public static String fensavanTrustedCert = "";
    public static String fensavanUrl;
    public static String fensavanUser;
    public static String fensavanVersion;
    public static int filterScanFontSize = 5;
    public static int filterScanSeconds;
    public static int filterSecurity;
    public static int firstLocationFloor;
    public static ArrayList<ScanSample> firstLocationTrail = new ArrayList<>();
    public static ArrayList floorDataList = new ArrayList();
    public static String floorId;
    public static String floorLabel;
    public static Bitmap floorPlan;
    public static ArrayList floorPlanPoints = new ArrayList();
    public static boolean floorPlanReady;
    public static String floorPlanSiteId;
    public static String floorPlanUrl;
    public static ArrayList floorPointList = new ArrayList();
    public static float focusX;
    public static float focusY;
    public static boolean fusedLocationEnabled;
    public static int gatewayIp;
    public static boolean gaussianEnabled;
    public static int gaussianPositionX;
    public static int gaussianPositionY;
    public static int goodSignalThreshold = -75;
    public static Bitmap handoverBitmap;
    /**
     * The heatmap bands use the same three dBm values as the signal thresholds.
     */
    public static int heatmapThresholdHigh = -65;
    public static int heatmapThresholdLow = -85;
    public static int heatmapThresholdMid = -75;
    public static HashMap<String, String> helpTexts = new HashMap<>();
    public static boolean historyChanged;
    public static float[] inclinationMatrix = new float[9];
    public static String initialSiteId = "not found";
    public static MainActivity instance;
    public static String ipAddress;
    public static String iperf2Arguments;
    public static String iperf3Arguments;
    public static javax.jmdns.JmDNS jmDns;
    public static int jointPositionX;
    public static int jointPositionY;
    public static ArrayList<AccessPoint> knownAps = new ArrayList<>();
    public static String lastBssid;
    public static String lastCommand;
    public static int lastReadings;
    public static double latitude;
    public static int linkSpeed;
    public static java.util.List<String> locationProviders = new ArrayList<>();
    public static boolean locationTaskRunning;
    public static StringBuilder logBuffer = new StringBuilder();
    public static String logContext;
    public static String logEmailAddress;
    public static int logMax;
    public static StringBuilder logText = new StringBuilder();
    public static int logTrim;
    public static double longitude;
    public static String macAddrPhone;
    public static float[] magneticValues = new float[3];
    public static SharedPreferences mainPrefs;
    public static ArrayList<AccessPoint> managedAps = new ArrayList<>();
    public static String mappedApName;
    public static int mapRotation;
    public static boolean matricesReady;
    public static double[][] maxMatrixA;
    public static double[][] maxMatrixB;
    public static int maxNumberReadings = 5;
    public static String mdnsCommand;
    public static boolean mdnsStarted;
    public static boolean metresSelected;
    public static int minLevel = -99;
    public static android.net.wifi.WifiManager.MulticastLock multicastLock;
    public static ArrayList<double[][]> muMatrixListA = new ArrayList<>();
    public static ArrayList<double[][]> muMatrixListB = new ArrayList<>();
    public static float myLocationX;
    public static float myLocationY;
    public static String mySiteIdVisualRf = "not found";
    public static ArrayList<Integer> nearbyRegions = new ArrayList<>();
    public static float offsetX;
    public static float offsetY;
    public static float[] orientationAngles = new float[3];
    public static double[] origin = new double[3];
    public static double originLatitude;
    public static double originLongitude;
    public static double originRotation;
    public static HashMap<String, String> ouiVendors = new HashMap<>();
    public static String[] permissions;
    public static InetAddress phoneInetAddress;
    public static ArrayList pingHistory = new ArrayList();
    public static float positionX;
    public static float positionY;
    public static String previousBssid;
    public static int previousReadings;
    public static int profileNumber;
    public static SharedPreferences profilePrefs;
    public static StringBuilder providerLog = new StringBuilder();
    public static ArrayList<Integer> radarFrequencies = new ArrayList<>();
    public static ArrayList<android.net.wifi.rtt.RangingResult> rangingResults = new ArrayList<>();
    public static int readingIntervalSec = 1;
    public static int readingsOnAp;
    public static int readingsSinceScan;
    public static int refreshInterval = 4;
    public static float[] rotationMatrix = new float[9];
    public static int rssi;
    public static int rssiHighThreshold;
    public static ArrayList rssiHistory = new ArrayList();
    public static int rssiHistoryDepth = 10;
    public static int rssiLowThreshold;
    public static double[][] rssiMatrix;
    public static int rssiOffset;
    public static fensavan.ListNotifier RTT = new fensavan.ListNotifier(0);
    public static int rxLinkSpeed;
    public static ArrayList<ApScanEntry> scanEntries = new ArrayList<>();
    public static ArrayList<ScanSnapshot> scanHistory = new ArrayList<>();
    public static ArrayList<AccessPoint> savedAps = new ArrayList<>();
    public static int scanIntervalSec;
    public static boolean scanReady;
    public static ArrayList scanResults = new ArrayList();
    public static ArrayList<ScanSample> scanSamples = new ArrayList<>();
    public static boolean scanUpdated;
    public static int secondLocationFloor;
    public static ArrayList<ScanSample> secondLocationTrail = new ArrayList<>();
    // the ALE server's certificate subject, "empty" until a server has shown one
    public static String serverCert = "empty";
    public static boolean showClientRange;
    public static boolean showFocus;
    public static boolean showHeatmap;
    public static boolean showLocation;
    public static boolean showRadioInfo;
    public static boolean showTrails;
    public static ArrayList<double[][]> sigMatrixListA = new ArrayList<>();
    public static ArrayList<double[][]> sigMatrixListB = new ArrayList<>();
    public static boolean siteDetailTaskRunning;
    public static double siteHeight;
    /**
     * "not found" marks that no site is chosen. resetSite writes the same string back into siteId,
     * siteName, buildingId and floorId.
     */
    public static String siteId = "not found";
    public static ArrayList<SiteInfo> siteList = new ArrayList<>();
    public static double[] siteLocation = new double[9];
    public static int siteMode;
    public static String siteName;
    public static fensavan.SiteInfo siteObject;
    public static boolean siteRefreshPending;
    public static double siteWidth;
    public static float smoothedPositionX;
    public static float smoothedPositionY;
    public static String sshHost1;
    public static String sshHost2;
    public static String sshPassword1;
    public static String sshPassword2;
    public static String sshUser1;
    public static String sshUser2;
    public static String ssidFilter = "";
    public static int ssidFilterMode;
    public static int strongSignalThreshold = -65;
    public static boolean surveyActive;
    public static String[] surveyLocations = new String[0];
    public static StringBuilder surveyLog = new StringBuilder();
    public static boolean surveyPointPending;
    public static ArrayList<ScanSample> surveySamples = new ArrayList<>();
    public static float targetLocationX;
    public static float targetLocationY;
    public static String targetMac;
    public static String targetMacSiteIdVisualRf = "not found";
    /**
     * This shared pool runs background tasks in parallel rather than one at a time.
     */
    public static java.util.concurrent.Executor taskExecutor = android.os.AsyncTask.THREAD_POOL_EXECUTOR;
    public static int textSizeIndex;
    public static String thumbnailFloorplanId;
    public static int tickCount;
    public static ArrayList trackedItems = new ArrayList();
    public static int trackingMode;
    /**
     * These are the two values trackingMode takes: 1 follows this device, 2 a target.
     */
    public static final int trackingModeTarget = 2;
    public static final int trackingModeThisDevice = 1;
    public static boolean trustDialogShown;
    public static int txLinkSpeed;
    public static int unitsInMeters;
    public static boolean useThumbnail;
    public static ArrayList<VerifyRecord> verifyHistory = new ArrayList<>();
    public static WifiScanEngine wifiEngine;
    public static StringBuilder wifiEventLog = new StringBuilder();
    public static WifiInfo wifiInfo;
    public static ArrayList<ApProfile> wifiReadings = new ArrayList<>();
    public static String wifiStandardName;

    public TextView versionText;
    public TextView ssidText;
    public TextView addressText;
    /**
     * The handler is bound to the main looper, so every runnable posted here runs on the UI
     * thread, in posting order.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable refreshRunnable;
    public FensavanDiscoveryTask discoveryTask;
    public FensavanLocationTask locationTask;
    public LocationManagerEngine locationEngine;
    public TelephonyManagerEngine telephonyEngine;
    public SensorOrientationListener orientationListener;

    /**
     * Item ids for the options menu, matched again in onOptionsItemSelected.
     */
    private static final int MENU_SETTINGS = 1;
    private static final int MENU_EMAIL_LOGS = 2;
    private static final int MENU_GWL_LOGS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are set before reloadSettings, which opens the profile file through appContext. The
        // static helpers reach the activity through instance.
        instance = this;
        appContext = getApplicationContext();
        // Title i shows at drawer position i + 1, the screen NavigationDrawerFragment.selectItem opens there.
        drawerTitles = new String[] {"Home", "Controller", "Site Server", "Cloud API", "Wi-Fi Info", "About",
                "Bluetooth", "Cell Signal", "Wi-Fi RTT", "iPerf2", "iPerf3", "Ping", "DNS", "mDNS", "Dual SSH", "ALE"};
        // The main file holds only which profile is active; every other setting is read from that
        // profile's own file.
        mainPrefs = getSharedPreferences("main", MODE_PRIVATE);
        // The index is stored as a string, and parseInt throws if it isn't an integer. With
        // nothing stored, profile 0 is used.
        profileNumber = Integer.parseInt(mainPrefs.getString("select_profile_a", "0"));
        reloadSettings();
        ActivityLocationSettings.restoreLocations(this);
        fensavanClient = new FensavanClient();
        // loggedIn is static, so a new activity starts logged out even if an earlier instance had
        // logged in.
        FensavanClient.loggedIn = false;
        setContentView(R.layout.activity_main);
        // The header is the drawer list's first row; ListView finds views in its header rows too.
        versionText = (TextView) findViewById(R.id.version_text);
        ssidText = (TextView) findViewById(R.id.ssid_text);
        addressText = (TextView) findViewById(R.id.address_text);
        // The drawer fragment is given its container, layout and toggle by hand before the
        // dispatcher posted below runs against it.
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) j().y(R.id.navigation_drawer);
        drawer.fragmentContainerView = findViewById(R.id.navigation_drawer);
        drawer.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.drawerToggle = new VenueBuilder(drawer, this, drawer.drawerLayout);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // This is posted rather than run, so it runs after onCreate returns and the content view
        // is in place.
        handler.post(new RunnableDispatcher(drawer, 7));
        wifiEngine = new WifiScanEngine();
        wifiEngine.handler = handler;
        // One core thread, one maximum thread and an unbounded queue: the engine's tasks run one
        // at a time, in submission order.
        wifiEngine.executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        wifiEngine.wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // The engine holds a high-performance lock; onDestroy releases it only when it is held.
        wifiEngine.wifiLock = wifiEngine.wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "WifiScanEngine");
        wifiEngine.rttManager = (WifiRttManager) getSystemService(WIFI_RTT_RANGING_SERVICE);
        wifiEngine.scanListener = new WifiBroadcastReceiver(wifiEngine, 1);
        // scanListener receives scan-results broadcasts. secondListener, below, receives Wi-Fi
        // state and network-state changes. Both stay registered until onDestroy.
        registerReceiver(wifiEngine.scanListener, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        wifiEngine.secondListener = new WifiBroadcastReceiver(wifiEngine, 0);
        IntentFilter stateFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        stateFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(wifiEngine.secondListener, stateFilter);
        wifiEngine.discoveryTask = new RunnableDispatcher(wifiEngine, 8);
        // The Wi-Fi poll is posted before the refresh tick, and the main handler runs them in that
        // order.
        handler.post(wifiEngine.discoveryTask);
        // The main tick reads the connection the first Wi-Fi poll stores (wifiInfo), so it runs after it.
        refreshRunnable = new RunnableDispatcher(this, 6);
        handler.post(refreshRunnable);
        // The telephony engine has its own handler; its poll chain is started here, restarted in
        // onRequestPermissionsResult and stopped in onDestroy.
        telephonyEngine = new TelephonyManagerEngine(this);
        ((Handler) telephonyEngine.handler).post((Runnable) telephonyEngine.pollTask);
        // The compass: accelerometer and magnetometer readings turn into mapRotation.
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        orientationListener = new SensorOrientationListener();
        // Both sensors feed a single listener at UI rate. One unregisterListener call in onDestroy
        // removes it from both.
        sensorManager.registerListener(orientationListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(orientationListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
        permissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        // Only fine location decides whether the explanation dialog appears. The Bluetooth entries
        // of the array are not checked here.
        if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(this).setTitle("Permissions")
                    .setMessage("Wi-Fi scans, ranging, cell information and Bluetooth scans need these permissions.")
                    .setPositiveButton("OK", new FloorDialogListener(this, 0)).show();
        }
        locationEngine = new LocationManagerEngine();
        locationEngine.activity = this;
        locationEngine.locationManager = getSystemService(LOCATION_SERVICE);
        locationEngine.locationListener = new LocationUpdateListener();
        // getProviders(true) lists only the providers enabled at this moment.
        locationProviders = ((LocationManager) locationEngine.locationManager).getProviders(true);
        locationEngine.checkGpsEnabled();
        locationEngine.startLocationUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The cell poll ended at start without the location permission (TaskRunnable kind 0): granted, it starts again.
        // A poll still pending (the permission was there already) is dropped, so one chain runs.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            ((Handler) telephonyEngine.handler).removeCallbacks((Runnable) telephonyEngine.pollTask);
            ((Handler) telephonyEngine.handler).post((Runnable) telephonyEngine.pollTask);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending posts are removed first, so no tick or scan poll runs against receivers and
        // engines that are being torn down.
        handler.removeCallbacks(refreshRunnable);
        handler.removeCallbacks(wifiEngine.discoveryTask);
        unregisterReceiver(wifiEngine.scanListener);
        unregisterReceiver(wifiEngine.secondListener);
        // Releasing a Wi-Fi lock that isn't held throws, hence the check.
        if (wifiEngine.wifiLock.isHeld()) {
            wifiEngine.wifiLock.release();
        }
        ((ThreadPoolExecutor) wifiEngine.executor).shutdown();
        // The cell poll is stopped through the engine, which owns its handler and runnable.
        telephonyEngine.stop();
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(orientationListener);
        ((LocationManager) locationEngine.locationManager).removeUpdates((LocationListener) locationEngine.locationListener);
        // fusedClient stays null when fused location was never started, and then there is nothing
        // to remove.
        if (locationEngine.fusedClient != null) {
            ((FusedLocationProviderClient) locationEngine.fusedClient).removeLocationUpdates((LocationCallback) locationEngine.locationCallback);
        }
        // The superclass is called last, after everything this activity registered has been
        // removed.
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items show in the order they are added. The ids tie each one to its branch in
        // onOptionsItemSelected.
        menu.add(Menu.NONE, MENU_SETTINGS, Menu.NONE, R.string.settings_title);
        menu.add(Menu.NONE, MENU_EMAIL_LOGS, Menu.NONE, "E-mail logs");
        menu.add(Menu.NONE, MENU_GWL_LOGS, Menu.NONE, "Download GWL logs");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SETTINGS) {
            startActivity(new Intent(this, ProfileSettings.class));
            return true;
        }
        if (item.getItemId() == MENU_EMAIL_LOGS) {
            // With the profile's name prompt on, the name goes into the subject (DialogChoiceListener kind 0).
            if (emailNamePrompt) {
                EditText nameInput = new EditText(this);
                new AlertDialog.Builder(this).setTitle("Name for the logs").setView(nameInput)
                        .setPositiveButton("OK", new DialogChoiceListener(this, 0, nameInput)).show();
            } else {
                // Without the name prompt, the mail goes out with whatever emailName already
                // holds; a null name is sent as empty.
                sendEmail();
            }
            return true;
        }
        if (item.getItemId() == MENU_GWL_LOGS) {
            // The ALE server's GWL logs of this device, saved in the app's files (NetworkDiagTask mode 0).
            new NetworkDiagTask(this, "gwl_logs.txt").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return true;
        }
        // Any other id, such as the action bar's home button, goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /** Tells the user that a drawer entry's screen can't run on this device. */
    public void showUnavailable(String title) {
        Toast.makeText(this, title + " is not available on this device", Toast.LENGTH_LONG).show();
    }

    /** Shows the current section's title in the action bar. */
    public void updateActionBar() {
        // currentSection indexes drawerTitles directly, so it must lie in 0..15, the range of the
        // sixteen titles set in onCreate.
        setTitle(drawerTitles[currentSection]);
    }

    /** Hands the logs to an e-mail app, addressed to the profile's log address. */
    public void sendEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // EXTRA_EMAIL takes an array of addresses; here it holds the profile's single address.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {logEmailAddress});
        // Without a name the subject ends in a trailing space, as "<app name> logs ".
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " logs " + (emailName == null ? "" : emailName));
        // The four logs each go under a heading and are separated by blank lines. Each
        // StringBuilder contributes its current text.
        intent.putExtra(Intent.EXTRA_TEXT, "Event log\n" + eventLog + "\n\nError log\n" + errorLog + "\n\nDebug log\n" + debugLog
                + "\n\nSurvey log\n" + surveyLog);
        startActivity(Intent.createChooser(intent, "E-mail logs"));
    }

    /**
     * Loads the active profile (profileNumber) into the settings the app reads, each key of
     * ProfileSettings.definitions onto its field; a number that doesn't parse takes its default.
     */
    public static void reloadSettings() {
        // Each profile has its own preferences file; profile 2, for example, reads "profile2".
        // appContext must already be set.
        profilePrefs = appContext.getSharedPreferences("profile" + profileNumber, Context.MODE_PRIVATE);
        // Strings come straight from the profile, falling back to the default from ProfileSettings
        // when the key is absent.
        fensavanUrl = profileString("urlHost");
        fensavanUser = profileString("username_a");
        fensavanPassword = profileString("password_a");
        controllerIpAddr = profileString("controller_ipaddr_a");
        controllerUsername = profileString("controller_username_a");
        controllerPassword = profileString("controller_password_a");
        controllerEnablePassword = profileString("controller_en_password_a");
        logEmailAddress = profileString("log_email_a");
        // Thresholds pass through profileNumber, so a stored "-72.9" parses to -72.9 and the cast
        // truncates it toward zero to -72.
        rssiHighThreshold = (int) profileNumber("yellow_threshold_a");
        rssiLowThreshold = (int) profileNumber("red_threshold_a");
        defaultOriginLatitude = profileNumber("mapOriginLat_a");
        defaultOriginLongitude = profileNumber("mapOriginLong_a");
        defaultBearing = (int) profileNumber("compassOffset_a");
        scanIntervalSec = (int) profileNumber("forceScanInterval_a");
        macAddrPhone = profileString("macAddrPhone_a");
        altGatewayAddress = profileString("alt_gateway_ipaddr_a");
        // Both log limits take the same value.
        eventLogMax = logMax = (int) profileNumber("main_log_limit_a");
        // The trim is a tenth of the limit, by integer division: 500 gives 50, and any limit under
        // 10 gives 0.
        eventLogTrim = logTrim = eventLogMax / 10;
        // Flags fall back to the defaultBoolean of the matching definition only when the key was
        // never stored.
        fensavanEnabled = profileFlag("access_fensavan_a");
        compassEnabled = profileFlag("rotatingFloorplan");
        useThumbnail = profileFlag("thumbnailFloorplan");
        showRadioInfo = profileFlag("showapdetails_a");
        showLocation = profileFlag("locatemeairwave_a");
        gaussianEnabled = profileFlag("locatemegp_a");
        showTrails = profileFlag("showGPLocationHistory");
        showClientRange = profileFlag("locatemerssi_a");
        showHeatmap = profileFlag("displayheatmap_a");
        controllerLoginEnabled = profileFlag("allow_controller_login_a");
        controllerSshEnabled = profileFlag("controller_ssh_login_a");
        enableBluetooth = profileFlag("access_bluetooth_a");
        fusedLocationEnabled = profileFlag("play_services_loc_a");
        emailNamePrompt = profileFlag("email_name_prompt_a");
    }

    private static String profileString(String key) {
        // A stored value always wins over the default, even an empty string.
        return profilePrefs.getString(key, ProfileSettings.getDefaultString(key));
    }

    private static double profileNumber(String key) {
        try {
            // Surrounding spaces are trimmed first: " -70 " gives -70.0, while "abc" falls through
            // to the default.
            return Double.parseDouble(profileString(key).trim());
        } catch (NumberFormatException e) {
            // The default string must itself parse as a number, or the exception leaves
            // reloadSettings.
            return Double.parseDouble(ProfileSettings.getDefaultString(key));
        }
    }

    private static boolean profileFlag(String key) {
        boolean defaultBoolean = false;
        // This is a linear search over every definition. If a key is listed twice the last match
        // wins, and an unlisted key defaults to false.
        for (Object definition : ProfileSettings.definitions) {
            if (((PreferenceDefinition) definition).name.equals(key)) {
                defaultBoolean = ((PreferenceDefinition) definition).defaultBoolean;
            }
        }
        return profilePrefs.getBoolean(key, defaultBoolean);
    }

    /** Closes the mDNS responder that MdnsThread opened. */
    public static void stopMdns() {
        try {
            // An IOException from close is logged and the fields are reset anyway, so mdnsStarted
            // is false afterwards either way.
            jmDns.close();
        } catch (IOException e) {
            Logger.logException("Exception closing jmdns ", e, "MainActivity");
        }
        jmDns = null;
        mdnsStarted = false;
    }

    /** Leaves the chosen site: the next tick caches and positions against no site until one is chosen again. */
    public static void resetSite() {
        // These are the same markers the fields start with, so any code comparing against "not
        // found" sees no site.
        siteId = "not found";
        siteName = "not found";
        buildingId = "not found";
        floorId = "not found";
        floorPlan = null;
        siteObject = null;
        // The access points are emptied in place, so any holder of the list sees it empty too.
        accessPoints.clear();
        matricesReady = false;
    }

    /** The site screen was shown or hidden. */
    public static void updateFensavanState() {
        Log.i("MainActivity", "site screen showing " + fensavanShowing + ", active " + fensavanActive);
    }

    /** A tool screen stopped: its keyboard goes away with it. */
    public static void onToolStopped() {
        // getCurrentFocus is null when no view has focus, and then there is no keyboard to hide.
        View focus = instance.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) instance.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Tab pauses and fragment stops have their own entry points, but both only hide the keyboard.
     */
    public static void onTabPaused() {
        onToolStopped();
    }

    public static void onFragmentStopped() {
        onToolStopped();
    }

    /**
     * The vendor registered for an OUI written "AA-BB-CC", from the oui.csv asset (lines AA-BB-CC,"name");
     * an OUI not listed comes back as it is.
     */
    public static String lookupVendor(String oui) {
        // The table is read on the first lookup. If reading fails, the map stays empty and the
        // next lookup tries again.
        if (ouiVendors.isEmpty()) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(appContext.getAssets().open("oui.csv")))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    // The line is split at its first comma, so the vendor part keeps any later
                    // commas and its quotes: AA-BB-CC,"Name" maps AA-BB-CC to "Name" with the
                    // quotes included.
                    int comma = line.indexOf(',');
                    // A prefix listed twice keeps the later line's vendor, since put replaces the
                    // earlier value.
                    ouiVendors.put(line.substring(0, comma), line.substring(comma + 1));
                }
            } catch (IOException e) {
                Logger.logException("Exception reading oui.csv ", e, "MainActivity");
            }
        }
        // Keys match exactly, case and separators included, so the caller must pass the file's
        // form.
        String vendor = ouiVendors.get(oui);
        // An OUI not in the table, or any OUI after a failed read, comes back unchanged.
        return vendor != null ? vendor : oui;
    }

    /**
     * Rows of readings, String[] {time ms, BSSID, RSSI dBm, frequency MHz}, as comma-separated lines, after a
     * header line naming the columns when header is set; any other row is written as its toString().
     */
    public static String toCsv(ArrayList rows, boolean header) {
        // With no rows the result is the header line alone, or an empty string without the header.
        StringBuilder sb = new StringBuilder(header ? "time,bssid,rssi,frequency\n" : "");
        for (Object row : rows) {
            // For example, {"1000", "aa:bb:cc:dd:ee:ff", "-60", "5180"} becomes
            // 1000,aa:bb:cc:dd:ee:ff,-60,5180. Fields are joined as they are, without quoting, and
            // a null row becomes the text null.
            sb.append(row instanceof String[] ? String.join(",", (String[]) row) : String.valueOf(row)).append('\n');
        }
        return sb.toString();
    }
}
