/*
 * Draws a two-pane Wi-Fi handover chart on a black canvas, split horizontally at dividerY. The
 * upper pane plots timed ping samples, a coloured priority strip, and one RSSI bar plus text
 * labels for each entry of wifiReadings, placed by list index. The lower pane plots each
 * ScanSnapshot in historyList as per-BSSID dots and joining lines, placed by age against
 * timeWindowMs. Callers push data through setHandoverView, setHandoverHistoryView and the public
 * ping lists, and onDraw recomputes the whole layout from the current size on every pass. Touch
 * and pinch events are forwarded to helper objects holding this view, and onDraw applies any
 * pendingHeightDelta and pendingScroll set on the view before laying out.
 */
package com.valrorio.fragmenthandover;

import fensavan.ApModels;
import fensavan.ApProfile;
import fensavan.ApScanEntry;

import valrerel.ModeScaleListener;
import valrerel.ModeTouchListener;

import app.handover.HandoverFragment;
import app.handover.ScanSnapshot;

import app.fragments.Logger;
import common.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HandoverCombinedView extends View {
    public float topY;
    /**
     * -1 means the divider has not been placed yet; the first onDraw sets it to 60% of the height,
     * and after that only pendingScroll moves it, clamped to 10% to 90% of the height.
     */
    public float dividerY = -1;
    /**
     * pendingScroll is subtracted from dividerY only in a frame where pendingHeightDelta is also
     * non-zero; otherwise it stays queued.
     */
    public float pingBarTop, pingLineY, pendingScroll;
    public float pingAreaTop;
    public float channelLineY;
    public float rssiBottom, barTop, labelY, txY, rxY;
    public float historyTop, historyBottom, secondsY;
    /**
     * pendingHeightDelta is added to the current height at the start of onDraw and then reset to
     * zero, so each queued change is applied once.
     */
    public float scrollOffset, pendingHeightDelta;

    /**
     * timeWindowMs is overwritten in every onDraw: 30000 when narrower than 600 px, otherwise
     * width*1000/16, which is 16 px per second, so a 1200 px view covers 75000 ms.
     */
    public float width, height, timeWindowMs = 20000;
    /**
     * Lower bound of the RSSI scale; onDraw sets it to -80 when the view is narrower than 600 px,
     * which shrinks the range that rssiToFraction maps onto.
     */
    public int minRssi = -90;
    public final int maxRssi = -40;
    public int textSize;
    public int smallTextSize;
    public HandoverFragment dataSource;
    public float zoomScale = 1.0f;

    public final Paint greenPaint = new Paint();
    public final Paint yellowPaint = new Paint();
    public final Paint redPaint = new Paint();
    public final Paint whiteTextPaint = new Paint();
    public final Paint centerTextPaint = new Paint();
    public final Paint pingTextPaint = new Paint();
    public final Paint blackPaint = new Paint();
    public final Paint channelPaint = new Paint();
    public final Paint bssidPaint = new Paint();
    public final Paint gridPaint = new Paint();
    /**
     * Each element is {timestamp in ms, value}: index 0 is compared with the current time, and
     * index 1 chooses the bar colour or is printed.
     */
    public ArrayList<long[]> pingSamples = new ArrayList<>();
    public ArrayList<long[]> pingTexts = new ArrayList<>();
    public ArrayList<ApProfile> wifiReadings = new ArrayList<>();
    public ArrayList<ScanSnapshot> historyList = new ArrayList<>();

    public final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss", Locale.US);

    public HandoverCombinedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setBackgroundColor(Color.BLACK);

        // Text size follows the pixel size of the h2scale dimension: above 40 gives 24, 20 to 40
        // gives 20, and anything smaller gives 14.
        int textHeight = getResources().getDimensionPixelSize(R.dimen.h2scale);
        if (textHeight > 40) {
            textSize = 24;
        } else if (textHeight >= 20) {
            textSize = 20;
        } else {
            textSize = 14;
        }
        smallTextSize = textSize;


        greenPaint.setColor(Color.GREEN);
        greenPaint.setStyle(Paint.Style.FILL);
        greenPaint.setStrokeWidth(1);

        yellowPaint.setColor(Color.YELLOW);
        yellowPaint.setStyle(Paint.Style.FILL);
        yellowPaint.setStrokeWidth(1);

        redPaint.setColor(Color.RED);
        redPaint.setStyle(Paint.Style.FILL);
        redPaint.setStrokeWidth(2);
        redPaint.setTextSize(22);

        whiteTextPaint.setColor(Color.WHITE);
        whiteTextPaint.setStyle(Paint.Style.FILL);
        whiteTextPaint.setStrokeWidth(2);
        whiteTextPaint.setTextSize(22);

        centerTextPaint.setColor(Color.WHITE);
        centerTextPaint.setTextSize(smallTextSize);
        centerTextPaint.setStyle(Paint.Style.FILL);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);

        pingTextPaint.setColor(Color.GREEN);
        pingTextPaint.setTextSize(textSize);
        pingTextPaint.setStyle(Paint.Style.FILL);
        pingTextPaint.setTextAlign(Paint.Align.CENTER);

        blackPaint.setColor(Color.BLACK);
        blackPaint.setTextSize(smallTextSize);
        blackPaint.setStyle(Paint.Style.FILL);
        blackPaint.setTextAlign(Paint.Align.CENTER);

        channelPaint.setColor(Color.BLACK);
        channelPaint.setStyle(Paint.Style.FILL);

        gridPaint.setColor(Color.DKGRAY);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1f);

        // Both gesture helpers keep a reference to this view, and onTouchEvent feeds every event
        // to both of them.
        scaleDetector = new ScaleGestureDetector(context, new ModeScaleListener(this, 6));
        touchListener = new ModeTouchListener(this, 4);
    }

    /**
     * Returns green at or above MainActivity.rssiHighThreshold, yellow at or above
     * rssiLowThreshold, and red below that, on a new centred Paint at textSize, so each call
     * allocates a Paint.
     */
    public final Paint signalPaint(int dBm) {
        String signalColor = dBm >= MainActivity.rssiHighThreshold ? "GREEN" : dBm >= MainActivity.rssiLowThreshold ? "YELLOW" : "RED";
        Paint signalPaint = new Paint();
        signalPaint.setColor(Color.parseColor(signalColor));
        signalPaint.setTextSize(textSize);
        signalPaint.setStyle(Paint.Style.FILL);
        signalPaint.setTextAlign(Paint.Align.CENTER);
        return signalPaint;
    }

    /**
     * Maps an RSSI to a fraction of the bar scale: 0 at maxRssi or stronger, 1 at minRssi or
     * weaker, and also 1 for a reading of 0. With the -90 floor, -65 gives (-40+65)/50 = 0.5; with
     * the -80 floor it gives 25/40 = 0.625.
     */
    public final float rssiToFraction(int rssi) {
        if (rssi == 0 || rssi <= minRssi) {
            return 1f;
        }
        if (rssi >= maxRssi) {
            return 0f;
        }
        return (maxRssi - rssi) / (float) (maxRssi - minRssi);
    }

    /**
     * BSSID of the most recent associated history entry drawn; it persists across frames, so a
     * BSSID label is repeated only when the associated BSSID changes or for the snapshot at the
     * end of the list.
     */
    public String lastBssid;

    @Override
    public final void onDraw(Canvas canvas) {


        // The resize runs first so the new height request goes out before drawing, and
        // params.height is floored at 30 px. The divider clamp uses height from the previous
        // frame, because width and height are refreshed only below.
        if(pendingHeightDelta != 0) {
            float oldHeight = getHeight();
            ViewGroup.LayoutParams params = getLayoutParams();
            float newHeight = oldHeight + pendingHeightDelta;
            params.height = (int) (newHeight < 30 ? 30 : newHeight);
            setLayoutParams(params);
            pendingHeightDelta = 0f;
            if(pendingScroll != 0) {
                dividerY -= pendingScroll;
                if(dividerY < height * .1) {
                    dividerY =(float)(height * .1);
                }
                if(dividerY > height * .9) {
                    dividerY =(float) (height * .9);
                }
                pendingScroll = 0;
            }
        }

        width = getWidth();
        height = getHeight();
        if(dividerY == -1) {
            dividerY =(float) (getHeight() * .6);
        }
        topY = dividerY;
        // Upper-pane bands are fractions of topY; with topY at 600 the ping bars span 12 to 60,
        // the priority strip spans 60 to 108, and RSSI bars rise from barTop toward rssiBottom at
        // 162.
        pingBarTop = (float) (topY * .02);
        // pingAreaTop and pingLineY share one value, so the ping baseline is also the top edge of
        // the priority strip.
        pingAreaTop = pingLineY = (float) (topY * .10);

        channelLineY = (float) (topY * .18);
        rssiBottom = (float) (topY * .27);
        // On API 29 and later, three text rows (dBm, txMbps, rxMbps) sit 25 px apart and end at
        // the divider. Older releases have two rows (dBm, Mbps), so barTop sits 25 px lower.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            barTop = topY - 75;
            labelY = topY - 50;
            txY = topY - 25;
            rxY = topY;
        } else {
            barTop = topY - 50;
            labelY = topY - 25;
            txY = topY;
        }
        float historyTop2 = topY;
        // The history pane starts 40 px below the divider and ends 40 px above the bottom, leaving
        // room for the clock row and for the seconds row at height-15.
        historyTop = historyTop2 + 40;
        historyBottom = height - 40;
        secondsY = height - 15;


        if(width < 600) {
            timeWindowMs = 30000;
            minRssi = -80;
        } else {
            timeWindowMs = width * 1000f/16f;
        }
        long now = System.currentTimeMillis();
        int sampleRateMs = MainActivity.readingIntervalSec;


        // Example: a 75000 ms window and a 3 s reading interval give 75 seconds and 25 columns,
        // which at 1200 px is a columnWidth of 48 px.
        int numSamples = (int) (timeWindowMs / 1000);
        // Integer division. A readingIntervalSec of 0 throws ArithmeticException. A value larger than
        // numSamples gives 0 columns, and columnWidth then becomes infinite.
        int samplecount = numSamples / sampleRateMs;

        float columnWidth =(float) (width * 1.0/samplecount);

        // The width of "RSSI" sets a right-hand label margin of 2*blackWidth, and every plotted x
        // is measured leftward from that margin.
        float blackWidth = centerTextPaint.measureText("RSSI");

        canvas.drawRect(0, barTop, width,topY , blackPaint);
        canvas.drawRect(0, historyBottom, width, height, blackPaint);

        // Age maps to x linearly: with width 1200, blackWidth 40 and a 75000 ms window, a sample
        // 7500 ms old lands at 1200-80-120 = 1000. Samples older than 95% of the window are
        // skipped, so bars stop short of the left edge.
        for(int i = 0; pingSamples != null && i < pingSamples.size(); i++) {
            if(pingSamples.get(i) != null && now - pingSamples.get(i)[0] < timeWindowMs * .95) {
                float delta = now - pingSamples.get(i)[0];
                float xPosition = width - blackWidth * 2 - delta / timeWindowMs * width;
                // Values from 2 to 999 are green and 1001 to 1999 are yellow; everything else,
                // including exactly 1, 1000, 2000, zero or negatives, is red.
                if (pingSamples.get(i)[1] > 1 && pingSamples.get(i)[1] < 1000) {
                    canvas.drawRect(xPosition - 4, pingBarTop + 2, xPosition + 4, pingLineY - 2, greenPaint);
                } else if (pingSamples.get(i)[1] > 1000 && pingSamples.get(i)[1] < 2000) {
                    canvas.drawRect(xPosition - 4, pingBarTop + 2, xPosition + 4, pingLineY - 2, yellowPaint);
                } else {
                    canvas.drawRect(xPosition - 4, pingBarTop + 2, xPosition + 4, pingLineY - 2, redPaint);
                }
            }
        }
        // Text entries use the same age-to-x mapping as the bars and print index 1 just above the
        // ping baseline.
        for(int i = 0; pingTexts != null && i < pingTexts.size(); i++) {
            if(pingTexts.get(i) != null && now - pingTexts.get(i)[0] < timeWindowMs * .95) {
                float delta = now - pingTexts.get(i)[0];
                float xPosition = width - blackWidth * 2 - delta / timeWindowMs * width;
                canvas.drawText(String.valueOf(pingTexts.get(i)[1]), xPosition, pingLineY - 2, whiteTextPaint);
            }
        }

        // Columns are placed by list index, not by time: index 0 sits at the right margin, and
        // each higher index sits one columnWidth further left. Readings up to three windows old
        // are still drawn.
        for (int i=wifiReadings.size()-1; i>=0; i--) {
            if (wifiReadings.get(i) == null || now - wifiReadings.get(i).timestamp >= timeWindowMs * 3) {
                continue;
            }
            float center = width - blackWidth * 2 - i * columnWidth;
            float width2 = columnWidth / 2;
            float xPosition = center - width2;
            String BSSID = wifiReadings.get(i).normalizedBssid;
            // channelPaint keeps its last colour when a BSSID is missing or not 17 characters
            // long, so such a column reuses the colour of the previous column or of the previous
            // frame.
            if(BSSID != null && BSSID.length() == 17) {
                int bssidColor = ApModels.colorForBssid(BSSID);
                channelPaint.setColor(bssidColor);
            }
            // The priority box runs from 0.6 columns left to 1.6 columns right of the column's
            // left edge, so on even columns it also covers 0.6 of a column on each neighbour.
            if(i % 2 == 0 && wifiReadings.get(i).priority != 0) {
                canvas.drawRect(xPosition - (float) (columnWidth * .6), pingAreaTop, xPosition + (float) (columnWidth * 1.6), channelLineY, channelPaint);
                canvas.drawText(Integer.toString(wifiReadings.get(i).priority), xPosition - 4, channelLineY - 2, blackPaint);
            }
            // The RSSI bar is 95% of a column wide and centred on xPosition, which is half a
            // column left of the column centre. Its top comes from rssiToFraction of minFreq,
            // which is used here as an RSSI in dBm.
            float cellHeight = width2 * 0.95f;
            float barHeightFraction = rssiToFraction(wifiReadings.get(i).minFreq);
            float leftY = Utils.interpolate(barTop, rssiBottom, barHeightFraction, rssiBottom);
            canvas.drawRect(xPosition - cellHeight, leftY, xPosition + cellHeight, barTop, centerTextPaint);

            // full-width bar for readings with the flag set
            if(wifiReadings.get(i).enabled) {
                canvas.drawRect(xPosition - width2, barTop + 2, xPosition + width2, txY, centerTextPaint);
            }
            // labels are drawn for every other column
            if (i % 2 == 0) {
                // colorName must be a string Color.parseColor accepts; otherwise parseColor throws
                // while drawing.
                String AP_Color = wifiReadings.get(i).colorName;
                Paint paint = new Paint();
                paint.setColor(Color.parseColor(AP_Color));
                paint.setTextSize(textSize);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);

                // -99 marks a missing dBm value and -1 a missing rate, so those labels are left
                // blank.
                if(wifiReadings.get(i).minFreq != -99) { // dBm label
                    canvas.drawText(Integer.toString(wifiReadings.get(i).minFreq), xPosition, labelY, paint);
                }
                // On API 29 and later, minLevel and maxLevel are printed in the tx and rx rows;
                // older releases print maxFreq in the single row. Each value is coloured by
                // signalPaint against the RSSI thresholds.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Paint minPaint = signalPaint(wifiReadings.get(i).minLevel);
                    Paint maxPaint = signalPaint(wifiReadings.get(i).maxLevel);
                    if(wifiReadings.get(i).minLevel!= -1) {
                        canvas.drawText(Integer.toString(wifiReadings.get(i).minLevel), xPosition, txY, minPaint);
                    }
                    if(wifiReadings.get(i).maxLevel!= -1) {
                        canvas.drawText(Integer.toString(wifiReadings.get(i).maxLevel), xPosition, rxY, maxPaint);
                    }
                } else {
                    Paint signalPaint = signalPaint(wifiReadings.get(i).maxFreq);
                    if(wifiReadings.get(i).maxFreq != -1) {
                        canvas.drawText(Integer.toString(wifiReadings.get(i).maxFreq), xPosition, txY, signalPaint);
                    }
                }
            }
        }

        // Painting the margin black after the columns hides any bar or priority box that spilled
        // past it; the history plot and all labels are drawn afterwards and stay visible.
        canvas.drawRect(width - blackWidth * 2, 0, width, height, blackPaint);

        // x position of the previously drawn history column
        float xPosition = width;
        // Snapshots are walked from the end of the list toward index 0. n rotates the BSSID labels
        // through four rows 20 px apart so that consecutive labels do not overlap.
        int k = historyList.size()-1;
        for (int n=0; k >=0 ; k--) {
            // Snapshots older than one window are skipped without updating xPosition, so the next
            // one drawn is compared against the last one actually drawn.
            if (historyList.get(k) == null || now - historyList.get(k).timestamp >= timeWindowMs) {
                continue;
            }
            float delta = now - historyList.get(k).timestamp;
            float xPosition2 = width - blackWidth * 2 - delta / timeWindowMs * width;
            for(int i=0; i<historyList.get(k).entries.size(); i++) {
                int bssidColor = ApModels.colorForBssid(historyList.get(k).entries.get(i).scanResult.BSSID);
                // bssidPaint is shared by all entries, so colour, text size and stroke width are
                // reset for each entry. Stroke width 6 is then set for an associated entry, so its
                // joining line is thicker.
                Paint signalPaint = bssidPaint;
                signalPaint.setColor(bssidColor);
                signalPaint.setTextSize(smallTextSize);
                signalPaint.setStrokeWidth(1);
                float barHeightFraction = rssiToFraction(historyList.get(k).entries.get(i).scanResult.level);
                if (barHeightFraction != 1000) {
                    float yOffset = Utils.interpolate(historyBottom, historyTop, barHeightFraction, historyTop);
                    canvas.drawRect(xPosition2, yOffset, xPosition2 + 2, yOffset + 2, signalPaint);
                    if (historyList.get(k).entries.get(i).associated) {
                        // The BSSID is printed 50 px left of the point only when it differs from
                        // lastBssid, or for the snapshot at the end of the list.
                        if (!historyList.get(k).entries.get(i).scanResult.BSSID.equals(lastBssid) || k == historyList.size()-1) {
                            canvas.drawText(historyList.get(k).entries.get(i).scanResult.BSSID, xPosition2 - 50, historyTop + n * 20, signalPaint);
                            n++;
                            if (n >= 4) {
                                n = 0;
                            }
                        }
                        signalPaint.setStrokeWidth(6);
                        lastBssid = historyList.get(k).entries.get(i).scanResult.BSSID;
                    }
                    // draw-line connects previous historical point with current historical point for the same BSSID
                    if (k < historyList.size()-1) { // the last entry has no predecessor
                         // 2 lies outside the 0 to 1 range rssiToFraction returns, so it marks
                         // that the neighbouring snapshot had no entry for this BSSID; if that
                         // snapshot has several matching entries, the last one wins.
                         float lastPointDbm = 2;

                        for(int j=0; j<historyList.get(k+1).entries.size(); j++) { // find the previous sample for this BSSID
                            if(historyList.get(k+1).entries.get(j).scanResult.BSSID.equals(historyList.get(k).entries.get(i).scanResult.BSSID)) {
                                lastPointDbm = rssiToFraction(historyList.get(k+1).entries.get(j).scanResult.level);
                            }
                        }
                        // Only snapshots closer together than 3100 ms per second of readingIntervalSec are joined
                        // by a line.
                        if (historyList.get(k).timestamp - historyList.get(k + 1).timestamp < 3100 * MainActivity.readingIntervalSec) {
                            // draw line connecting previous historical location, this historical location
                            if (xPosition2 > xPosition) {
                                // With readingIntervalSec at 2, snapshots up to 6199 ms apart are
                                // joined, and only when this point lies to the right of the
                                // previously drawn one and the neighbour had the same BSSID.
                                if (lastPointDbm != 2) {
                                    float    leftTimeY = Utils.interpolate(historyBottom, historyTop, lastPointDbm, historyTop);
                                    float    rightTimeY = Utils.interpolate(historyBottom, historyTop, barHeightFraction, historyTop);
                                    canvas.drawLine(xPosition, leftTimeY, xPosition2, rightTimeY, signalPaint);
                                }
                            }
                        }
                    }
                }
            }
            // Becomes the x of the previously drawn snapshot for the next iteration.
            xPosition = xPosition2;
        }


        // Steps down from -40 by 10 while above minRssi: -40 to -80 with the -90 floor, or -40 to
        // -70 with the -80 floor. Both ends share one y, so each is a horizontal grid line from 1%
        // to 99% of the width.
        for(int i = maxRssi; i > minRssi; i-=10) { // RSSI line timeline graph

            float x = (float) (width * .01);
            float top = rssiBottom;
            float barHeightFraction = rssiToFraction(i);
            float h = Utils.interpolate(barTop, rssiBottom, barHeightFraction, top);
            float x2 = (float) (width * .99);
            float h2 = rssiToFraction(i);
            float top2 = rssiBottom;
            float y2 = Utils.interpolate(barTop, rssiBottom, h2, top2);

            canvas.drawLine(x, h, x2, y2, gridPaint);
        }
        // Labels are centred one blackWidth in from the right edge, inside the black margin.
        float xx =(float) ((width - 0 * blackWidth) - blackWidth * 1);
        float yy =(float) (pingLineY - 4);
        Paint myPaint = pingTextPaint;
        canvas.drawText("ping", xx, yy, myPaint); // ping label
        canvas.drawLine((float) (width * 0.01), pingLineY, (float) (width * 0.99), pingLineY, myPaint); // top/left base line for ping numbers
        canvas.drawLine((float) (width * 0.01), barTop, (float) (width * 0.99), barTop, myPaint); // top/left base line AP timeline and stats
        xx =(float) (width - 0 * blackWidth - blackWidth * 1);
        canvas.drawText("dBm", xx, labelY, myPaint); // dBm label
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            canvas.drawText("txMbps", xx, txY, myPaint); // txMbps label (Android 10)
            canvas.drawText("rxMbps", xx, rxY, myPaint); // rxMbps label (Android 10)
        } else {
            canvas.drawText("Mbps", xx, txY, myPaint); // Mbps label
        }
        // At -60 the word "RSSI" replaces the number, placed at the maxRssi-20 level; the other
        // tick numbers appear only when the upper pane is over 200 px tall.
        for (int i = maxRssi; i > minRssi; i-=10) { // RSSI tick labels in AP timeline graph
            if(i == -60) {
                float h = Utils.interpolate(barTop, rssiBottom, rssiToFraction(maxRssi - 20), rssiBottom + 6);
                canvas.drawText("RSSI", width - 0 * blackWidth - blackWidth * 1, h , myPaint); // "RSSI" label in middle of ticks
            } else if(dividerY > 200){
                String iString = Integer.toString(i);
                float h = Utils.interpolate(barTop, rssiBottom, rssiToFraction(i), rssiBottom + 6);
                float w =(float) (width - 0 * blackWidth - blackWidth * 1.2);
                canvas.drawText(iString, w, h, myPaint); // tick numbers for rssi
            }
        }
        // Each pass is one second of age. Because i steps by exactly 1000, absTimeMs/1000 takes
        // each whole second once, and a 12-hour hh:mm:ss stamp is drawn wherever that second is a
        // multiple of 30.
        for (int i = 0; i < timeWindowMs; i+=1000) { // seconds labels and clock times for the history graph
            if (i % 4 == 0) {
                // The seconds label shows time/1000, where time is four times i, and is placed at
                // that age.
                int time = i * 4;
                String s = Integer.toString(time / 1000);
                canvas.drawText(s, width - blackWidth * 2 - time / timeWindowMs * width - 10, secondsY, myPaint); // tick numbers for secondsY
            }
            long absTimeMs = now - i;
            long absTime = absTimeMs/1000;
            if(absTime % 30 == 0) { // print time every 30 seconds
                String dateString = timeFormat.format(new Date(absTimeMs)) + " |";
                float strLen = myPaint.measureText(dateString);
                canvas.drawText(dateString, width - blackWidth - strLen - i / timeWindowMs * width, historyBottom - 4, myPaint);
            }
        }
        // Same grid as the upper pane, but against the history pane's bounds, and ending at the
        // margin instead of at 99% of the width.
        for (int i = maxRssi; i > minRssi; i-=10) { // dBm grid lines for the history graph
            float x = (float) (width * 0.01);
            float top = historyTop;
            float barHeightFraction = rssiToFraction(i);
            float h = Utils.interpolate(historyBottom, historyTop, barHeightFraction, top);
            float x2 = width - blackWidth;
            float top2 = historyTop;
            float h2 = rssiToFraction(i);
            float y2 = Utils.interpolate(historyBottom, historyTop, h2, top2);
            canvas.drawLine(x, h, x2, y2, gridPaint);
        }
        canvas.drawText("chan", width - blackWidth, channelLineY-4, pingTextPaint); // channel label
        canvas.drawLine((float) (width * 0.01), channelLineY, (float) (width * 0.99), channelLineY, myPaint); // base line for channel numbers
        canvas.drawLine((float) (width * 0.01), historyBottom, (float) (width * 0.99), historyBottom, myPaint); // bottom base line of the history graph
        canvas.drawText("time", width - blackWidth - 3, historyBottom - 4, myPaint);
        canvas.drawText("sec", width - blackWidth - 3, secondsY, myPaint);
        // Tick numbers here need more than 200 px of space below the divider.
        for (int i = maxRssi; i > minRssi; i-=10) { // RSSI tick labels in the history graph
            if(i == -60) {
                float h = Utils.interpolate(historyBottom, historyTop, rssiToFraction(maxRssi - 20), historyTop + 6);
                canvas.drawText("RSSI", width - 0 * blackWidth - blackWidth * 1, h , myPaint); // "RSSI" label in middle of ticks
            } else if((height-dividerY) > 200){
                String iString = Integer.toString(i);
                float h = Utils.interpolate(historyBottom, historyTop, rssiToFraction(i), historyTop + 6);
                float w =(float) (width - 0 * blackWidth - blackWidth * 1.2);
                canvas.drawText(iString, w, h, myPaint); // tick numbers for rssi
            }
        }

        // A 4 px white strip just below the divider marks the split between the panes.
        canvas.drawRect(0, topY + 13, width + blackWidth, topY + 17, whiteTextPaint);
    }

    /**
     * Copies the list, so later changes to the caller's list do not change what is drawn. On
     * failure, such as a null argument, the error is logged and the previous readings are kept.
     * Nothing here requests a redraw.
     */
    public void setHandoverView(ArrayList<ApProfile> apProfiles) {
        try {
            wifiReadings = new ArrayList<>(apProfiles);
        } catch (Exception e) {
            Logger.logError("Exception copying wifi readings to handover view", e, "HandoverCombinedView");
        }
    }

    /**
     * Makes the same copy as setHandoverView but has no catch, so a null argument throws to the
     * caller.
     */
    public void setHandoverHistoryView(ArrayList<ScanSnapshot> history) {
        historyList =  new ArrayList<>(history);
    }

    public final ScaleGestureDetector scaleDetector;
    public final ModeTouchListener touchListener;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        // Every event goes to both the pinch detector and the touch listener, and returning true
        // keeps the rest of the gesture coming to this view.
        scaleDetector.onTouchEvent(event);
        touchListener.onTouch(this, event);
        return true;
    }

}
