/*
 * Drives a recording waveform: a self-reposting runnable on the view's message queue samples one
 * volume per tick while the status is DRAWING, and adds real elapsed time to drawTotalTime. start,
 * resume, pause and reset move the status between IDLE, DRAWING and PAUSE and start or stop that
 * runnable. onDraw spreads the stored volumes evenly over the width and places the cursor at
 * cursorMs as a share of drawTotalTime. Touches are taken only when recording has stopped and some
 * time exists.
 */
package com.jalvetec.design.ai.tp.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.max
import kotlin.math.min

/**
 * The recording page's wave: while drawing it asks [setOnDrawVolume] for the volume every [SAMPLE_MS] and adds a bar;
 * the whole take spans the width. A drag over it picks a part of the take ([setOnSeeEventListener] gets its start
 * and end in ms), [seeTo] moves the play cursor. Written from the recording page, its only user.
 */
class RecordWaveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class Status { IDLE, DRAWING, PAUSE }

    /**
     * The setter calls the listener on every assignment, even when the value is unchanged, so
     * reset while IDLE reports IDLE again.
     */
    var status = Status.IDLE
        private set(value) {
            field = value
            statusChangeListener?.invoke(value)
        }

    /** The time drawn so far, in ms. */
    var drawTotalTime = 0L
        private set

    private val volumes = ArrayList<Int>()
    private var lastTick = 0L
    private var cursorMs = 0L
    private var dragStartMs = -1L
    private var volumeProvider: (() -> Int)? = null
    private var statusChangeListener: ((Status) -> Unit)? = null
    private var startDragListener: (() -> Unit)? = null
    private var seeListener: ((Long, Long) -> Unit)? = null
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#212121") }
    private val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF4D4F"); strokeWidth = 3f }

    /**
     * Time grows by the measured gap between ticks, not by SAMPLE_MS, so a late post still counts
     * the real time; a missing provider records a volume of 0.
     */
    private val tick = object : Runnable {
        override fun run() {
            // Once the status leaves DRAWING, the tick returns without reposting, which ends the
            // loop.
            if (status != Status.DRAWING) return
            val now = SystemClock.uptimeMillis()
            drawTotalTime += now - lastTick
            lastTick = now
            volumes.add(volumeProvider?.invoke() ?: 0)
            invalidate()
            postDelayed(this, SAMPLE_MS)
        }
    }

    fun setOnDrawVolume(provider: () -> Int) { volumeProvider = provider }
    fun setOnStatusChangeListener(listener: (Status) -> Unit) { statusChangeListener = listener }
    fun setOnStartDragEventListener(listener: () -> Unit) { startDragListener = listener }
    fun setOnSeeEventListener(listener: (start: Long, end: Long) -> Unit) { seeListener = listener }

    /**
     * reset clears the previous take before resume starts a new one.
     */
    fun start() {
        reset()
        resume()
    }

    fun resume() {
        // The guard stops a second post of tick, which would double the sampling rate.
        if (status == Status.DRAWING) return
        // lastTick restarts here so the time spent paused is not added to drawTotalTime.
        lastTick = SystemClock.uptimeMillis()
        status = Status.DRAWING
        postDelayed(tick, SAMPLE_MS)
    }

    fun pause() {
        removeCallbacks(tick)
        // An IDLE status stays IDLE; only DRAWING becomes PAUSE.
        if (status == Status.DRAWING) status = Status.PAUSE
    }

    fun reset() {
        removeCallbacks(tick)
        volumes.clear()
        drawTotalTime = 0
        cursorMs = 0
        status = Status.IDLE
        invalidate()
    }

    /** Moves the play cursor to [ms] of the take. */
    fun seeTo(ms: Int) {
        cursorMs = ms.toLong()
        invalidate()
    }

    /**
     * x is clamped to [0, width]; with width 1000 and drawTotalTime 8000, x 250 gives 2000 ms, and
     * x -30 gives 0.
     */
    private fun timeAt(x: Float): Long =
        if (width == 0) 0 else (drawTotalTime * min(max(x, 0f), width.toFloat()) / width).toLong()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false declines the gesture, so no MOVE or UP follows it while recording or
        // before anything has been recorded.
        if (status == Status.DRAWING || drawTotalTime == 0L) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragStartMs = timeAt(event.x)
                startDragListener?.invoke()
            }
            MotionEvent.ACTION_MOVE -> seeTo(timeAt(event.x).toInt())
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val end = timeAt(event.x)
                // The ends are ordered, so a drag from 3000 ms back to 1000 ms reports (1000,
                // 3000) and leaves the cursor at 1000.
                seeListener?.invoke(min(dragStartMs, end), max(dragStartMs, end))
                seeTo(min(dragStartMs, end).toInt())
            }
        }
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 60 dp is the wished height; resolveSize still keeps within an exact or at-most spec.
        val minHeight = (60 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(minHeight, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (volumes.isEmpty()) return
        // With width 600 and 200 volumes, each bar gets a 3 px slot and a 1.8 px stroke.
        val barWidth = width.toFloat() / volumes.size
        val middle = height / 2f
        barPaint.strokeWidth = max(1f, barWidth * 0.6f)
        volumes.forEachIndexed { i, volume ->
            // the recorder's volume runs from 0 (quiet) to 60 (full scale)
            val half = max(1f, middle * min(max(volume, 0), 60) / 60f)
            val x = barWidth * (i + 0.5f)
            canvas.drawLine(x, middle - half, x, middle + half, barPaint)
        }
        if (drawTotalTime > 0) {
            // The cursor is clamped to the end; width 600, total 8000 ms and cursor 2000 ms put it
            // at x 150.
            val x = width * min(cursorMs, drawTotalTime).toFloat() / drawTotalTime
            canvas.drawLine(x, 0f, x, height.toFloat(), cursorPaint)
        }
    }

    override fun onDetachedFromWindow() {
        // Removing the tick stops it from reposting itself after the view leaves the window.
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val SAMPLE_MS = 100L
    }
}
