/*
 * Draws a three-pane bar chart of Wi-Fi signal strength per channel from a list of scan results:
 * 2.4 GHz on top, lower 5 GHz in the middle and upper 5 GHz at the bottom. Each pane has fifteen
 * columns, with a side column on the right for band names and dBm labels. Each onDraw rebuilds two
 * per-frequency maps from scanResults. One holds the strongest level of networks outside the
 * filtered SSID, spread over every 20 MHz slot a 40, 80 or 160 MHz channel covers, and becomes
 * dark gray bars. The other holds the results whose SSID equals filterSsid, drawn as
 * BSSID-coloured level lines with a span marker for wide channels, while upper 5 GHz columns near
 * a frequency in MainActivity.radarFrequencies are painted red.
 */
package com.valrorio.fragmenthandover;

import app.fragments.Logger;

import fensavan.ApModels;

import valrerel.ModeScaleListener;
import valrerel.ModeTouchListener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.valrorio.arubautilities.MainActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * ChannelUseView displays wireless channels as a bar-graph
 * The scan results are used to display the signal level (RSSI) for each channel
 * The channels are separated into 2.4 GHz, 5 GHz lower, and 5 GHz upper
 */
public class ChannelUseView extends View {
    /**
     * Every frequency here is reset at the start of each draw with an empty result list and a
     * floor level of -100. A scan result on a frequency not listed has no list, so it cannot be
     * stored as a filtered line, and its own slot reads as 0 from the SparseIntArray.
     */
    public static final int allChannelFrequencies[] = { 2405, 2410, 2412, 2417, 2422, 2427, 2432, 2437, 2442, 2447, 2452, 2457, 2462, 2467, 2472, 2480,
                                           5160, 5180, 5200, 5220, 5240, 5260, 5280, 5300, 5320, 5340, 5350, 5500, 5520, 5540, 5560, 5580,
                                           5600, 5620, 5640, 5660, 5680, 5700, 5710, 5720, 5730, 5745, 5765, 5785, 5805, 5825, 6000 };
    /**
     * The three pane tables hold fifteen entries each, one per drawn column, so index i of a table
     * maps to column i of its pane. The 2.4 GHz entries step mostly 5 MHz apart and the 5 GHz
     * entries mostly 20 MHz, which the span-marker maths in onDraw relies on.
     */
    public static final int band24Frequencies[]    = { 2405, 2410, 2412, 2417, 2422, 2427, 2432, 2437, 2442, 2447, 2452, 2457, 2462, 2467, 2472 };
    public static final int band5LowFrequencies[]  = { 5160, 5180, 5200, 5220, 5240, 5260, 5280, 5300, 5320, 5340, 5500, 5520, 5540, 5560, 5580 };
    public static final int band5HighFrequencies[] = { 5580, 5600, 5620, 5640, 5660, 5680, 5700, 5720, 5730, 5745, 5765, 5785, 5805, 5825, 6000 };
    /**
     * A level of topDbm or stronger fills a pane to its top, and bottomDbm or weaker draws
     * nothing. The 60 dB gap also yields five gridlines per pane.
     */
    public final float topDbm = -30;
    public final float bottomDbm = -90;
    /**
     * Static, so all instances share it. Only results whose SSID equals it get individual lines;
     * null turns the lines off and lets every result count towards the gray bars.
     */
    public static String filterSsid = "";
    public final String logTag = "ChannelUseView";
    /**
     * Rebuilt in every onDraw: maps a frequency to the filtered results seen on it.
     */
    public SparseArray<ArrayList> resultsByFrequency = new SparseArray<>();
    /**
     * Rebuilt in every onDraw: maps a frequency to the strongest level of unfiltered networks,
     * including slots covered by wide channels.
     */
    public SparseIntArray maxLevelByFrequency = new SparseIntArray();
    /**
     * Set from outside this class; null or empty leaves every bar at the floor and draws no lines.
     */
    public ArrayList<ScanResult> scanResults;
    /**
     * Holds the uppercase BSSIDs of the filtered results in the current draw, used to drop their
     * sibling radios from the bars.
     */
    public ArrayList seenBssids = new ArrayList();
    public float baseLevel = 0;
    /**
     * Any non-zero value is added to the current height on the next draw and then cleared.
     */
    public float extraHeight = 0;
    public final Paint blackPaint = new Paint();
    public final Paint bluePaint = new Paint();
    public final Paint redPaint = new Paint();
    public final Paint redPaint4 = new Paint();
    public final Paint grayPaint = new Paint();
    public final Paint greenPaint = new Paint();
    /**
     * Both take the colour of the BSSID being drawn, and applyBssidColor resets them before every
     * line, so the colour only holds for the current result.
     */
    public final Paint btGreenPaint = new Paint();
    public final Paint btYellowPaint = new Paint();
    /**
     * Sets the text size for channel labels, dBm labels and level-line paints, chosen from the bt
     * dimension in the constructor.
     */
    public int bt1Size = 24;
    /**
     * Refreshed from getWidth and getHeight at the start of every draw.
     */
    public float viewWidth = 0;
    public float viewHeight = 0;
    public float scale = 1;
    /**
     * Both receive every touch event forwarded by onTouchEvent.
     */
    public final ModeTouchListener touchListener;
    public final ScaleGestureDetector scaleDetector;
    public ChannelUseView (Context context, AttributeSet attrs) {
        super(context, attrs);
// init graphics stuff
        Paint whitePaint = new Paint();
        touchListener = new ModeTouchListener(this, 3);
        scaleDetector = new ScaleGestureDetector(context, new ModeScaleListener(this, 4));
        // Picks the label text size in three steps from the bt dimension in pixels: above 40 gives
        // 24, 20 to 40 gives 20, and anything smaller gives 14. For example, a 30 px dimension
        // yields size 20.
        int bt1 = (int) getResources().getDimensionPixelSize(R.dimen.bt);
        if (bt1 > 40) {
            bt1Size = 24;
        } else if (bt1 >= 20) {
            bt1Size = 20;
        } else {
            bt1Size = 14;
        }
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Style.FILL);
        blackPaint.setColor(Color.BLACK);
        blackPaint.setStrokeWidth(2f);
        // bluePaint is dark gray and fills the level bars; redPaint fills radar columns and
        // redPaint4 writes their white label.
        bluePaint.setColor(Color.DKGRAY);
        bluePaint.setTextSize(22);
        redPaint.setColor(Color.RED);
        redPaint.setTextSize(22);
        redPaint4.setColor(Color.WHITE);
        redPaint4.setTextSize(32);
        grayPaint.setColor(Color.DKGRAY);
        grayPaint.setStyle(Style.STROKE);
        grayPaint.setStrokeWidth(1);
        // greenPaint carries the channel labels, dBm labels, pane baselines and band names, and
        // its text width also sizes the side column.
        greenPaint.setColor(Color.GREEN);
        greenPaint.setStyle(Style.FILL_AND_STROKE);
        greenPaint.setTextSize(bt1Size);
    }
    /**
     * Both paints get the same colour. The 10 px stroke draws the level line and tick, and the 4
     * px stroke draws the wide-channel span marker.
     */
    public final void applyBssidColor (String bssid) { // Pick the line colour from the BSSID
        int bid = ApModels.colorForBssid(bssid);
        btGreenPaint.setColor(bid);
        btGreenPaint.setTextSize(bt1Size);
        btGreenPaint.setStrokeWidth(10f);
        btYellowPaint.setColor(bid);
        btYellowPaint.setTextSize(bt1Size);
        btYellowPaint.setStrokeWidth(4);
    }
    // Scale a level so the values from 0 to 1 will plot properly on the chart
    public final float normalizeLevel(float inputLevel) {
        // Maps a dBm level to a 0..1 fraction of pane height: above topDbm returns 1, and below
        // bottomDbm is clamped to 0. For example, -60 gives (-60 + 90) / 60 = 0.5, and the -100
        // floor used for empty channels gives 0, so no bar shows.
        if (inputLevel > topDbm) {
            return (1);
        } else {
            if (inputLevel < bottomDbm) {
                inputLevel = bottomDbm;
            }
            return (((inputLevel) - bottomDbm) / (topDbm - bottomDbm));
        }
    }
    @Override public final void onDraw (Canvas canvas) {
        super.onDraw(canvas);
        // setLayoutParams requests a new layout, and clearing extraHeight afterwards stops the
        // view growing again on every later draw. For example, a 400 px view with extraHeight -390
        // becomes 30 px, not 10.
        if (extraHeight != 0) { // Apply the pending extra height, at least 30 pixels
            int newHeight = (int) (getHeight() + extraHeight);
            ViewGroup.LayoutParams np = getLayoutParams(); // get existing LayoutParams
            if (newHeight < 30) {
                newHeight = 30;
            }
            np.height = newHeight; // set the specific value of height on ViewGroup.LayoutParams
            setLayoutParams(np); // reset the height which is now set
            extraHeight = 0;
        }
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Vertical layout as fractions of height. With a height of 1000, the 2.4 GHz pane ends at
        // 300 with labels to 325, the lower 5 GHz pane runs to 600 with labels to 625, and the
        // upper pane runs to 965, leaving 35 px for its labels.
        float midY1 = (float) (viewHeight * 0.3);
        float midY1Text = midY1 + 25;
        float midY2 = (float) (viewHeight * 0.6);
        float bottom2Text = midY2 + 25;
        float y2 = viewHeight - 35;
        // The side column is twice the width of the text RSS, so it scales with the label text
        // size.
        float labelSep = greenPaint.measureText("RSS");
        float spaceForSide = labelSep * 2;
        // Both maps are reset before the scan is read, so levels and lines from an earlier draw
        // never carry over.
        for (int i = 0; i < allChannelFrequencies.length; i++) {
            resultsByFrequency.put(allChannelFrequencies[i], new ArrayList());
            maxLevelByFrequency.put(allChannelFrequencies[i], -100);
        }
        // Only the BSSIDs of the current scan count as seen
        seenBssids.clear();
        // First pass: collects the results of the filtered SSID per frequency and records their
        // BSSIDs.
        if ((scanResults != null && scanResults.size() > 0)) {
            for (int i = 0; i < scanResults.size(); i++) {
                int myFreq = scanResults.get(i).frequency;
                if (filterSsid != null && scanResults.get(i).SSID.equals(filterSsid)) {
                    // A frequency absent from allChannelFrequencies has no list, so add throws.
                    // The exception is logged and that result gets no line, though its BSSID is
                    // still recorded below.
                    ArrayList lResults = resultsByFrequency.get(myFreq);
                    try {
                        lResults.add(scanResults.get(i));
                        resultsByFrequency.put(myFreq, lResults);
                    } catch (Exception e) {
                        Log.e(logTag, Logger.format("Exception adding BSSID to hash map ", e));
                    }
                    seenBssids.add(scanResults.get(i).BSSID.toUpperCase(Locale.US));
                }
            }
// Now sweep through the list for the main screen
            for (int i = 0; i < scanResults.size(); i++) {
                // Second pass: each result not tied to the filtered SSID raises the bar of its own
                // frequency and of the 20 MHz slots its channel width covers.
                int myFreq = scanResults.get(i).frequency;
                String bssid = scanResults.get(i).BSSID.toUpperCase(Locale.US);
                // Skip radios whose BSSID shares the first 16 characters with one of the filtered SSID
                boolean bandAlreadySeen = false;
                // BSSIDs are colon-separated hex strings, so the first 16 characters leave out
                // only the final hex digit. A radio whose address differs from a filtered one only
                // in that digit counts as the same access point and stays out of the bars, and one
                // match is enough.
                for (int z = 0; z < seenBssids.size(); z++) {
                    if (((String) seenBssids.get(z)).substring(0, 16).equals(bssid.substring(0, 16))) {
                        bandAlreadySeen = true;
                    }
                }
                if (!bandAlreadySeen) {
                    // Only negative levels raise a channel's own bar above the -100 floor set by
                    // the reset.
                    if (scanResults.get(i).level > maxLevelByFrequency.get(myFreq) && scanResults.get(i).level<0) {
                        maxLevelByFrequency.put(myFreq, scanResults.get(i).level);
                    }
                    // For a 40 MHz channel, both 20 MHz halves, 10 MHz either side of centerFreq0,
                    // get the level. For example, primary 5180 with centre 5190 raises 5180 and
                    // 5200.
                    if (ApModels.channelWidthMhz(scanResults.get(i)) == 40) {
                        int myFreq2 = scanResults.get(i).centerFreq0;
                        // The centre is moved halfway back towards the primary frequency. A
                        // reported centre of 5200 on primary 5180 gives delta 20 and a centre of
                        // 5190, so the same 5180 and 5200 slots are raised.
                        if (Build.VERSION.RELEASE.contains("6.0.1")) { // Halve the centre frequency offset on Android 6.0.1
                            int delta = (myFreq2 - scanResults.get(i).frequency);
                            myFreq2 = myFreq2 - (delta/2);
                        }
                        // A key not in the preset table reads as 0, which no negative level beats,
                        // so with negative levels only preset slots gain a value here.
                        if (maxLevelByFrequency.get(myFreq2 - 10) < scanResults.get(i).level) {
                            maxLevelByFrequency.put(myFreq2 - 10, scanResults.get(i).level);
                        }
                        if (maxLevelByFrequency.get(myFreq2 + 10) < scanResults.get(i).level) {
                            maxLevelByFrequency.put(myFreq2 + 10, scanResults.get(i).level);
                        }
                    }
                    // An 80 MHz channel covers four slots at centre ±10 and ±30; centre 5210
                    // raises 5180, 5200, 5220 and 5240.
                    if (ApModels.channelWidthMhz(scanResults.get(i)) == 80) {
                        if (maxLevelByFrequency.get(scanResults.get(i).centerFreq0 - 30) < scanResults.get(i).level) {
                            maxLevelByFrequency.put(scanResults.get(i).centerFreq0 - 30, scanResults.get(i).level);
                        }
                        if (maxLevelByFrequency.get(scanResults.get(i).centerFreq0 - 10) < scanResults.get(i).level) {
                            maxLevelByFrequency.put(scanResults.get(i).centerFreq0 - 10, scanResults.get(i).level);
                        }
                        if (maxLevelByFrequency.get(scanResults.get(i).centerFreq0 + 10) < scanResults.get(i).level) {
                            maxLevelByFrequency.put(scanResults.get(i).centerFreq0 + 10, scanResults.get(i).level);
                        }
                        if (maxLevelByFrequency.get(scanResults.get(i).centerFreq0 + 30) < scanResults.get(i).level) {
                            maxLevelByFrequency.put(scanResults.get(i).centerFreq0 + 30, scanResults.get(i).level);
                        }
                    }
                    // A 160 MHz channel covers eight slots from centre -70 to +70 in 20 MHz steps;
                    // centre 5250 raises 5180 through 5320.
                    if (ApModels.channelWidthMhz(scanResults.get(i)) == 160) {
                        if (maxLevelByFrequency.get(scanResults.get(i).centerFreq0 - 70) < scanResults.get(i).level) {
                            maxLevelByFrequency.put(scanResults.get(i).centerFreq0 - 70, scanResults.get(i).level);
                        }
                        if (maxLevelByFrequency.get(scanResults.get(i).centerFreq0 - 50) < scanResults.get(i).level) {
                            maxLevelByFrequency.put(scanResults.get(i).centerFreq0 - 50, scanResults.get(i).level);
                        }
                        if (maxLevelByFrequency.get(scanResults.get(i).centerFreq0 - 30) < scanResults.get(i).level) {
                            maxLevelByFrequency.put(scanResults.get(i).centerFreq0 - 30, scanResults.get(i).level);
                        }
                        if (maxLevelByFrequency.get(scanResults.get(i).centerFreq0 - 10) < scanResults.get(i).level) {
                            maxLevelByFrequency.put(scanResults.get(i).centerFreq0 - 10, scanResults.get(i).level);
                        }
                        if (maxLevelByFrequency.get(scanResults.get(i).centerFreq0 + 10) < scanResults.get(i).level) {
                            maxLevelByFrequency.put(scanResults.get(i).centerFreq0 + 10, scanResults.get(i).level);
                        }
                        if (maxLevelByFrequency.get(scanResults.get(i).centerFreq0 + 30) < scanResults.get(i).level) {
                            maxLevelByFrequency.put(scanResults.get(i).centerFreq0 + 30, scanResults.get(i).level);
                        }
                        if (maxLevelByFrequency.get(scanResults.get(i).centerFreq0 + 50) < scanResults.get(i).level) {
                            maxLevelByFrequency.put(scanResults.get(i).centerFreq0 + 50, scanResults.get(i).level);
                        }
                        if (maxLevelByFrequency.get(scanResults.get(i).centerFreq0 + 70) < scanResults.get(i).level) {
                            maxLevelByFrequency.put(scanResults.get(i).centerFreq0 + 70, scanResults.get(i).level);
                        }
                    }
                }
            }
        }
    // First, let's do the Cards for 2.4 GHz
        float chartWidth = ((viewWidth - (float) spaceForSide) / 15);
// Side column and separators between the panes
        canvas.drawRect(((float) (viewWidth - spaceForSide)), 0, viewWidth, viewHeight, blackPaint);
        // Black strips under each pane hold the channel labels, and the last one fills the bottom
        // 35 px.
        canvas.drawRect(0, (float) (midY1), viewWidth, midY1Text, blackPaint);
        canvas.drawRect(0, (float) (midY2), viewWidth, bottom2Text, blackPaint);
        canvas.drawRect(0, (float) (y2), viewWidth, (float) viewHeight, blackPaint);
        // In the 2.4 GHz pane, column i is centred at i * chartWidth, because myLeft + chartWidth
        // / 2 equals that, so the first centre sits on the left edge. Each bar spans four columns,
        // from 1.5 left of myLeft to 2.5 right, because at about 5 MHz per column a 20 MHz channel
        // covers four. Neighbouring bars therefore overlap, and full level reaches y = 20.
        for (int i = 0; i < 15; i++) {
            float myLeft = (float) ((i - 0.5) * chartWidth);
            canvas.drawRect(myLeft - (float) (1.5 * chartWidth), ((float) (midY1)) - ((float) ((midY1 - 20)) * normalizeLevel(maxLevelByFrequency.get(band24Frequencies[i]))), myLeft + (float) (2.5 * chartWidth), ((float) (midY1)), bluePaint);
            // Draws two black vertical lines per column, at myLeft - chartWidth and at myLeft,
            // from y = 20 down to the baseline.
            canvas.drawLine(myLeft - chartWidth, (float) (20), myLeft - chartWidth, (float) (midY1), blackPaint);
            canvas.drawLine(myLeft, (float) (20), myLeft, (float) (midY1), blackPaint);
        }
        // For each filtered result on a 2.4 GHz column, draws a thick line at signal height across
        // the same four-column span as the bar, plus a 20 px tick down from it at the column
        // centre.
        for (int i = 0; i < 15; i++) {
            float myLeft = (float) ((i - 0.5) * chartWidth);
            ArrayList lResults = resultsByFrequency.get(band24Frequencies[i]);
            if (lResults != null) {
                for (int k = 0; k < lResults.size(); k++) {
                    applyBssidColor(((ScanResult) lResults.get(k)).BSSID);
                    // Uses the same scale as the bar, so with midY1 at 300 a -60 dBm result sits
                    // at 300 - 280 * 0.5 = 160.
                    float sigLevel = ((float) (midY1)) - ((float) (midY1 - 20)) * normalizeLevel(((ScanResult) lResults.get(k)).level);
                    canvas.drawLine(myLeft - (float) (1.5 * chartWidth), sigLevel + 2, myLeft + (float) (2.5 * chartWidth), sigLevel + 2, btGreenPaint);
                    canvas.drawLine(myLeft + (chartWidth / 2), sigLevel, myLeft + (chartWidth / 2), sigLevel + 20, btGreenPaint);
                    int chWid = ApModels.channelWidthMhz((ScanResult) lResults.get(k));
                    // Wider channels also get a thin span marker. Here the centre offset is halved
                    // first on any release whose version string contains 6.0.1, whatever the
                    // width.
                    if (chWid > 20) {
                        float centerDiff = ((ScanResult) lResults.get(k)).centerFreq0 - band24Frequencies[i];
                        if (Build.VERSION.RELEASE.contains("6.0.1")) {
                            centerDiff = (centerDiff/2);
                        }
                        // centerOffset counts columns from myLeft at 5 MHz per column, plus half a
                        // column to reach the centre, and endAmplitude is chWid / 10 in integer
                        // division. A 40 MHz channel centred 10 MHz above its primary gives offset
                        // 2.5 and amplitude 4. The marker then runs from myLeft - 1.5 to myLeft +
                        // 6.5 columns, eight columns or 40 MHz, with its tick two columns right of
                        // the primary.
                        float centerOffset = (centerDiff / 5f) + 0.5f;
                        float endAmplitude = chWid / 10;
                        canvas.drawLine(myLeft + (centerOffset - endAmplitude) * chartWidth + 2, sigLevel, myLeft + (centerOffset + endAmplitude) * chartWidth - 2, sigLevel, btYellowPaint);
                        canvas.drawLine(myLeft + (centerOffset) * chartWidth, sigLevel, myLeft + (centerOffset) * chartWidth, sigLevel + 10, btYellowPaint);
                    }
                }
            }
            // Channel names come from ApModels.frequencyToChannel, with ?? and 00 shown as ---,
            // each centred on its column in the label strip.
            String prettyName = ApModels.frequencyToChannel(band24Frequencies[i]);
            if (prettyName.equals("??") || prettyName.equals("00")) {
                prettyName = "---";
            }
            canvas.drawText("" + prettyName, myLeft + (chartWidth / 2) -  greenPaint.measureText(prettyName)/2,((float) midY1Text),greenPaint);
        }
        // Splitting 60 dB into 10 dB steps runs idx from 1 to 5, giving five gray lines. With
        // midY1 at 300 there are 280 px per 60 dB, about 46.7 px per step, so lines fall near
        // 66.7, 113.3 and so on. Odd steps are labelled -40, -60 and -80 in the side column, only
        // when the view is taller than 300 px.
        float divTen24 = (topDbm - bottomDbm);
        float divFor24 = (float) ((midY1 - 20) * 10.0 / divTen24); // Pixels per 10 dBm
        float divTen24r = (float)((topDbm - bottomDbm)/10);
        for (float idx = 1; idx < divTen24r; idx = idx + 1) {
            float calcY = ((float)(20)) + idx * divFor24;
            canvas.drawLine(0, calcY, viewWidth - spaceForSide, calcY, grayPaint);
            if (idx%2 == 1 && viewHeight > 300) {
                canvas.drawText("" + ((int) (topDbm - 10*idx)), (float) (viewWidth - spaceForSide) + 3,(float) calcY + 5,greenPaint);
            }
        }
        // Draw the baseline and the band label for 2.4 GHz
        canvas.drawLine(0, midY1, viewWidth - (float) spaceForSide, midY1, greenPaint);
        // Band names start at the midpoint of the side column.
        canvas.drawText(" 2.4", viewWidth - (float) (spaceForSide / 2), (float) (40), greenPaint);
        canvas.drawText("GHz", viewWidth - (float) (spaceForSide / 2), (float) (60), greenPaint);
        if (viewHeight > 300) {
            canvas.drawText("ch", ((viewWidth - (float) spaceForSide)), midY1Text, greenPaint);
        }
    // Now we draw the lower 5 GHz band
        chartWidth = (float)((viewWidth - spaceForSide)/15);
        // Lower 5 GHz bars are one column wide with a 2 px inset at each side, since a column
        // stands for one 20 MHz channel here. They rise from midY2 up to midY1Text at full level.
        for (int i = 0; i < 15; i++) {
            float myLeft = (float) ((i - 0.5) * chartWidth);
            canvas.drawRect(myLeft + 2, (float) (midY2 - (midY2 - (midY1Text)) * normalizeLevel(maxLevelByFrequency.get(band5LowFrequencies[i]))), myLeft + chartWidth - 2, (float) (midY2), bluePaint);
        }
        for (int i = 0; i < 15; i++) {
            float myLeft = (float) ((i - 0.5) * chartWidth);
            ArrayList lResults = resultsByFrequency.get(band5LowFrequencies[i]);
            if (lResults != null) {
                for (int k = 0; k < lResults.size(); k++) {
                    applyBssidColor(((ScanResult) lResults.get(k)).BSSID);
                    float sigLevel = ((float) (midY2)) - ((float) (midY2 - midY1Text)) * normalizeLevel(((ScanResult) lResults.get(k)).level);
                    canvas.drawLine(myLeft + 2, sigLevel + 2, myLeft + chartWidth - 2, sigLevel + 2, btGreenPaint);
                    canvas.drawLine(myLeft + (chartWidth / 2), sigLevel, myLeft + (chartWidth / 2), sigLevel + 20, btGreenPaint);
                    int chWid = ApModels.channelWidthMhz((ScanResult) lResults.get(k));
                    // Mark the span of channels wider than 20 MHz
                    if (chWid > 20) {
                        float centerDiff = ((ScanResult) lResults.get(k)).centerFreq0 - band5LowFrequencies[i];
                        // In the 5 GHz panes, only a 40 MHz centre offset is halved on 6.0.1; 80
                        // and 160 MHz offsets are used as reported.
                        if (chWid == 40 && Build.VERSION.RELEASE.contains("6.0.1")) {
                            centerDiff = (centerDiff/2);
                        }
                        // At 20 MHz per column, an 80 MHz channel on primary 5180 with centre 5210
                        // gives offset 30 / 20 + 0.5 = 2.0 and amplitude 2. The marker then runs
                        // from myLeft to myLeft + 4 columns, covering 5180 to 5240, with its tick
                        // between the 5200 and 5220 columns.
                        float centerOffset = (centerDiff / 20f) + 0.5f;
                        float endAmplitude = chWid / 40;
                        canvas.drawLine(myLeft + (centerOffset - endAmplitude) * chartWidth + 2, sigLevel, myLeft + (centerOffset + endAmplitude) * chartWidth - 2, sigLevel, btYellowPaint);
                        canvas.drawLine(myLeft + (centerOffset) * chartWidth, sigLevel, myLeft + (centerOffset) * chartWidth, sigLevel + 10, btYellowPaint);
                    }
                }
            }
            String prettyName = ApModels.frequencyToChannel(band5LowFrequencies[i]);
            if (prettyName.equals("??") || prettyName.equals("00")) {
                prettyName = "---";
            }
            canvas.drawText("" + prettyName, myLeft + (chartWidth / 2) - greenPaint.measureText(prettyName)/2,((float) bottom2Text),greenPaint);
        }
        // Draws the same five gridlines, scaled to the lower pane from midY1Text down to midY2.
        float divTen5 = (topDbm - bottomDbm);
        float divFor5 = (float) ((midY2 - midY1Text) * 10.0 / divTen5); // Pixels per 10 dBm
        float divTen5r = (float)((topDbm - bottomDbm)/10);
        for (float idx = 1; idx < divTen5r; idx = idx + 1) {
            float calcY = ((float)(midY1Text)) + idx * divFor5;
            canvas.drawLine(0, calcY, viewWidth - spaceForSide, calcY, grayPaint);
            if (idx%2 == 1 && viewHeight > 300) {
                canvas.drawText("" + ((int) (topDbm - 10*idx)), (float) (viewWidth - spaceForSide) + 3,(float) calcY + 5,greenPaint);
            }
        }
        canvas.drawLine(0, midY2, viewWidth - (float) spaceForSide, midY2, greenPaint);
        // Both 5 GHz panes carry the same label, placed 20 and 40 px below the top of their own
        // pane.
        canvas.drawText("  5", viewWidth - (float) (spaceForSide / 2), (float) (midY1Text) + 20, greenPaint);
        canvas.drawText("GHz", viewWidth - (float) (spaceForSide / 2), (float) (midY1Text) + 40, greenPaint);
        if (viewHeight > 300) {
            canvas.drawText("ch", ((viewWidth - (float) spaceForSide)), bottom2Text, greenPaint);
        }
    // Now we draw the upper 5 GHz band
        chartWidth = (float)((viewWidth - spaceForSide)/15);
        for (int i = 0; i < 15; i++) {
            float myLeft = (float) ((i - 0.5) * chartWidth);
            // Upper 5 GHz bars use the same one-column layout, rising from y2 up to bottom2Text.
            canvas.drawRect(myLeft + 2, (float) (y2 - (y2 - (bottom2Text)) * normalizeLevel(maxLevelByFrequency.get(band5HighFrequencies[i]))), myLeft + chartWidth - 2, (float) (y2), bluePaint);
        }
        // Any upper-band column within 30 MHz of a listed radar frequency is filled red from 20 px
        // below the pane top to the baseline and labelled. For example, radar at 5600 marks 5580,
        // 5600 and 5620. These columns are drawn after the bars and before the lines, so they
        // cover the bars but sit under the filtered lines.
        if (MainActivity.radarFrequencies.size() > 0) {
            for (int i = 0; i < MainActivity.radarFrequencies.size(); i++) {
                for (int j = 0; j < 15; j++) {
                    if (Math.abs(((Integer) MainActivity.radarFrequencies.get(i)).intValue() - band5HighFrequencies[j]) < 30) {
                        float myLeft = (float) ((j - 0.5) * chartWidth);
                        canvas.drawRect(myLeft + 2, (float) (bottom2Text + 20), myLeft + chartWidth - 2, (float) (y2), redPaint);
                        canvas.drawText("radar", myLeft + 4, (float) (bottom2Text + 40),redPaint4);
                    }
                }
            }
        }
        // Lines for the upper band use the same per-result drawing as the lower band, including
        // the 40 MHz-only halving.
        for (int i = 0; i < 15; i++) {
            float myLeft = (float) ((i - 0.5) * chartWidth);
            ArrayList lResults = resultsByFrequency.get(band5HighFrequencies[i]);
            if (lResults != null) {
                for (int k = 0; k < lResults.size(); k++) {
                    applyBssidColor(((ScanResult) lResults.get(k)).BSSID);
                    float sigLevel = ((float) (y2)) - ((float) (y2 - bottom2Text)) * normalizeLevel(((ScanResult) lResults.get(k)).level);
                    canvas.drawLine(myLeft + 2, sigLevel + 2, myLeft + chartWidth - 2, sigLevel + 2, btGreenPaint);
                    canvas.drawLine(myLeft + (chartWidth / 2), sigLevel, myLeft + (chartWidth / 2), sigLevel + 20, btGreenPaint);
                    int chWid = ApModels.channelWidthMhz((ScanResult) lResults.get(k));
                    // Mark the span of channels wider than 20 MHz
                    if (chWid > 20) {
                        float centerDiff = ((ScanResult) lResults.get(k)).centerFreq0 - band5HighFrequencies[i];
                        if (chWid == 40 && Build.VERSION.RELEASE.contains("6.0.1")) {
                            centerDiff = (centerDiff/2);
                        }
                        float centerOffset = (centerDiff / 20f) + 0.5f;
                        float endAmplitude = chWid / 40;
                        canvas.drawLine(myLeft + (centerOffset - endAmplitude) * chartWidth + 2, sigLevel, myLeft + (centerOffset + endAmplitude) * chartWidth - 2, sigLevel, btYellowPaint);
                        canvas.drawLine(myLeft + (centerOffset) * chartWidth, sigLevel, myLeft + (centerOffset) * chartWidth, sigLevel + 10, btYellowPaint);
                    }
                }
            }
            String prettyName = ApModels.frequencyToChannel(band5HighFrequencies[i]);
            if (prettyName.equals("??") || prettyName.equals("00")) {
                prettyName = "---";
            }
            canvas.drawText("" + prettyName, myLeft + (chartWidth / 2) - greenPaint.measureText(prettyName)/2,((float) y2 + 25),greenPaint);
        }
        float divTen5H = (topDbm - bottomDbm);
        // Draws the gridlines scaled to the upper pane from bottom2Text down to y2.
        float divFor5H = (float) ((y2 - bottom2Text) * 10.0 / divTen5H); // Pixels per 10 dBm
        float divTen5Hr = (float)((topDbm - bottomDbm)/10);
        for (float idx = 1; idx < divTen5Hr; idx = idx + 1) {
            float calcY = ((float)(bottom2Text)) + idx * divFor5H;
            canvas.drawLine(0, calcY, viewWidth - spaceForSide, calcY, grayPaint);
            if (idx%2 == 1 && viewHeight > 300) {
                canvas.drawText("" + ((int) (topDbm - 10*idx)), (float) (viewWidth - spaceForSide) + 3,(float) calcY + 5,greenPaint);
            }
        }
        canvas.drawLine(0, y2, viewWidth - (float) spaceForSide, y2, greenPaint);
        canvas.drawText("  5", viewWidth - (float) (spaceForSide / 2), (float) (bottom2Text) + 20, greenPaint);
        canvas.drawText("GHz", viewWidth - (float) (spaceForSide / 2), (float) (bottom2Text) + 40, greenPaint);
        if (viewHeight > 300) {
            canvas.drawText("ch", ((viewWidth - (float) spaceForSide)), y2 + 25, greenPaint);
        }
    }
    /**
     * Each event goes first to the scale detector and then to the touch listener. Returning true
     * claims the whole gesture, so later move and up events keep arriving.
     */
    @Override public final boolean onTouchEvent (MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        touchListener.onTouch(this, ev);
        return true;
    }
}
