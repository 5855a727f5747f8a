/*
 * Runs as the controller tab's periodic tick when index is 0, and as a one-time log scroll for any
 * other index. Each tick refreshes the login label, retries login early on, sends repeated and
 * expert commands, logs the locate signal, fades button highlights and advances counters. It then
 * reposts itself through host.handler after tickIntervalMs, so ticking continues only while each
 * run reaches its end. It uses the click listener's cancel, 300 ms pause and replace pattern on
 * the static ControllerHost.currentTask, so a new command always cuts off the one before it.
 */
package app.controller;

import android.view.View;
import app.fragments.Logger;

import fensavan.AccessPoint;
import fensavan.ControllerTelnetTask;

import android.net.wifi.ScanResult;
import android.util.Log;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Index 0 selects the periodic tick and any other index selects the scroll.
 */
public final class ControllerTicker implements Runnable {
    public final ControllerHost tab;
    public final int index;

    public ControllerTicker(ControllerHost host, int index) {
        this.index = index;
        this.tab = host;
    }

    @Override
    public final void run() {
        String loginType;
        switch (this.index) {
            case 0: {
                DateFormat df;
                String result;
                if (!MainActivity.controllerSshEnabled) {
                    loginType = "telnet";
                } else {
                    loginType = "SSH";
                }

                ControllerHost host = this.tab;

                // The label is rebuilt on every tick, so a change to SSH mode or to the address
                // shows within one interval.
                host.loginButton.setText(Logger.concat(" Login to Controller ", loginType, "  ").append(MainActivity.controllerIpAddr).toString());
                // Auto-login fires only while no APs are known, at ticks 10, 70, 130, 190 and 250,
                // so at most five attempts are made.
                if (host.tickCount % 60 == 10 && host.tickCount < 300 && MainActivity.apList.size() < 1) {
                    host.login();
                }

                // Repeating waits until secondsSinceRepeat reaches repeatIntervalSec; the counter
                // is then zeroed, which restarts the wait.
                if (host.repeating && host.secondsSinceRepeat >= host.repeatIntervalSec && host.commandInput.getText().toString() != null) {
                    if (ControllerHost.currentTask != null) {
                        ControllerHost.currentTask.cancel(true);
                        try {
                            Thread.sleep(300L);
                        } catch (Exception e) {
                            Logger.logException("Exceptions sleeping in repeat mode ", e, host.tag);
                        }
                    }
                    ControllerHost.currentTask = new ControllerTelnetTask(ControllerHost.taskCallback);
                    ControllerHost.currentTask.executeOnExecutor(MainActivity.taskExecutor, new String[]{host.commandInput.getText().toString()});
                    host.appendLog("\n***** SENDING REPEATED COMMAND *****\n");
                    Log.v(host.tag, "sending repeated command");
                    ControllerHost.addToHistory(host, host.commandInput.getText().toString());
                    host.secondsSinceRepeat = 0L;
                }

                // Expert mode is one-shot: the batch goes out on the first tick after arming, then
                // the flag and the button are reset.
                if (host.expertMode) {
                    if (ControllerHost.currentTask != null) {
                        ControllerHost.currentTask.cancel(true);
                        try {
                            Thread.sleep(300L);
                        } catch (Exception e) {
                            Logger.logException("Exceptions sleeping in expert mode ", e, host.tag);
                        }
                    }
                    ControllerHost.currentTask = new ControllerTelnetTask(ControllerHost.taskCallback);
                    // A clone is passed, so the task gets its own copy of the command array.
                    ControllerHost.currentTask.executeOnExecutor(MainActivity.taskExecutor, ControllerHost.expertCommands.clone());
                    host.appendLog("\n***** SENDING EXPERT COMMANDs *****\n");
                    df = DateFormat.getDateTimeInstance();
                    result = df.format(new Date());
                    host.appendLog("\n***** " + result + " *****\n");
                    Log.v(host.tag, "sending expert commands");
                    host.expertMode = false;
                    host.expertButton.setBackgroundResource(R.drawable.gray_border);
                }

                // locateTicks counts up to locateInterval, and the tick that finds it there logs
                // the signal and resets it, so with an interval of 3 a log line appears every
                // fourth tick.
                if (host.locateTicks >= host.locateInterval) {
                    if (host.locating) {
                        StringBuilder apMACsb = (new StringBuilder()).append("\n*** ").append(host.selectApButton.getText()).append("  ");
                        String apNameWithMAC = host.selectApButton.getText().toString();
                        // These are the BSSIDs of every known AP whose name equals the selected
                        // label; the list stays empty when there are no scan results.
                        ArrayList macList = new ArrayList();
                        if (MainActivity.scanResults != null) {
                            for(int signal = 0; signal < MainActivity.apList.size(); ++signal) {
                                if (((AccessPoint)MainActivity.apList.get(signal)).name.equals(apNameWithMAC)) {
                                    macList.add(((AccessPoint)MainActivity.apList.get(signal)).bssid);
                                }
                            }
                        }

                        // Strongest matching level seen, -100 when the AP is not in the scan
                        int sig = -100;

                        for(int scanIndex = 0; MainActivity.scanResults != null && scanIndex < MainActivity.scanResults.size(); ++scanIndex) {
                            for(int macIndex = 0; macIndex < macList.size(); ++macIndex) {
                                // BSSID is uppercased with Locale.US, so AccessPoint.bssid must be
                                // uppercase to match; each match above -99 overwrites sig, so the
                                // later scan entry wins.
                                if (((ScanResult)MainActivity.scanResults.get(scanIndex)).BSSID.toUpperCase(Locale.US).equals(macList.get(macIndex)) && ((ScanResult)MainActivity.scanResults.get(scanIndex)).level > -99) {
                                    sig = ((ScanResult)MainActivity.scanResults.get(scanIndex)).level;
                                }
                            }
                        }

                        // A result reads like "*** AP-12  -63 dBm ***".
                        host.appendLog(apMACsb.append(sig).append(" dBm ***").toString());
                    }

                    host.locateTicks = 0;
                } else {
                    ++host.locateTicks;
                }

                host.loginButton.setBackgroundResource(R.drawable.gray_border);
                // This counts down the send highlight started by a click, and the gray border
                // returns only on the step that reaches zero.
                if (host.sendHighlightTicks != 0) {
                    --host.sendHighlightTicks;
                    if (host.sendHighlightTicks == 0) {
                        host.sendButton.setBackgroundResource(R.drawable.gray_border);
                    }
                }

                host.clearButton.setBackgroundResource(R.drawable.gray_border);
                // A tick's length in seconds is added and the sum is truncated to a whole number,
                // so a 1000 ms interval adds exactly 1 per tick.
                host.secondsSinceRepeat = (int)((double)host.secondsSinceRepeat + (float)host.tickIntervalMs / 1000.0D);
                // Values above 1000 reset to 0, which also restarts the repeat wait.
                if (host.secondsSinceRepeat > 1000L) {
                    host.secondsSinceRepeat = 0L;
                }

                ++host.tickCount;
                // Reposting schedules the next tick, and it is reached only when nothing above
                // throws.
                host.handler.postDelayed(this, (long)host.tickIntervalMs);
                break;
            }
            default:
                // This branch scrolls the log view to its bottom.
                this.tab.logScroll.fullScroll(View.FOCUS_DOWN);
        }

    }
}
