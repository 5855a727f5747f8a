/*
 * Draws the latest LTE scan as a chart in which each reading after the first becomes a colored bar
 * spanning its bandwidth, at a height set by its rsrp, above CBRS frequency labels and beside an
 * rsrp sidebar. setChannelUseView swaps in the readings list, and onDraw reads that list on every
 * draw. Touch events go to both a scale gesture detector and a touch listener. onDraw first
 * applies any pending heightOffset by resizing the layout, then takes the current width and height
 * for every position it draws.
 */
package com.valrorio.fragmentcbrs;

import app.fragments.Logger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.telephony.CellInfoLte;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.t_2;

import app.screens.scan.CellReading;
import app.screens.scan.TouchListener;

import valrerel.ModeScaleListener;

import java.util.ArrayList;

/**
 * Channel use view shows the last LTE scan.
 *   X shows CBRS frequencies. Hard coded limits.
 *   Y shows rsrp from -140 to -40.
 * The user scales the height of the view.
 */

public final class ChannelUseView extends View {
    public String TAG = "ChannelUseView";
    public ArrayList readings = new ArrayList();
    public float heightOffset, zoomLevel;
    public int textSize;                   // increase on tablet
    public float viewWidth, viewHeight, scaleFactor = 1.0f;
    public final static int[] bandFrequencies = new int[]{3550, 3560, 3570, 3580, 3590, 3600, 3610, 3620, 3630, 3640, 3650, 3660, 3670, 3680, 3690};
    public final int minRsrp = -140, maxRsrp = -40;


    // TouchListener and ScaleGestureDetector used to scale height of channelUseView
    public final TouchListener touchListener = new TouchListener(this, 0);
    public final ScaleGestureDetector gestureDetector;

    private final Paint paintWhite = new Paint();
    public final Paint paintBlack = new Paint();
    private final Paint paintGray = new Paint();
    private final Paint paintRed = new Paint();
    private final Paint paintRedTitle = new Paint();
    public final Paint paintGrid = new Paint();
    public final Paint paintGreen = new Paint();
    public final Paint paintGreenWide = new Paint();
    public final Paint paintGreenWide2 = new Paint();

    public ChannelUseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new ScaleGestureDetector(context, new ModeScaleListener(this, 2));   // for scale

        textSize = getResources().getDimensionPixelSize(R.dimen.text_size);
        // Buckets the dimension into three sizes: over 40 gives 24, 20 to 40 gives 20, below 20
        // gives 14, so a dimension of 30 becomes 20.
        textSize = textSize > 40 ? 24 : textSize >= 20 ? 20 : 14;

        paintWhite.setColor(Color.WHITE);
        paintWhite.setStyle(Paint.Style.FILL);
        paintBlack.setColor(Color.BLACK);
        paintBlack.setStrokeWidth(2);
        paintGray.setColor(Color.DKGRAY);
        paintGray.setTextSize(22);          // smaller text for data bands
        paintRed.setColor(Color.RED);
        paintRed.setTextSize(22);
        paintRedTitle.setColor(Color.WHITE);
        paintRedTitle.setTextSize(32);

        paintGrid.setColor(Color.DKGRAY);
        paintGrid.setStyle(Paint.Style.STROKE);
        paintGrid.setStrokeWidth(1);
        paintGreen.setColor(Color.GREEN);
        paintGreen.setStyle(Paint.Style.FILL_AND_STROKE);
        paintGreen.setTextSize(textSize);
    }

    // x position of a frequency, left of the rsrp sidebar
    public float frequencyToX(int freq) {
        // Maps 3550 to 3700 MHz linearly onto 0..zeroX, and frequencies outside that range land
        // outside it. With width 1000 and "RSS" measuring 50, zeroX is 900, so 3625 gives ratio
        // 0.5 and x 450.
        float zeroX = viewWidth - paintGreen.measureText("RSS") * 2;    // give room for rssi
        float freqRatio = (freq - 3550) / (3700 - 3550f);
        return zeroX * freqRatio;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Applies a pending height change once, with a floor of 30 px, then resets heightOffset so
        // the next draw does not apply it again.
        if (heightOffset != 0) {    // scale view
            float vh = this.getHeight();
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            vh += heightOffset;
            if (vh < 30) vh = 30;
            layoutParams.height = (int) vh;
            this.setLayoutParams(layoutParams);
            heightOffset = 0;
        }

        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        // Leaves a 35 px strip at the bottom for the frequency labels.
        float bottomY = viewHeight - 30 - 5;
        float fontSize = 25;
        float titleOffset = 20;

        // left edge of the rsrp sidebar
        float sideBarWidth = viewWidth - paintGreen.measureText("RSS") * 2;
        // One slot for each of the 15 band frequencies, so label i and frequencyToX(3550 + 10*i)
        // share the same x.
        float horizontalSpacing = sideBarWidth / 15;

        // draw right sidebar and bottom strip
        canvas.drawRect(sideBarWidth, 0, viewWidth, viewHeight, paintBlack);
        canvas.drawRect(0, bottomY, viewWidth, viewHeight, paintBlack);

        int bandFrequenciesLength = bandFrequencies.length;
        // draw the LTE scan for each band
        for (int ap = 1; ap < readings.size(); ap++) {
            CellReading aCellReading = (CellReading)  readings.get(ap);
            CellInfoLte aCellInfo = aCellReading.cellInfo;

            int level = aCellInfo.getCellSignalStrength().getRsrp();
            int earfcn = aCellInfo.getCellIdentity().getEarfcn();
            int midFrequency = t_2.z(earfcn);

            // bandwidth in MHz; out of range gives 0, unavailable defaults to 2
            int sweepSpanMultiplier = aCellInfo.getCellIdentity().getBandwidth() < 1 || aCellInfo.getCellIdentity().getBandwidth() > 1000000 ? 2 : aCellInfo.getCellIdentity().getBandwidth()/1000;
            sweepSpanMultiplier = sweepSpanMultiplier < 1 || sweepSpanMultiplier > 100 ? 0 : sweepSpanMultiplier;
            int startFrequency = midFrequency - sweepSpanMultiplier / 2;
            int stopFrequency = midFrequency + sweepSpanMultiplier / 2;

            int pci = aCellInfo.getCellIdentity().getPci();
            int colorInt = t_2.P(pci);

            paintGreenWide.setColor(colorInt);
            paintGreenWide.setTextSize(textSize);
            paintGreenWide.setStrokeWidth(10);
            paintGreenWide2.setColor(colorInt);
            paintGreenWide2.setTextSize(textSize);
            paintGreenWide2.setStrokeWidth(4);

            // match right side rssi - 140 to -40
            float refLevel = 0.01f; // default and min to see value
            // Level 0 or anything at or below -140 stays at 0.01, and -40 or above gives 0.99. For
            // example, -90 gives (-90+140)/100 = 0.5.
            if (level != 0 && level > minRsrp)
                refLevel = level >= maxRsrp ? 0.99f : (level - minRsrp) / (float) (maxRsrp - minRsrp);

            // scale rssi 0.00-1.0 to height
            float topTop = bottomY - (bottomY - 20.0f) * refLevel;

            float lteA = frequencyToX(startFrequency);
            float lteB = frequencyToX(stopFrequency);

            // Draws the bandwidth bar 2 px below the level, plus a 20 px vertical tick at the mid
            // frequency, both in the color picked for the cell's pci.
            canvas.drawLine(lteA, topTop+2, lteB, topTop+2, paintGreenWide);
            canvas.drawLine(frequencyToX(midFrequency), topTop, frequencyToX(midFrequency), 20+topTop, paintGreenWide);
        }

        // draw frequency labels on X axis
        for (int i = 0; i < bandFrequenciesLength; i++) {
            // Offsetting by half a slot and then adding half back centers label i exactly at
            // horizontalSpacing*i.
            float x0 = (float) (horizontalSpacing * (i - 0.5)); // shift right? looks better
            String aLabel = String.valueOf(bandFrequencies[i]);
            if (aLabel.equals("??")) aLabel = "---";

            // center under band
            canvas.drawText(aLabel, x0 + horizontalSpacing / 2 - paintGreen.measureText(aLabel) / 2, bottomY + fontSize, paintGreen);
        }

        int height = maxRsrp - minRsrp;
        // Pixels per 10 dB. The 100 dB range gives ten blocks, so the loop below draws nine inner
        // lines.
        float blockSize = (float) ((bottomY - 20) * 10.0 / height);

        // horizontal grid line every 10 dB, every other one labelled on the sidebar
        for (int i = 1; i < height/10; i++) {
            float y0 = i*blockSize+20;

            canvas.drawLine(0, y0, sideBarWidth, y0, paintGrid);

            // Odd lines are labelled -50, -70, -90, -110 and -130, but only when the view is
            // taller than 300 px, which keeps the labels from crowding.
            if ((i % 2 == 1) && viewHeight > 300)
                canvas.drawText(String.valueOf((int) (maxRsrp - i * 10)), sideBarWidth + 3, y0 + 5, paintGreen);
        }

        canvas.drawLine(0, bottomY, sideBarWidth, bottomY, paintGreen);
        canvas.drawText(" CBRS", sideBarWidth, bottomY - fontSize * 2, paintGreen);
        canvas.drawText(" band", sideBarWidth, bottomY - titleOffset, paintGreen);
        canvas.drawText("freq", sideBarWidth, bottomY + titleOffset, paintGreen);

        canvas.drawText("rsrp", viewWidth - (float) (paintGreen.measureText("RSS") * 2 * 1.5), 20 + titleOffset, paintGreen);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Both handlers see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        gestureDetector.onTouchEvent(ev);
        touchListener.onTouch(this, ev);

        return true;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, and calls no invalidate, so the
     * new readings appear on the next onDraw.
     */
    public void setChannelUseView(ArrayList<CellReading> readings) {
        try {
            this.readings = readings;
        } catch (Exception e) {
            Logger.logException(" Exception copying scan results to channelUseView ", e, TAG);
        }
        this.setBackgroundColor(Color.BLACK);
    }

    public String getTAG() {
        return TAG;
    }

    public void setTAG(String tag) {
        this.TAG = tag;
    }
}
