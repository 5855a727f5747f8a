/*
 * Renders a floor image with device markers and handles the gestures over it. Nearly all of its
 * input lives in static fields of FloorPlanFragment: the floor list and selected index, the
 * bitmap, the cached position records, the mode flags and the verify point. onDraw reads them
 * afresh on every frame, so changes there appear at the next redraw. Touches go to a scale
 * detector and a touch listener. In verify mode the lift point is mapped back to floor units
 * through the inverse of the draw transform.
 */
package com.valrorio.fragmentale;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

import app.proto.FloorEntry;
import app.proto.FloorPlanFragment;
import app.proto.PositionRecord;
import valrerel.ModeScaleListener;
import valrerel.ModeTouchListener;

/**
 * The ALE floor plan: the selected floor's image with the devices on it as red squares (the
 * followed one blue), their trails when history is shown, and the verify point in verify mode.
 * Drag pans, pinch zooms; a device at x, y (floor units) is drawn at (x * scale + offset) * zoom.
 */
public class FloorPlanView extends View {
    public final String logTag = "FragmentAle";
    public FloorEntry currentFloor;
    // image pixels per floor unit
    public float scale = 1f;
    public float zoomScale = 1f;
    /**
     * Pan in image pixels before zoom, because onDraw translates after scaling the canvas; drag
     * deltas are added here at the next draw.
     */
    public float offsetX;
    public float offsetY;
    public float touchX;
    public float touchY;
    public float lastX;
    public float lastY;
    public float dragDeltaX;
    public float dragDeltaY;
    // size of the drawn floor image in pixels
    public int rectWidth;
    public int rectHeight;
    // a touch picks the device to follow
    public boolean selectingTarget;

    private final ModeTouchListener touchListener = new ModeTouchListener(this, 1);
    private final ScaleGestureDetector scaleDetector;
    private final Paint devicePaint = new Paint();
    private final Paint followedPaint = new Paint();
    private final Paint trailPaint = new Paint();
    private final Paint verifyPaint = new Paint();
    private final Paint textPaint = new Paint();

    public FloorPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ModeScaleListener(this, 1));
        devicePaint.setColor(Color.RED);
        followedPaint.setColor(Color.BLUE);
        trailPaint.setColor(Color.GRAY);
        trailPaint.setStrokeWidth(3);
        verifyPaint.setColor(Color.rgb(255, 140, 0));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(28);
    }

    /** Forgets the floor and the pan and zoom, for a new floor. */
    public final void reset() {
        currentFloor = null;
        scale = 1f;
        zoomScale = 1f;
        offsetX = 0;
        offsetY = 0;
        invalidate();
    }

    /**
     * The user is looked up by MAC in deviceMap and shown as unknown when absent, and the floor's
     * units follow the coordinates only while a floor is set.
     */
    public final void showTargetDetails(String key, String mac, float x, float y) {
        Object user = FloorPlanFragment.deviceMap.get(mac);
        new AlertDialog.Builder(getContext())
                .setTitle("target " + mac)
                .setMessage("id " + key + "\nuser " + (user == null ? "unknown" : user)
                        + String.format("\nx %.1f  y %.1f %s", x, y, currentFloor == null ? "" : currentFloor.units))
                .setPositiveButton("OK", null)
                .show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refreshed on every event so it follows the fragment's tracking flag at the moment of the
        // touch.
        selectingTarget = FloorPlanFragment.trackingActive;
        // Both detectors see every event, and returning true below keeps the rest of the gesture
        // coming to this view.
        scaleDetector.onTouchEvent(event);
        touchListener.onTouch(this, event);
        // in verify mode a tap marks the true position, in floor units
        if (event.getAction() == MotionEvent.ACTION_UP && FloorPlanFragment.floorMode == 1) {
            // Inverts the draw transform: with zoom 2, offset 50 and scale 4, a lift at x 300
            // gives 300 / 2 - 50 = 100 image pixels, or 25 floor units, which onDraw draws back at
            // (25 * 4 + 50) * 2 = 300.
            FloorPlanFragment.scaleX = (event.getX() / zoomScale - offsetX) / scale;
            FloorPlanFragment.scaleY = (event.getY() / zoomScale - offsetY) / scale;
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int index = FloorPlanFragment.selectedFloorIndex;
        ArrayList<FloorEntry> floors = FloorPlanFragment.pendingUpdates;
        // A null list or an index outside it leaves no floor, and the prompt is drawn instead.
        currentFloor = floors != null && index >= 0 && index < floors.size() ? floors.get(index) : null;
        Bitmap bitmap = FloorPlanFragment.floorPlanBitmap;
        if (currentFloor == null || bitmap == null) {
            canvas.drawText(currentFloor == null ? "select a floor" : "loading " + currentFloor.name, 20, 40, textPaint);
            return;
        }
        rectWidth = bitmap.getWidth();
        rectHeight = bitmap.getHeight();
        // For a 1000 px wide image of a floor 250 units wide this is 4; a zero or negative width
        // falls back to 1.
        scale = currentFloor.width > 0 ? rectWidth / currentFloor.width : 1f;
        // Pending drag is folded into the pan and cleared, so each delta is applied once.
        offsetX += dragDeltaX;
        offsetY += dragDeltaY;
        dragDeltaX = 0;
        dragDeltaY = 0;
        canvas.save();
        // Scale then translate, so an image point p lands at (p + offset) * zoom on screen.
        canvas.scale(zoomScale, zoomScale);
        canvas.translate(offsetX, offsetY);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (Object value : FloorPlanFragment.deviceCache.entrySet()) {
            Map.Entry entry = (Map.Entry) value;
            ArrayList<PositionRecord> records = (ArrayList<PositionRecord>) entry.getValue();
            // The newest record decides the floor, and a device last seen elsewhere is skipped
            // with its whole trail.
            PositionRecord last = records.get(records.size() - 1);
            if (!currentFloor.id.equals(last.floorId)) {
                continue;
            }
            if (FloorPlanFragment.showHistory) {
                for (int i = 1; i < records.size(); i++) {
                    PositionRecord from = records.get(i - 1);
                    PositionRecord to = records.get(i);
                    // Only segments with both ends on this floor are drawn, so a visit to another
                    // floor leaves a gap rather than a line across the plan.
                    if (currentFloor.id.equals(from.floorId) && currentFloor.id.equals(to.floorId)) {
                        canvas.drawLine(from.x * scale, from.y * scale, to.x * scale, to.y * scale, trailPaint);
                    }
                }
            }
            String followed = FloorPlanFragment.selectedMapName;
            // The followed name may match either the cache key or the record's MAC, ignoring case.
            boolean isFollowed = entry.getKey().toString().equalsIgnoreCase(followed) || last.mac.equalsIgnoreCase(followed);
            float x = last.x * scale;
            float y = last.y * scale;
            // The square is 20 image pixels wide, so it grows with zoom.
            canvas.drawRect(x - 10, y - 10, x + 10, y + 10, isFollowed ? followedPaint : devicePaint);
        }
        if (FloorPlanFragment.floorMode == 1) {
            // scaleX and scaleY hold floor units from the last verify tap, so they are multiplied
            // by scale like device positions.
            canvas.drawCircle(FloorPlanFragment.scaleX * scale, FloorPlanFragment.scaleY * scale, 12, verifyPaint);
        }
        canvas.restore();
    }
}
