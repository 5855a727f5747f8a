package com.valrorio.arubautilities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.WifiScanResultBuilder;

/** The Wi-Fi radio as the tests set it: Robolectric's WifiManager shadow with a connection and scan results. */
public final class WifiRadio {
    private WifiRadio() {
    }

    /** A radio that has the 6 GHz band (the shadow leaves is6GHzBandSupported to the absent service). */
    @Implements(WifiManager.class)
    public static class SixGhz extends ShadowWifiManager {
        @Implementation
        protected boolean is6GHzBandSupported() {
            return true;
        }
    }

    public static WifiManager manager() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    public static void connect(String bssid, String ssid, int rssi, int frequency, int linkMbps) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setFrequency(frequency);
        shadowOf(info).setLinkSpeed(linkMbps);
        shadowOf(manager()).setConnectionInfo(info);
    }

    /** The DHCP lease's gateway a.b.c.d (an address of this machine's loopback in the tests). */
    public static void gateway(int a, int b, int c, int d) {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = a | b << 8 | c << 16 | d << 24;
        shadowOf(manager()).setDhcpInfo(dhcp);
    }

    public static ScanResult ap(String bssid, String ssid, int frequency, int level, ScanResult.InformationElement... ies) {
        return new WifiScanResultBuilder().setBssid(bssid).setSsid("\"" + ssid + "\"").setFrequency(frequency)
                .setRssi(level).setCapabilities("[WPA2-PSK-CCMP][ESS]").setInformationElements(Arrays.asList(ies)).build();
    }

    public static void scanResults(ScanResult... results) {
        shadowOf(manager()).setScanResults(Arrays.asList(results));
    }
}
