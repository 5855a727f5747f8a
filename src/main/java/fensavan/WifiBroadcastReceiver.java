/*
 * Handles Wi-Fi broadcasts in one of two modes fixed at construction. Mode 0 turns each extra of a
 * Wi-Fi state broadcast into a readable line in MainActivity's event logs. Any other mode reads
 * the latest scan results from the engine's WifiManager and splits and sorts them by band. It
 * stores the bands and a history snapshot in MainActivity and builds a per-AP RSSI matrix for the
 * configured access points. All results go into MainActivity static fields that other code reads,
 * such as scanReady and historyChanged.
 */
package fensavan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.BaseBundle;
import android.os.Build;

import com.valrorio.arubautilities.MainActivity;

import app.handover.ScanSnapshot;
import app.fragments.Logger;
import app.util.IeOrderComparator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** This is for processing Android broadcast messages for WIFI.
 */

public final class WifiBroadcastReceiver extends BroadcastReceiver
{
    /**
     * 0 selects Wi-Fi state event logging; every other value selects scan-result processing.
     */
    public final int mode;

    public final WifiScanEngine wifiEngine;


    public WifiBroadcastReceiver(WifiScanEngine wifiEngine, int mode)
    {
        this.mode = mode;
        this.wifiEngine = wifiEngine;
    }

    @Override
    public final void onReceive(Context context, Intent intent)

    {
        switch(this.mode)
        {
            case 0:
                // Time of day with milliseconds for the Wi-Fi event log; the main event log gets
                // the locale's full date-time instead.
                SimpleDateFormat tFrmt = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
            String timeStamp = tFrmt.format(System.currentTimeMillis());

            String extra = null;
            BaseBundle extras = intent.getExtras();
            String action;
            String state = null;
            if (extras != null)
            {
                // One log line is written per non-null extra, so a broadcast with several extras
                // logs several lines.
                for (String key : extras.keySet())
                {
                    Object value = extras.get(key);
                    if (value == null)
                    {
                        continue;
                    }
                    action = intent.toString();
                    state = value.toString();//"0,1,2,3,4"
                    try
                    {
                        // Keeps the text after "android.net.wifi." (17 characters) up to the
                        // character before "flg=". For example,
                        // "act=android.net.wifi.WIFI_STATE_CHANGED flg=0x..." yields
                        // "WIFI_STATE_CHANGED". If the bounds are invalid, for instance when there
                        // is no "flg=", substring throws; the exception is logged and the full
                        // intent text is used.
                        action = action.substring(
                                action.indexOf("android.net.wifi.") + 17,
                                (action.indexOf("flg="))-1
                                // this is where next part of the line starts
                        );
                    }
                    catch (Exception e)
                    {
                        Logger.logException("WIFI EVENT Exception parsing WIFI_STATE intent ", e, "WifiManagerEngine");
                    }
                    // Values 0 to 4 match the WifiManager WIFI_STATE_* constants; any other value
                    // is logged unchanged.
                    if (state.equals("0"))
                    {
                        state = "DISABLING";
                    }
                    else if (state.equals("1"))
                    {
                        state = "DISABLED";
                    }
                    else if (state.equals("2"))
                    {
                        state = "ENABLING";
                    }
                    else if (state.equals("3"))
                    {
                        state = "ENABLED";
                    }
                    else if (state.equals("4"))
                    {
                        state = "UNKNOWN";
                    }
                    extra = action + "_" + state;
                    MainActivity.eventLog.append("\n\n" + DateFormat.getDateTimeInstance().format(new Date()) + "    WIFI_EVENT " + extra);
                    MainActivity.wifiEventLog.append("<br>" + timeStamp + " " + extra);
                }
            }
                break;
            case 1:
                // Mode 1 and every other non-zero mode take this path. scanEntries gets a fresh
                // list before the try, so even a failed scan leaves it empty, and the snapshot
                // below stores this same list.
                default:

                    MainActivity.scanEntries = new ArrayList<>();

            try
            {
                List scanResults =
                        wifiEngine.wifiManager.getScanResults();

                MainActivity.scanResults = new ArrayList(scanResults);
                ArrayList sr5;

                long scanTimeW = System.currentTimeMillis();
                // Three copies of the results are filtered by frequency in MHz. sr5 keeps 2501 to
                // 5939, sr24 keeps up to 2500, and sr6 keeps 5945 and up. For example, 2437 goes
                // to sr24, 5180 to sr5 and 5975 to sr6.
                sr5 = new ArrayList(MainActivity.scanResults);
                ArrayList sr24 = new ArrayList(MainActivity.scanResults);
                ArrayList sr6 = new ArrayList(MainActivity.scanResults);

                // The loops run from the end, so removing an element does not shift the ones still
                // to be checked.
                for (int i57 = sr5.size() - 1; i57 >= 0; i57--)

                    if ((((ScanResult) sr5.get(i57)).frequency > 2500) && (((ScanResult) sr5.get(i57)).frequency < 5940))
                    {
                        continue;
                    }
                    else
                    {
                        sr5.remove(i57);
                    }

                for (int i58 = sr24.size() - 1; i58 >= 0; i58--)

                    if (((ScanResult) sr24.get(i58)).frequency > 2500)

                    {
                        sr24.remove(i58);
                    }
                    else
                    {
                    }

                for (int i58 = sr6.size() - 1; i58 >= 0; i58--)

                    if (((ScanResult) sr6.get(i58)).frequency < 5945)
                    {
                        sr6.remove(i58);
                    }
                    else
                    {
                    }
                // All three bands use the same comparator, and the combined list is ordered 5 GHz,
                // then 6 GHz, then 2.4 GHz.
                IeOrderComparator comparator =  new IeOrderComparator(2);
                Collections.sort(sr5,comparator);
                Collections.sort(sr24,comparator);
                Collections.sort(sr6,comparator);
                ArrayList combined = new ArrayList(sr5);
                combined.addAll(sr6);
                combined.addAll(sr24);


                MainActivity.scanResults = new ArrayList(combined);

                // The poll counts its readings since this scan (the summary's "last scan" and the next scan's time).
                MainActivity.readingsSinceScan = 0;
                if (MainActivity.currentSsid == "")
                {


                    MainActivity.eventLog.append("                            Wi-Fi has not connected");
                }

                MainActivity.scanUpdated = true;
                // filterScanResults receives each band's sorted list with a label. band6Results is
                // replaced only on API 30 or later with 6 GHz support; otherwise it keeps its
                // previous value.
                MainActivity.band5Results = wifiEngine.filterScanResults(sr5, "5 GHz &nbsp");
                MainActivity.band24Results = wifiEngine.filterScanResults(sr24, "2.4 GHz");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                {
                    if (wifiEngine.wifiManager.is6GHzBandSupported())
                    {
                        MainActivity.band6Results = wifiEngine.filterScanResults(sr6, "6 GHz &nbsp");
                    }
                }

                MainActivity.scanReady = true;
                long scanTimeMs = System.currentTimeMillis();
                ArrayList timeline = MainActivity.scanEntries;
                // The snapshot's entries are MainActivity.scanEntries itself, not a copy. Anything
                // added to that list before the next scan replaces it also appears in this
                // snapshot.
                ScanSnapshot scans = new ScanSnapshot();
                scans.timestamp = 0;
                scans.entries = new ArrayList();
                scans.timestamp = scanTimeMs;
                scans.entries = timeline;
                MainActivity.scanHistory.add(0, scans);
                // The newest snapshot goes first. Once the history passes 250 entries it is cut
                // back to the newest 200; for example, 251 entries lose indices 250 down to 200,
                // 51 in all.
                if (MainActivity.scanHistory.size() > 250)
                {
                    for (int i = MainActivity.scanHistory.size() - 1; i >= 200; i--)
                    {
                        MainActivity.scanHistory.remove(i);
                    }
                }
                MainActivity.historyChanged = true;


                MainActivity.eventLog.append("\n\n" + DateFormat.getDateTimeInstance().format(new Date()) + "    Scan Results    SSID_filtered_" + MainActivity.ssidFilterMode + " filterSsid_" + MainActivity.ssidFilter + "BSSID_filtered " + MainActivity.bssidFilterMode + " filterBssid_" + MainActivity.bssidFilter + " channel_filter_" + MainActivity.channelFilter + " band_filter_" + MainActivity.bandFilter + " dBm_filter_" + MainActivity.minLevel + "  a band " + MainActivity.band5Results.size() + "  b band " + MainActivity.band24Results.size() + "   e band " + MainActivity.band6Results.size());


                // Builds one row per configured access point. Column 0 holds the level of a scan
                // result in radio1Mac's radio group, and column 1 does the same for radio2Mac. A
                // later matching result overwrites an earlier one, and a radio with no match stays
                // 0.0.
                if (MainActivity.accessPoints.size() > 0
                        && MainActivity.scanResults != null)
                {
                    double[][] rssiMatrix =
                            new double[MainActivity.accessPoints.size()][2];
                    for (int ap = 0; ap < MainActivity.accessPoints.size(); ap++)
                    {
                        for (int s = 0; s < MainActivity.scanResults.size(); s++)
                        {
                            String sBssid = ((ScanResult) MainActivity.scanResults.get(s)).BSSID;
                            String bBssid = ((AccessPoint)MainActivity.accessPoints.get(ap)).radio1Mac;

                            if (ApModels.isSameRadioGroup(((AccessPoint) MainActivity.accessPoints.get(ap)).model, sBssid, bBssid))
                            {
                                rssiMatrix[ap][0] = ((ScanResult) MainActivity.scanResults.get(s)).level;
                            }

                            sBssid = ((ScanResult) MainActivity.scanResults.get(s)).BSSID;
                            bBssid = ((AccessPoint)MainActivity.accessPoints.get(ap)).radio2Mac;

                            if (ApModels.isSameRadioGroup(((AccessPoint) MainActivity.accessPoints.get(ap)).model, sBssid, bBssid))
                            {
                                rssiMatrix[ap][1] = ((ScanResult) MainActivity.scanResults.get(s)).level;
                            }
                        }

                    }
                    if (rssiMatrix.length == MainActivity.accessPoints.size())
                    {
                        MainActivity.rssiMatrix = rssiMatrix;
                        MainActivity.rssiHistory.add(0, rssiMatrix);
                        // rssiHistory keeps the newest 5 × rssiHistoryDepth matrices; with a depth
                        // of 10, entries from index 50 onwards are cleared.
                        if (MainActivity.rssiHistory.size() > 5 * MainActivity.rssiHistoryDepth)
                        {
                            MainActivity.rssiHistory.subList(MainActivity.rssiHistoryDepth * 5, (MainActivity.rssiHistory.size())).clear();
                        }
                    }
                }
            }
            catch (Exception e)
            {

                Logger.logException("Exception in Wifi broadcast receiver ", e, "WifiManagerEngine");
                MainActivity.eventLog.append("\n\n" + DateFormat.getDateTimeInstance().format(new Date()) + "    Exception in wifi broadcast receiver " + e);
            }
            // bssidSlot advances after every scan broadcast, even one whose processing threw,
            // cycling 0, 1, 2, 3, 0.
            wifiEngine.bssidSlot++;
            if (wifiEngine.bssidSlot >= 4)
            {
                wifiEngine.bssidSlot = 0;
            }

        }

    }
}
