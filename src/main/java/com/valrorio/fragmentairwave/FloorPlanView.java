/*
 * Draws a floor plan bitmap, fitted to the view and then zoomed, panned and rotated, and layers on
 * top of it signal heatmaps, access point markers, client, focus and boundary markers, location
 * trails and survey samples. All of this is read from static fields of MainActivity and
 * FensavanFragment at every onDraw call. Each frame copies the access point and scan lists,
 * applies any pan stored in pendingDx/pendingDy, eases the rotation toward
 * MainActivity.mapRotation, and derives a pixels-per-site-unit factor used for every overlay.
 * onTouchEvent hands each event to a ScaleGestureDetector and a ModeTouchListener, both built with
 * this view. Until setFloorPlan supplies a bitmap, only a cleared canvas is drawn.
 */
package com.valrorio.fragmentairwave;

import fensavan.ApModels;
import fensavan.ApScanEntry;
import fensavan.AccessPoint;
import fensavan.ScanSample;

import valrerel.FensavanFragment;
import valrerel.ModeScaleListener;
import valrerel.ModeTouchListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.valrorio.arubautilities.MainActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Overlay data uses three coordinate spaces: site units (access point x/y, trail points, survey
 * taps), fitted-bitmap pixels (site units times scale), and screen pixels (after the zoom,
 * translate and rotate applied in onDraw). Offsets such as +15 or -10 on markers are added after
 * multiplying by scale, so they stay in fitted-bitmap pixels whatever the site size.
 */
public class FloorPlanView extends View {

    public final Paint textPaint;
    public final Paint highlightPaint;
    public final Paint selectedPaint;
    public final Paint strokePaint;
    public final Paint blueFillPaint;
    public final Paint redTextPaint;
    public final Paint blueStrokePaint;
    public final Paint bandwidthTextPaint;
    public final Paint focusPaint;
    public final Paint yellowFillPaint;
    public final Paint yellowStrokePaint;
    /**
     * Static, so one Paint is shared by every instance; its colour is overwritten per cell or
     * sample just before each drawRect, and each constructor call resets it to red.
     */
    public static final Paint heatmapPaint;
    public static float defaultOffsetX;
    public static float defaultOffsetY;
    /**
     * Survey samples whose strongest RSSI is above -55 dBm are painted red; the bands below step
     * down in 10 dB steps from this value.
     */
    public static final int rssiThreshold;
    /** The last survey tap, in unscaled floor plan units. */
    public static float surveyTouchX;
    public static float surveyTouchY;
    /**
     * Size in pixels of the bitmap after aspect-preserving fit, set in onDraw; the pan clamps and
     * the rotation pivot use it, so they see 0 until a bitmap has been drawn once.
     */
    public int scaledWidth;
    public int scaledHeight;
    public final String logTag;
    public final Paint rssiPaint;
    public float lastX;
    public float lastY;
    public float touchStartX;
    public float touchStartY;
    public long lastTouchTime;
    public Bitmap floorPlanBitmap;
    /**
     * Pixels per site unit, recomputed each frame as scaledHeight divided by
     * MainActivity.siteHeight; for example an 810-pixel-high plan of a site 90 units tall gives 9.
     */
    public float scale;
    public final Rect bitmapRect;
    public ArrayList<AccessPoint> accessPoints;
    /**
     * Rotation in whole degrees currently drawn, stepped toward MainActivity.mapRotation on every
     * frame rather than jumping to it.
     */
    public int rotation;
    public ArrayList<ApScanEntry> clientList;
    /**
     * Index into accessPoints of the highlighted AP; -1, or any value outside the list, means no
     * selection and the default max heatmaps are drawn.
     */
    public int selectedIndex;
    /**
     * Position of the "Selected AP" label, recomputed each frame at 40% of the fitted width and 3%
     * of the fitted height.
     */
    public float textX;
    public float textY;
    /**
     * Pan delta waiting to be applied; onDraw adds it to offsetX/offsetY, clamps, and resets it to
     * 0, so several deltas set between frames must be accumulated by the writer.
     */
    public float pendingDx;
    public float pendingDy;
    /**
     * Current translation in canvas units before zoom, persisting across frames; the clamps only
     * run on frames where a pending delta is non-zero.
     */
    public float offsetX;
    public float offsetY;
    public float viewWidth;
    public float viewHeight;
    /**
     * Uniform zoom applied first in onDraw, so translation and all later drawing are multiplied by
     * it.
     */
    public float zoomScale;
    public final ModeTouchListener touchListener;
    public final ScaleGestureDetector scaleDetector;

    static {
        rssiThreshold = -55;
        heatmapPaint = new Paint();
        defaultOffsetX = 0;
        defaultOffsetY = 0;
    }

    /**
     * Builds the fixed Paint fields and the two gesture handlers, and starts with no bitmap, no
     * selection, zero pan and zoom 1.
     */
    public FloorPlanView(Context context, AttributeSet attrs) {

        super(context, attrs);

        logTag = "FloorPlanView";
        floorPlanBitmap = null;
        DecimalFormat df1 = new DecimalFormat("#.#");
        scale = .2f;
        bitmapRect = new Rect(0, 0, 1, 1);
        final Paint gridPaint = new Paint();
        gridPaint.setColor(Color.DKGRAY);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);
        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(3);
        textPaint.setTextSize(20);
        highlightPaint = new Paint();
        highlightPaint.setColor(Color.RED);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setStrokeWidth(8);
        selectedPaint = new Paint();
        selectedPaint.setColor(Color.RED);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setStrokeWidth(4);
        strokePaint = new Paint();
        strokePaint.setColor(Color.BLUE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4);
        final Paint fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        blueFillPaint = new Paint();
        blueFillPaint.setColor(Color.BLUE);
        blueFillPaint.setStyle(Paint.Style.FILL);
        blueFillPaint.setStrokeWidth(4);
        redTextPaint = new Paint();
        redTextPaint.setColor(Color.RED);
        redTextPaint.setStyle(Paint.Style.FILL);
        redTextPaint.setTextSize(20);
        blueStrokePaint = new Paint();
        blueStrokePaint.setColor(Color.BLUE);
        blueStrokePaint.setStyle(Paint.Style.STROKE);
        blueStrokePaint.setStrokeWidth(4);
        bandwidthTextPaint = new Paint();
        bandwidthTextPaint.setColor(Color.BLUE);
        bandwidthTextPaint.setStyle(Paint.Style.FILL);
        bandwidthTextPaint.setTextSize(28);
        focusPaint = new Paint();
        focusPaint.setColor(Color.BLUE);
        focusPaint.setStyle(Paint.Style.FILL);
        focusPaint.setStrokeWidth(4);
        yellowFillPaint = new Paint();
        yellowFillPaint.setColor(Color.YELLOW);
        yellowFillPaint.setStyle(Paint.Style.FILL);
        yellowFillPaint.setStrokeWidth(3);
        yellowStrokePaint = new Paint();
        yellowStrokePaint.setColor(Color.YELLOW);
        yellowStrokePaint.setStyle(Paint.Style.STROKE);
        yellowStrokePaint.setStrokeWidth(4);
        final Paint greenPaint = new Paint();
        greenPaint.setColor(Color.GREEN);
        greenPaint.setStyle(Paint.Style.FILL);
        greenPaint.setStrokeWidth(4);
        heatmapPaint.setColor(Color.RED);
        heatmapPaint.setStyle(Paint.Style.FILL);
        rssiPaint = new Paint();
        rssiPaint.setColor(Color.RED);
        rssiPaint.setStyle(Paint.Style.FILL);
        rssiPaint.setStrokeWidth(2);
        rssiPaint.setTextSize(20);
        accessPoints = null;
        rotation = 0;
        clientList = new ArrayList<>();
        selectedIndex = -1;
        textX = 700;
        textY = 40;
        pendingDx = 0;
        pendingDy = 0;
        offsetX = 0;
        offsetY = 0;
        viewWidth = 0;
        viewHeight = 0;
        zoomScale = 1f;

        // Create touch listener, events are passed to it from onTouchEvent
        touchListener = new ModeTouchListener(this, 0);
        // Create scale detector
        scaleDetector = new ScaleGestureDetector(context, new ModeScaleListener(this, 0));
    }

    /**
     * Maps a heatmap value to RGB by shifting it down by 100 and testing it against MainActivity's
     * strong, good and fair thresholds in that order, so the first match wins. Anything not above
     * the fair threshold keeps the pale default (250, 250, 250).
     */
    public static int[] signalColor(double signalStrength) {
        int[] rgb = {250, 250, 250};
        // For example, a cell value of 40 gives -60, which is then compared with the thresholds.
        double snr = signalStrength - 100;
        if (snr > MainActivity.strongSignalThreshold) {
            rgb[0] = 255;
            rgb[1] = 0;
            rgb[2] = 0;
        } else if (snr > MainActivity.goodSignalThreshold) {
            rgb[0] = 255;
            rgb[1] = 70;
            rgb[2] = 0;
        } else if (snr > MainActivity.fairSignalThreshold) {
            rgb[0] = 255;
            rgb[1] = 140;
            rgb[2] = 0;
        }
        return rgb;
    }

    /**
     * Redraws the whole scene each frame. canvas.save/restore bracket the zoom, translate and
     * rotate so they do not leak into the parent's drawing.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // save view width and height
        viewWidth = getWidth();
        // Kept for the pan clamps below, which work in view size divided by zoom.
        viewHeight = getHeight();

        //copy two global arrays
        accessPoints = new ArrayList<>(MainActivity.accessPoints);
        // Copies are taken so that the loops below index stable lists for the whole frame even if
        // the MainActivity lists change meanwhile.
        clientList = new ArrayList<>(MainActivity.scanEntries);

        //------ Pan and zoom transformation ------
        // Save the original canvas state before applying transformations
        canvas.save();

        // Apply only the zoom transformation to the base bitmap
        canvas.scale(zoomScale, zoomScale);

        // Pan clamps use scaledWidth/scaledHeight from the previous frame, because the fitted size
        // is only recomputed further down.
        if (pendingDx != 0 || pendingDy != 0) {
            offsetX += pendingDx;
            pendingDx = 0;

            // Add boundary constraints to prevent infinite panning
            if (offsetX + scaledWidth < 50) {
                // If the right edge of the plan would sit left of x=50, snap so 50 units stay on
                // screen; e.g. scaledWidth 800 and offset -780 becomes -750.
                offsetX = 50 - scaledWidth; // Keep 50px of image visible
            }

            // Calculate the maximum translate based on the view width and zoom scale
            float maxTranslateX = viewWidth / zoomScale;  // Prevents panning beyond visible area

            // Clamp the translation within the allowed range
            if (maxTranslateX - offsetX < 50) {  // Prevents panning too far to the right
                // With a 1080-pixel view at zoom 2, maxTranslateX is 540, so the left edge may go
                // no further right than 490.
                offsetX = maxTranslateX - 50;  // Keep at least 50px of image visible
            }

            offsetY += pendingDy;
            pendingDy = 0;

            // Add boundary constraints to prevent infinite panning
            if (offsetY + scaledHeight < 100) {
                // Same idea vertically but keeping 100 units of the plan above the top edge;
                // scaledHeight 810 and offset -750 becomes -710.
                offsetY = 100 - scaledHeight; // Keep 100px of image visible
            }

            // Calculate the maximum translate based on the view height and zoom scale
            float maxTranslateY = viewHeight / zoomScale;

            // Clamp the translation within the allowed range
            if (maxTranslateY - offsetY < 50) {
                // Mirrors the right-edge clamp: the top of the plan stays at least 50 units above
                // the bottom of the zoomed view.
                offsetY = maxTranslateY - 50;
            }
        }


        // Apply the translation to the base bitmap
        canvas.translate(offsetX, offsetY);

        //------Animate the floor plan------
        // move 70% of the way towards the target rotation each frame
        this.rotation = (int) Math.round((MainActivity.mapRotation - this.rotation) * 0.7 + this.rotation);
        // Rotates about the centre of the fitted plan. Easing from 0 toward 90 gives 63, then 82,
        // 88, 89, 90 as Math.round settles on the target.
        canvas.rotate(this.rotation, this.scaledWidth / 2.0f, this.scaledHeight / 2.0f);

        // Without a bitmap, none of the overlays are drawn and the canvas is cleared instead.
        if (floorPlanBitmap != null) {
            //------ Scale floor plan for zooming ------
            // get canvas and bitmap sizes
            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();
            int bitmapWidth = floorPlanBitmap.getWidth();
            int bitmapHeight = floorPlanBitmap.getHeight();

            // canvas.getWidth/getHeight give the full canvas size whatever transforms were
            // applied, so the fit ignores zoom and pan.
            float scaleFactorX = ((float) canvasWidth) / bitmapWidth;
            float scaleFactorY = ((float) canvasHeight) / bitmapHeight;
            // Taking the smaller ratio fits the whole bitmap while keeping its aspect ratio: a
            // 2000x1500 bitmap on a 1080x1920 canvas uses 0.54 and becomes 1080x810.
            float scaleFactor = scaleFactorX <= scaleFactorY ? scaleFactorX : scaleFactorY;

            // Calculate the scaled width and height of the image
            scaledWidth = (int) (floorPlanBitmap.getWidth() * scaleFactor);
            // Destination rectangle for drawBitmap, so the bitmap is stretched into the fitted
            // size at the translated origin.
            scaledHeight = (int) (floorPlanBitmap.getHeight() * scaleFactor);

            // scale the access point coordinates by the same amount
            bitmapRect.set(0, 0, scaledWidth, scaledHeight);
            // fixed text placement position
            textX = (float) (scaledWidth * 0.4);
            textY = (float) (scaledHeight * 0.03);

            //------ Draw floor plan ------
            // Draw the floor plan bitmap on the scale and translated canvas
            canvas.drawBitmap(floorPlanBitmap, null, bitmapRect, null);


            /*
            plot heat maps from the signal samples
             */
            scale = (float) (scaledHeight / MainActivity.siteHeight);

            //plot 2.4 GHz map
            if (MainActivity.showHeatmap && MainActivity.matricesReady && FensavanFragment.show24GHz) {
                // Site units between heatmap samples: 6 when MainActivity.siteMode is 0, otherwise
                // 2. The scale used for every overlay from here on was set just above as fitted
                // height over site height.
                int spacing; //pixels between samples for display purpose
                if (MainActivity.siteMode == 0) {
                    spacing = 6;
                } else {
                    spacing = 2;
                }
                double[][] heatmap;
                // With a valid selection, the per-AP 2.4 GHz matrix at the same index is used;
                // this relies on muMatrixListA being ordered like accessPoints.
                if (selectedIndex > -1 && selectedIndex < accessPoints.size()) {
                    canvas.drawText("Selected AP " + accessPoints.get(selectedIndex).name, textX, textY, redTextPaint);
                    heatmap = MainActivity.muMatrixListA.get(selectedIndex);
                } else {//if AP index number out of range, draw default heatmap
                    heatmap = MainActivity.maxMatrixA;
                }
                // Cell (w, h) covers w*spacing*scale to (w+1)*spacing*scale; with spacing 6 and
                // scale 9, cell (2, 3) spans x 108-162 and y 162-216. Colours are drawn at alpha
                // 150 so the plan shows through.
                for (int w = 0; w < heatmap.length; w++) {
                    for (int h = 0; h < heatmap[0].length; h++) {
                        //draw different addresses of the heatmap
                        int color[] = signalColor(heatmap[w][h]);
                        heatmapPaint.setARGB(150, color[0], color[1], color[2]);
                        // The outer index w runs along x and the inner index h along y.
                        canvas.drawRect(w * spacing * scale, h * spacing * scale, (w + 1) * spacing * scale, (h + 1) * spacing * scale, heatmapPaint);
                        // stretch the last column and row to the edges of the floor plan
                        if (h == heatmap[0].length - 1) {
                            // On the last row of samples, the cell is extended down to the bottom
                            // of the fitted plan, and for the last column also right to the edge,
                            // so no strip is left uncoloured.
                            canvas.drawRect(w * spacing * scale, (h + 1) * spacing * scale, (w + 1) * spacing * scale, scaledHeight, heatmapPaint);
                            if (w == heatmap.length - 1) {
                                canvas.drawRect((w + 1) * spacing * scale, (h + 1) * spacing * scale, scaledWidth, scaledHeight, heatmapPaint);
                            }
                        }
                        if (w == heatmap.length - 1) {
                            // On the last column of samples, the cell is extended right to the
                            // fitted width.
                            canvas.drawRect((w + 1) * spacing * scale, h * spacing * scale, scaledWidth, (h + 1) * spacing * scale, heatmapPaint);
                        }
                    }
                }
            }

            //plot 5 GHz map
            if (MainActivity.showHeatmap && MainActivity.matricesReady && FensavanFragment.show5GHz) {
                // Same spacing rule as for the 2.4 GHz map. When both bands are enabled, this map
                // is painted over the 2.4 GHz one.
                int spacing; //pixels between samples for display purpose
                if (MainActivity.siteMode == 0) {
                    spacing = 6;
                } else {
                    spacing = 2;
                }
                double[][] heatmap;
                // Uses the 5 GHz per-AP matrix list, with the same index alignment as for 2.4 GHz.
                if (selectedIndex > -1 && selectedIndex < accessPoints.size()) {
                    canvas.drawText("Selected AP " + accessPoints.get(selectedIndex).name, textX, textY, redTextPaint);
                    heatmap = MainActivity.muMatrixListB.get(selectedIndex);
                } else {//if AP index number out of range, draw default heatmap
                    heatmap = MainActivity.maxMatrixB;
                }
                // the 5 GHz map is shifted by half a sample
                for (int w = 0; w < heatmap.length; w++) {
                    for (int h = 0; h < heatmap[0].length; h++) {
                        //draw different addresses of the heatmap
                        int color[] = signalColor(heatmap[w][h]);
                        heatmapPaint.setARGB(150, color[0], color[1], color[2]);
                        // The shift is spacing/2 in integer pixels (3 or 1) and is not multiplied
                        // by scale, so it is a fixed small offset on screen.
                        canvas.drawRect(w * spacing * scale - (spacing / 2), h * spacing * scale - (spacing / 2), (w + 1) * spacing * scale - (spacing / 2), (h + 1) * spacing * scale - (spacing / 2), heatmapPaint);
                        if (h == heatmap[0].length - 1) { //column number
                            // The edge-stretch rectangles use the same shift on their starting
                            // corner only, while their far edges run to the fitted width or
                            // height.
                            canvas.drawRect(w * spacing * scale - (spacing / 2), (h + 1) * spacing * scale - (spacing / 2), (w + 1) * spacing * scale, scaledHeight, heatmapPaint);
                            if (w == heatmap.length - 1) { //row number
                                canvas.drawRect((w + 1) * spacing * scale - (spacing / 2), (h + 1) * spacing * scale - (spacing / 2), scaledWidth, scaledHeight, heatmapPaint);
                            }
                        }
                        if (w == heatmap.length - 1) { //row number
                            canvas.drawRect((w + 1) * spacing * scale - (spacing / 2), h * spacing * scale - (spacing / 2), scaledWidth, (h + 1) * spacing * scale - (spacing / 2), heatmapPaint);
                        }
                    }
                }
            }

            //draw details of the selected AP
            if (selectedIndex > -1 && selectedIndex < accessPoints.size()) {
                // Five text rows start 15 pixels right of the selected AP and are spaced 25 pixels
                // apart, showing bandwidth and clients, then channel, power and utilisation for
                // each of the two radios.
                canvas.drawText("Bandwidth " + accessPoints.get(selectedIndex).bandwidth + " Clients " + accessPoints.get(selectedIndex).clients, accessPoints.get(selectedIndex).x * scale + 15, accessPoints.get(selectedIndex).y * scale + 5, bandwidthTextPaint);
                canvas.drawText("Ch " + accessPoints.get(selectedIndex).radio1Channel + " " + accessPoints.get(selectedIndex).radio1Power + "dBm", accessPoints.get(selectedIndex).x * scale + 15, accessPoints.get(selectedIndex).y * scale + 30, bandwidthTextPaint);
                canvas.drawText("Util clear " + accessPoints.get(selectedIndex).radio1UtilClear + " int " + accessPoints.get(selectedIndex).radio1UtilInterference + " tx " + accessPoints.get(selectedIndex).radio1UtilTx + " rx " + accessPoints.get(selectedIndex).radio1UtilRx, accessPoints.get(selectedIndex).x * scale + 15, accessPoints.get(selectedIndex).y * scale + 55, bandwidthTextPaint);
                canvas.drawText("Ch " + accessPoints.get(selectedIndex).radio2Channel + " " + accessPoints.get(selectedIndex).radio2Power + "dBm", accessPoints.get(selectedIndex).x * scale + 15, accessPoints.get(selectedIndex).y * scale + 80, bandwidthTextPaint);
                canvas.drawText("Util clear " + accessPoints.get(selectedIndex).radio2UtilClear + " int " + accessPoints.get(selectedIndex).radio2UtilInterference + " tx " + accessPoints.get(selectedIndex).radio2UtilTx + " rx " + accessPoints.get(selectedIndex).radio2UtilRx, accessPoints.get(selectedIndex).x * scale + 15, accessPoints.get(selectedIndex).y * scale + 105, bandwidthTextPaint);
            }

            //draw any highlight dots
            if (MainActivity.showLocation && MainActivity.currentFloor == 0 && MainActivity.allClientLocations.size() > 0) { //show all the dots found in matrix
                // Each location is an array read as [0]=x and [1]=y in site units and drawn as a
                // 20-pixel square; this only happens while floor 0 is shown.
                for (int w = 0; w < MainActivity.allClientLocations.size(); w++) {
                    canvas.drawRect(MainActivity.allClientLocations.get(w)[0] * scale - 10, MainActivity.allClientLocations.get(w)[1] * scale - 10, MainActivity.allClientLocations.get(w)[0] * scale + 10, MainActivity.allClientLocations.get(w)[1] * scale + 10, highlightPaint);
                }
            }

            // The marker is drawn only when both the floor and the site id match those recorded
            // for the location.
            if (MainActivity.showLocation && MainActivity.currentFloor == MainActivity.secondLocationFloor && MainActivity.siteId.equals(MainActivity.targetMacSiteIdVisualRf)) {
                canvas.drawRect(MainActivity.targetLocationX * scale - 10, MainActivity.targetLocationY * scale - 10, MainActivity.targetLocationX * scale + 10, MainActivity.targetLocationY * scale + 10, highlightPaint);
            }
            if (MainActivity.showLocation && MainActivity.currentFloor == MainActivity.firstLocationFloor && MainActivity.siteId.equals(MainActivity.mySiteIdVisualRf)) {
                // This location is drawn as a 40-pixel square, twice the size of the other
                // markers.
                canvas.drawRect(MainActivity.myLocationX * scale - 20, MainActivity.myLocationY * scale - 20, MainActivity.myLocationX * scale + 20, MainActivity.myLocationY * scale + 20, highlightPaint);
            }

            // Focus point, drawn as a blue 20-pixel square.
            if (MainActivity.showFocus) {
                canvas.drawRect(MainActivity.focusX * scale - 10, MainActivity.focusY * scale - 10, MainActivity.focusX * scale + 10, MainActivity.focusY * scale + 10, focusPaint);
            }

            //draw the boundary corner markers
            if (MainActivity.drawingBoundary) {
                // The first boundary corner is filled and the other two are outlined, so the first
                // corner stands apart from the rest.
                canvas.drawRect(MainActivity.boundaryX1 * scale - 10, MainActivity.boundaryY1 * scale - 10, MainActivity.boundaryX1 * scale + 10, MainActivity.boundaryY1 * scale + 10, yellowFillPaint);
                canvas.drawRect(MainActivity.boundaryX2 * scale - 10, MainActivity.boundaryY2 * scale - 10, MainActivity.boundaryX2 * scale + 10, MainActivity.boundaryY2 * scale + 10, yellowStrokePaint);
                canvas.drawRect(MainActivity.boundaryX3 * scale - 10, MainActivity.boundaryY3 * scale - 10, MainActivity.boundaryX3 * scale + 10, MainActivity.boundaryY3 * scale + 10, yellowStrokePaint);
            }

            //draw the trails as lines between consecutive samples
            if (MainActivity.showLocation && MainActivity.firstLocationTrail.size() > 1 && MainActivity.showTrails && MainActivity.currentFloor == MainActivity.firstLocationFloor) {
                // Segments join point w to w+1 and the loop stops one short of the end, so n
                // points give at most n-1 lines.
                for (int w = 0; w < MainActivity.firstLocationTrail.size() - 1; w++) {
                    // A segment is skipped when its starting point has measuredX of 1 or less or
                    // belongs to another site; the end point is not checked.
                    if (MainActivity.firstLocationTrail.get(w).measuredX > 1 && MainActivity.siteId.equals(MainActivity.firstLocationTrail.get(w).site)) {
                        canvas.drawLine(MainActivity.firstLocationTrail.get(w).measuredX * scale, MainActivity.firstLocationTrail.get(w).measuredY * scale, MainActivity.firstLocationTrail.get(w + 1).measuredX * scale, MainActivity.firstLocationTrail.get(w + 1).measuredY * scale, highlightPaint);
                    }
                }
            }
            if (MainActivity.showLocation && MainActivity.secondLocationTrail.size() > 1 && MainActivity.showTrails && MainActivity.currentFloor == MainActivity.secondLocationFloor) {
                for (int w = 0; w < MainActivity.secondLocationTrail.size() - 1; w++) {
                    if (MainActivity.secondLocationTrail.get(w).measuredX > 1 && MainActivity.siteId.equals(MainActivity.secondLocationTrail.get(w).site)) {
                        canvas.drawLine(MainActivity.secondLocationTrail.get(w).measuredX * scale, MainActivity.secondLocationTrail.get(w).measuredY * scale, MainActivity.secondLocationTrail.get(w + 1).measuredX * scale, MainActivity.secondLocationTrail.get(w + 1).measuredY * scale, highlightPaint);
                    }
                }
            }
            if (MainActivity.showLocation && MainActivity.drawingBoundary && MainActivity.boundaryTrail.size() > 5 && MainActivity.showTrails) {
                // Starts at index 5, so the first five boundary trail samples never appear in a
                // line.
                for (int w = 5; w < MainActivity.boundaryTrail.size() - 1; w++) {
                    if (MainActivity.boundaryTrail.get(w).measuredX > 1) {
                        canvas.drawLine(MainActivity.boundaryTrail.get(w).measuredX * scale, MainActivity.boundaryTrail.get(w).measuredY * scale, MainActivity.boundaryTrail.get(w + 1).measuredX * scale, MainActivity.boundaryTrail.get(w + 1).measuredY * scale, yellowStrokePaint);
                    }
                }
            }


            //---------------------------
            //Iterate through the access points and draw them on the floor plan
            if (accessPoints != null) {
                // For each AP, the marker style is chosen in increasing priority: outlined blue by
                // default, filled blue if any scan entry belongs to it, red if MainActivity.bssid
                // belongs to it.
                for (int w = 0; w < accessPoints.size(); w++) {
                    // The marker paint is reset for each AP so a match on one AP does not carry
                    // over to the next.
                    Paint paint = strokePaint; //draw selected colored dot
                    //---draw client signal--------
                    for (int x = 0; x < clientList.size(); x++) {
                        String clientMac = clientList.get(x).scanResult.BSSID;
                        String apMac = accessPoints.get(w).radio1Mac;
                        // A scan entry matches when ApModels.isSameRadioGroup accepts its BSSID
                        // against either radio MAC for this AP's model.
                        if (ApModels.isSameRadioGroup(accessPoints.get(w).model, clientMac, apMac) || ApModels.isSameRadioGroup(accessPoints.get(w).model, clientList.get(x).scanResult.BSSID, accessPoints.get(w).radio2Mac)) {
                            paint = blueFillPaint;
                            if (MainActivity.showClientRange) {
                                int level = clientList.get(x).scanResult.level;
                                // Levels are capped at -47 so a strong signal cannot give a
                                // negative or tiny radius.
                                if (level > -47) {
                                    level = -47;
                                }
                                int[] color = new int[2];
                                // The radius in site units grows as the signal weakens: -47 gives
                                // 8, -60 gives 60, -72 gives 108.
                                color[0] = (level + 45) * -4;
                                color[1] = (int) (color[0] * 1.2);
                                // Below -72 dBm the radius is forced to 0, so very weak entries
                                // draw no visible circle.
                                if (level < -72) {
                                    color[0] = 0;
                                    color[1] = 0;
                                }
                                // One circle is drawn per matching scan entry, so an AP seen by
                                // several entries gets several rings.
                                canvas.drawCircle(accessPoints.get(w).x * scale, accessPoints.get(w).y * scale, color[0] * scale, blueStrokePaint);
                            }
                        }
                    }
                    // draw thick access point
                    if (ApModels.isSameRadioGroup(accessPoints.get(w).model, MainActivity.bssid, accessPoints.get(w).radio1Mac) || ApModels.isSameRadioGroup(accessPoints.get(w).model, MainActivity.bssid, accessPoints.get(w).radio2Mac)) {
                        // The red style overrides blue, whatever the scan results were.
                        paint = selectedPaint;
                    }
                    // The dot is drawn 5 pixels up and left of the AP's position with a fixed
                    // 10-pixel radius, and the name sits above it.
                    canvas.drawCircle(accessPoints.get(w).x * scale - 5, accessPoints.get(w).y * scale - 5, 10, paint);
                    //draw text name
                    canvas.drawText(accessPoints.get(w).name, accessPoints.get(w).x * scale - 15, accessPoints.get(w).y * scale - 20, bandwidthTextPaint);
                    //draw AP radio settings
                    if (!accessPoints.get(w).radio1Channel.equalsIgnoreCase("0")) {
                        // The two-line radio summary appears only when the first radio's channel
                        // is not "0" and the radio info toggle is on.
                        if (MainActivity.showRadioInfo) {
                            if (w != selectedIndex) { //the selected AP already shows its details
                                canvas.drawText("Ch" + accessPoints.get(w).radio1Channel + " " + accessPoints.get(w).radio1Power + "dBm", accessPoints.get(w).x * scale + 15, accessPoints.get(w).y * scale + 5, bandwidthTextPaint);
                                canvas.drawText("Ch" + accessPoints.get(w).radio2Channel + " " + accessPoints.get(w).radio2Power + "dBm", accessPoints.get(w).x * scale + 15, accessPoints.get(w).y * scale + 20, bandwidthTextPaint);
                            }
                        }
                    }
                }

            } else {
                // A null list only logs a warning; the survey overlay below is still drawn.
                Log.w(logTag, "access point list was null");
            }

            //draw survey rectangle while survey running
            if ((MainActivity.surveyActive || FensavanFragment.surveyHidden) && MainActivity.surveySamples.size() != 0) {
                // Survey samples are shown while a survey runs or while
                // FensavanFragment.surveyHidden is set, as long as any samples exist.
                for (int w = 0; w < MainActivity.surveySamples.size(); w++) {
                    //pick the color from the strongest signal
                    int color[] = {250, 250, 250};
                    // The strongest RSSI picks the band: above -55 is red, above -65 orange-red
                    // (e.g. -60 gives 255, 70, 0), above -75 orange, otherwise pale.
                    if (MainActivity.surveySamples.get(w).maxRssiLevel > rssiThreshold) {
                        color[0] = 255;
                        color[1] = 0;
                        color[2] = 0;
                    } else if (MainActivity.surveySamples.get(w).maxRssiLevel > rssiThreshold - 10) {
                        color[0] = 255;
                        color[1] = 70;
                        color[2] = 0;
                    } else if (MainActivity.surveySamples.get(w).maxRssiLevel > rssiThreshold - 20) {
                        color[0] = 255;
                        color[1] = 140;
                        color[2] = 0;
                    }
                    heatmapPaint.setARGB(150, color[0], color[1], color[2]);//alpha of 150
                    //draw rectangle for survey
                    canvas.drawRect(MainActivity.surveySamples.get(w).touchedX * scale, MainActivity.surveySamples.get(w).touchedY * scale, MainActivity.surveySamples.get(w).touchedX * scale + 10, MainActivity.surveySamples.get(w).touchedY * scale + 10, heatmapPaint);
                    // The label shows the strongest RSSI and aboveThresholdCountA, starting 2 site
                    // units left of the tap point.
                    canvas.drawText(MainActivity.surveySamples.get(w).maxRssiLevel + " dBm, " + MainActivity.surveySamples.get(w).aboveThresholdCountA + " APs", (MainActivity.surveySamples.get(w).touchedX - 2) * scale, MainActivity.surveySamples.get(w).touchedY * scale, textPaint);
                }
            }

        } else {
            // Clears to transparent so nothing from an earlier frame remains when the bitmap is
            // absent.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }


        // Restore original canvas state
        canvas.restore();
    }

    /**
     * Both handlers see every event; the scale detector is fed first, then ModeTouchListener.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Let the ScaleGestureDetector inspect the event.
        scaleDetector.onTouchEvent(motionEvent);

        // Pass touch event to ModeTouchListener
        touchListener.onTouch(this, motionEvent);

        // Returning true claims the gesture so that the move and up events following a down keep
        // arriving here.
        return true;
    }

    /**
     * Takes the bitmap as given; it is refit to the canvas on the next onDraw, and passing null
     * makes onDraw clear the canvas.
     */
    public void setFloorPlan(Bitmap bitmap) {
        floorPlanBitmap = bitmap;
    }
}
