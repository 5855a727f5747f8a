/*
 * Draws a scrolling chart of cellular signal readings in two panes split at a movable horizontal
 * divider. The upper pane plots the registered-cell readings from setHandoverView: a PCI strip,
 * RSRP bars with RSSI marks and lines, markers where the cell id changes, and rows of colour-coded
 * RSSI/RSRP/RSRQ values. The lower pane plots RSRP traces from setScanView, one trace per
 * earfcn/pci pair. Each reading is placed by its age against System.currentTimeMillis, so the
 * chart only advances when the view is redrawn. Callers set the reading lists and
 * pendingHeightDelta/pendingScrollDelta. onDraw applies those deltas, recomputes every layout
 * field from the divider and the current size, then paints data, mask, grid, axes and labels in
 * that order.
 */
package com.valrorio.fragmentcbrs

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.fragment.app.t_2
import valrerel.ModeScaleListener
import app.screens.scan.CellReading
import app.screens.scan.SignalFragment
import app.screens.scan.TouchListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * All the private float fields below are rebuilt at the start of each onDraw, so they are only
 * valid during and after a draw.
 */
class HandoverCombinedView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * Pixels added to the layout height on the next onDraw, then reset to zero. The resulting
     * height is never set below 30 px.
     */
    @JvmField var pendingHeightDelta = 0f
    /**
     * Subtracted from dividerY. It is only consumed in a frame where pendingHeightDelta is also
     * non-zero, and otherwise waits for such a frame.
     */
    var pendingScrollDelta = 0f

    @JvmField var zoomBase = 0f
    var parentFragment: SignalFragment? = null

    private var viewWidth = 0f      // set in onDraw()
    private var viewHeight = 0f     // set in onDraw()
    private var topGridY = 0f
    private var pciTop = 0f
    private var pciBottom = 0f
    private var signalBarHeight = 0f
    private var chartBottom = 0f

    private var rssiLabelY = 0f
    private var rsrpLabelY = 0f
    private var rsrqLabelY = 0f

    /**
     * -1 marks the divider as not yet placed. The first onDraw puts it at 55% of the view height,
     * and after that it only moves through pendingScrollDelta.
     */
    private var dividerY = -1f
    private var rsrpBarTop = 0f
    private var timeAxisY = 0f
    private var secLabelY = 0f
    val TAG = "HandoverCombinedView"

    /**
     * Milliseconds of history that span the full view width. onDraw recomputes it from the width
     * on every frame.
     */
    private var timeWindow = 20000f

    private val separatorPaint = Paint()
    private val labelPaint = Paint()
    private val axisPaint = Paint()
    private val backgroundPaint = Paint()
    private val pciFillPaint = Paint()
    private val barPaint= Paint()
    private val gridPaint = Paint()

    /**
     * Both lists are held by reference from the setters and read again on every draw, so changes
     * the caller makes appear on the next redraw.
     */
    private var handoverReadings = arrayListOf<CellReading>()
    private var scanReadings = arrayListOf<CellReading>()

    /**
     * Weakest level on the scale, switched per frame between -140 and -80 by view width. Together
     * with thresholdDbm it sets the normalization range and the grid levels.
     */
    private var minDbm: Int = -140
    private val thresholdDbm: Int = -50
    private var labelTextSize: Int = 24
    private var barTextSize: Int = 20

    @JvmField var zoom = 1f

    private val timeFormat = SimpleDateFormat("hh:mm:ss", Locale.US)

    /**
     * Text colour cut-offs: a value at or above the green limit is green, at or above the yellow
     * limit is yellow, otherwise red. For example, RSSI -90 gives yellow.
     */
    private val greenRssi: Int = -80
    private val yellowRssi: Int = -100
    private val greenRsrp: Int = -100
    private val yellowRsrp: Int = -120
    private val greenRsrq: Int = -10
    private val yellowRsrq: Int = -20

    init {
        setBackgroundColor(Color.BLACK)
        // init paints

        val height = resources.getDimensionPixelSize(2131165271)
        // A dimension above 40 px gives 24, 20 to 40 px gives 20, and anything smaller gives 14.
        // Bar text uses the same size.
        labelTextSize = when {
            height > 40 -> 24
            height >= 20 -> 20
            else -> 14
        }
        barTextSize = labelTextSize
        var textcolor = Paint()
        var yellowPaint = Paint()
        var lineColor = Paint()

        textcolor.color =Color.GREEN
        textcolor.style =Paint.Style.FILL
        textcolor.strokeWidth =1f

        yellowPaint.color = Color.YELLOW
        yellowPaint.style = Paint.Style.FILL
        yellowPaint.strokeWidth = 1f

        lineColor.color = Color.RED
        lineColor.style = Paint.Style.FILL
        lineColor.strokeWidth = 2f
        lineColor.textSize = 22f

        separatorPaint.color = Color.WHITE
        separatorPaint.style = Paint.Style.FILL
        separatorPaint.strokeWidth = 2f
        separatorPaint.textSize = 22f

        labelPaint.color = Color.WHITE
        labelPaint.textSize = labelTextSize.toFloat()
        labelPaint.style = Paint.Style.FILL
        labelPaint.textAlign = Paint.Align.CENTER

        axisPaint.color = Color.GREEN
        axisPaint.textSize = labelTextSize.toFloat()
        axisPaint.style = Paint.Style.FILL
        axisPaint.textAlign = Paint.Align.CENTER


        backgroundPaint.color = Color.BLACK
        backgroundPaint.textSize = labelTextSize.toFloat()
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.textAlign = Paint.Align.CENTER

        pciFillPaint.color = Color.BLACK
        pciFillPaint.style = Paint.Style.FILL


        gridPaint.color = Color.DKGRAY
        gridPaint.style = Paint.Style.STROKE
        gridPaint.strokeWidth = 1f

    }
    /**
     * Built with this view before the scale detector, and fed every touch event by onTouchEvent.
     */
    private val touchListener = TouchListener(this, 1)

    val mScaleGestureDetecter : ScaleGestureDetector
    init {
        mScaleGestureDetecter = ScaleGestureDetector(context, ModeScaleListener(this, 3))
    }
    /**
     * Each event goes first to the scale detector, then to the touch listener. Returning true
     * claims the whole gesture, so later moves and ups keep arriving here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        mScaleGestureDetecter.onTouchEvent(event)
        touchListener.onTouch(this, event)
        return true
    }

    /**
     * Replaces the list reference only. The view is not invalidated here, so the new data shows on
     * the next draw.
     */
    fun setHandoverView(readings: ArrayList<CellReading>) {
        try {
            handoverReadings = readings
        }catch (e: Exception){
            Log.e(TAG,"Exception copying wifi readings to handover view "+e)
        }

    }

    fun setScanView(readings: ArrayList<CellReading>) {
        scanReadings = readings
    }

    // Maps a dBm value to 0 (strong) .. 1 (weak or missing)
    private fun normalizeSignal(dbm: Int): Float {
        // Zero counts as missing. Example with minDbm -140: -95 gives (-50+95)/(-50+140) = 45/90 =
        // 0.5. With minDbm -80, -65 gives 15/30 = 0.5.
        return when {
            dbm == 0 -> 1f
            dbm <= minDbm -> 1f
            dbm >= thresholdDbm -> 0f
            else -> (thresholdDbm - dbm).toFloat() / (thresholdDbm - minDbm).toFloat()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The height change takes effect through layout, so this frame still draws with the old
        // height.
        if (pendingHeightDelta != 0f) {
            val newHeight = height.toFloat() + pendingHeightDelta
            layoutParams.height = if (newHeight < 30f) 30f.toInt() else newHeight.toInt()
            // Assigning layoutParams back requests a new layout so the changed height is applied.
            layoutParams = layoutParams
            pendingHeightDelta = 0f


            // Handle scroll shift
            if (pendingScrollDelta != 0f) {
                // The divider is held between 10% and 90% of the last drawn height. With height
                // 1000, it stays within 100 to 900.
                dividerY -= pendingScrollDelta
                if (dividerY < viewHeight * 0.1) dividerY = (viewHeight * 0.1).toFloat()
                if (dividerY > viewHeight * 0.9) dividerY = (viewHeight * 0.9).toFloat()
                pendingScrollDelta = 0f
            }

        }
        viewWidth = width.toFloat()
        viewHeight = height.toFloat()

        if (dividerY == -1f) {
            dividerY = (height * 0.55).toFloat() // default split ratio
        }

        // Layout example with height 1000 and the default divider at 550: topGridY 55, pciBottom
        // 99, signalBarHeight 148.5, chartBottom 450, label rows at 475/500/525, rsrpBarTop 590,
        // timeAxisY 960, secLabelY 985.
        topGridY = (dividerY * 0.1).toFloat()
        pciTop = topGridY
        pciBottom = (dividerY * 0.18).toFloat()
        signalBarHeight = (dividerY * 0.27).toFloat()

        // The 100 px between chartBottom and the divider holds the three 25 px value rows.
        chartBottom = dividerY - 100f

        rsrpLabelY = dividerY - 75f
        rsrqLabelY = dividerY - 50f
        rssiLabelY = dividerY - 25f

        rsrpBarTop = (dividerY + 40f)
        timeAxisY = viewHeight- 40f
        secLabelY = viewHeight - 15f



        // Narrow views show 30 s on a -140 to -80 scale's upper part (-80 floor). Wider views get
        // 16 px per second on the full -140 floor.
        if (viewWidth < 600f) {
            timeWindow = 30f * 1000
            minDbm = -80
        } else {
            minDbm = -140
            // Example: width 1080 gives 1080*1000/16 = 67500 ms.
            timeWindow = viewWidth * 1000.toLong() / 16.toLong() // 16 pixels per second
        }

        val currentTimeMillis = System.currentTimeMillis()
        // Width of one bar slot. The window in whole seconds is halved with integer division:
        // 67500 ms gives 67/2 = 33, so 1080/33 ≈ 32.7 px. 30000 ms gives width/15.
        val secWidth = (viewWidth * 1.0 / ((timeWindow / 1000).toInt() / 2)).toFloat()
        // Right-hand label column width. The data area ends at viewWidth - 2*rightMargin.
        val rightMargin = labelPaint.measureText("RSS")

        // Blacks out the value-row strip and the clock strip before data is drawn over them.
        canvas.drawRect(0f, chartBottom, viewWidth, dividerY, backgroundPaint)
        canvas.drawRect(0f, timeAxisY, viewWidth, viewHeight, backgroundPaint)

        // Goes from the last index to the first, and compares each reading with the one before it
        // in list order. Only registered-cell readings are drawn.
        for (i in handoverReadings.size - 1 downTo 0) {
            if (!handoverReadings[i].cellInfo.isRegistered) continue
            // Readings up to three windows old are still processed, even though ages past one
            // window fall left of x = -2*rightMargin.
            if (currentTimeMillis - handoverReadings[i].timestamp >= 3 * timeWindow) continue
            val timeRatio = (currentTimeMillis - handoverReadings[i].timestamp) / timeWindow
            // Age 0 lands at viewWidth - 2*rightMargin. Age equal to timeWindow lands at
            // -2*rightMargin. Example: half a window old at width 1080 gives 540 - 2*rightMargin.
            val x = viewWidth - 2 * rightMargin - timeRatio * viewWidth
            pciFillPaint.color = t_2.P(handoverReadings[i].cellInfo.cellIdentity.pci)
            // Only even indices get a PCI box and number, which keeps the strip from overprinting.
            // A pci of -1 is skipped.
            if (i % 2 == 0 && handoverReadings[i].cellInfo.cellIdentity.pci != -1) {
                canvas.drawRect(
                    x - (secWidth * 0.6).toFloat(), pciTop,
                    x + (secWidth * 1.6).toFloat(), pciBottom, pciFillPaint
                )
                canvas.drawText(
                    handoverReadings[i].cellInfo.cellIdentity.pci.toString(),
                    x - 4, pciBottom - 2, backgroundPaint
                )
            }
            // Draw the signal strength bars
            run {
                // This value comes from rsrp despite its name. Normalized 0 puts the bar top at
                // signalBarHeight and 1 puts it at chartBottom, so a stronger signal draws a
                // taller bar.
                var rssi: Float = normalizeSignal(handoverReadings[i].cellInfo.cellSignalStrength.rsrp)

                canvas.drawRect(
                    x - secWidth / 2 * 0.95f, (chartBottom - signalBarHeight) * rssi + signalBarHeight,
                    x + secWidth / 2 * 0.95f, chartBottom,
                    labelPaint
                )

                // The series captions are drawn next to the reading at index size-2 only.
                if (i == handoverReadings.size -2){
                    canvas.drawText("rsrp", x, (chartBottom - signalBarHeight) * rssi + signalBarHeight - 10, axisPaint)
                }
                // draw a different bar on the rssi chart when the cell id changes to show when handover may or has occurred
                if ((i > 0) && (handoverReadings[i].cellInfo.cellIdentity.ci != handoverReadings[i - 1].cellInfo.cellIdentity.ci)) {
                    // Fills the gap from chartBottom down to the rssi row when ci differs from the
                    // previous list entry, marking a possible handover.
                    canvas.drawRect(
                        x - secWidth / 2 * 0.95f, chartBottom,
                        x + secWidth / 2 * 0.95f, rssiLabelY,
                        labelPaint
                    )
                }

                barPaint.color = t_2.P(handoverReadings[i].cellInfo.cellIdentity.pci)
                barPaint.textSize = barTextSize.toFloat()
                barPaint.strokeWidth = 3f
                // The same variable is reused for normalized RSSI, drawn as a 10 px tall mark on
                // the same vertical scale as the bar.
                rssi = normalizeSignal(handoverReadings[i].cellInfo.cellSignalStrength.rssi)

                val markSize = 4f
                canvas.drawRect(
                    x - markSize, (chartBottom - signalBarHeight) * rssi + signalBarHeight - 5f,
                    x + markSize, (chartBottom - signalBarHeight) * rssi + signalBarHeight + 5f,
                    labelPaint
                )


                // Consecutive readings are joined only when they are less than 6200 ms apart and
                // the current one lies to the right, meaning it is newer.
                if (0 < i) {
                    val prevRssi = normalizeSignal(handoverReadings[i - 1].cellInfo.cellSignalStrength.rssi)
                    val prevtimeRatio =
                        (currentTimeMillis - handoverReadings[i - 1].timestamp) / timeWindow
                    val prevx = viewWidth - 2 * rightMargin - prevtimeRatio * viewWidth
                    if ((handoverReadings[i].timestamp - handoverReadings[i - 1].timestamp < 6200L) && x > prevx && prevRssi != 2f) {

                        canvas.drawLine(
                            prevx, (chartBottom - signalBarHeight) * prevRssi + signalBarHeight,
                            x, (chartBottom - signalBarHeight) * rssi + signalBarHeight, labelPaint
                        )
                    }
                }

                if (i == handoverReadings.size -2){
                    canvas.drawText("rssi", x, (chartBottom - signalBarHeight) * rssi + signalBarHeight - 10, axisPaint)
                }
                // Odd indices leave the run block here, so they get a bar, a mark and a line but
                // no coloured value text.
                val color: String = if (i % 2 == 0) {
                    when {
                        handoverReadings[i].cellInfo.cellSignalStrength.rssi >= greenRssi -> "GREEN"
                        handoverReadings[i].cellInfo.cellSignalStrength.rssi >= yellowRssi -> "YELLOW"
                        else -> "RED"
                    }
                } else {
                    return@run
                }
                // New paints are built for each even reading, each coloured by its own metric's
                // thresholds (rssi, rsrp, rsrq).
                val GREEN = Paint()
                GREEN.color =  Color.parseColor(color)
                GREEN.textSize = labelTextSize.toFloat()
                GREEN.style = Paint.Style.FILL
                GREEN.textAlign = Paint.Align.CENTER


                val color1: String = when{
                    handoverReadings[i].cellInfo.cellSignalStrength.rsrp >= greenRsrp -> "GREEN"
                    handoverReadings[i].cellInfo.cellSignalStrength.rsrp >= yellowRsrp -> "YELLOW"
                    else -> "RED"
                }
                val YELLOW = Paint()
                YELLOW.color =  Color.parseColor(color1)
                YELLOW.textSize = labelTextSize.toFloat()
                YELLOW.style = Paint.Style.FILL
                YELLOW.textAlign = Paint.Align.CENTER

                val color2: String = when{
                    handoverReadings[i].cellInfo.cellSignalStrength.rsrq >= greenRsrq -> "GREEN"
                    handoverReadings[i].cellInfo.cellSignalStrength.rsrq >= yellowRsrq -> "YELLOW"
                    else -> "RED"
                }
                val RED = Paint()
                RED.color =  Color.parseColor(color2)
                RED.textSize = labelTextSize.toFloat()
                RED.style = Paint.Style.FILL
                RED.textAlign = Paint.Align.CENTER

                // -200 for rssi/rsrp and -1 for rsrq are treated as no value, and no text is drawn
                // for them.
                if(handoverReadings[i].cellInfo.cellSignalStrength.rssi != -200) {
                    canvas.drawText(
                        handoverReadings[i].cellInfo.cellSignalStrength.rssi.toString(),
                        x, rssiLabelY, GREEN
                    )
                }

                if(handoverReadings[i].cellInfo.cellSignalStrength.rsrp != -200) {
                    canvas.drawText(
                        handoverReadings[i].cellInfo.cellSignalStrength.rsrp.toString(),
                        x, rsrpLabelY, YELLOW
                    )
                }

                if(handoverReadings[i].cellInfo.cellSignalStrength.rsrq != -1) {
                    canvas.drawText(
                        handoverReadings[i].cellInfo.cellSignalStrength.rsrq.toString(),
                        x, rsrqLabelY, RED
                    )
                }
            }
        }
        // Clear right margin (masking) for handover graph
            canvas.drawRect(
                viewWidth - 2 * rightMargin,
                0f,
                viewWidth,
                viewHeight,
                backgroundPaint
            )

            // One key per (earfcn, pci)
            val latestByCellId = scanReadings
                .associateBy { it.cellInfo.cellIdentity.earfcn * 1000 + it.cellInfo.cellIdentity.pci }

            // Key example: earfcn 5230 with pci 101 gives 5230101. Only the keys are used, to
            // visit each earfcn/pci pair once.
            for (id in latestByCellId.keys) {
                // Collects every reading for this pair in time order, so the lines below join
                // successive samples of one cell.
                val cellReadings = scanReadings
                    .filter { it.cellInfo.cellIdentity.earfcn * 1000 + it.cellInfo.cellIdentity.pci == id }
                    .sortedBy { it.timestamp }

                for (k in cellReadings.indices) {
                    // Scan readings use one window, unlike the three windows allowed for handover
                    // readings.
                    if (currentTimeMillis - cellReadings[k].timestamp >= timeWindow) continue

                    val timeRatio = (currentTimeMillis - cellReadings[k].timestamp) / timeWindow
                    val x = viewWidth - 2 * rightMargin - timeRatio * viewWidth
                    barPaint.color = t_2.P(cellReadings[k].cellInfo.cellIdentity.pci)
                    barPaint.textSize = barTextSize.toFloat()
                    barPaint.strokeWidth = 3f

                    val signal = normalizeSignal(cellReadings[k].cellInfo.cellSignalStrength.rsrp)
                    if (signal != 1000f) {
                        // Maps normalized RSRP onto the lower pane: 0 is at rsrpBarTop and 1 is at
                        // timeAxisY.
                        val signalY = (timeAxisY - rsrpBarTop) * signal + rsrpBarTop
                        canvas.drawRect(
                            x,
                            signalY,
                            x + 2f,
                            signalY + 2f,
                            barPaint
                        )

                        // A wider stroke marks the registered cell's connecting line. It returns
                        // to 3 on the next reading.
                        if (cellReadings[k].cellInfo.isRegistered) {
                            barPaint.strokeWidth = 8f
                        }

                        // Same joining rule as the upper pane: less than 6200 ms apart and moving
                        // rightward.
                        if (k > 0 && k < cellReadings.size) {
                            val prevSignal =
                                normalizeSignal(cellReadings[k - 1].cellInfo.cellSignalStrength.rsrp)
                            val prevtimeRatio =
                                (currentTimeMillis - cellReadings[k - 1].timestamp) / timeWindow
                            val prevx = viewWidth - 2 * rightMargin - prevtimeRatio * viewWidth
                            if ((cellReadings[k].timestamp - cellReadings[k - 1].timestamp < 6200L) && x > prevx && prevSignal != 2f) {
                                canvas.drawLine(
                                    prevx, (timeAxisY - rsrpBarTop) * prevSignal + rsrpBarTop,
                                    x, (timeAxisY - rsrpBarTop) * signal + rsrpBarTop, barPaint
                                )
                            }
                        }
                    }
            }
        }

        // Example: with minDbm -140 the upper grid levels are -50, -70, -90, -110 and -130. With
        // -80 they are only -50 and -70.
        val dbmDelta = 20 // intervals between displayed signal strength levels (dBm)

        // Draw signal level grid lines
        for (dbmLevel in thresholdDbm downTo minDbm + 1 step dbmDelta) {
            // Grid lines use the same y mapping as the bars, so each line meets the bar top for
            // that dBm.
            val barStart = (viewWidth * 0.01).toFloat()
            val y = (chartBottom - signalBarHeight) * normalizeSignal(dbmLevel) + signalBarHeight
            canvas.drawLine(barStart, y, (viewWidth * 0.99).toFloat(), (chartBottom - signalBarHeight) * normalizeSignal(dbmLevel) + signalBarHeight, gridPaint)
        }

        // Draw separator lines around signal chart
        canvas.drawLine((viewWidth * 0.01).toFloat(), topGridY, (viewWidth * 0.99).toFloat(), topGridY, axisPaint)
        // Borders the upper chart at the top of the PCI strip and at the bottom of the bars.
        canvas.drawLine((viewWidth * 0.01).toFloat(), chartBottom, (viewWidth * 0.99).toFloat(), chartBottom, axisPaint)

        // Draw RSSI/RSRP/RSRQ labels
        canvas.drawText("rssi", viewWidth - rightMargin, rssiLabelY, axisPaint)
        canvas.drawText("rsrp", viewWidth - rightMargin, rsrpLabelY, axisPaint)
        canvas.drawText("rsrq", viewWidth - rightMargin, rsrqLabelY, axisPaint)

        // Draw signal level values on the right
        for (dbmLevel in thresholdDbm downTo minDbm + 1 step dbmDelta) {
            // Level numbers are only drawn when the upper pane is more than 200 px tall.
            if (dividerY > 200) {
                canvas.drawText(
                    dbmLevel.toString(),
                    (viewWidth - rightMargin * 1.5).toFloat(),
                    (chartBottom - signalBarHeight) * normalizeSignal(dbmLevel) + (signalBarHeight + 6),
                    axisPaint
                )
            }
        }

        // Draw time labels
        run {
            // i is an age in ms, stepped by 1000 across the window.
            var i = 0
            while (i < timeWindow) {
                if (i % 4 == 0) {
                    // labelTime is four times i. The label at i=1000 reads 4 and sits at the x for
                    // an age of 4000 ms.
                    val labelTime = i * 4
                    canvas.drawText("${labelTime / 1000}", viewWidth - 2 * rightMargin - labelTime / timeWindow * viewWidth - 10, secLabelY, axisPaint)
                }

                // Once per 30 wall-clock seconds, one step lands in a second divisible by 30. That
                // time is printed as a 12-hour clock, with its right end near that age's x.
                val time = currentTimeMillis - i
                if ((time / 1000) % 30 == 0L) {
                    val timeStr = timeFormat.format(Date(time)) + " |"
                    canvas.drawText(
                        timeStr,
                        viewWidth - rightMargin - axisPaint.measureText(timeStr) - i / timeWindow * viewWidth,
                        timeAxisY - 4,
                        axisPaint
                    )
                }
                i += 1000
            }
        }

        // Lower-pane grid every 10 dBm from -50 down to just above minDbm. That is nine lines for
        // -140 and three for -80.
        var dbm = thresholdDbm
        while (dbm > minDbm) {
            val y = (timeAxisY - rsrpBarTop) * normalizeSignal(dbm) + rsrpBarTop
            canvas.drawLine(
                (viewWidth * 0.01).toFloat(),
                y,
                viewWidth - rightMargin,
                (timeAxisY - rsrpBarTop) * normalizeSignal(dbm) + rsrpBarTop,
                gridPaint
            )
            dbm -= 10
        }

        canvas.drawText("pci", viewWidth - rightMargin, pciBottom - 4, axisPaint)

        // Separator lines
        canvas.drawLine((viewWidth * 0.01).toFloat(), pciBottom, (viewWidth * 0.99).toFloat(), pciBottom, axisPaint)
        canvas.drawLine((viewWidth * 0.01).toFloat(), timeAxisY, (viewWidth * 0.99).toFloat(), timeAxisY, axisPaint)

        // Draw time/sec labels
        canvas.drawText("time", viewWidth - rightMargin - 3, timeAxisY + 3, axisPaint)
        canvas.drawText("sec", viewWidth - rightMargin - 3, secLabelY, axisPaint)

        // Labels every 20 dBm. The -50 level shows the caption "rsrp" instead of a number, and the
        // other numbers need a lower pane taller than 200 px.
        dbm = thresholdDbm
        while (dbm > minDbm) {
            if (dbm == -50) {
                val signalY = (timeAxisY - rsrpBarTop) * normalizeSignal(thresholdDbm) + (rsrpBarTop + 6)
                canvas.drawText("rsrp", (viewWidth - rightMargin * 2.5).toFloat(), signalY, axisPaint)
            } else if (viewHeight - dividerY > 200) {
                val signalY = (timeAxisY - rsrpBarTop) * normalizeSignal(dbm) + (rsrpBarTop + 6)
                canvas.drawText(dbm.toString(), (viewWidth - rightMargin * 1.5).toFloat(), signalY, axisPaint)
            }

            dbm -= 20
        }

        // Divider line
        canvas.drawRect(0f, rssiLabelY + 13f, viewWidth + rightMargin, rssiLabelY+17f, separatorPaint)
    }

    companion object {
        const val R = 0
    }
}
