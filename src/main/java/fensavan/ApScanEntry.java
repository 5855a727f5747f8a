/*
 * Holds one access point seen in a Wi-Fi scan: the platform ScanResult plus a label, channel,
 * association flag and manufacturer, all public and mutable. ScanSample keeps these in its AP list
 * and appends each entry's text form to its own.
 */
package fensavan;

import android.net.wifi.ScanResult;

import util.Strings;

public final class ApScanEntry
{
    public ScanResult scanResult;
    public String label;
    public int channel;
    public boolean associated;
    public String manufacturer;

    public ApScanEntry(ScanResult sr, String label, int channel, boolean associated, String manufacturer)
    {
        this.scanResult = sr;
        this.label = label;
        this.channel = channel;
        this.associated = associated;
        this.manufacturer = manufacturer;

    }
    @Override
    public final java.lang.String toString()
    {
        String txt = "";

        // Starts with a newline so each entry gets its own line when ScanSample.toString appends
        // several of them.
        txt = Strings.concatBuilder(Strings.concat(Strings.concatBuilder(Strings.concatBuilder(Strings.concatBuilder(Strings.concatBuilder(Strings.concatBuilder("\n" + label, " ").append(scanResult.BSSID).toString(), " ").append(scanResult.SSID).toString(), " ").append(scanResult.level).toString(), " dBm ").append(channel).toString(), " associated").append(associated).toString(), " Acme AP false"), " Mfr ").append(manufacturer).toString();

        return txt;
    }


}
