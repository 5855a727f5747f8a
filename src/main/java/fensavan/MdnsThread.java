/*
 * Background thread that creates a JmDNS instance on MainActivity.phoneInetAddress, stores it in
 * MainActivity.jmDns, then attaches MainActivity's listener for one service type and registers
 * that type. phoneInetAddress must be set before start(), since the success log calls its
 * toString.
 */
package fensavan;

import app.fragments.Logger;

import android.util.Log;

import com.valrorio.arubautilities.MainActivity;

import java.io.IOException;

import javax.jmdns.JmDNS;

public final class MdnsThread extends Thread {

    @Override
    public final void run() {
        try {
            MainActivity.jmDns = JmDNS.create(MainActivity.phoneInetAddress);
            Log.i("MainActivity", "jmdns " +
                    "jmDnsManager created for clearpass " + MainActivity.jmDns.getHostName() + "  inetAddress.toString " + MainActivity.phoneInetAddress.toString() + "  hostname " + MainActivity.jmDns.getHostName() + "  name " + MainActivity.jmDns.getName());


        } catch (IOException e ) {
            Log.e("MainActivity", "Exception creating jmdns manager for Clearpass " + e);
            // When creation fails, the shared multicast lock is released and cleared. The
            // registration step below still runs, and any exception it throws, including one
            // caused by a missing instance, is logged instead of ending the thread.
            MainActivity.multicastLock.release();
            MainActivity.multicastLock = null;
        }
        try {
            MainActivity.jmDns.addServiceListener("_clearpass._tcp.local." , MainActivity.clearpassServiceListener);
            MainActivity.jmDns.registerServiceType("_clearpass._tcp.local.");
            Log.i("MainActivity", "jmdns " +
                    "jmDnsManager adding service listener for clearpass " + "_clearpass._tcp.local.");
        } catch (Exception e) {
            Logger.error("Exception registering jmdns clearpass service ", e, "MainActivity");
        }

    }
}
