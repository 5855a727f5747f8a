/*
 * Handles the handover fragment's control buttons, and the type code fixed at construction picks
 * the action. Type 0 saves the connection readings as a CSV in the public Downloads folder, 1
 * swaps the 5 GHz and 6 GHz channel-use views, 2 opens a settings dialog, and 3 starts or stops
 * pinging. Type 4 cycles the log panel through three views, 5 asks the Wi-Fi manager to
 * reassociate, and any other value appends one survey row to MainActivity.surveyLog. Every branch
 * reads and writes the held HandoverFragment and static MainActivity state. The toggle buttons
 * keep their state in their own label text.
 */
package app.handover;

import com.valrorio.arubautilities.R;
import fensavan.ApModels;
import fensavan.IndexClickListener;

import app.fragments.Logger;
import app.proto.SpinnerDialogPopup;

import android.app.AlertDialog;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valrorio.arubautilities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import util.Strings;

/**
 * In type 2 this instance is handed to SpinnerDialogPopup as its owner, and DialogClickListener
 * later casts that owner back to this class to reach panel.
 */
public final class ControlPanelClickListener implements View.OnClickListener {
    public ControlPanelClickListener(HandoverFragment panel, int type) {
        this.type = type;
        this.panel = panel;
    }

    public final HandoverFragment panel;
    public final int type;

    @Override
    public final void onClick(View view) {
        HandoverFragment frag = this.panel;
        switch(type) {
            case 0: {
                // The file is written only when external storage reports MEDIA_MOUNTED; in any
                // other state the click returns without writing and without a message.
                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    // The name carries a timestamp down to the second, and FileOutputStream opened
                    // without append replaces an existing file, so two saves within the same
                    // second leave one file. Locale.US keeps the digits in the name ASCII.
                    SimpleDateFormat fileFormat = new SimpleDateFormat("yyyy_MMdd_HHmmss", Locale.US);
                    String timestamp = fileFormat.format(new java.util.Date());
                    String filename = new String("AU_HandoverLog_" + timestamp + ".csv");
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename);
                    file.setReadable(true);
                    // The whole CSV is built in memory before the stream is opened, so a failure
                    // here happens before any file is created.
                    String content = MainActivity.toCsv(MainActivity.connectionReadings, true);
                    try {
                        FileOutputStream stream = new FileOutputStream(file);
                        // The finally block closes the stream even when the write throws, and the
                        // IOException then reaches the catch below. getBytes encodes with the
                        // platform default charset.
                        try {
                            stream.write(content.getBytes());
                        } finally {
                            stream.close();
                        }
                        // The rescan button's background is reset only after the write and close
                        // both succeed.
                        frag.rescanButton.setBackgroundResource(R.drawable.button_normal);
                    } catch (IOException exc) {
                        // Save failures are not shown to the user; they are appended to
                        // MainActivity.errorLog with a timestamp and the exception text.
                        MainActivity.errorLog.append("\n\n" + DateFormat.getDateTimeInstance().format(new java.util.Date()) + "    Error saving handover log to ext storage\n" + exc);
                    }
                }
                return;
            }
            case (1): {
                // The button label is the toggle state. While it contains "6", a click shows the 6
                // GHz view and relabels the button "5GHz". That label has no "6", so the next
                // click takes the else branch and flips back.
                if (frag.band6Button.getText().toString().contains("6")) {
                    frag.channelUseView6.setVisibility(View.VISIBLE);
                    frag.channelUseView.setVisibility(View.GONE);
                    frag.band6Button.setText("5GHz");
                } else {
                    frag.channelUseView.setVisibility(View.VISIBLE);
                    frag.channelUseView6.setVisibility(View.GONE);
                    frag.band6Button.setText("6GHz");
                }
                return;
            }
            case (2): {
                String hr = "current settings";
                AlertDialog.Builder alert = new AlertDialog.Builder(frag.l());
                alert.setTitle(hr);
                // Each stored mode indexes a label array on the fragment. For modes 1 and 2 the
                // label is extended with the filter text through Strings.concatBuilder and
                // Logger.concat.
                String option1 = frag.ssidMatchOptions[MainActivity.ssidFilterMode];
                if (MainActivity.ssidFilterMode == 1 || MainActivity.ssidFilterMode == 2) {
                    StringBuilder builder = Strings.concatBuilder(option1, ",   matching:\"");
                    option1 = Logger.concat(builder, MainActivity.ssidFilter, "\"");
                }
                // The BSSID mode indexes ssidMatchModes, not ssidMatchOptions, and appends
                // bssidFilter in the same way as the SSID label.
                String option2 = frag.ssidMatchModes[MainActivity.bssidFilterMode];
                if (MainActivity.bssidFilterMode == 1 || MainActivity.bssidFilterMode == 2) {
                    StringBuilder builder = Strings.concatBuilder(option2, ",   matching:\"");
                    option2 = Logger.concat(builder, MainActivity.bssidFilter, "\"");
                }
                // labels and values are parallel nine-element arrays. Entry i is labels[i] +
                // values[i], and the last entry pairs "reset to defaults" with an empty value.
                // Both arrays are also passed to SpinnerDialogPopup, so any new setting must be
                // added at the same index in all three arrays.
                String[] labels = {"auto-reset list to top: ", "SSID: ",                 "BSSID: ",  "band: ",             "channel (0 = all):  ",                   "min dBm threshold: ", "convert BSSIDs to OUIs: ",        "font size for AP list: ",                 "reset to defaults"};
                // Each setting is used directly as an array index, so a stored value outside an
                // option array's bounds throws here before the dialog appears.
                String[] values = {frag.statusOptions[MainActivity.autoResetSetting], option1, option2, frag.bandOptions[MainActivity.bandFilter], Integer.toString(MainActivity.channelFilter), Integer.toString(MainActivity.minLevel), frag.wifiStateOptions[MainActivity.bssidDisplayMode], frag.channelOptions[MainActivity.filterScanFontSize], ""};
                CharSequence[] entries = {labels[0] + values[0], labels[1] + values[1], labels[2] + values[2], labels[3] + values[3], labels[4] + values[4], labels[5] + values[5], labels[6] + values[6], labels[7] + values[7], labels[8] + values[8]};
                alert.setPositiveButton("OK", new IndexClickListener(10));
                // Passing this, the clicked view and code 2 lets the popup act on the chosen row
                // and later reach the fragment again through its owner.
                alert.setItems(entries, new SpinnerDialogPopup(this, labels, values, view, 2));
                alert.show();
                return;
            }
            case (3): {
                // A label containing "Start" means no ping is running. The new label
                // "Pinging\n..." does not contain it, so the next click takes the stop branch.
                if (frag.nextButton.getText().toString().contains("Start")) {
                    frag.nextButton.setBackgroundResource(R.drawable.button_filtering);
                    // selectedSsid receives the gateway address as dotted text here, not an SSID.
                    frag.selectedSsid = ApModels.intToIpAddress(MainActivity.gatewayIp);

                    try {
                        if (MainActivity.altGatewayAddress != null && MainActivity.altGatewayAddress.length() > 6 && MainActivity.altGatewayAddress.length() - MainActivity.altGatewayAddress.replace(".", "").length() == 3) {
                            frag.selectedSsid = MainActivity.altGatewayAddress;
                        }
                    } catch (Exception exc) {
                        Log.e(frag.tag, "Exception making an alt gateway IP address ");
                    }

                    frag.nextButton.setText("Pinging\n" + frag.selectedSsid);
                    frag.active = true;
                } else {
                    frag.nextButton.setBackgroundResource(R.drawable.button_normal);
                    frag.nextButton.setText("Start Ping");
                    // Stopping clears active before stopPing is attempted, and it clears surveying
                    // even when stopPing throws, so the flags are reset whatever the task does.
                    frag.active = false;

                    try {
                        frag.scanner.stopPing();
                    } catch (Exception exc) {
                        Logger.logException("Exception killing PING async task ", exc, frag.tag);
                    }

                    frag.surveying = false;
                }
                return;
            }
            case (4): {
                // The label drives a three-step cycle. From "Events" the Wi-Fi event log is shown;
                // from "Handovers" the handover text and rescan button are shown; from "Scan" all
                // three are hidden and the label returns to "Show Wi-Fi\nEvents". A label matching
                // none of these leaves the panel unchanged.
                if (frag.prevButton.getText().toString().contains("Events")) {
                    frag.prevButton.setBackgroundResource(R.drawable.button_filtering);
                    frag.prevButton.setText("Show\nHandovers");
                    frag.logScroll.setVisibility(View.VISIBLE);
                    frag.logText.setVisibility(View.GONE);
                    frag.rescanButton.setVisibility(View.GONE);
                    frag.scanning = true;
                    frag.refreshing = false;
                } else if (frag.prevButton.getText().toString().contains("Handovers")) {
                    frag.prevButton.setBackgroundResource(R.drawable.button_filtering);
                    frag.prevButton.setText("Show Scan\nResults");
                    frag.logScroll.setVisibility(View.GONE);
                    frag.logText.setVisibility(View.VISIBLE);
                    frag.rescanButton.setVisibility(View.VISIBLE);
                    frag.scanning = false;
                    frag.refreshing = true;
                } else if (frag.prevButton.getText().toString().contains("Scan")) {
                    frag.prevButton.setBackgroundResource(R.drawable.button_normal);
                    frag.prevButton.setText("Show Wi-Fi\nEvents");
                    frag.logScroll.setVisibility(View.GONE);
                    frag.logText.setVisibility(View.GONE);
                    frag.rescanButton.setVisibility(View.GONE);
                    frag.scanning = false;
                    frag.refreshing = false;
                }
                return;
            }
            case (5): {
                frag.markButton.setBackgroundResource(R.drawable.button_filtering);
                frag.markButton.setText("Unsticking");
                // cycleCount is set to 3 before reassociation is requested. A failure to
                // reassociate is only logged, and the button stays in its "Unsticking" look.
                frag.cycleCount = 3;

                try {
                    MainActivity.wifiEngine.wifiManager.reassociate();
                } catch (Exception exc) {
                    Logger.logException("Exception reassociating using wifiMan ", exc, frag.tag);
                }

                return;
            }
            default:
                // Builds one survey CSV row. Each field sits in its own try block, and a failure
                // appends a bare comma, so a missing value leaves an empty column instead of
                // shifting later columns.
                frag.locationButton.setBackgroundResource(R.drawable.button_filtering);
                frag.cycleIndex = 3;
                String location = frag.selectedLocation;
                String tag = frag.tag;
                WifiInfo info = null;

                StringBuilder sb2 = new StringBuilder("not available,");
                try {
                    // If getConnectionInfo throws, info stays null. Every later info.* field then
                    // throws a NullPointerException that is caught, producing empty columns.
                    info = MainActivity.wifiEngine.wifiManager.getConnectionInfo();
                } catch (Exception exc) {
                    Logger.logException("Exception getting wifiInfo ", exc, tag);
                }

                try {
                    sb2.append(MainActivity.deviceLabel + ",");
                } catch (Exception exc) {
                    Log.e(tag, "exception makeCsvSurveyEntry " + exc);
                    sb2.append(",");
                }

                // The first and third columns are always the literal "not available".
                sb2.append("not available,");

                try {
                    // The trailing comma is part of the pattern, so the timestamp field needs no
                    // separate separator. kk prints the hour as 1 to 24.
                    DateFormat format6 = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss.SSS,", Locale.US);
                    long now = java.lang.System.currentTimeMillis();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(now);
                    sb2.append(format6.format(calendar.getTime()));
                } catch (Exception exc) {
                    Log.e(tag, "exception makeCsvSurveyEntry " + exc);
                    sb2.append(",");
                }

                try {
                    sb2.append(location + ",");
                } catch (Exception exc) {
                    Log.e(tag, "exception makeCsvSurveyEntry " + exc);
                    sb2.append(",");
                }

                try {
                    sb2.append(MainActivity.positionX + ",");
                } catch (Exception exc) {
                    Log.e(tag, "exception makeCsvSurveyEntry " + exc);
                    sb2.append(",");
                }

                try {
                    sb2.append(MainActivity.positionY + ",");
                } catch (Exception exc) {
                    Log.e(tag, "exception makeCsvSurveyEntry " + exc);
                    sb2.append(",");
                }

                try {
                    sb2.append(MainActivity.floorLabel + ",");
                } catch (Exception exc) {
                    Log.e(tag, "exception makeCsvSurveyEntry " + exc);
                    sb2.append(",");
                }

                try {
                    sb2.append(info.getLinkSpeed() + ",");
                } catch (Exception exc) {
                    Log.e(tag, "exception makeCsvSurveyEntry " + exc);
                    sb2.append(",");
                }

                try {
                    sb2.append(info.getRssi() + ",");
                } catch (Exception exc) {
                    Log.e(tag, "exception makeCsvSurveyEntry " + exc);
                    sb2.append(",");
                }

                try {
                    StringBuilder pingField = new StringBuilder();
                    String string2 = ApModels.intToIpAddress(MainActivity.gatewayIp);
                    long changed = System.currentTimeMillis();
                    ArrayList<long[]> rssi = frag.history;
                    // The last entry of frag.history is used, with [0] compared as a millisecond
                    // time and [1] written as the value. For example, an entry stamped 4000 ms ago
                    // passes the 10000 ms test and its value is written. An empty history throws
                    // on get(-1) and leaves the column empty.
                    long timeSince = (changed - rssi.get(rssi.size() - 1)[0]);
                    long[] latestMeasurement = rssi.get(rssi.size() - 1);
                    // a ping result younger than 10 s replaces the gateway address
                    string2 = (timeSince < 10000L ? Long.toString(latestMeasurement[1]) : string2);
                    sb2.append(pingField.append(string2).append(",").toString());
                } catch (Exception exc) {
                    Log.e(tag, "exception makeCsvSurveyEntry " + exc);
                    sb2.append(",");
                }

                try {
                    sb2.append(info.getSSID() + ",");
                } catch (Exception exc) {
                    Log.e(tag, "exception makeCsvSurveyEntry " + exc);
                    sb2.append(",");
                }

                try {
                    sb2.append(info.getBSSID().toUpperCase(Locale.US) + ",");
                } catch (Exception exc) {
                    Log.e(tag, "exception makeCsvSurveyEntry " + exc);
                    sb2.append(",");
                }

                try {
                    StringBuilder channelField = new StringBuilder();
                    String bssid = info.getBSSID();
                    int chan = 0;

                    // Every scan result is checked and the last one whose BSSID matches, ignoring
                    // case, sets the channel. With no match the column is 0, not empty.
                    for (int i = 0; i < frag.scanResults.size(); i++) {
                        if (((ScanResult) frag.scanResults.get(i)).BSSID.equalsIgnoreCase(bssid)) {
                            chan = Integer.parseInt(ApModels.frequencyToChannel(((ScanResult) frag.scanResults.get(i)).frequency));
                        }
                    }

                    sb2.append(channelField.append(chan).append(",").toString());
                } catch (Exception exc) {
                    Log.e(tag, "exception makeCsvSurveyEntry " + exc);
                    sb2.append(",");
                }

                try {
                    sb2.append(frag.strongest2GHz() + ",");
                } catch (Exception exc) {
                    Log.e(tag, "exception makeCsvSurveyEntry " + exc);
                    // When this field fails, five commas are written instead of one, keeping the
                    // columns after this group aligned; the 5 GHz group below does the same.
                    sb2.append(",,,,,");
                }

                try {
                    sb2.append(frag.strongest5GHz() + ",");
                } catch (Exception exc) {
                    Log.e(tag, "exception makeCsvSurveyEntry " + exc);
                    sb2.append(",,,,,");
                }

                try {
                    // The scan summary ends the row with a newline, and its fallback writes three
                    // commas plus the newline so the row still terminates.
                    sb2.append(frag.scanSummary() + "\n");
                } catch (Exception exc) {
                    Log.e(tag, "exception makeCsvSurveyEntry " + exc);
                    sb2.append(",,,\n");
                }

                try {
                    // The row is appended before the toast is built. If info is null, the toast's
                    // getRssi call throws after the append, so the row is kept but no toast
                    // appears. Duration 0 is Toast.LENGTH_SHORT.
                    MainActivity.surveyLog.append(sb2);
                    Toast toast = Toast.makeText(frag.l().getApplicationContext(), "Making a survey measurement at " + frag.selectedLocation + "\nRSSI is " + info.getRssi(), 0);
                    toast.show();
                } catch (Exception exc) {
                    Logger.logException("exception makeCsvSurveyEntry ", exc, tag);
                }
        }
    }
}
