/*
 * Draws a three-row bar chart of 6 GHz Wi-Fi channel use from the ScanResult list in scanResults.
 * The rows show the low, mid and high 20-channel slices in channelFreqsLow, channelFreqsMid and
 * channelFreqsHigh. Each onDraw first rebuilds apMap (results whose SSID equals the static
 * ssidFilter, keyed by primary frequency) and interfererMap (the strongest level of every other
 * BSSID on each 20 MHz channel it covers). It then paints grey interferer bars, coloured AP marks
 * with wide-channel spans, grid lines and labels. levelToFraction turns every level into a height,
 * and updateBssidPaints recolours two shared paints before each AP is drawn.
 */
package com.valrorio.fragmenthandover;

import app.fragments.Logger;

import kotlin.collections.ArraysKt;

import fensavan.ApModels;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import valrerel.ModeScaleListener;

import app.screens.scan.TouchListener;

import app.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * The collected state is rebuilt inside onDraw from scanResults and ssidFilter, so a changed input
 * shows only after the view is redrawn. The public fields and the getter/setter pairs at the end
 * reach the same objects.
 */
public final class ChannelUseView6 extends View {
    public String TAG = "ChannelUseView";
    /**
     * Keyed by a primary frequency from channelFreqs, each list holds the results that passed the
     * SSID filter on that primary channel. resetApMap puts a fresh empty list under all 60 keys,
     * the trailing 0 included, so the draw loops get a list rather than null for any channelFreqs
     * entry.
     */
    public SparseArray<ArrayList<ScanResult>> apMap = new SparseArray<>();
    /**
     * Holds the strongest level from non-matching BSSIDs per 20 MHz channel frequency, seeded to
     * -100 by resetApMap. SparseIntArray.get returns 0 for an absent key, so the side-channel
     * comparisons below can add a key outside channelFreqs only for a level above 0.
     */
    public SparseIntArray interfererMap = new SparseIntArray();
    /**
     * Input set from outside. onDraw skips all collection when it is null or empty. It also
     * rewrites centerFreq0 and centerFreq1 inside the listed ScanResult objects, so the caller's
     * results are changed in place.
     */
    public ArrayList<ScanResult> scanResults;
    /**
     * Static, so one value applies to every instance of the view. A result is treated as one of
     * the shown APs only when its SSID equals this value exactly, case included, and never while
     * this is null.
     */
    public static String ssidFilter = "";
    public float viewWidth;
    public float viewHeight;
    /**
     * Holds the upper-cased BSSIDs of the matching results and is cleared and refilled on each
     * draw. The interferer pass compares against it, so the matching pass must finish before that
     * pass starts.
     */
    public ArrayList<String> apBssids = new ArrayList<>();
    /**
     * Holds 59 centre frequencies in MHz, 20 MHz apart from 5955 to 7115, plus a trailing 0 that
     * makes 60 entries; resetApMap's loop bound of 60 relies on that length. channelFreqs[0] is
     * also the lower cut-off: a result whose primary frequency is below 5955 takes no part in
     * either pass.
     */
    public static final int[] channelFreqs = new int[]{
            5955, 5975, 5995, 6015, 6035, 6055, 6075, 6095, 6115, 6135, 6155,
            6175, 6195, 6215, 6235, 6255, 6275, 6295, 6315, 6335, 6355, 6375,
            6395, 6415, 6435, 6455, 6475, 6495, 6515, 6535, 6555, 6575, 6595,
            6615, 6635, 6655, 6675, 6695, 6715, 6735, 6755, 6775, 6795, 6815,
            6835, 6855, 6875, 6895, 6915, 6935, 6955, 6975, 6995, 7015, 7035,
            7055, 7075, 7095, 7115, 0
    };

    /**
     * Holds the first 20 entries of channelFreqs, one per bar of the top row. Its last value,
     * 6335, is the limit the mid-to-low spill check tests against.
     */
    public static final int[] channelFreqsLow = new int[]{
            5955, 5975, 5995, 6015, 6035, 6055, 6075, 6095, 6115, 6135, 6155,
            6175, 6195, 6215, 6235, 6255, 6275, 6295, 6315, 6335,
    };

    /**
     * Holds the next 20 entries, one per bar of the middle row. Its first value, 6355, and last
     * value, 6735, are the edges the spill checks for neighbouring rows compare with.
     */
    public static final int[] channelFreqsMid = new int[]{
            6355, 6375, 6395, 6415, 6435, 6455, 6475, 6495, 6515, 6535,
            6555, 6575, 6595, 6615, 6635, 6655, 6675, 6695, 6715, 6735,
    };

    /**
     * Holds the last 19 frequencies plus the 0 from channelFreqs, so the bottom row also has 20
     * bars. The 0 slot starts each draw with an empty list and a level of -100, and no result is
     * filed under it because of the 5955 cut-off.
     */
    public static final int[] channelFreqsHigh = new int[]{
            6755, 6775, 6795, 6815, 6835, 6855, 6875, 6895, 6915, 6935, 6955,
            6975, 6995, 7015, 7035, 7055, 7075, 7095, 7115, 0,
    };

    // bar positions that get a tick mark under each band
    public static final int[] tickIndices = new int[]{1, 5, 9, 13, 17};

    /**
     * Sets the top and bottom of the dBm scale: levels at or above -30 fill a row's full height
     * and levels at or below -90 give zero height. Both bound levelToFraction and the grid, which
     * steps 10 dB between them. They must differ, since the scaling divides by their difference.
     */
    public float interferenceMax = -30;
    public float interferenceMin = -90;
    public Paint whitePaint = new Paint();
    public Paint blackPaint = new Paint();
    public Paint interfererPaint = new Paint();
    public Paint radarPaint = new Paint();
    public Paint whiteRadarPaint = new Paint();
    public Paint gridPaint = new Paint();

    public float dragOffset;

    /**
     * Holds a height change in pixels waiting to be applied. onDraw adds it to the current height,
     * enforces a 30 px minimum, stores the result in the layout params and then resets the field
     * to zero.
     */
    public float pendingHeightDelta;

    {
        // Field initializers and this block run in source order before the constructor body. These
        // paints are set up here, while greenPaint, whose text size depends on the constructor's
        // choice, is set up in the constructor.
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);
        blackPaint.setColor(Color.BLACK);
        blackPaint.setStrokeWidth(2);
        interfererPaint.setColor(Color.DKGRAY);
        interfererPaint.setTextSize(22);
        radarPaint.setColor(Color.RED);
        radarPaint.setTextSize(22);
        whiteRadarPaint.setColor(Color.WHITE);
        whiteRadarPaint.setTextSize(32);
        gridPaint.setColor(Color.DKGRAY);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);
    }

    /**
     * Used for text, baselines and tick marks. Its text size is set in the constructor from
     * magicGreenFont, and it also measures the "RSS" text that sizes both margins.
     */
    public Paint greenPaint = new Paint();
    /**
     * Shared by every AP; updateBssidPaints recolours it before each AP's marks, so each mark
     * takes whatever colour was set last.
     */
    public Paint bssidColourPaint = new Paint();
    public Paint bssidThinColourPaint = new Paint();
    /**
     * Text size in pixels. The constructor replaces the initial 24 with 24, 20 or 14 depending on
     * a dimension resource.
     */
    public int magicGreenFont = 24;


    /**
     * Final and assigned in the constructor; onTouchEvent feeds it every touch event.
     */
    public final ScaleGestureDetector scaleDetector;
    public float zoomScale = 1;
    /**
     * Gives both shared BSSID paints the colour ApModels.colorForBssid returns for this BSSID. The
     * thick paint gets stroke width 10 for the level dash, and the thin one gets width 4 for spans
     * and centre ticks. The paints are shared fields, so this must run right before each AP's
     * lines are drawn. Text size is taken from magicGreenFont at the moment of the call.
     */
    public final void updateBssidPaints(String bssid) {
        int colour = ApModels.colorForBssid(bssid);
        bssidColourPaint.setColor(colour);
        bssidColourPaint.setTextSize(magicGreenFont);
        bssidColourPaint.setStrokeWidth(10);

        bssidThinColourPaint.setColor(colour);
        bssidThinColourPaint.setTextSize(magicGreenFont);
        bssidThinColourPaint.setStrokeWidth(4);
    }

    /**
     * Runs at the start of every onDraw so entries from the previous draw don't carry over. The
     * seed -100 lies below interferenceMin, so a channel nothing touched draws a zero-height bar.
     */
    public final void resetApMap() {
        // an empty AP list and the lowest interferer level for every channel
        for (int i = 0; i < 60; i++) {
            apMap.put(channelFreqs[i], new ArrayList<ScanResult>());
            interfererMap.put(channelFreqs[i], -100);
        }
    }

    /**
     * Worked example with the default range: -60 gives (-60 + 90) / (-30 + 90) = 30 / 60 = 0.5, so
     * the mark sits halfway up its row. -20 becomes -30 and gives 1, while -100 becomes -90 and
     * gives 0.
     */
    public final float levelToFraction(float value) {
        // clamps the level to the interference range and scales it to 0..1
        if (value > this.interferenceMax) {
            value = this.interferenceMax;
        }
        if (value < this.interferenceMin) {
            value = this.interferenceMin;
        }
        return (value - this.interferenceMin) / (this.interferenceMax - this.interferenceMin);
    }

    /**
     * Receives every touch event, after the scale detector has seen it.
     */
    public final TouchListener touchListener = new TouchListener(this, 2);

    /**
     * The margin_hex dimension is read in pixels and picks the text size. Above 40 gives 24, below
     * 20 gives 14, and 20 to 40 inclusive gives 20. greenPaint is configured only after that
     * choice, so its text matches magicGreenFont.
     */
    public ChannelUseView6(Context context, AttributeSet attrs) {
        super(context, attrs);
        ModeScaleListener scaleListener = new ModeScaleListener(this, 5);
        this.scaleDetector = new ScaleGestureDetector(context, scaleListener);
        int height = this.getResources().getDimensionPixelSize(R.dimen.margin_hex);
        int fontSize;
        if (height > 40) {
            fontSize = 24;
        } else if (height < 20) {
            fontSize = 14;
        } else {
            fontSize = 20;
        }
        this.magicGreenFont = fontSize;
        greenPaint.setColor(Color.GREEN);
        greenPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        greenPaint.setTextSize(magicGreenFont);
    }

    /**
     * The scale detector sees each event before the touch listener. Returning true keeps the rest
     * of each gesture coming to this view, whatever either handler does with the event.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        this.scaleDetector.onTouchEvent(ev);
        this.touchListener.onTouch(this, ev);
        return true;
    }

    /**
     * Works in a fixed order on each draw: apply the pending height, rebuild apMap, interfererMap
     * and apBssids from scanResults, then draw the low, mid and high rows. The collection work
     * repeats every frame and grows with the number of results times the size of apBssids.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setLayoutParams asks for a new layout, but this draw still uses the old getHeight, so
        // the new size shows on a later draw. Example: height 200 with delta -190 gives 10, which
        // is raised to the 30 px minimum.
        if (this.pendingHeightDelta != 0f) {
            int currentHeight = this.getHeight();
            ViewGroup.LayoutParams lp = this.getLayoutParams();
            final float MIN_HEIGHT = 30f;
            int newHeight = (int) (currentHeight + this.pendingHeightDelta);
            if (newHeight < MIN_HEIGHT) newHeight = (int) MIN_HEIGHT;
            lp.height = newHeight;
            this.setLayoutParams(lp);
            this.pendingHeightDelta = 0f;
        }

        // the view holds three stacked charts: low, mid and high part of the 6 GHz band
        viewWidth = getWidth();
        viewHeight = getHeight();
        // The top row runs from y = 20 down to baselineY1 at 30% of the height. The middle row
        // runs from baselineY1_bottom to baselineY2 at 60%, and the bottom row from
        // baselineY2_bottom to markerY, 35 px above the bottom. Each 25 px strip holds channel
        // labels. Example: height 1000 gives baselines 300 and 600, strips ending at 325 and 625,
        // and markerY 965.
        float baselineY1 = (float) (viewHeight * 0.3);
        float baselineY1_bottom = baselineY1 + 25;
        float baselineY2 = (float) (viewHeight * 0.6);
        float baselineY2_bottom = baselineY2 + 25;
        float markerY = viewHeight - 35;
        // The right margin for dB labels is twice the measured width of "RSS" in greenPaint.
        // rssiMargin, 40% of it, is the left inset added to every bar position, so both depend on
        // the constructor's text size.
        float otherXMargin = 2 * greenPaint.measureText("RSS");
        float rssiMargin = otherXMargin * 0.4f;

        // Clearing apBssids here matters: the interferer pass treats any listed BSSID as one of
        // the shown APs.
        resetApMap();
        apBssids.clear();

        // With no results the maps keep their reset values, so only the frame, empty bars, grid
        // and labels are drawn.
        if (scanResults != null && scanResults.size() > 0) {
            for (int i = 0; (i < scanResults.size()); i++) {
                // the values are read but not used
                if (scanResults.get(i).channelWidth == 0) {
                    int centerFreq0 = scanResults.get(i).centerFreq0;
                    int frequency = scanResults.get(i).frequency;
                }

                // a 160 MHz centre reported in centerFreq1 is moved to centerFreq0
                if (ApModels.channelWidthMhz(scanResults.get(i)) == 160) {
                    // The 160 MHz marking below reads only centerFreq0 and needs centerFreq1 to be
                    // 0. This move is made for every result, whatever its SSID, before either pass
                    // uses the centres.
                    if (scanResults.get(i).centerFreq1 == 6025 ||
                            scanResults.get(i).centerFreq1 == 6185 || scanResults.get(i).centerFreq1 == 6345 ||
                            scanResults.get(i).centerFreq1 == 6505 || scanResults.get(i).centerFreq1 == 6665 ||
                            scanResults.get(i).centerFreq1 == 6825 || scanResults.get(i).centerFreq1 == 6985
                    ) {
                        scanResults.get(i).centerFreq0 = scanResults.get(i).centerFreq1;
                        scanResults.get(i).centerFreq1 = 0;
                    }
                }

                // Matching results are filed by primary frequency, not by channel centre. An 80
                // MHz AP therefore sits once, in the bar of its primary channel, and its width is
                // drawn later as a thin span.
                if (Objects.equals(scanResults.get(i).SSID, ssidFilter)) {
                    int freq = scanResults.get(i).frequency;
                    // A result whose primary frequency is below 5955 is never counted.
                    // Objects.equals would match a null SSID against a null
                    // filter; the null check keeps those out.
                    if (freq >= channelFreqs[0] && ssidFilter != null) {
                        if (Objects.equals(scanResults.get(i).SSID, ssidFilter)) {
                            // Only channelFreqs keys have lists. For a primary frequency at or
                            // above 5955 that isn't one of them, get returns null and the add
                            // throws. The exception is logged under TAG, and the BSSID below is
                            // still recorded.
                            ArrayList<ScanResult> contents = apMap.get(freq);
                            try {
                                contents.add(scanResults.get(i));
                                apMap.put(freq, contents);
                            } catch (Exception e) {
                                Logger.warning("Exception adding BSSID to hash map ", e, TAG);
                            }
                            // Upper-casing here and on the tested BSSID below makes the comparison
                            // between the two passes ignore letter case.
                            apBssids.add(scanResults.get(i).BSSID.toUpperCase(Locale.ROOT));
                        }
                    }
                }
            }

            // BSSIDs that don't belong to our APs are stored as interferers
            for (int k = 0; k < scanResults.size(); k++) {
                // This pass sees every result, whatever its SSID. A matching result's own BSSID is
                // found in apBssids and therefore isn't counted as interference.
                int freqTestedThisTime = scanResults.get(k).frequency;
                if (freqTestedThisTime >= channelFreqs[0]) {

                    if (ApModels.channelWidthMhz(scanResults.get(k)) == 160) {
                        if (scanResults.get(k).centerFreq1 == 6025 ||
                                scanResults.get(k).centerFreq1 == 6185 || scanResults.get(k).centerFreq1 == 6345 ||
                                scanResults.get(k).centerFreq1 == 6505 || scanResults.get(k).centerFreq1 == 6665 ||
                                scanResults.get(k).centerFreq1 == 6825 || scanResults.get(k).centerFreq1 == 6985
                        ) {
                            scanResults.get(k).centerFreq0 = scanResults.get(k).centerFreq1;
                            scanResults.get(k).centerFreq1 = 0;
                        }
                    }

                    String testedBssid = scanResults.get(k).BSSID.toUpperCase(Locale.ROOT);
                    boolean isOurAp = false;

                    // BSSIDs are compared without their last character
                    for (int l = 0; l < apBssids.size(); l++)
                        if (apBssids.get(l).substring(0, 16).equals(testedBssid.substring(0, 16))) {
                            // Any match sets the flag, and the loop still runs over the rest of
                            // apBssids. Example: AA:BB:CC:DD:EE:F1 and AA:BB:CC:DD:EE:F2 share the
                            // first 16 characters, so BSSIDs differing only in the last hex digit
                            // count as one of the shown APs.
                            isOurAp = true;
                        }

                    if (!isOurAp) {
                        // The primary channel keeps the strongest level seen, and levels of 0 or
                        // above are ignored. Starting from the -100 seed, the first level above
                        // -100 replaces it.
                        if (scanResults.get(k).level > interfererMap.get(freqTestedThisTime) && scanResults.get(k).level < 0)
                            interfererMap.put(freqTestedThisTime, scanResults.get(k).level);

                        // A 40 MHz channel covers the two 20 MHz channels 10 MHz either side of
                        // centerFreq0; for example, centre 5965 marks 5955 and 5975. Each side
                        // takes the level only if it beats the stored one. A side frequency
                        // outside channelFreqs reads 0, so a negative level never creates it.
                        if (ApModels.channelWidthMhz(scanResults.get(k)) == 40) {
                            int bit1 = scanResults.get(k).centerFreq0;

                            // on 6.0.1 the centre frequency is moved halfway towards the primary channel
                            if (TextUtils.startsWith(Build.VERSION.RELEASE, "6.0.1")) {
                                // Moves the centre halfway towards the primary frequency. Example:
                                // centerFreq0 6005 with primary 5995 gives 6005 - 10 / 2 = 6000,
                                // and the side lookups then use 5990 and 6010.
                                int bit0 = (bit1 - (bit1 - scanResults.get(k).frequency) / 2);
                                bit1 = bit0;
                            }
                            // left
                            if (interfererMap.get(bit1 - 10) < scanResults.get(k).level) {
                                interfererMap.put(bit1 - 10, scanResults.get(k).level);
                            }
                            // right
                            if (interfererMap.get(bit1 + 10) < scanResults.get(k).level) {
                                interfererMap.put(bit1 + 10, scanResults.get(k).level);
                            }
                        }

                        // An 80 MHz channel spans four 20 MHz channels at centerFreq0 -30, -10,
                        // +10 and +30. Example: centre 5985 marks 5955, 5975, 5995 and 6015, and
                        // each keeps the higher of its stored level and this one.
                        if (ApModels.channelWidthMhz(scanResults.get(k)) == 80) {
                            if (interfererMap.get(scanResults.get(k).centerFreq0 - 30) < scanResults.get(k).level) {
                                interfererMap.put(scanResults.get(k).centerFreq0 - 30, scanResults.get(k).level);
                            }
                            if (interfererMap.get(scanResults.get(k).centerFreq0 - 10) < scanResults.get(k).level) {
                                interfererMap.put(scanResults.get(k).centerFreq0 - 10, scanResults.get(k).level);
                            }
                            if (interfererMap.get(scanResults.get(k).centerFreq0 + 10) < scanResults.get(k).level) {
                                interfererMap.put(scanResults.get(k).centerFreq0 + 10, scanResults.get(k).level);
                            }
                            if (interfererMap.get(scanResults.get(k).centerFreq0 + 30) < scanResults.get(k).level) {
                                interfererMap.put(scanResults.get(k).centerFreq0 + 30, scanResults.get(k).level);
                            }
                        }

                        // contiguous 160 MHz
                        if (ApModels.channelWidthMhz(scanResults.get(k)) == 160 && scanResults.get(k).centerFreq1 == 0) {

                            // Marks eight channels from centerFreq0 - 70 to + 70 in 20 MHz steps;
                            // for example, centre 6025 marks 5955 through 6095. It depends on
                            // centerFreq1 being 0, which the earlier move guarantees for the
                            // listed centres.
                            if (interfererMap.get(scanResults.get(k).centerFreq0 - 70) < scanResults.get(k).level) {
                                interfererMap.put(scanResults.get(k).centerFreq0 - 70, scanResults.get(k).level);
                            }

                            if (interfererMap.get(scanResults.get(k).centerFreq0 - 50) < scanResults.get(k).level) {
                                interfererMap.put(scanResults.get(k).centerFreq0 - 50, scanResults.get(k).level);
                            }

                            if (interfererMap.get(scanResults.get(k).centerFreq0 - 30) < scanResults.get(k).level) {
                                interfererMap.put(scanResults.get(k).centerFreq0 - 30, scanResults.get(k).level);
                            }

                            if (interfererMap.get(scanResults.get(k).centerFreq0 - 10) < scanResults.get(k).level) {
                                interfererMap.put(scanResults.get(k).centerFreq0 - 10, scanResults.get(k).level);
                            }

                            if (interfererMap.get(scanResults.get(k).centerFreq0 + 10) < scanResults.get(k).level) {
                                interfererMap.put(scanResults.get(k).centerFreq0 + 10, scanResults.get(k).level);
                            }

                            if (interfererMap.get(scanResults.get(k).centerFreq0 + 30) < scanResults.get(k).level) {
                                interfererMap.put(scanResults.get(k).centerFreq0 + 30, scanResults.get(k).level);
                            }

                            if (interfererMap.get(scanResults.get(k).centerFreq0 + 50) < scanResults.get(k).level) {
                                interfererMap.put(scanResults.get(k).centerFreq0 + 50, scanResults.get(k).level);
                            }
                            if (interfererMap.get(scanResults.get(k).centerFreq0 + 70) < scanResults.get(k).level) {
                                interfererMap.put(scanResults.get(k).centerFreq0 + 70, scanResults.get(k).level);
                            }

                        }

                        // two 80 MHz segments
                        if (ApModels.channelWidthMhz(scanResults.get(k)) == 161) {
                            // Width code 161 is handled as two separate 80 MHz blocks, with four
                            // channels around each of centerFreq0 and centerFreq1. Both centres
                            // must be positive, or nothing beyond the primary channel is marked.
                            if (scanResults.get(k).centerFreq0 > 0 && scanResults.get(k).centerFreq1 > 0) {
                                if (interfererMap.get(scanResults.get(k).centerFreq0 - 30) < scanResults.get(k).level) {
                                    interfererMap.put(scanResults.get(k).centerFreq0 - 30, scanResults.get(k).level);
                                }
                                if (interfererMap.get(scanResults.get(k).centerFreq0 - 10) < scanResults.get(k).level) {
                                    interfererMap.put(scanResults.get(k).centerFreq0 - 10, scanResults.get(k).level);
                                }
                                if (interfererMap.get(scanResults.get(k).centerFreq0 + 10) < scanResults.get(k).level) {
                                    interfererMap.put(scanResults.get(k).centerFreq0 + 10, scanResults.get(k).level);
                                }
                                if (interfererMap.get(scanResults.get(k).centerFreq0 + 30) < scanResults.get(k).level) {
                                    interfererMap.put(scanResults.get(k).centerFreq0 + 30, scanResults.get(k).level);
                                }

                                if (interfererMap.get(scanResults.get(k).centerFreq1 - 30) < scanResults.get(k).level) {
                                    interfererMap.put(scanResults.get(k).centerFreq1 - 30, scanResults.get(k).level);
                                }
                                if (interfererMap.get(scanResults.get(k).centerFreq1 - 10) < scanResults.get(k).level) {
                                    interfererMap.put(scanResults.get(k).centerFreq1 - 10, scanResults.get(k).level);
                                }
                                if (interfererMap.get(scanResults.get(k).centerFreq1 + 10) < scanResults.get(k).level) {
                                    interfererMap.put(scanResults.get(k).centerFreq1 + 10, scanResults.get(k).level);
                                }
                                if (interfererMap.get(scanResults.get(k).centerFreq1 + 30) < scanResults.get(k).level) {
                                    interfererMap.put(scanResults.get(k).centerFreq1 + 30, scanResults.get(k).level);
                                }

                            }

                        }
                    }

                }
            }

        }

        // The plot area between rssiMargin and the right margin is split into 20 equal bars. Bar k
        // is drawn from (k - 0.5) * barWidth + rssiMargin, so bar 0 starts half a bar left of
        // rssiMargin and bar 19 ends at 19.5 bars. Example: width 1000 with margins 100 and 40
        // gives 43 px bars.
        float barWidth = (viewWidth - otherXMargin - rssiMargin) / 20;

        // These black fills cover the right label margin, the two label strips and the bottom
        // strip. They are drawn first, so the bars, lines and text drawn afterwards lie on top.
        canvas.drawRect(viewWidth - otherXMargin - rssiMargin, 0, viewWidth, viewHeight, blackPaint);
        canvas.drawRect(0, baselineY1, viewWidth, baselineY1_bottom, blackPaint);
        canvas.drawRect(0, baselineY2, viewWidth, baselineY2_bottom, blackPaint);
        canvas.drawRect(0, markerY, viewWidth, viewHeight, blackPaint);

        // low band: interferer bars
        for (int k = 0; k < 20; k++) {
            // A bar rises (baselineY1 - 20) * levelToFraction(level) above the baseline. Example:
            // baseline 300 and level -60 give 280 * 0.5 = 140, a bar from y 160 to 300.
            float xPos = (float) ((k - 0.5) * barWidth) + rssiMargin;

            canvas.drawRect(xPos, (baselineY1 - ((baselineY1 - 20) * levelToFraction(interfererMap.get(channelFreqsLow[k])))), xPos + barWidth, baselineY1, interfererPaint);

            // Separator lines sit at the left edges of this bar and the previous one and run from
            // the top of the row to the baseline.
            canvas.drawLine(xPos - barWidth, 20, xPos - barWidth, baselineY1, blackPaint);
            canvas.drawLine(xPos, 20, xPos, baselineY1, blackPaint);
        }

        for (int k = 0; k < 20; k++) {

            float xPos = (float) ((k - 0.5) * barWidth) + rssiMargin;

            // Only lists for low-band primaries are drawn at their own bars here. APs from the
            // other rows appear in this row only through the spill-over loop below.
            ArrayList<ScanResult> apList = apMap.get(channelFreqsLow[k]);
            if (apList != null) {
                for (int ap = 0; ap < apList.size(); ap++) {

                    updateBssidPaints(apList.get(ap).BSSID);

                    // Each AP gets a thick dash across its primary bar, 2 px below its level
                    // height, and a 20 px vertical stroke down from the level at the bar centre.
                    float yOffset = baselineY1 - ((baselineY1 - 20) * levelToFraction(apList.get(ap).level));
                    canvas.drawLine(xPos + 2, yOffset + 2, xPos + barWidth - 2, yOffset + 2, bssidColourPaint);
                    canvas.drawLine(xPos + (barWidth / 2), yOffset, xPos + (barWidth / 2), yOffset + 20, bssidColourPaint);

                    int width = ApModels.channelWidthMhz(apList.get(ap));
                    if (width > 20) {
                        // offset is the channel centre in bars, measured from xPos. Example:
                        // primary 5955 with an 80 MHz centre at 5985 gives offset 30 / 20 + 0.5 =
                        // 2 and divisor 2. The thin line then runs from xPos to xPos + 4 bars,
                        // across bars 0 to 3, and the centre tick sits at xPos + 2 bars, the edge
                        // between bars 1 and 2.
                        float offset = ((apList.get(ap).centerFreq0 - channelFreqsLow[k]) / 20f) + 0.5f;
                        // half the width in bars, as a whole number
                        float divisor = width / 40;
                        float endX = (offset + divisor) * barWidth + xPos - 2;
                        // maxX is the right edge of bar 19. A span ending past it is cut to maxX +
                        // 5, so a wide channel at the top of the low band stops just past the row
                        // end.
                        float maxX = 19 * barWidth + rssiMargin + barWidth / 2;
                        canvas.drawLine((offset - divisor) * barWidth + xPos + 2,
                                yOffset,
                                endX > maxX ? maxX + 5 : endX,
                                yOffset,
                                bssidThinColourPaint);
                        canvas.drawLine(barWidth * offset + xPos, yOffset, barWidth * offset + xPos, yOffset + 10, bssidThinColourPaint);
                    }

                }
            }

            // mid-band APs whose channel reaches down into the low band
            for (int b = 0; b < 20; b++) {
                // resetApMap created every key, so this lookup returns a list rather than null.
                for (ScanResult ap : apMap.get(channelFreqsMid[b])) {
                    int width = ApModels.channelWidthMhz(ap);
                    int fq0 = ap.centerFreq0;
                    // A mid-band AP qualifies when its lowest edge, centerFreq0 - width / 2, is at
                    // or below 6335. freqln10 is the centre of its lowest 20 MHz channel.
                    if ((fq0 - (width / 2)) <= ArraysKt.last(channelFreqsLow)) {
                        updateBssidPaints(ap.BSSID);
                        int freqln10 = ap.centerFreq0 - (width / 2) + 10;
                        float yOffset = baselineY1 - ((baselineY1 - 20) * levelToFraction(ap.level));
                        // Example: a 160 MHz AP centred at 6345 spans 6265 to 6425, so freqln10 is
                        // 6275, index 16. The line runs from the left edge of bar 16 (15.5 bars)
                        // to the right edge of bar 19 (19.5 bars). An edge frequency not in the
                        // array gets no line.
                        if (ArraysKt.contains(channelFreqsLow, freqln10)) {
                            canvas.drawLine(
                                    (float) (ArraysKt.indexOf(channelFreqsLow, freqln10) - 0.5) * barWidth + rssiMargin,
                                    yOffset,
                                    (float) (ArraysKt.indexOf(channelFreqsLow, ArraysKt.last(channelFreqsLow)) + 0.5) * barWidth + rssiMargin,
                                    yOffset,
                                    bssidThinColourPaint);
                        }
                        // The centre tick is drawn only if the centre itself lies in this row, and
                        // (centerFreq0 - 5955) / 20 is integer division. Example: centre 6325
                        // gives 370 / 20 = 18, so the tick sits at 18.5 bars, the edge between
                        // bars 18 and 19.
                        if (ap.centerFreq0 <= ArraysKt.last(channelFreqsLow)) {
                            float onCenter = barWidth / 2 + (ap.centerFreq0 - ArraysKt.first(channelFreqsLow)) / 20 * barWidth + rssiMargin;
                            canvas.drawLine(onCenter, yOffset, onCenter, yOffset + 10, bssidThinColourPaint);
                        }

                    }
                }
            }
            // The label comes from ApModels.frequencyToChannel, with its "??" and "00" results
            // shown as "---". Subtracting half the measured text width centres it on the bar, and
            // its baseline is the bottom of the strip.
            String outputString = ApModels.frequencyToChannel(channelFreqsLow[k]);
            if ("??".equals(outputString) || "00".equals(outputString)) {
                outputString = "---";
            }
            canvas.drawText(outputString, barWidth / 2 + xPos - greenPaint.measureText(outputString) / 2, baselineY1_bottom, greenPaint);
        }

        // grid lines every 10 dBm, labelled every 20 dBm
        float power = interferenceMax - interferenceMin;
        // rate is the pixel height of 10 dB; with the default 60 dB range and baseline 300 it is
        // 280 * 10 / 60 ≈ 46.7. increase is 6, so the loop draws f = 1 to 5. Odd f is labelled
        // interferenceMax - 10f, giving -40, -60 and -80, and the labels appear only when the view
        // is taller than 300 px.
        float rate = (float) ((baselineY1 - 20) * 10.0 / power);
        float increase = power / 10;
        for (float f = 1; f < increase; f++) {
            float yFloat = rate * f + 20;
            canvas.drawLine(0, yFloat, viewWidth - otherXMargin, yFloat, gridPaint);
            if ((f % 2) == 1 && viewHeight > 300) {
                int floatNumber = (int) (interferenceMax - (f * 10));
                canvas.drawText(String.valueOf(floatNumber),
                        viewWidth - otherXMargin + 3, yFloat + 5,
                        greenPaint);
            }
        }

        for (int k = 0; k < 5; k++) {
            // tickIndices[k] * barWidth + rssiMargin is the centre of that bar, because bar k
            // spans k - 0.5 to k + 0.5 bars. Each tick rises 6 px from the baseline.
            float xPos = tickIndices[k] * barWidth + rssiMargin;
            canvas.drawLine(xPos, baselineY1 - 6, xPos, baselineY1, greenPaint);
        }

        // The "6 GHz" caption sits 20 and 40 px below the row top in the right margin. The "ch"
        // caption beside the labels appears only above 300 px of height, like the dB labels.
        canvas.drawLine(0, baselineY1, viewWidth - otherXMargin, baselineY1, greenPaint);
        canvas.drawText("  6", viewWidth - otherXMargin / 2, 20 + 20, greenPaint);
        canvas.drawText("GHz", viewWidth - otherXMargin / 2, 20 + 40, greenPaint);
        if (viewHeight > 300) {
            canvas.drawText("ch", viewWidth - otherXMargin, baselineY1_bottom, greenPaint);
        }

        // mid band: interferer bars
        float barWidthMid = (viewWidth - otherXMargin - rssiMargin) / 20;
        // The middle row repeats the top row's layout with the same bar width. Its top is
        // baselineY1_bottom instead of 20, and its baseline is baselineY2.
        for (int k = 0; k < 20; k++) {
            float xPos = (float) ((k - 0.5) * barWidthMid) + rssiMargin;

            canvas.drawRect(xPos, (baselineY2 - ((baselineY2 - baselineY1_bottom) * levelToFraction(interfererMap.get(channelFreqsMid[k])))), xPos + barWidthMid, baselineY2, interfererPaint);

            canvas.drawLine(xPos - barWidthMid, baselineY1_bottom, xPos - barWidthMid, baselineY2, blackPaint);
            canvas.drawLine(xPos, baselineY1_bottom, xPos, baselineY2, blackPaint);
        }

        for (int k = 0; k < 20; k++) {

            float xPos = (float) ((k - 0.5) * barWidthMid) + rssiMargin;

            ArrayList<ScanResult> apList = apMap.get(channelFreqsMid[k]);
            if (apList != null) {
                for (int ap = 0; ap < apList.size(); ap++) {

                    updateBssidPaints(apList.get(ap).BSSID);

                    float yOffset = baselineY2 - ((baselineY2 - baselineY1_bottom) * levelToFraction(apList.get(ap).level));
                    canvas.drawLine(xPos + 2, yOffset + 2, xPos + barWidthMid - 2, yOffset + 2, bssidColourPaint);
                    canvas.drawLine(xPos + (barWidthMid / 2), yOffset, xPos + (barWidthMid / 2), yOffset + 20, bssidColourPaint);

                    int width = ApModels.channelWidthMhz(apList.get(ap));
                    if (width > 20) {
                        // Uses the same span arithmetic as the top row, including the cut to maxX
                        // + 5 at the right edge of bar 19.
                        float offset = ((apList.get(ap).centerFreq0 - channelFreqsMid[k]) / 20f) + 0.5f;
                        float divisor = width / 40;
                        float endX = (offset + divisor) * barWidthMid + xPos - 2;
                        float maxX = 19 * barWidthMid + rssiMargin + barWidthMid / 2;
                        canvas.drawLine((offset - divisor) * barWidthMid + xPos + 2,
                                yOffset,
                                endX > maxX ? maxX + 5 : endX,
                                yOffset,
                                bssidThinColourPaint);
                        canvas.drawLine(barWidthMid * offset + xPos, yOffset, barWidthMid * offset + xPos, yOffset + 10, bssidThinColourPaint);
                    }

                }
            }

            // low-band APs whose channel reaches up into the mid band
            for (int b = 0; b < 20; b++) {
                for (ScanResult ap : apMap.get(channelFreqsLow[b])) {
                    int width = ApModels.channelWidthMhz(ap);
                    int fq0 = ap.centerFreq0;
                    // A low-band AP qualifies when its upper edge, centerFreq0 + width / 2,
                    // reaches 6355 or above. freqhn10 is the centre of its highest 20 MHz channel.
                    if ((fq0 + (width / 2)) >= ArraysKt.first(channelFreqsMid)) {
                        updateBssidPaints(ap.BSSID);
                        int freqhn10 = ap.centerFreq0 + (width / 2) - 10;
                        float yOffset = baselineY2 - ((baselineY2 - baselineY1_bottom) * levelToFraction(ap.level));
                        // Example: a 160 MHz AP centred at 6345 with a low-band primary gives
                        // freqhn10 6415, index 3. The line runs from the left edge of bar 0 (-0.5
                        // bars) to the right edge of bar 3 (3.5 bars), continuing the span cut at
                        // the end of the top row.
                        if (ArraysKt.contains(channelFreqsMid, freqhn10)) {
                            canvas.drawLine(
                                    barWidthMid * (float) (ArraysKt.indexOf(channelFreqsMid, ArraysKt.first(channelFreqsMid)) - 0.5) + rssiMargin,
                                    yOffset,
                                    barWidthMid * (float) (ArraysKt.indexOf(channelFreqsMid, freqhn10) + 0.5) + rssiMargin,
                                    yOffset,
                                    bssidThinColourPaint);
                        }
                        if (ap.centerFreq0 >= ArraysKt.first(channelFreqsMid)) {
                            // The tick position is (centerFreq0 - 6355) / 20 whole bars, using
                            // integer division, minus half a bar, plus rssiMargin.
                            float onCenter = (ap.centerFreq0 - ArraysKt.first(channelFreqsMid)) / 20 * barWidthMid - barWidthMid / 2 + rssiMargin;
                            canvas.drawLine(onCenter, yOffset, onCenter, yOffset + 10, bssidThinColourPaint);
                        }
                    }
                }
            }

            // high-band APs whose channel reaches down into the mid band
            for (int b = 0; b < 20; b++) {
                for (ScanResult ap : apMap.get(channelFreqsHigh[b])) {
                    int width = ApModels.channelWidthMhz(ap);
                    int fq0 = ap.centerFreq0;
                    // A high-band AP whose lowest edge is at or below 6735 gets a span from the
                    // bar of its lowest channel to the right edge of bar 19, the same way mid-band
                    // APs enter the top row.
                    if ((fq0 - (width / 2)) <= ArraysKt.last(channelFreqsMid)) {
                        updateBssidPaints(ap.BSSID);
                        int freqln10 = ap.centerFreq0 - (width / 2) + 10;
                        float yOffset = baselineY2 - ((baselineY2 - baselineY1_bottom) * levelToFraction(ap.level));
                        if (ArraysKt.contains(channelFreqsMid, freqln10)) {
                            canvas.drawLine(
                                    barWidthMid * (float) (ArraysKt.indexOf(channelFreqsMid, freqln10) - 0.5) + rssiMargin,
                                    yOffset,
                                    (float) (ArraysKt.indexOf(channelFreqsMid, ArraysKt.last(channelFreqsMid)) + 0.5) * barWidthMid + rssiMargin,
                                    yOffset,
                                    bssidThinColourPaint);
                        }
                        if (ap.centerFreq0 <= ArraysKt.last(channelFreqsMid)) {
                            // Like the other centre ticks, (centerFreq0 - 6355) / 20 uses integer
                            // division before it is scaled by the bar width.
                            float onCenter = barWidthMid / 2 + (ap.centerFreq0 - ArraysKt.first(channelFreqsMid)) / 20 * barWidthMid + rssiMargin;
                            canvas.drawLine(onCenter, yOffset, onCenter, yOffset + 10, bssidThinColourPaint);
                        }
                    }
                }
            }
            String outputString = ApModels.frequencyToChannel(channelFreqsMid[k]);
            if ("??".equals(outputString) || "00".equals(outputString)) {
                outputString = "---";
            }
            canvas.drawText(outputString, barWidthMid / 2 + xPos - greenPaint.measureText(outputString) / 2, baselineY2_bottom, greenPaint);
        }

        float powerMid = interferenceMax - interferenceMin;
        // The grid matches the top row but is measured from baselineY1_bottom. With baselines at
        // 325 and 600, each 10 dB is 275 / 6 ≈ 45.8 px.
        float rateMid = (float) ((baselineY2 - baselineY1_bottom) * 10.0 / powerMid);
        float increaseMid = powerMid / 10;
        for (float f = 1; f < increaseMid; f++) {
            float yFloat = rateMid * f + baselineY1_bottom;
            canvas.drawLine(0, yFloat, viewWidth - otherXMargin, yFloat, gridPaint);
            if ((f % 2) == 1 && viewHeight > 300) {
                int floatNumber = (int) (interferenceMax - (f * 10));
                canvas.drawText(String.valueOf(floatNumber),
                        viewWidth - otherXMargin + 3, yFloat + 5,
                        greenPaint);
            }
        }

        for (int k = 0; k < 5; k++) {
            float xPos = barWidthMid * tickIndices[k] + rssiMargin;
            canvas.drawLine(xPos, baselineY2 - 6, xPos, baselineY2, greenPaint);
        }

        canvas.drawLine(0, baselineY2, viewWidth - otherXMargin, baselineY2, greenPaint);
        // The middle row's caption sits 20 and 40 px below baselineY1_bottom, its own top.
        canvas.drawText("  6", viewWidth - otherXMargin / 2, baselineY1_bottom + 20, greenPaint);
        canvas.drawText("GHz", viewWidth - otherXMargin / 2, baselineY1_bottom + 40, greenPaint);
        if (viewHeight > 300) {
            canvas.drawText("ch", viewWidth - otherXMargin, baselineY2_bottom, greenPaint);
        }

        // high band: interferer bars
        float barWidthHigh = (viewWidth - otherXMargin - rssiMargin) / 20;
        // The bottom row uses the same bar width, with its top at baselineY2_bottom and its
        // baseline at markerY. Its labels sit in the strip below, at markerY + 25.
        for (int k = 0; k < 20; k++) {
            float xPos = (float) ((k - 0.5) * barWidthHigh) + rssiMargin;

            canvas.drawRect(xPos, (markerY - ((markerY - baselineY2_bottom) * levelToFraction(interfererMap.get(channelFreqsHigh[k])))), xPos + barWidthHigh, markerY, interfererPaint);

            canvas.drawLine(xPos - barWidthHigh, baselineY2_bottom, xPos - barWidthHigh, markerY, blackPaint);
            canvas.drawLine(xPos, baselineY2_bottom, xPos, markerY, blackPaint);
        }

        for (int k = 0; k < 20; k++) {

            float xPos = (float) ((k - 0.5) * barWidthHigh) + rssiMargin;

            ArrayList<ScanResult> apList = apMap.get(channelFreqsHigh[k]);
            if (apList != null) {
                for (int ap = 0; ap < apList.size(); ap++) {

                    updateBssidPaints(apList.get(ap).BSSID);

                    float yOffset = markerY - ((markerY - baselineY2_bottom) * levelToFraction(apList.get(ap).level));
                    canvas.drawLine(xPos + 2, yOffset + 2, xPos + barWidthHigh - 2, yOffset + 2, bssidColourPaint);
                    canvas.drawLine(barWidthHigh / 2 + xPos, yOffset, barWidthHigh / 2 + xPos, yOffset + 20, bssidColourPaint);

                    int width = ApModels.channelWidthMhz(apList.get(ap));
                    if (width > 20) {
                        float offset = ((apList.get(ap).centerFreq0 - channelFreqsHigh[k]) / 20f) + 0.5f;
                        float divisor = width / 40;
                        // Unlike the upper rows, this span has no cut at bar 19. Bar 19 is the 0
                        // slot.
                        canvas.drawLine((offset - divisor) * barWidthHigh + xPos + 2,
                                yOffset,
                                (offset + divisor) * barWidthHigh + xPos - 2,
                                yOffset,
                                bssidThinColourPaint);
                        canvas.drawLine(barWidthHigh * offset + xPos, yOffset, barWidthHigh * offset + xPos, yOffset + 10, bssidThinColourPaint);
                    }

                }
            }

            // mid-band APs whose channel reaches up into the high band
            for (int b = 0; b < 20; b++) {
                for (ScanResult ap : apMap.get(channelFreqsMid[b])) {
                    int width = ApModels.channelWidthMhz(ap);
                    int fq0 = ap.centerFreq0;
                    // A mid-band AP whose upper edge reaches 6755 or above gets a span from the
                    // left edge of bar 0 to the right edge of the bar at freqhn10, its highest
                    // channel.
                    if ((fq0 + (width / 2)) >= ArraysKt.first(channelFreqsHigh)) {
                        updateBssidPaints(ap.BSSID);
                        int freqhn10 = ap.centerFreq0 + (width / 2) - 10;
                        float yOffset = markerY - ((markerY - baselineY2_bottom) * levelToFraction(ap.level));
                        if (ArraysKt.contains(channelFreqsHigh, freqhn10)) {
                            canvas.drawLine(
                                    (float) (ArraysKt.indexOf(channelFreqsHigh, ArraysKt.first(channelFreqsHigh)) - 0.5) * barWidthHigh + rssiMargin,
                                    yOffset,
                                    barWidthHigh * (float) (ArraysKt.indexOf(channelFreqsHigh, freqhn10) + 0.5) + rssiMargin,
                                    yOffset,
                                    bssidThinColourPaint);
                        }
                        if (ap.centerFreq0 >= ArraysKt.first(channelFreqsHigh)) {
                            // The tick is placed (centerFreq0 - 6755) / 20 whole bars, using
                            // integer division, minus half a bar, from rssiMargin.
                            float onCenter = (ap.centerFreq0 - ArraysKt.first(channelFreqsHigh)) / 20 * barWidthHigh - barWidthHigh / 2 + rssiMargin;
                            canvas.drawLine(onCenter, yOffset, onCenter, yOffset + 10, bssidThinColourPaint);
                        }
                    }
                }
            }
            String outputString = ApModels.frequencyToChannel(channelFreqsHigh[k]);
            if ("??".equals(outputString) || "00".equals(outputString)) {
                outputString = "---";
            }
            // The high-row labels go below markerY, since that row has no 25 px strip of its own
            // inside the chart area.
            canvas.drawText(outputString, barWidthHigh / 2 + xPos - greenPaint.measureText(outputString) / 2, markerY + 25, greenPaint);
        }

        float powerHigh = interferenceMax - interferenceMin;
        // Example: baselineY2_bottom 625 and markerY 965 give 340 * 10 / 60 ≈ 56.7 px per 10 dB.
        float rateHigh = (float) ((markerY - baselineY2_bottom) * 10.0 / powerHigh);
        float increaseHigh = powerHigh / 10;
        for (float f = 1; f < increaseHigh; f++) {
            float yFloat = rateHigh * f + baselineY2_bottom;
            canvas.drawLine(0, yFloat, viewWidth - otherXMargin, yFloat, gridPaint);
            if ((f % 2) == 1 && viewHeight > 300) {
                int floatNumber = (int) (interferenceMax - (f * 10));
                canvas.drawText(String.valueOf(floatNumber),
                        viewWidth - otherXMargin + 3, yFloat + 5,
                        greenPaint);
            }
        }

        for (int k = 0; k < 5; k++) {
            float xPos = barWidthHigh * tickIndices[k] + rssiMargin;
            canvas.drawLine(xPos, markerY - 6, xPos, markerY, greenPaint);
        }

        // The bottom row's "6 GHz" caption is measured from baselineY2_bottom, the top of this
        // row.
        canvas.drawLine(0, markerY, viewWidth - otherXMargin, markerY, greenPaint);
        canvas.drawText("  6", viewWidth - otherXMargin / 2, baselineY2_bottom + 20, greenPaint);
        canvas.drawText("GHz", viewWidth - otherXMargin / 2, baselineY2_bottom + 40, greenPaint);
        if (viewHeight > 300) {
            canvas.drawText("ch", viewWidth - otherXMargin, markerY + 25, greenPaint);
        }

    }

    /**
     * The getter/setter pairs below give direct access to the objects the draw code uses. A
     * replaced Paint or map takes effect from the next onDraw.
     */
    public final Paint getBlackPaint() {
        return this.blackPaint;
    }

    public final Paint getBssidColourPaint() {
        return this.bssidColourPaint;
    }

    public final Paint getBssidThinColourPaint() {
        return this.bssidThinColourPaint;
    }

    public final Paint getGreenPaint() {
        return this.greenPaint;
    }

    public final Paint getGridPaint() {
        return this.gridPaint;
    }

    public final float getInterferenceMax() {
        return this.interferenceMax;
    }

    public final float getInterferenceMin() {
        return this.interferenceMin;
    }

    public final Paint getInterfererPaint() {
        return this.interfererPaint;
    }

    public final int getMagicGreenFont() {
        return this.magicGreenFont;
    }

    public final Paint getRadarPaint() {
        return this.radarPaint;
    }

    public final String getTAG() {
        return this.TAG;
    }

    public final Paint getWhitePaint() {
        return this.whitePaint;
    }

    public final Paint getWhiteRadarPaint() {
        return this.whiteRadarPaint;
    }

    public final void setBlackPaint(Paint blackPaint) {
        this.blackPaint = blackPaint;
    }

    public final void setBssidColourPaint(Paint bssidColourPaint) {
        this.bssidColourPaint = bssidColourPaint;
    }

    public final void setBssidThinColourPaint(Paint bssidThinColourPaint) {
        this.bssidThinColourPaint = bssidThinColourPaint;
    }

    public final void setGreenPaint(Paint greenPaint) {
        this.greenPaint = greenPaint;
    }

    public final void setGridPaint(Paint gridPaint) {
        this.gridPaint = gridPaint;
    }

    /**
     * The new value moves the top of the scale for levelToFraction. The grid labels count down in
     * 10 dB steps from it.
     */
    public final void setInterferenceMax(float interferenceMax) {
        this.interferenceMax = interferenceMax;
    }

    public final void setInterferenceMin(float interferenceMin) {
        this.interferenceMin = interferenceMin;
    }

    public final void setInterfererPaint(Paint interfererPaint) {
        this.interfererPaint = interfererPaint;
    }

    /**
     * Affects the BSSID paints at their next updateBssidPaints call. greenPaint keeps the text
     * size it got in the constructor.
     */
    public final void setMagicGreenFont(int magicGreenFont) {
        this.magicGreenFont = magicGreenFont;
    }

    public final void setRadarPaint(Paint radarPaint) {
        this.radarPaint = radarPaint;
    }

    /**
     * TAG is the tag used when adding a matching result to apMap fails.
     */
    public final void setTAG(String tag) {
        this.TAG = tag;
    }

    public final void setWhitePaint(Paint whitePaint) {
        this.whitePaint = whitePaint;
    }

    public final void setWhiteRadarPaint(Paint whiteRadarPaint) {
        this.whiteRadarPaint = whiteRadarPaint;
    }

    public final SparseArray<ArrayList<ScanResult>> getApMap() {
        return this.apMap;
    }

    /**
     * On the next draw, resetApMap puts fresh lists into the replacement map under all 60
     * channelFreqs keys.
     */
    public final void setApMap(SparseArray<ArrayList<ScanResult>> apMap) {
        this.apMap = apMap;
    }

    public final SparseIntArray getInterfererMap() {
        return this.interfererMap;
    }

    /**
     * On the next draw, resetApMap seeds the replacement map with -100 under all 60 keys before
     * any level is stored.
     */
    public final void setInterfererMap(SparseIntArray interfererMap) {
        this.interfererMap = interfererMap;
    }

    public final ArrayList<String> getApBssids() {
        return this.apBssids;
    }

    /**
     * onDraw clears the list held here and refills it, so any contents set through this method are
     * gone after the next draw.
     */
    public final void setApBssids(ArrayList<String> apBssids) {
        this.apBssids = apBssids;
    }
}
