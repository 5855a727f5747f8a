package app.handover;

import fensavan.ApModels;
import fensavan.ApScanEntry;

import app.compat.ActivityStarter;
import app.fragments.Logger;
import app.fragments.RunnableDispatcher;
import app.proto.NetworkDiagTask;
import app.util.IeOrderComparator;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.F_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.o_2;
import androidx.fragment.app.r_2;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;
import com.valrorio.fragmenthandover.ActivityLocationSettings;
import com.valrorio.fragmenthandover.ChannelUseView;
import com.valrorio.fragmenthandover.ChannelUseView6;
import com.valrorio.fragmenthandover.HandoverCombinedView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HandoverFragment extends o_2 {

    public final String tag = "FragmentHandover";

    /**
     * Backing lists given to the two ScanResultAdapter instances; secondaryItems only gets an
     * adapter when the layout is not the small-screen one.
     */
    public final ArrayList primaryItems = new ArrayList();
    public final ArrayList secondaryItems = new ArrayList();
    public ListView primaryList;
    public ListView secondaryList;
    public ScanResultAdapter primaryAdapter;
    public ScanResultAdapter secondaryAdapter;

    public TextView summaryText;

    public ChannelUseView channelUseView;
    public ChannelUseView6 channelUseView6;
    public Button band6Button;
    public Button rescanButton;
    public HandoverCombinedView handoverView;
    public HandoverFragment owner;

    /**
     * Static, so one value is shared by every instance and each y call overwrites it;
     * showLocationFragment builds its transaction from it.
     */
    public static F_2 fragmentManager;

    public ScrollView logScroll;
    public TextView countText;
    public TextView logText;
    public final StringBuilder logBuilder = new StringBuilder("");
    public NetworkDiagTask scanner;
    /**
     * Shared by all instances: 20 core threads, with extra threads up to 100 only once the
     * 100-slot queue is full, and idle extras end after 60 seconds; with 100 threads busy and 100
     * tasks queued, the default policy rejects further submissions with
     * RejectedExecutionException.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(20, 100,
            60, TimeUnit.SECONDS,
            new LinkedBlockingQueue(100));
    /**
     * Set in y from the root view's tag; when true, no secondary list or adapter is set up, so
     * secondaryList and secondaryAdapter stay null.
     */
    public boolean smallScreen = true;
    public boolean layoutDirty = true;
    public HorizontalScrollView horizontalScroll;
    public String selectedSsid = "";

    public Button saveButton;
    public Button nextButton;
    public Button prevButton;
    public Button markButton;
    public Button locationButton;
    public final Handler handler = new Handler();
    /**
     * Static reference replaced by each showLocationFragment call.
     */
    public static ApDetailFragment detailFragment;

    public ArrayList scanResults = new ArrayList();
    public boolean scanning = false;
    public boolean refreshing = false;
    public int cycleCount = 0;
    public int cycleIndex = 0;
    public final ArrayList history = new ArrayList();
    public int pollCount = 0;
    public boolean active = false;
    public boolean surveying = false;
    /**
     * Label kept until a context menu title is picked in w.
     */
    public String selectedLocation = "not set";

    @Override
    public final void E() {
        E = true;
        try {
            View view = (View) this.l().findViewById(R.id.handoverRoot);
            view.setDrawingCacheEnabled(true);
            // Lays the root out at its measured size before building the cache so the capture
            // covers the whole view; on any failure the exception is logged and
            // MainActivity.handoverBitmap keeps its previous value.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.buildDrawingCache(true);
            MainActivity.handoverBitmap = Bitmap.createBitmap(view.getDrawingCache());
        } catch (Exception ex) {
            Log.e(tag, Logger.withException("Exception saving handoverView bitmap ", ex));
        }
    }

    @Override
    public final void H() {
        E = true;
        // Runs the display update immediately instead of waiting for a posted run.
        displayRunnable.run();
    }

    @Override
    public final void I() {
        E = true;
        try {
            // Cancels any displayRunnable posts still queued on handler so none fires after this
            // point.
            handler.removeCallbacks(displayRunnable);
        } catch (Exception ex) {
            Log.e(tag, "Exception removing callbacks displayRunnable");
        }
        try {
            // The empty catch also absorbs the NullPointerException when no scanner has been set.
            scanner.stopPing();
        } catch (Exception ex) {
        }
        surveying = false;
    }

    @Override
    public final void z() {
        E = true;
        active = false;
    }

    // CSV entry (BSSID,SSID,level,channel) of the strongest result below 3000 MHz
    public final String strongest2GHz() {
        // If no result qualifies, the four empty fields are returned unchanged.
        String toSend = ",,,,";
        int saveBest2GHz = -1;
        for (int i = 0; i < scanResults.size(); i++) {
            // A result at exactly 3000 MHz falls in neither this method nor strongest5GHz.
            if (((ScanResult) scanResults.get(i)).frequency < 3000) {
                // The first pick must exceed -99 dBm; later picks need a strictly higher level, so
                // a tie keeps the earlier index. Example: levels -100, -70, -60 skip -100, take
                // -70, then replace it with -60.
                if ((saveBest2GHz != -1 && ((ScanResult) scanResults.get(i)).level > ((ScanResult) scanResults.get(saveBest2GHz)).level)
                        || (saveBest2GHz == -1 && ((ScanResult) scanResults.get(i)).level > -99)) {
                    saveBest2GHz = i;
                }
            }
            // toSend is rebuilt on every pass once a pick exists, so the last rebuild reflects the
            // final pick.
            if (saveBest2GHz != -1) {
                toSend = ((ScanResult) scanResults.get(saveBest2GHz)).BSSID.toUpperCase(Locale.US) + "," +
                    ((ScanResult) scanResults.get(saveBest2GHz)).SSID + "," +
                    ((ScanResult) scanResults.get(saveBest2GHz)).level + "," +
                        ApModels.frequencyToChannel(((ScanResult) scanResults.get(saveBest2GHz)).frequency) + ",";
            }
        }
        return toSend;
    }

    // CSV entry (BSSID,SSID,level,channel) of the strongest result above 3000 MHz
    public final String strongest5GHz() {
        String toSend = ",,,,";
        int saveBest5GHz = -1;
        for (int i = 0; i < scanResults.size(); i++) {
            // Same selection rules as strongest2GHz with the band test reversed.
            if (((ScanResult) scanResults.get(i)).frequency > 3000) {
                if ((saveBest5GHz != -1 && ((ScanResult) scanResults.get(i)).level > ((ScanResult) scanResults.get(saveBest5GHz)).level)
                        || (saveBest5GHz == -1 && ((ScanResult) scanResults.get(i)).level > -99)) {
                    saveBest5GHz = i;
                }
            }
            if (saveBest5GHz != -1) {
                toSend =  ((ScanResult) scanResults.get(saveBest5GHz)).BSSID.toUpperCase(Locale.US) + "," +
                        ((ScanResult) scanResults.get(saveBest5GHz)).SSID + "," +
                        ((ScanResult) scanResults.get(saveBest5GHz)).level + "," +
                        ApModels.frequencyToChannel(((ScanResult) scanResults.get(saveBest5GHz)).frequency) + ",";
            }
        }
        return toSend;
    }

    // sorts the scan results and joins at most 80 of them as CSV entries
    public final String scanSummary() {
        String toSend = "";
        // top becomes min(80, size), so an empty list returns "" and 120 results yield 80 entries,
        // each ending in a comma.
        int top = 80;
        if (scanResults.size() < top) {
            top = scanResults.size();
        }
        // Sorts scanResults itself, so later index-based reads by the other CSV methods see the
        // sorted order.
        Collections.sort(scanResults, new IeOrderComparator(8));
        for (int i = 0; i < top; i++) {
            toSend += ((ScanResult) scanResults.get(i)).BSSID.toUpperCase(Locale.US) + "," +
                    ((ScanResult) scanResults.get(i)).SSID + "," +
                    ((ScanResult) scanResults.get(i)).level + "," +
                    ApModels.frequencyToChannel((((ScanResult) scanResults.get(i)).frequency)) + ",";
        }
        return toSend;
    }

    public static void showLocationFragment(final ApScanEntry ouiInfo) {
        // Relies on the static fragmentManager set in y; before y has run it is still null.
        detailFragment = new ApDetailFragment();
        detailFragment.apEntry = ouiInfo;
        // The detail fragment gets both the entry and the entry's own scanResult.
        detailFragment.scanResult = ouiInfo.scanResult;
        a_2 fragmentTransaction = Logger.beginTransaction(fragmentManager, fragmentManager);
        fragmentTransaction.h(android.R.id.content, detailFragment);
        fragmentTransaction.c();
        fragmentTransaction.e(false);
    }

    @Override
    public final void onConfigurationChanged(Configuration part) {
        E = true;
        layoutDirty = true;
    }

    // create a context menu for the location button
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        super.onCreateContextMenu(menu, view, info);
        if (view == locationButton) {
            menu.setHeaderTitle("Select a Location");
            // Every item shares group 100 and id 0x03, so w can only tell them apart by title;
            // "edit list" always comes first.
            menu.add(100, 0x03, Menu.NONE, "edit list");
            for (int i = 0; i < MainActivity.surveyLocations.length; i++) {
                menu.add(100, 0x03, Menu.NONE, MainActivity.surveyLocations[i]);
            }
        }
    }

    // respond to a menu item selection from a location button context menu
    @Override
    public final void w(MenuItem item) {
        // Items from any other group are ignored.
        if (item.getGroupId() == 100) {
            switch (item.getItemId()) {
                case 0x03:
                    // A survey location titled "edit list" would also open the settings screen
                    // rather than be selected.
                    if (item.getTitle().toString().equals("edit list")) {
                        try {
                            Intent intent = new Intent(this.l(), ActivityLocationSettings.class);
                            r_2 host = this.t;
                            // Without a host, this IllegalStateException is caught below and only
                            // logged.
                            if (host == null) {
                                throw new IllegalStateException("Fragment " + this + " not attached to Activity");
                            }
                            ActivityStarter.startActivity(host.n, intent, null);
                        } catch (Exception ex) {
                            Log.e(tag, Logger.withException("exception firing up new fragment for location settings ", ex));
                        }
                    } else {
                        // Example: picking "Lobby" sets the button text to "Survey Pt" over
                        // "Lobby" and selectedLocation to "Lobby".
                        locationButton.setText("Survey Pt\n" + item.getTitle());
                        selectedLocation = item.getTitle().toString();
                    }
                    break;
            }
        }
    }

    // removes entries whose timestamp is set and more than 100 seconds old
    public static void pruneOldEntries(final HandoverFragment parent, ArrayList x) {
        ArrayList temp = new ArrayList(x);
        int j;
        // Walks backwards so removing index j does not shift entries still to be checked.
        for (j = x.size() - 1; j > -1; j--) {
            // Each entry is a long[] whose first element is a millisecond timestamp; zero means
            // unset and is kept. Example: an entry stamped 150000 ms ago is removed, one at
            // exactly 100000 ms stays.
            if (((long[]) x.get(j))[0] != 0 && System.currentTimeMillis() - ((long[]) x.get(j))[0] > 100L * 1000L) {
                x.remove(j);
            }
        }
    }

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.handover_view, container, false);
        View lastview = view;

        handoverView = lastview.findViewById(R.id.handover_combined_view);
        horizontalScroll = lastview.findViewById(R.id.handoverHorizontalScroll);
        channelUseView = lastview.findViewById(R.id.channelUseView);
        channelUseView6 = lastview.findViewById(R.id.channelUseView6);
        band6Button = lastview.findViewById(R.id.band6Button);

        saveButton = lastview.findViewById(R.id.startStopButton);
        // The start/stop button uses startListener, code 2.
        saveButton.setOnClickListener(this.startListener);

        locationButton = lastview.findViewById(R.id.locationButton);
        locationButton.setOnClickListener(this.locationListener);
        locationButton.setOnCreateContextMenuListener(this);

        nextButton = lastview.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(nextListener);

        prevButton = lastview.findViewById(R.id.prevButton);
        prevButton.setOnClickListener(this.prevListener);

        markButton = lastview.findViewById(R.id.markButton);
        markButton.setOnClickListener(this.markListener);
        markButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        TextView b = new TextView(this.l());
        b.setTextSize(12);
        summaryText = lastview.findViewById(R.id.handover_summarybar);

        primaryList = lastview.findViewById(R.id.handoverApListFragmentList1);
        primaryList.setOnItemClickListener(this.primaryItemClickListener);
        // primaryAdapter shows the contents of primaryItems.
        primaryAdapter = new ScanResultAdapter(this, this.n(), primaryItems);
        primaryList.setAdapter(primaryAdapter);

        logScroll = lastview.findViewById(R.id.logScroller);
        countText = lastview.findViewById(R.id.logCount);
        logText = lastview.findViewById(R.id.logText);

        rescanButton = lastview.findViewById(R.id.rescanButton);
        rescanButton.setOnClickListener(this.rescanListener);

        View top = lastview.findViewById(R.id.handoverRoot);
        // The root view's tag picks the layout variant: any value other than "small screen" adds
        // the second list.
        smallScreen = top.getTag().equals("small screen");
        if (smallScreen == false) {
            secondaryList = lastview.findViewById(R.id.handoverApListFragmentList2);
            secondaryList.setOnItemClickListener(this.secondaryItemClickListener);
            secondaryAdapter = new ScanResultAdapter(this, this.n(), secondaryItems);
            secondaryList.setAdapter(secondaryAdapter);
        }

        // show 6GHz button if supported
        if (Build.VERSION.SDK_INT > 29) {
            WifiManager wifiManager = MainActivity.wifiEngine.wifiManager;
            if (wifiManager != null && wifiManager.is6GHzBandSupported()) {
                band6Button.setVisibility(View.VISIBLE);
                band6Button.setOnClickListener(this.band6Listener);
            }
        }
        // owner and handoverView.dataSource give other objects a reference back to this fragment.
        owner = this;
        this.handoverView.dataSource = this;

        TelephonyManager tMgr =(TelephonyManager)this.l().getSystemService(Context.TELEPHONY_SERVICE);
        // Stored statically so showLocationFragment can open the detail fragment.
        fragmentManager = this.l().j();
        return view;
    }

    /**
     * Run directly by H and removed from handler by I.
     */
    public final RunnableDispatcher displayRunnable = new RunnableDispatcher(this, 20);

    public final String[] statusOptions = new String[]{"enabled", "disabled"};
    public final String[] ssidMatchOptions = new String[]{"match all", "match exact", "match partial", "current SSID"};
    public final String[] ssidMatchModes = new String[]{"match all", "match exact", "match partial"};
    public final String[] bandOptions = new String[]{"2.4 GHz & 5 GHz & 6 GHz", "2.4 GHz only", "5 GHz only", "6 GHz only"};
    public final String[] wifiStateOptions = new String[]{"enabled", "disabled"};
    public final String[] channelOptions = new String[]{"8", "9", "10", "11", "12", "13", "14", "15", "16", "17"};
    public final String[] confirmOptions = new String[]{"ok", "cancel"};

    /**
     * One listener class serves every button, told apart only by this code; rescanListener is 0
     * and band6Listener is 1.
     */
    public final ControlPanelClickListener startListener = new ControlPanelClickListener(this, 2);
    public final ControlPanelClickListener nextListener = new ControlPanelClickListener(this, 3);
    public final ControlPanelClickListener prevListener = new ControlPanelClickListener(this, 4);
    public final ControlPanelClickListener markListener = new ControlPanelClickListener(this, 5);
    public final ControlPanelClickListener locationListener = new ControlPanelClickListener(this, 6);
    public final ControlPanelClickListener rescanListener = new ControlPanelClickListener(this, 0);
    public final ControlPanelClickListener band6Listener = new ControlPanelClickListener(this, 1);

    /**
     * Code 0 goes to primaryList and code 1 to secondaryList.
     */
    public final BandItemClickListener primaryItemClickListener = new BandItemClickListener(this, 0);
    public final BandItemClickListener secondaryItemClickListener = new BandItemClickListener(this, 1);
}
