/*
 * Runnable posted to the fragment's uiHandler. Mode 0 is a periodic tick and any other mode
 * scrolls the output view to the bottom once. On a mode-0 tick, while logged in, the current
 * method and path are resent once lastSendTime reaches repeatIntervalSec. The tick also cycles
 * selectedIndex up to retryLimit and, on wrap with autoRepeat set, prints the signal level of the
 * access point named in apSpinner. It resets button backgrounds, advances lastSendTime by the poll
 * interval in seconds and reposts itself after pollIntervalMs.
 */
package app.api;

import com.valrorio.arubautilities.R;
import android.view.View;
import android.net.wifi.ScanResult;
import android.util.Log;

import com.valrorio.arubautilities.MainActivity;

import fensavan.AccessPoint;
import ui.binding.CentralBinding;
import app.checks.ExpressionChecks;

import java.util.ArrayList;
import java.util.Locale;

public final class TerminalTickTask implements Runnable {
    public final int mode;
    public final CentralFragment terminal;

    public TerminalTickTask(CentralFragment terminal, int mode) {
        this.mode = mode;
        this.terminal = terminal;
    }

    @Override
    public final void run() {
        switch (mode) {

            case 0:
                CentralFragment centralFragment = this.terminal;
                int pollCount = centralFragment.pollCount;
                if (pollCount % 60 == 10) {
                    if (pollCount < 300) {
                        MainActivity.trackedItems.size();
                    }
                }
                if (centralFragment.loggedIn) {
                    // lastSendTime counts seconds since the last send and is advanced further
                    // down. Example: with pollIntervalMs 2000 and repeatIntervalSec 30, it grows
                    // by 2 per tick, and the command goes out on the tick where it has reached 30.
                    if (centralFragment.lastSendTime >= ((long) centralFragment.repeatIntervalSec)) {
                        centralFragment.commandPending = true;
                        centralFragment.sendCommand();
                        centralFragment.appendOutput("\n***** SENDING REPEATED COMMAND *****\n");
                        StringBuilder logMessage = new StringBuilder("sending repeated command ");
                        CentralBinding commandBinding = centralFragment.binding;
                        ExpressionChecks.checkNotNull(commandBinding);
                        logMessage.append(commandBinding.methodField.getText());
                        logMessage.append(":");
                        CentralBinding parameterBinding = centralFragment.binding;
                        ExpressionChecks.checkNotNull(parameterBinding);
                        logMessage.append(parameterBinding.pathField.getText());
                        String message = logMessage.toString();
                        String logTag = centralFragment.logTag;
                        Log.d(logTag, message);
                        // The same method:path text that was logged, for example "GET:/x" for
                        // method "GET" and path "/x", is recorded with addRecentUrl. Setting
                        // lastSendTime to 0 starts the next repeat interval.
                        StringBuilder repeatCommand = new StringBuilder();
                        CentralBinding repeatCommandBinding = centralFragment.binding;
                        ExpressionChecks.checkNotNull(repeatCommandBinding);
                        repeatCommand.append(repeatCommandBinding.methodField.getText());
                        repeatCommand.append(":");
                        CentralBinding repeatParameterBinding = centralFragment.binding;
                        ExpressionChecks.checkNotNull(repeatParameterBinding);
                        repeatCommand.append(repeatParameterBinding.pathField.getText());
                        centralFragment.addRecentUrl(repeatCommand.toString());
                        centralFragment.lastSendTime = 0;
                    }
                }
                int selectedIndex = centralFragment.selectedIndex;
                // selectedIndex counts ticks from 0 up to retryLimit. Example: with retryLimit 3
                // and a start of 0, ticks take it to 1, 2 and 3, and the fourth tick prints the
                // locate report and resets it to 0. The report therefore comes every retryLimit +
                // 1 ticks.
                if (selectedIndex < centralFragment.retryLimit) {
                    centralFragment.selectedIndex = selectedIndex + 1;
                } else {
                    if (centralFragment.autoRepeat) {
                        StringBuilder sb = new StringBuilder("\n*** LOCATE ");
                        CentralBinding locateBinding = centralFragment.binding;
                        ExpressionChecks.checkNotNull(locateBinding);
                        sb.append(locateBinding.apSpinner.getText());
                        sb.append("  ");
                        CentralBinding locateNameBinding = centralFragment.binding;
                        ExpressionChecks.checkNotNull(locateNameBinding);
                        String locateName = locateNameBinding.apSpinner.getText().toString();
                        // BSSIDs of the access points at the entered location
                        ArrayList bssidList = new ArrayList();
                        if (MainActivity.scanResults != null) {
                            // Access points are matched by exact equality of their name with the
                            // apSpinner text. Their stored bssid is later compared with the
                            // upper-cased scan BSSID, so a match needs the stored value in upper
                            // case.
                            int apCount = MainActivity.apList.size();
                            for (int i = 0; i < apCount; i++) {
                                if (ExpressionChecks.areEqual((Object) ((AccessPoint) MainActivity.apList.get(i)).name, (Object) locateName)) {
                                    bssidList.add(((AccessPoint) MainActivity.apList.get(i)).bssid);
                                }
                            }
                        }
                        // Signal level of a scanned network matching one of those BSSIDs
                        int scanCount = MainActivity.scanResults.size();
                        // -100 is reported when no scanned network matches, or when every match
                        // has a level of -99 or lower. When several match, the last one in scan
                        // order wins: matches at -70 and then -60 print "-60 dBm ***".
                        int level = -100;
                        for (int i = 0; i < scanCount; i++) {
                            int bssidCount = bssidList.size();
                            for (int j = 0; j < bssidCount; j++) {
                                String bssid = ((ScanResult) MainActivity.scanResults.get(i)).BSSID;
                                ExpressionChecks.checkNotNullExpressionValue("MainActivity.wifiScanList[i].BSSID", bssid);
                                Locale locale = Locale.US;
                                ExpressionChecks.checkNotNullExpressionValue("US", locale);
                                String upperCase = bssid.toUpperCase(locale);
                                ExpressionChecks.checkNotNullExpressionValue("this as java.lang.String).toUpperCase(locale)", upperCase);
                                if (upperCase.equals((String) bssidList.get(j))) {
                                    if (((ScanResult) MainActivity.scanResults.get(i)).level > -99) {
                                        level = ((ScanResult) MainActivity.scanResults.get(i)).level;
                                    }
                                }
                            }
                        }
                        sb.append(level);
                        sb.append(" dBm ***");
                        centralFragment.appendOutput(sb.toString());
                    }
                    centralFragment.selectedIndex = 0;
                }
                CentralBinding statusBinding = centralFragment.binding;
                ExpressionChecks.checkNotNull(statusBinding);
                // clearButton and apSpinner are reset to the normal background on every tick.
                // methodField is reset only when retryCount counts down to zero; for example,
                // retryCount 3 reaches zero on the third tick.
                statusBinding.clearButton.setBackgroundResource(R.drawable.button_normal);
                if (centralFragment.retryCount != 0) {
                    int retryCount = centralFragment.retryCount - 1;
                    centralFragment.retryCount = retryCount;
                    if (retryCount == 0) {
                        CentralBinding retryBinding = centralFragment.binding;
                        ExpressionChecks.checkNotNull(retryBinding);
                        retryBinding.methodField.setBackgroundResource(R.drawable.button_normal);
                    }
                }
                CentralBinding sendBinding = centralFragment.binding;
                ExpressionChecks.checkNotNull(sendBinding);
                sendBinding.apSpinner.setBackgroundResource(R.drawable.button_normal);
                // pollIntervalMs is turned into seconds and added, with the sum truncated to int;
                // 2000 ms adds 2. Once the count passes 1000 it wraps to 0.
                centralFragment.lastSendTime = (int) (((float) centralFragment.pollIntervalMs) / 1000.0d + centralFragment.lastSendTime);
                if (centralFragment.lastSendTime > 1000) {
                    centralFragment.lastSendTime = 0;
                }
                centralFragment.pollCount++;
                // Reposting this same runnable keeps the tick running every pollIntervalMs, and
                // pollCount counts the completed ticks.
                centralFragment.uiHandler.postDelayed(this, (long) centralFragment.pollIntervalMs);
                return;

            default:
                // A mode other than 0 scrolls outputScroll to its bottom and does not repost, so
                // it runs once per post.
                CentralBinding centralBinding = this.terminal.binding;
                ExpressionChecks.checkNotNull(centralBinding);
                centralBinding.outputScroll.fullScroll(View.FOCUS_DOWN);
                return;
        }
    }


}
