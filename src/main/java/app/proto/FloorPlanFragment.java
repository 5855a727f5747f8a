package app.proto;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.o_2;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;
import com.valrorio.fragmentale.FloorPlanView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import activity.ActivityHost;
import app.fragments.Logger;
import app.fragments.RunnableDispatcher;
import app.survey.XmlParsers;
import valrerel.ButtonClickListener;
import util.Strings;

public class FloorPlanFragment extends o_2 {

    /**
     * Loaded from and saved to the gwlLoggingEnabled preference; startGwlTask turns it into mode 1
     * or mode 2.
     */
    public boolean gwlLoggingEnabled=false;
    public boolean mapLoaded=false;
    /**
     * Replaced in initializeZmq with a new MessageHandler for this fragment, then handed to each
     * new ZmqSubscriber.
     */
    public static MessageHandler aleCallback ;
    public final XmlParsers animationHelper = new XmlParsers();
    public static ActivityHost hostActivity;
    public static Animation blinkAnimation;
    // labels for the ALE connection settings
    public TextView hostLabel;
    public TextView settingsTitle;
    public TextView userLabel;
    public TextView passwordLabel;
    /**
     * Floors offered for selection; resetAllData clears this list in place instead of replacing
     * it, so any holder of the list sees it empty.
     */
    public static ArrayList<FloorEntry> pendingUpdates = new ArrayList<>();
    public final Handler uiHandler = new Handler();
    public int refreshCounter=0;
    /**
     * Run once directly in H and removed from uiHandler's queue in I.
     */
    public final RunnableDispatcher refreshRunnable = new RunnableDispatcher(this,10);
    public static Button selectFloorButton ;
    /**
     * The AleController listeners differ only by index: 0 select floor, 1 show device, 2 history,
     * 3 mode, 4 the settings labels, as wired in y.
     */
    public final AleController selectFloorListener = new AleController(this,0);
    /**
     * -1 means no floor chosen; resetAllData restores it along with selectFloorText.
     */
    public static int selectedFloorIndex = -1;
    public static String selectFloorText = "select a floor to track";



    public static final String[] eventTypes = {"location","presence","station","destination","application","device_rec","geofence"};
    public static final String zmqProgressKey = "zmqProgress";
    public static String zmqStatus = "ZMQ Status";
    /**
     * Both timestamps are zeroed whenever the subscriber is started or stopped.
     */
    public static long lastZmqTime = 0;
    public static long lastHttpTime = 0;
    public static boolean zmqEnabled = false;

    /**
     * Defaults used until y loads saved values; hostAddress is also the cookie domain
     * hasValidCookie matches and the host AleRequestTask.open connects to.
     */
    public static String hostAddress = "10.1.1.1";
    public static String hostPort = "443";
    /**
     * floorplanPort serves FloorPlanFragment images via FloorPlanFetchTask, while hostPort serves
     * the AleRequestTask REST calls.
     */
    public static String floorplanPort = "443";
    public static String zmqPort = "7779";
    public static float mapOffsetX = 0f;
    public static float mapOffsetY = 0f;


    public static String userId = "";
    public static String password = "";

    /**
     * Shown by updateLabels under HTTP STATUS; AleRequestTask writes both and FloorPlanFetchTask
     * writes httpStatusDetail.
     */
    public static String httpStatus = "http Status";
    public static String httpStatusDetail = "";

    // the HTTP cookie manager
    public static final CookieManager cookieManager = new CookieManager();
    /**
     * Milliseconds since the epoch, compared with System.currentTimeMillis in hasValidCookie and
     * logCookies; one value for all cookies.
     */
    public static long cookieExpiry=0;
    public static boolean locationRequestPending = false;
    public static boolean presenceRequestPending = false;
    public static boolean stationRequestPending = false;
    public static final int refreshIntervalMs = 2000;
    /**
     * Set by FloorPlanFetchTask on a successful decode and dropped by resetAllData.
     */
    public static Bitmap floorPlanBitmap;
    public static String showDeviceText = "showing this device";
    public static String selectedDeviceId;
    public static String selectedDeviceName;
    public static String selectedFloorId;
    public static String selectedFloorName;
    public static boolean moveAcrossFloors = false;
    public static int selectedPointId = -1;
    public static String selectedMacAddress = null;
    public static String selectedMapName = null;
    public static boolean showHistory = false;
    public static boolean followDevice = true;
    public static boolean touchRedSquareForDetails = false;
    public static Button showDeviceButton;
    public final AleController showDeviceListener = new AleController(this,1);

    public Button historyButton;
    public final AleController historyListener = new AleController(this,2);

    public static ArrayList recentFloors;

    // the mode button
    public Button modeButton;
    public final AleController modeListener = new AleController(this,3);
    /**
     * currentMode starts at 0, which matches neither constant, until resetAllData sets MODE_TRACK.
     */
    public static final int MODE_TRACK=1,MODE_VERIFY=2;
    public static int currentMode = 0;
    public static Button confirmPtButton;
    public final ButtonClickListener confirmListener = new ButtonClickListener(1);

    public static boolean trackingActive = false;

    /**
     * deviceCache is final, so resetAllData clears it in place, whereas deviceMap and the lists
     * are replaced with new objects.
     */
    public static final HashMap deviceCache = new HashMap(500);
    public static ArrayList<PositionRecord> locationList = new ArrayList<>();
    public static HashMap deviceMap = new HashMap(500);

    public static ArrayList recentDevices;
    public static ArrayList<PositionRecord> eventList = new ArrayList<>();
    public static ZmqSubscriber zmqSubscriber;
    public static float scaleX = 0;
    public static float scaleY = 0;

    // FloorPlanView
    public FloorPlanView floorPlanView;
    public final AleController labelClickListener = new AleController(this,4);

    // 0 = track mode, 1 = verify mode
    public static int floorMode=0;
    /**
     * Shared hostname verifier that AleRequestTask.open sets on every connection it opens.
     */
    public static final CustomHostnameVerifier trustHelper = new CustomHostnameVerifier();

    /**
     * Logs name, domain, max age and time left before cookieExpiry for each stored cookie, with
     * the current GMT time built by a formatter made for each cookie.
     */
    public static void logCookies(){
        List<HttpCookie> cookies = cookieManager.getCookieStore().getCookies();

        for(int i = 0 ; i < cookies.size() ; i++){
            DateFormat formatter = new SimpleDateFormat("EEE, d-MMM-yyyy HH:mm:ss z", Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            Calendar calendar = Calendar.getInstance();
            String timenow = formatter.format(calendar.getTime());
            // the cookie value is a session secret and is not logged
            Log.d("FragmentAle","cookie "+i+" name "+cookies.get(i).getName()+" domain "+cookies.get(i).getDomain()+"  ID "
                    +"<hidden>"+"/n" +"max_age "+cookies.get(i).getMaxAge()
                    +"  ttl msec"+(cookieExpiry-System.currentTimeMillis())+" timeNow "+timenow);
        }
    }

    /**
     * Returns the shared state to its start values: empty collections, no floor list, floor,
     * point, MAC or map selected, default status texts, track mode and cleared request flags;
     * host, ports and credentials are left as they are.
     */
    public static void resetAllData() {
        try {
            deviceCache.clear();
            locationList = new ArrayList<>();
            eventList = new ArrayList<>();
            new ArrayList();
            MainActivity.deviceList = new ArrayList();
            deviceMap = new HashMap(500);
            if (floorPlanBitmap != null) {
                floorPlanBitmap = null;
            }
            pendingUpdates.clear();
            selectedFloorIndex = -1;
            httpStatus = "http Status";
            httpStatusDetail = "";
            zmqStatus = "ZMQ Status";
            selectFloorText = "select a floor to track";
            showDeviceText = "showing this device";
            // currentMode and floorMode are separate: currentMode becomes MODE_TRACK (1) and
            // floorMode 0, which updateLabels shows as track mode.
            currentMode = MODE_TRACK;
            selectedFloorId = null;
            selectedFloorName = null;
            selectedPointId = -1;
            selectedMacAddress = null;
            selectedMapName = null;
            showHistory = false;
            followDevice = true;
            trackingActive = false;
            floorMode = 0;
            MainActivity.aleRequestActive = false;
            MainActivity.aleRequestQueued = false;

        } catch (Exception e) {
            Logger.logException("resetAllData ", e, "FragmentAle");
        }
    }

    /**
     * Interrupts any running subscriber and waits one second on the calling thread, then clears
     * the location list and device map and starts a new ZmqSubscriber only when zmqEnabled is set
     * and there is at least one topic.
     */
    public static void startZmqSubscriber( String [] topics){
        if (zmqSubscriber != null) {
            // try to stop the service cleanly before restarting it
            if (zmqSubscriber != null) {
                Log.i("FragmentAle", "stop zmq");
                zmqSubscriber.interrupt();
            }
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                Logger.logException("Exception sleeping ", e, "FragmentAle");
            }
        }
        String topicString = "";
        for (int i = 0; i < topics.length; i++) {
            // The joined topic string is used only in the log line below.
            topicString = Strings.concatBuilder(topicString, " ").append(topics[i]).toString();
        }
        Log.i("FragmentAle", "starting zmq " + topicString);
        // Zeroed on every call, even when no new subscriber is started.
        lastZmqTime=0;
        lastHttpTime=0;
        if (zmqEnabled && topics.length > 0) {
            // Replaced before the new subscriber starts, so its events fill fresh collections.
            FloorPlanFragment.locationList = new ArrayList<>();
            FloorPlanFragment.deviceMap = new HashMap(500);
            try {
                zmqSubscriber = new ZmqSubscriber(aleCallback, topics);
                zmqSubscriber.start();
                Log.v("FragmentAle", "zmqSubscriber was null, starting with host " + hostAddress);
            } catch (Exception e) {
                Logger.logException("Exception starting new thread for zmqSubscriber ", e, "FragmentAle");
            }
        }
    }

    /**
     * True when at least one stored cookie's domain equals hostAddress and the shared cookieExpiry
     * is more than 15 s away. Example: with cookieExpiry 10 s ahead, a matching cookie still
     * yields false, and with no cookie for the host it is false whatever the expiry.
     */
    public static boolean hasValidCookie() {
        List<HttpCookie> cookies = cookieManager.getCookieStore().getCookies();
        boolean cookieValid = false;
        for (int i = 0; i < cookies.size(); i++) {
            // only check cookies for the host
            if (cookies.get(i).getDomain() != null && cookies.get(i).getDomain().equals(FloorPlanFragment.hostAddress)) {
                // the cookie must still be valid for more than 15 sec
                if (cookieExpiry - System.currentTimeMillis() > 15000) {
                    cookieValid = true;
                } else {
                    Log.d("FragmentAle", "BANG4!" + " no valid cookie!");
                }
            }

        }
        return cookieValid;
    }


    @Override
    public final void E() {
        super.E();
    }

    /**
     * Inflates tab_fragment_ale, wires each label to labelClickListener and each button to its
     * listener, then loads saved settings and shows them; every view updateLabels writes to is
     * looked up here before the updateLabels call at the end.
     */
    @Override
    public final View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater
                .inflate(R.layout.tab_fragment_ale, container, false);
        settingsTitle = (TextView) rootView.findViewById(R.id.editParamsTitle);
        settingsTitle.setOnClickListener(labelClickListener);
        hostLabel = (TextView) rootView.findViewById(R.id.hostname);
        hostLabel.setOnClickListener(labelClickListener);
        userLabel = (TextView) rootView.findViewById(R.id.username);
        userLabel.setOnClickListener(labelClickListener);
        passwordLabel = (TextView) rootView.findViewById(R.id.password);
        passwordLabel.setOnClickListener(labelClickListener);
        selectFloorButton = (Button) rootView.findViewById(R.id.selectfloor);
        selectFloorButton.setOnClickListener(selectFloorListener);
        selectFloorButton.setFocusableInTouchMode(true);
        selectFloorButton.requestFocus();
        httpStatusView = (TextView) rootView.findViewById(R.id.httpStatus);
        zmqStatusView = (TextView) rootView.findViewById(R.id.zmqStatus);
        // showDevice button
        showDeviceButton = (Button) rootView.findViewById(R.id.showdevice);
        showDeviceButton.setOnClickListener(showDeviceListener);
        historyButton = (Button) rootView.findViewById(R.id.history);
        historyButton.setOnClickListener(historyListener);
        modeButton = (Button) rootView.findViewById(R.id.mode_button);
        modeButton.setOnClickListener(modeListener);
        confirmPtButton = (Button) rootView.findViewById(R.id.confirm_pt);
        confirmPtButton.setOnClickListener(confirmListener);

        floorPlanView = (FloorPlanView) rootView.findViewById(R.id.image_view);


        // restore preferences
        Log.i("FragmentAle", "reading shared preferences");
        // Keys must match those written by savePreferences; most reads fall back to the current
        // static value, so a first run keeps the defaults, and floorplanPort is stored under
        // floorplanDownloadPort.
        SharedPreferences settings = l().getPreferences(0);
        hostAddress = settings.getString("hostAddress", hostAddress);
        hostPort = settings.getString("hostPort", hostPort);
        hostLabel.setText(FloorPlanFragment.hostAddress + " port " + hostPort);
        userId = settings.getString("userid", userId);
        userLabel.setText(userId);
        password = settings.getString("password", password);
        // showHistory, touchRedSquareForDetails and gwlLoggingEnabled default to false, and
        // aleTrustedCert to an empty string, rather than to their current values.
        showHistory = settings.getBoolean("showHistory", false);
        floorplanPort = settings.getString("floorplanDownloadPort", floorplanPort);
        zmqPort = settings.getString("zmqPort", zmqPort);
        zmqEnabled = settings.getBoolean("zmqEnabled", zmqEnabled);
        moveAcrossFloors = settings.getBoolean("moveAcrossFloors", moveAcrossFloors);
        MainActivity.aleTrustedCert = settings.getString("aleTrustedCert", "");
        touchRedSquareForDetails = settings.getBoolean("touchRedSquareForDetails", false);
        gwlLoggingEnabled = settings.getBoolean("gwlLoggingEnabled",false);

        // Stored before loading the animation, which takes it as its context.
        hostActivity = this.l();

        // Load the animation from the animation resource file
        blinkAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.blink_anim);

        updateLabels();

        return rootView;
    }

    public TextView httpStatusView ;
    public TextView zmqStatusView;

    /**
     * Writes back each of the twelve settings y reads, under the same keys, with commit so the
     * write has finished when this returns.
     */
    public final void savePreferences() {

        Log.i("FragmentAle", "saving shared preferences");
        SharedPreferences.Editor editor = l().getPreferences(0).edit();
        editor.putString("hostAddress", hostAddress);
        editor.putString("hostPort", hostPort);
        editor.putString("userid", userId);
        editor.putString("password", password);
        editor.putBoolean("showHistory", showHistory);
        editor.putString("floorplanDownloadPort", floorplanPort);
        editor.putString("zmqPort", zmqPort);
        editor.putBoolean("zmqEnabled", zmqEnabled);
        editor.putBoolean("moveAcrossFloors", moveAcrossFloors);
        editor.putString("aleTrustedCert", MainActivity.aleTrustedCert);
        editor.putBoolean("touchRedSquareForDetails", touchRedSquareForDetails);
        editor.putBoolean("gwlLoggingEnabled",gwlLoggingEnabled);
        editor.commit();
    }

    /**
     * Runs refreshRunnable once on the calling thread, then restarts ZMQ and the ALE requests
     * through initializeZmq.
     */
    @Override
    public final void H() {
        super.H();
        refreshRunnable.run();
        initializeZmq();
    }

    /**
     * Saves settings, interrupts the subscriber, and when zmqEnabled is set also sleeps one second
     * and drops the reference; then removes queued refreshRunnable posts and clears every request
     * flag so the next start does not see a request as running.
     */
    @Override
    public final void I() {
        super.I();
        savePreferences();
        // try to stop the service cleanly
        if (zmqSubscriber != null) {
            Log.i("FragmentAle", "stop zmq");
            zmqSubscriber.interrupt();
        }
        if (zmqEnabled) {
            try {
                zmqSubscriber.interrupt();
                Log.v("FragmentAle", "onStop interrupting ZMQ thread");
            } catch (Exception e) {
                Logger.logException("Exception in initialize interrupting ZMQ thread ", e, "FragmentAle");
            }
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                Logger.logException("Exception sleeping in initializeZmq ", e, "FragmentAle");
            }
            zmqSubscriber = null;
            zmqStatus = "Stopping with " + hostAddress;
        }
        lastZmqTime = 0;
        lastHttpTime = 0;

        try {
            uiHandler.removeCallbacks(refreshRunnable);
        } catch (Exception e) {
            Logger.logException("onStop() exception stopping runnable ", e, "FragmentAle");
        }
        presenceRequestPending = false;
        stationRequestPending = false;
        locationRequestPending = false;
        MainActivity.aleRequestActive = false;
        MainActivity.aleRequestQueued = false;

    }

    /**
     * Enabling sends only this phone's MAC with mode 1, disabling sends no MAC with mode 2; both
     * go to the serial executor, so logging requests run one after another in call order.
     */
    public final void startGwlTask() {

        if(gwlLoggingEnabled) {
            String[] addresses = {MainActivity.macAddrPhone};
            new AleRequestTask(Arrays.asList(addresses), 1).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            new AleRequestTask(Collections.emptyList(), 2).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }

    }

    public final void showSettings() {
        hostLabel.setText(FloorPlanFragment.hostAddress + " port " + FloorPlanFragment.hostPort);
        settingsTitle.setText("Settings:");
        userLabel.setText(FloorPlanFragment.userId);
        // The password itself is never shown; the label gets a fixed placeholder.
        passwordLabel.setText("*password*");
    }

    public final void redrawFloorPlan() {
        floorPlanView.invalidate();
    }

    // asks the server for the current positions of all devices, once after login
    public final void loadLocations() {
        // No params means the all-devices query; the thread-pool executor lets it run alongside
        // the serial GWL requests.
        new AleRequestTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Order of steps: interrupt the old subscriber (a null one throws NullPointerException, which
     * is caught and logged), sleep one second, clear the reference and timestamps, make a new
     * MessageHandler and subscribe to this phone's location topic; then request this device's
     * location, install the cookie manager and socket factory, and send the GWL request.
     */
    public final void initializeZmq() {

        Log.v("FragmentAle", "initialize zmq and others ");
        // try to stop the service cleanly before restarting it
        try {
            zmqSubscriber.interrupt();
            zmqStatus = "Restarting with " + hostAddress;
        } catch (Exception e) {
            Logger.logException("Exception in initialize interrupting ZMQ thread ", e, "FragmentAle");
        }
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            Logger.logException("Exception sleeping in initializeZmq ", e, "FragmentAle");
        }
        // Nulled before startZmqSubscriber so its own interrupt-and-sleep branch is skipped.
        zmqSubscriber = null;
        lastZmqTime = 0;
        lastHttpTime = 0;

        aleCallback = new MessageHandler(this);
        // Lower-cased with Locale.US, so an upper-case MAC such as AA:BB gives the topic
        // location/aa:bb.
        startZmqSubscriber(new String[]{"location/" + MainActivity.macAddrPhone.toLowerCase(Locale.US)});

        presenceRequestPending = false;
        stationRequestPending = false;
        locationRequestPending = false;
        // The phone MAC makes AleRequestTask ask for this device only; the second param is not
        // read there.
        new AleRequestTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, MainActivity.macAddrPhone, "true");

        // The manager becomes the process-wide CookieHandler, so connections opened afterwards
        // store and send cookies, accepting them from any server.
        CookieHandler.setDefault(cookieManager);
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // install the custom trust manager as default for HTTPS connections
        TrustManager[] trustManagers = {new CustomTrustManager()};
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            // Replaces the default socket factory for HttpsURLConnections created afterwards; if
            // setup throws, the previous default stays and the error is only logged.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            Logger.logException("exception in ssl context ", e, "CustomVerifier");
        }

        // Started after the socket factory is installed, so its connection is created with the new
        // default.
        startGwlTask();
    }


    /**
     * Copies the static status and selection texts into the views; floorMode 0 shows track mode
     * and hides the confirm button, 1 shows verify mode with it, and any other value leaves both
     * views unchanged.
     */
    public final void updateLabels() {
        selectFloorButton.setText(selectFloorText);
        // The tasks write these strings in the background; they reach the screen only when this
        // method next runs.
        httpStatusView.setText("HTTP STATUS\n" + FloorPlanFragment.httpStatus + "\n" + FloorPlanFragment.httpStatusDetail);
        zmqStatusView.setText("ZMQ STATUS\n" + zmqStatus);
        showDeviceButton.setText(showDeviceText);
        if (showHistory) {
            historyButton.setText("showing history");
        } else {
            historyButton.setText("not showing history");
        }
        if(floorMode == 0){
            modeButton.setText("in track mode");
            confirmPtButton.setVisibility(View.GONE);
        } else if (floorMode == 1){
            modeButton.setText("in verify mode");
            confirmPtButton.setVisibility(View.VISIBLE);
            confirmPtButton.setText("confirm pt");
        }
    }

    // redraw the labels when the configuration changes
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLabels();
    }

    @Override
    public final void z() {
        super.z();
    }
}
