/*
 * Draws a horizontal slider whose filled part and round thumb mark progress out of max, and turns
 * touches into a progress value. A touch's x is mapped onto the line between the two insets,
 * stored, and reported to the listener as start, change or stop according to the event's action.
 * Drawing reads the same progress, so the value bubble appears only between down and up or cancel.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A slider over [0, max] (the volume panels: 0..100 %); while touched a bubble above the thumb
 * shows the value.
 */
class IndicatorSlideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private var max = 200
    private var progress = 0
    private var touching = false
    private var listener: OnSlideProgressChangeListener? = null

    private val bubbleHeight = 18 * density
    /**
     * The line sits below the bubble: 18 + 10 + 2 = 30 dp from the top.
     */
    private val lineY get() = bubbleHeight + 10 * density + 2 * density
    private val inset = 18 * density
    /**
     * At least 1, so the touch mapping never divides by zero on a view whose width is still 0.
     */
    private val lineLength get() = (width - 2 * inset).coerceAtLeast(1f)

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 4 * density; strokeCap = Paint.Cap.ROUND }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = 12 * density
        textAlign = Paint.Align.CENTER
    }

    fun setRangeMax(max: Int) {
        // A max under 1 becomes 1, which keeps the division by max in thumbX nonzero.
        this.max = max.coerceAtLeast(1)
        invalidate()
    }

    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, max)
        invalidate()
    }

    fun setOnSlideProgressChangeListener(listener: OnSlideProgressChangeListener) {
        this.listener = listener
    }

    /**
     * Example at density 1 and width 236: lineLength is 200, so progress 50 of max 100 gives 18 +
     * 200 * 50 / 100 = 118.
     */
    private fun thumbX() = inset + lineLength * progress / max

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        linePaint.color = Color.parseColor("#26262a")
        canvas.drawLine(inset, lineY, inset + lineLength, lineY, linePaint)
        linePaint.color = Color.parseColor("#42ccff")
        canvas.drawLine(inset, lineY, thumbX(), lineY, linePaint)
        canvas.drawCircle(thumbX(), lineY, 6 * density, thumbPaint)
        if (touching) {
            canvas.drawRoundRect(thumbX() - inset, 0f, thumbX() + inset, bubbleHeight, 4 * density, 4 * density, thumbPaint)
            canvas.drawText("$progress%", thumbX(), bubbleHeight - 5 * density, textPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        // Touches beyond either end clamp to 0 or max. In the example above, x = 118 gives (118 -
        // 18) / 200 * 100 = 50.
        progress = (((event.x - inset) / lineLength).coerceIn(0f, 1f) * max).toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the drag until up or cancel.
                parent?.requestDisallowInterceptTouchEvent(true)
                touching = true
                listener?.onStartTrackingTouch(progress)
            }
            MotionEvent.ACTION_MOVE -> listener?.onProgressChanged(progress)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                touching = false
                listener?.onStopTrackingTouch(progress)
            }
        }
        invalidate()
        return true
    }

    interface OnSlideProgressChangeListener {
        fun onProgressChanged(progress: Int)
        fun onStartTrackingTouch(progress: Int)
        fun onStopTrackingTouch(progress: Int)
    }
}
