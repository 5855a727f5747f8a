/*
 * Builds each row of a scan list from an ApScanEntry, reading the row from aplist by position. It
 * reuses or inflates the row layout, clears its five text views and sizes them from the fragment's
 * channelOptions. Band header rows get a dark bar showing the band, the column titles and the
 * active SSID/BSSID filters. Other rows show a manufacturer-prefixed BSSID coloured per BSSID,
 * plus channel, width, signal level and security as HTML, the SSID, an optional label and, from
 * Android P, a measured range. Drawing also writes shared state: it stores
 * MainActivity.associatedChannel and uppercases the scan result's BSSID in place.
 */
package app.handover;

import androidx.fragment.app.t_2;

import fensavan.ApModels;
import fensavan.ApProfile;
import fensavan.ApScanEntry;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.rtt.RangingResult;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import java.util.ArrayList;
import java.util.Locale;

    public final class ScanResultAdapter extends ArrayAdapter<ApScanEntry> {
        public final HandoverFragment fragment;
        public final Context context;
        /**
         * The same list handed to ArrayAdapter. getView indexes it directly, so it must stay in
         * step with the adapter's count.
         */
        public final ArrayList<ApScanEntry> aplist;

        public ScanResultAdapter(final HandoverFragment fragment, Context context, ArrayList<ApScanEntry> aplist) {
            super(context, 0, aplist);
            this.fragment = fragment;
            this.context = context;
            this.aplist = aplist;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Set to 1 for the associated AP, so the <u> opened before the channel text is closed
            // after the security label.
            int is_associated = 0;
            View listItem = convertView;
            // A recycled row still holds the previous row's text, which is why all five views are
            // cleared below.
            if (listItem == null)
                listItem = LayoutInflater.from(context).inflate(R.layout.trilat_adapter, parent, false);

            TextView bssidTextView = (TextView) listItem.findViewById(R.id.BSSIDTextID);
            TextView bandTextView = (TextView) listItem.findViewById(R.id.BandTextID);
            TextView ssidTextView = (TextView) listItem.findViewById(R.id.SSIDTextID);
            TextView labelTextView = (TextView) listItem.findViewById(R.id.LabelTextID);
            TextView rangeTextView = (TextView) listItem.findViewById(R.id.RangeTextID);

            bssidTextView.setText("");
            bandTextView.setText("");
            ssidTextView.setText("");
            labelTextView.setText("");
            rangeTextView.setText("");

            StringBuilder ssidAPBand = new StringBuilder();
            // Each channelOptions entry must parse as an integer. filterScanFontSize is used as an
            // index, so a value outside the array throws.
            bssidTextView.setTextSize(Integer.parseInt(fragment.channelOptions[MainActivity.filterScanFontSize]));
            bandTextView.setTextSize(Integer.parseInt(fragment.channelOptions[MainActivity.filterScanFontSize]));
            ssidTextView.setTextSize(Integer.parseInt(fragment.channelOptions[MainActivity.filterScanFontSize]));
            labelTextView.setTextSize(Integer.parseInt(fragment.channelOptions[MainActivity.filterScanFontSize]));
            rangeTextView.setTextSize(Integer.parseInt(fragment.channelOptions[MainActivity.filterScanFontSize]));
            String ssidToMatch = MainActivity.bssidFilter;

            if (ssidToMatch != null) {
                if (ssidToMatch.equals("")) {
                    ssidToMatch = null;
                }
            }
            // Headers are recognised here by an exact label match, while the click listener only
            // tests whether the label contains "Band Header".
            if ((aplist.get(position).label.equals("5GHz Band Header")) ||
                    (aplist.get(position).label.equals("2.4GHz Band Header")) ||
                    (aplist.get(position).label.equals("6GHz Band Header"))) {
                bssidTextView.setBackgroundColor(Color.DKGRAY);
                bandTextView.setBackgroundColor(Color.DKGRAY);
                ssidTextView.setBackgroundColor(Color.DKGRAY);
                bssidTextView.setTextColor(Color.WHITE);
                // Defaults to 5 GHz. "2.4GHz Band Header" contains "2" and becomes "_ 2.4 __ ".
                // The "6" test runs last, so "6GHz Band Header" yields "_ 6.0 __ BSSID __".
                String bandHeader = "_ 5.0 __ ";
                if (aplist.get(position).label.contains("2"))
                    bandHeader = "_ 2.4 __ ";
                if (aplist.get(position).label.contains("6"))
                    bandHeader = "_ 6.0 __ ";
                bandHeader += "BSSID __";
                bssidTextView.setText(bandHeader);
                // The padding is the width of "149" minus the width of the text. Shorter text is
                // pushed right so it ends where a three-digit channel would.
                int paddingOffset = (int) bandTextView.getPaint().measureText("149") -
                        (int) bandTextView.getPaint().measureText("cha");
                bandTextView.setPadding(paddingOffset, 0, 0, 0);
                bandTextView.setText("cha wid dBm sec");

                // Modes 0 to 3 describe all SSIDs, an exact pattern, a *pattern* match and the
                // current SSID. Any other value adds nothing.
                if (MainActivity.ssidFilterMode == 0) {
                    ssidAPBand.append("All SSIDs ");
                } else if (MainActivity.ssidFilterMode == 1) {
                    ssidAPBand.append("SSID \"").append(MainActivity.ssidFilter).append("\"");
                } else if (MainActivity.ssidFilterMode == 2) {
                    ssidAPBand.append("SSID \"*").append(MainActivity.ssidFilter).append("*\"");
                } else if (MainActivity.ssidFilterMode == 3) {
                    ssidAPBand.append("SSID \"").append(MainActivity.currentSsid).append("\"");
                }
                // BSSID mode 0 or any value other than 1 and 2 adds no second line.
                if (MainActivity.bssidFilterMode == 1) {
                    ssidAPBand.append("\nBSSID \"").append(MainActivity.bssidFilter).append("\"");
                } else if (MainActivity.bssidFilterMode == 2) {
                    ssidAPBand.append("\nBSSID \"*").append(MainActivity.bssidFilter).append("*\"");
                }
                ssidTextView.setText(ssidAPBand.toString());
            } else {
                bssidTextView.setBackgroundColor(Color.BLACK);
                bandTextView.setBackgroundColor(Color.BLACK);
                ssidTextView.setBackgroundColor(Color.BLACK);
                // The next test reads wifiReadings.get(0) as an ApProfile. The list must hold at
                // least one entry, or drawing a data row throws.
                labelTextView.setBackgroundColor(Color.BLACK);
                // underline the AP we are associated with
                if (aplist.get(position).scanResult.BSSID.equalsIgnoreCase(
                        ((ApProfile) MainActivity.wifiReadings.get(0)).normalizedBssid)) {
                    // Drawing the associated AP's row also records its channel in the shared
                    // MainActivity.associatedChannel.
                    is_associated = 1;
                    ssidAPBand.append(" <u> ");
                    MainActivity.associatedChannel = ApModels.frequencyToChannel(aplist.get(position).scanResult.frequency);
                }
                // Changes the shared ScanResult itself, so the uppercase BSSID persists, and the
                // colour and range lookups below see it.
                aplist.get(position).scanResult.BSSID =
                        aplist.get(position).scanResult.BSSID.toUpperCase(Locale.US);
                int color = ApModels.colorForBssid(aplist.get(position).scanResult.BSSID);

                // manufacturer prefix followed by the tail of the BSSID
                String manufacturerPrefix = (aplist.get(position).manufacturer + "________")
                        .replace("\"", "")
                        .replace(" ", "_")
                        .replace("-", ":");
                // The eight appended underscores guarantee enough length. Manufacturer "AB CD"
                // gives "AB_CD___", and BSSID "AA:BB:CC:DD:EE:FF" adds substring(8, 17)
                // ":DD:EE:FF". A BSSID shorter than 17 characters throws.
                manufacturerPrefix = manufacturerPrefix.substring(0, 8);
                manufacturerPrefix += aplist.get(position).scanResult.BSSID
                        .toUpperCase(Locale.US)
                        .substring(8, 17);

                // Range information
                rangeTextView.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    if (aplist.get(position).scanResult.is80211mcResponder()) {
                        // Every ranging result is checked, and a later match overwrites an earlier
                        // one. 12345 mm divided by 1000.0 prints as "range 12.3 m" under the
                        // default locale's number format.
                        for (int i = 0; i < MainActivity.rangingResults.size(); i++) {
                            if (((RangingResult) MainActivity.rangingResults.get(i)).getMacAddress().toString()
                                    .toUpperCase(Locale.US)
                                    .equals(aplist.get(position).scanResult.BSSID
                                            .toUpperCase(Locale.US))) {
                                rangeTextView.setText("range " +
                                        String.format("%.1f", ((RangingResult) MainActivity.rangingResults.get(i))
                                                .getDistanceMm() / 1000.0) + " m");
                                rangeTextView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // The prefix passes through Html.fromHtml, so markup characters in the
                // manufacturer text are interpreted rather than shown.
                bssidTextView.setText(Html.fromHtml(manufacturerPrefix));
                bssidTextView.setTextColor(color);
                String channel = ApModels.frequencyToChannel(aplist.get(position).scanResult.frequency);
                // Channel "6" gets roughly the width of "14" as left padding, which right-aligns
                // it with "149" when digits share one width.
                int paddingOffset = (int) bandTextView.getPaint().measureText("149") -
                        (int) bandTextView.getPaint().measureText(channel);
                bandTextView.setPadding(paddingOffset, 0, 0, 0);
                ssidAPBand.append(channel);
                // Width
                String width = t_2.H(aplist.get(position).scanResult);
                width = " " + width;
                ssidAPBand.append(width);
                String strength = " " + aplist.get(position).scanResult.level + " ";
                ssidAPBand.append(strength);

                // API 33 and later label security from getSecurityTypes. Older versions test
                // capabilities in order: SAE comes before WPA2-PSK, so a mixed network shows
                // WPA3pt, and EAP/SHA256 comes before the SHA1 forms. Anything unmatched falls
                // back to Open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    String security = ApModels.securityLabel(
                            aplist.get(position).scanResult.getSecurityTypes());
                    ssidAPBand.append(security);
                } else if (aplist.get(position).scanResult.capabilities.contains("PASSPOINT")) {
                    ssidAPBand.append(" PPTr1 ");
                } else if (aplist.get(position).scanResult.capabilities.contains("SUITE_B")) {
                    ssidAPBand.append("SUI-B ");
                } else if (aplist.get(position).scanResult.capabilities.contains("OWE")) {
                    ssidAPBand.append(" OWE &nbsp ");
                } else if (aplist.get(position).scanResult.capabilities.contains("DPP")) {
                    ssidAPBand.append(" DPP &nbsp ");
                } else if (aplist.get(position).scanResult.capabilities.contains("SAE")) {
                    if (aplist.get(position).scanResult.capabilities
                            .contains("WPA2-PSK"))
                        ssidAPBand.append(" WPA3pt ");
                    else
                        ssidAPBand.append(" WPA3p ");
                } else if (aplist.get(position).scanResult.capabilities.contains("WPA2-PSK")) {
                    ssidAPBand.append(" WPA2p ");
                } else if (aplist.get(position).scanResult.capabilities
                        .contains("WPA2-EAP/SHA256")) {
                    ssidAPBand.append(" WPA3e ");
                } else if (aplist.get(position).scanResult.capabilities.contains("WPA2-EAP/SHA1") ||
                        aplist.get(position).scanResult.capabilities.contains("WPA2-EAP-")) {
                    ssidAPBand.append(" WPA2e ");
                } else if (aplist.get(position).scanResult.capabilities.contains("OPEN")) {
                    ssidAPBand.append(" Open &nbsp");
                } else if (aplist.get(position).scanResult.capabilities.contains("WEP")) {
                    ssidAPBand.append(" WEP &nbsp ");
                } else if (aplist.get(position).scanResult.capabilities.contains("WPA-")) {
                    ssidAPBand.append(" WPA &nbsp ");
                } else {
                    ssidAPBand.append(" Open &nbsp");
                }
                ssidTextView.setText(aplist.get(position).scanResult.SSID);
                // The label must be non-null. An empty label hides its view so the row does not
                // keep a blank line.
                if (!aplist.get(position).label.equals("")) {
                    labelTextView.setText(aplist.get(position).label);
                    labelTextView.setTextColor(color);
                    labelTextView.setVisibility(View.VISIBLE);
                } else {
                    labelTextView.setVisibility(View.GONE);
                }
                if (is_associated == 1) {
                    ssidAPBand.append(" </u> ");
                }
                // The combined text is parsed as HTML so the <u> tags and &nbsp entities render
                // instead of showing literally.
                bandTextView.setText(Html.fromHtml(ssidAPBand.toString()));
            }
            return listItem;
        }

    }
