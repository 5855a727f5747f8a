/*
 * Discovers the advertised service types and records them in MdnsFragment.serviceTypes through its
 * MdnsTypeListener. It holds a Wi-Fi multicast lock while it runs and creates a JmDNS on
 * MainActivity.phoneInetAddress. It then waits until cancelled before removing the listener,
 * closing JmDNS and releasing the lock. The fragment keeps the current instance in
 * MdnsFragment.typeTask and cancels it on Reset and in I().
 */
package app.ale.fragment;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;

import app.fragments.Logger;

import com.valrorio.arubautilities.MainActivity;

import java.io.IOException;
import java.net.InetAddress;

import javax.jmdns.JmDNS;

public final class MdnsTypeAsyncTask extends AsyncTask<String, String, String> {

    public MdnsFragment owner;
    public JmDNS jmdns;
    public final String tag = "MdnsTypeAsyncTask";
    public final MdnsTypeListener typeListener;
    public WifiManager.MulticastLock multicastLock;
    public MdnsTypeAsyncTask() {
        typeListener = new MdnsTypeListener();
    }

    @Override
    public final String doInBackground(final String[] args) {
        final WifiManager wifi = (WifiManager) owner.l().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        multicastLock = wifi.createMulticastLock("multicastLock");
        // Not reference counted, so one release frees the lock however often it was acquired.
        multicastLock.setReferenceCounted(false);
        multicastLock.acquire();
        try {
            // Bound to this device's Wi-Fi address, as the service scans are.
            jmdns = JmDNS.create(MainActivity.phoneInetAddress);
            Log.i(tag, "jmDnsManager created " + jmdns.getHostName() + "  " + jmdns.getName());
        } catch (IOException e) {
            Log.e(tag, "Exception creating jmDnsManager " + e);
            // On failure the lock is freed at once. onPostExecute ignores the returned text, so it
            // appears only in the log.
            multicastLock.release();
            multicastLock = null;
            final String t = "error creating jmDnsManager " + e;
            return t;
        }
            try {
                Log.i(tag, "adding serviceTypeListener for all ServiceTypes ");
                jmdns.addServiceTypeListener(typeListener);
            } catch (Exception e) {
                Log.i(tag, "Exception creating serviceTypeListener " + e);
                publishProgress("# Listening for ALL Service Types \n");
            }

            // Keeps the thread, JmDNS and lock until cancel is called, occupying one thread of the
            // shared executor meanwhile.
            while (!isCancelled()) {
            }

        try {
            if (jmdns != null) {
                Log.i(tag, "onStop Stopping jmdns ZeroConf probe....");
                jmdns.unregisterAllServices();
                jmdns.removeServiceTypeListener(typeListener);
                jmdns.close();
                jmdns = null;
            }
        } catch (Exception e) {
            Logger.logException("Exception stopping jmdns MdnsAsyncTask ", e, tag);
        }
            try {
                Log.i(tag, "onStop releasing jmdns Multicast Lock..." );
                multicastLock.release();
                multicastLock = null;
            } catch (Exception e) {
                Logger.logException("Exception releasing jmdns wifiLock ", e, tag);
            }
            final String dn = "done";
            return dn;
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final void onPostExecute(final String d) {
    }

    @Override
    public final void onProgressUpdate(final String[] values) {
        // Shows the first value, which here is only the message sent when adding the type listener
        // fails.
        owner.appendLine(values[0]);
    }
}
