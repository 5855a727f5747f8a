/*
 * Receives availability, capability-change and link-property events for the Wi-Fi request that
 * DnsFragment.onResume registers. Each override switches on the id fixed at construction. Id 0,
 * which DnsFragment passes, routes the event to a matching private handler; any other id drops it.
 * A fresh instance is registered on each resume and unregistered in onPause.
 */
package app.fensavan.forms;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Chooses the dispatch branch in every override; only 0 forwards events.
     */
    public final int callbackId;

    public NetworkChangeCallback(int callbackId) {
        this.callbackId = callbackId;
    }



    private  final void reportLost(Network network) {
    }


    private final void reportCapabilities(Network network, NetworkCapabilities networkCapabilities) {
    }

    private final void reportCapabilityChange(Network network, NetworkCapabilities networkCapabilities) {
    }


    private  final void reportLinkProperties(Network network, LinkProperties linkProperties) {
    }


    private final void reportLinkChange(Network network, LinkProperties linkProperties) {

    }


    @Override
    public final void onAvailable(Network network) {
        // The system calls this for each network that matches the request.
        switch (callbackId) {
            case 0:
                reportAvailable(network);
                return;
            default:
                return;
        }
    }

    private final void reportAvailable(Network network) {
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        switch (callbackId) {
            case 0:
                reportCapabilityChange(network, networkCapabilities);
                return;
            default:
                return;
        }
    }


    @Override
    public final void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        switch (callbackId) {
            case 0:
                reportLinkChange(network, linkProperties);
                return;
            default:
                return;
        }
    }


}
