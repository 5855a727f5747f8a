/*
 * Records one survey sample: when and at which site it was taken, the touched, measured, Gaussian
 * and GPS positions, RSSI counts, and the access points seen as ApScanEntry objects. A sample can
 * be written as one CSV row or as readable text. Both read the RSSI thresholds from MainActivity
 * when they format, so they show the current thresholds rather than those in force when the sample
 * was taken.
 */
package fensavan;

import com.valrorio.arubautilities.MainActivity;

import util.Strings;

import java.util.ArrayList;
import java.util.Date;

public final class ScanSample
{
    public final Date timestamp;
    public final String site;
    public final double siteWidth, siteHeight;
    public final float touchedX;
    public final float touchedY; //touched point
    public final float measuredX;
    public final float measuredY;  //measured point
    public float gaussX, gaussY; //gaussian x y coordinate
    public double gpsX, gpsY;
    /**
     * Raw list whose elements the CSV writer casts to ApScanEntry, while toString just uses each
     * element's toString. It may be null, because the short constructor never sets it.
     */
    public ArrayList apList;
    public final int aboveThresholdCountA, aboveThresholdCountB;
    public final int maxRssiLevel;



    /**
     * Minimal constructor: site size, touched point, Gaussian and GPS coordinates stay 0, apList
     * stays null, both counts are 0 and maxRssiLevel is -99.
     */
    public ScanSample(Date timestamp, String site, float measuredX, float measuredY)
    {
        this.timestamp = timestamp;
        this.site = site;
        this.siteWidth = 0;
        this.siteHeight = 0;
        this.touchedX = 0;
        this.touchedY = 0;
        this.measuredX = measuredX;
        this.measuredY = measuredY;
        this.aboveThresholdCountA = 0;
        this.aboveThresholdCountB = 0;
        this.maxRssiLevel = -99;

    }

    public ScanSample(Date timestamp, String site, double siteWidth, double siteHeight,
               float touchedX, float touchedY,
               float measuredX, float measuredY,
               float gaussX, float gaussY, double gpsX, double gpsY,
               ArrayList apList, int aboveThresholdCountA, int aboveThresholdCountB, int maxRssiLevel)
    {
        this.timestamp = timestamp;
        this.site = site;
        this.siteWidth = siteWidth;
        this.siteHeight = siteHeight;
        this.touchedX = touchedX;
        this.touchedY = touchedY;
        this.measuredX = measuredX;
        this.measuredY = measuredY;
        this.gaussX = gaussX;
        this.gaussY = gaussY;
        this.gpsX = gpsX;
        this.gpsY = gpsY;
        this.apList = apList;
        this.aboveThresholdCountA = aboveThresholdCountA;
        this.aboveThresholdCountB = aboveThresholdCountB;
        this.maxRssiLevel = maxRssiLevel;
    }

    /**
     * Row layout: 17 fixed fields, ending with max level, high threshold, count A, low threshold
     * and count B, then 7 fields per access point. For example, two APs give 17 + 14 = 31
     * comma-separated fields, followed by a newline.
     */
    public final String toCsv()
    {
        String csv = null;
        // The timestamp is written through Date.toString, so it is a text date, not a numeric
        // epoch value.
        csv = timestamp + "," + site + "," + this.siteWidth + "," + this.siteHeight + ","
                + this.touchedX + "," + this.touchedY + "," + this.measuredX + "," + this.measuredY + ","
                + this.gaussX + "," + gaussY + "," + gpsX + "," + gpsY + ","
                + maxRssiLevel + "," + MainActivity.rssiHighThreshold + "," + aboveThresholdCountA + "," + MainActivity.rssiLowThreshold + "," + aboveThresholdCountB
                ;

        if (apList != null && apList.size() > 0)
        {
            int apsThisSample = apList.size();
            for (int x = 0; x < apsThisSample; x++)
            {
                // Per AP: label, BSSID, SSID, level, channel, associated, and a seventh field that
                // is always the literal false.
                csv = Strings.concatBuilder(csv, ",").append(
                        ((ApScanEntry)apList.get(x)).label + ","
                        + ((ApScanEntry)apList.get(x)).scanResult.BSSID + ","
                        + ((ApScanEntry)apList.get(x)).scanResult.SSID + ","
                        + ((ApScanEntry)apList.get(x)).scanResult.level + ","
                        + ((ApScanEntry)apList.get(x)).channel + ","
                        + ((ApScanEntry)apList.get(x)).associated + ","
                        + (false)
                      ).toString();
            }

        }
        csv = Strings.concat(csv, "\n");
        return csv;
    }

    @Override
    public final java.lang.String toString()
    {
        String txt = null;
        txt = "\nTimestamp " + timestamp
                + "\nSite " + site
                + "\nSite width " + siteWidth
                + "\nSite height " + siteHeight
                + "\nTouched x,y " + touchedX + " , " + touchedY
                + "\nMeasured x,y " + measuredX + " , " + measuredY
                + "\nGauss x,y " + gaussX + " , " + gaussY
                + "\nGPS x,y " + gpsX + " , " + gpsY
                + "\nMax rssi level " + maxRssiLevel
                + "\nfromALE false\nerror 0.0\nfloorId XXX\nbuildingId XXX\ncampusId XXX\nethAddr XX:XX:XX:XX:XX:XX\nhashedEth XX\n"
                + "Num APs above rssi threshold of " + MainActivity.rssiHighThreshold + "dBm  " + aboveThresholdCountA
                + "\nNum APs above rssi threshold of " + MainActivity.rssiLowThreshold + "dBm  " + aboveThresholdCountB
                ;

        // Each ApScanEntry's text starts with a newline, so the APs follow the header one per
        // line. A null or empty apList leaves just the header.
        if (apList != null && apList.size() > 0)
        {
            int apsThisSample = apList.size();
            for (int x = 0; x < apsThisSample; x++)
            {
                txt = Strings.builder(txt).append(apList.get(x).toString()).toString();
            }

        }
        return txt;
    }
}
