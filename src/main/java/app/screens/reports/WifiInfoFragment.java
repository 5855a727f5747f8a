package app.screens.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.o_2;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import fensavan.ApModels;

/**
 * The current Wi-Fi connection as the Wi-Fi poll last read it.
 */
public class WifiInfoFragment extends o_2 {
    public TextView infoText;

    @Override
    public View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wifi_info, container, false);
        infoText = (TextView) view.findViewById(R.id.wifi_info_text);
        return view;
    }

    @Override
    public void H() {
        E = true;
        infoText.setText("SSID:  " + MainActivity.currentSsid
                + "\nBSSID:  " + MainActivity.bssid
                + "\nAP name:  " + MainActivity.apName
                + "\nRSSI:  " + MainActivity.rssi + " dBm"
                + "\nStandard:  " + MainActivity.wifiStandardName
                + "\nLink speed:  " + MainActivity.linkSpeed + " Mbps (tx " + MainActivity.txLinkSpeed
                + ", rx " + MainActivity.rxLinkSpeed + ")"
                + "\nAddress:  " + MainActivity.ipAddress
                + "\nGateway:  " + ApModels.intToIpAddress(MainActivity.gatewayIp)
                + "\nDHCP server:  " + MainActivity.dhcpServer
                + "\nDNS:  " + MainActivity.dns1 + "  " + MainActivity.dns2);
    }
}
