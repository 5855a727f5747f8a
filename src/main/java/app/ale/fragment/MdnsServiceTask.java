/*
 * Runs one mDNS scan in the background on its own JmDNS, bound to the address startScan supplies.
 * It listens for either one named type or every type in the shared serviceTypes list. For all
 * types it keeps polling that list, which the type task grows, and subscribes to each new type
 * once. It ends only when cancelled, then closes its JmDNS. Text from here and from the listener
 * reaches the main thread through publishProgress. The task stays in runningTasks from
 * onPreExecute until it finishes or is cancelled, so cancelTasks can reach it.
 */
package app.ale.fragment;

import android.os.AsyncTask;
import android.util.Log;

import app.fragments.Logger;

import com.valrorio.arubautilities.R;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;

import javax.jmdns.JmDNS;

import util.Strings;

public final class MdnsServiceTask extends AsyncTask<String, String, String> {

    public String tag;
    /**
     * This task's own instance, which its MdnsServiceListener uses for every request and which it
     * closes when cancelled (a task cancelled by Reset closes its own, not the next task's).
     */
    public JmDNS dnsManager;
    public MdnsServiceListener listener;
    /**
     * Types already subscribed; comparing its size with serviceTypes shows when new types have
     * appeared.
     */
    public ArrayList<String> listedTypes;
    public InetAddress address;
    public boolean listenAll;

    public MdnsFragment owner;

    /**
     * Both helpers only forward to the protected publishProgress, giving the listener a way to
     * report text.
     */
    public static void publishMessages(final MdnsServiceTask serviceTask, final String[] message) {
        serviceTask.publishProgress(message);
    }
    public static void publishResults(final MdnsServiceTask serviceTask, final String[] result) {
        serviceTask.publishProgress(result);
    }
    /**
     * Puts two spaces before each element: {a, b} gives "  a  b", and null gives empty text.
     */
    public final String formatArray(final String[] a) {
        String result = "";
        if (a != null) {
            Log.d(tag, "jmdns print string array A " + a.length);
            for (int i = 0; i < a.length; i ++) {
                result = Strings.concatBuilder(result, "  ").append(a[i]).toString();
            }
        } else  Log.d(tag, "jmdns print string array A input was null");
        Log.d(tag, "jmdns print string array A result " + result);
        return result;
    }

    @Override
    public final String doInBackground(final String[] msgTypes) {
            // The ALL test is case-sensitive after trimming, so a lower-case all is passed to
            // JmDNS as a type.
            if (msgTypes[0] == null || msgTypes[0].trim().equals("") || msgTypes[0].trim().equals("ALL")) {
                listenAll = true;
            }

            try {
                dnsManager = JmDNS.create(address);
            } catch (IOException e) {
                // The error text becomes the result; onPostExecute shows it and resets the Run
                // button.
                return "error creating jmDnsManager " + e;
            }
                if (!listenAll) {
                    try {
                        // With one type subscribed here, the loop below only waits for
                        // cancellation.
                        dnsManager.addServiceListener(msgTypes[0], listener);
                        publishProgress(" Listening for jmdns Service Type " + msgTypes[0] + "\n");
                    } catch (Exception e) {
                        Log.e(tag, "Exception creating serviceListener " + msgTypes[0] + "  " + e);
                    }
                }else {
                    publishProgress(" Listening for ALL Service Types \n");
                    for (String st: MdnsFragment.serviceTypes) {
                        if (listedTypes.indexOf(st) == -1) {
                            try {
                                dnsManager.addServiceListener(st, listener);
                                publishProgress(" Listening for jmdns Service Type " + st + "\n");
                                listedTypes.add(st);
                            } catch (Exception e) {
                                Log.e(tag, "Exception creating jmdns serviceListener " + st + "  " + e);
                            }
                        }
                    }
                }

                // keep adding listeners for newly discovered types until cancelled
                while (!isCancelled()) {
                    // Whenever serviceTypes has grown past listedTypes, the missing types are
                    // subscribed. A type whose registration throws stays out of listedTypes and is
                    // retried on later passes.
                    if ((MdnsFragment.serviceTypes.size() > listedTypes.size()) && listenAll) {
                        for (String st: MdnsFragment.serviceTypes) {
                            if (listedTypes.indexOf(st) == -1) {
                                try {
                                    dnsManager.addServiceListener(st, listener);
                                    publishProgress(" Listening for jmdns Service Type " + st + "\n");
                                    listedTypes.add(st);
                                } catch (Exception e) {
                                    Log.e(tag, "Exception creating jmdns serviceListener " + st + "  " + e);
                                }
                            }
                        }
                    }
                }

            // Reached after cancel(true). Closes this task's instance and nulls it.
            try {
                if (dnsManager != null) {
                    Log.i(tag, "onStop Stopping jmdns MdnsServiceAsyncTask....");
                    dnsManager.unregisterAllServices();
                    dnsManager.close();
                    dnsManager = null;
                }
            } catch (Exception e) {
                Logger.logException("Exception stopping jmdns MdnsAsyncTask ", e, tag);
            }
            // After cancel(true) this goes to onCancelled, not onPostExecute, so a cancelled scan
            // prints nothing more.
            return "done";

    }

    @Override
    public final void onPreExecute() {
        owner.runButton.setBackgroundResource(R.drawable.rounded_corner_off);
        // Listed on the main thread before the background work starts.
        MdnsFragment.runningTasks.add(this);
    }

    @Override
    public final void onPostExecute(final String output){
        // Reached only when doInBackground returned without being cancelled, which here means
        // JmDNS creation failed.
        MdnsFragment.runningTasks.remove(this);
        // revert the button from cancel to run
        owner.runButton.setBackgroundResource(R.drawable.rounded_corner_gray);
        owner.runButton.setText("Run");
        owner.appendLine(output);
    }

    @Override
    public final void onCancelled(final String output) {
        MdnsFragment.runningTasks.remove(this);
        // The button is left alone here, as cancelTasks has already reset it.
        super.onCancelled(output);
    }

    @Override
    public final void onProgressUpdate(final String[] values) {
        owner.appendLine(values[0]);
    }
}
