/*
 * A ProgressBar that can record progress values as cut points and mark them on its track. Normal
 * mode draws as a plain ProgressBar. Slice mode draws a white vertical line at each cut point.
 * When any slice is focused, it also dims the track and fills each slice as a red rectangle from
 * the previous cut point to its own. The add, remove and focus calls change the list, mostly at
 * its newest entry, and invalidate so that onDraw shows the change.
 */
package com.jalvetec.standard.ui.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.widget.ProgressBar

import com.jalvetec.framework.utils.function.dip2px

class SliceProgressBar : ProgressBar {
    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_SLICE = 1
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Cut points kept in the order they were added, not sorted; each rectangle spans from the
     * previous entry's progress to this entry's progress.
     */
    private val slices = arrayListOf<ItemData>()

    /**
     * The setter invalidates so that switching between normal and slice drawing takes effect on
     * the next frame.
     */
    var type = TYPE_NORMAL
        set(value) {
            field = value
            invalidate()
        }

    /**
     * One 3dp white paint, created on first use and shared by every cut line.
     */
    private val linePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = dip2px(3f).toFloat()
            color = Color.WHITE
        }
    }

    /**
     * Stores the current progress as a new unfocused cut point; equal values are stored again, not
     * merged.
     */
    fun addSlicePostion() {
        slices.add(ItemData(progress,false))
        invalidate()
    }

    /**
     * Returns the progress of the cut point that is now newest, or 0 when none remain; on an empty
     * list it changes nothing and returns 0.
     */
    fun removeSlicePostion(): Int {
        if (slices.isNotEmpty()) {
            slices.removeAt(slices.size - 1)
            invalidate()
        }
        return if (slices.isEmpty()) 0 else slices[slices.size - 1].progress

    }

    fun getLastPostion(): Int {
        return if (slices.isEmpty()) 0 else slices[slices.size - 1].progress
    }

    /**
     * Sets focus only on the newest slice and leaves other flags as they are; call
     * removeSliceFocus first if only one slice should be focused.
     */
    fun setLastFoucs() {
        if (slices.isNotEmpty()) {
            slices[slices.size - 1].hasFocus = true
            invalidate()
        }
    }

    fun removeSliceFocus() {
        slices.forEach {
            it.hasFocus = false
        }
        invalidate()
    }

    /**
     * In slice mode, focused drawing replaces the stock bar with the dim background and red
     * slices, while unfocused drawing keeps the stock bar; both then add the cut lines.
     */
    override fun onDraw(canvas: Canvas) {
        if (type == TYPE_NORMAL) {
            super.onDraw(canvas)
        } else {
            if (hasSliceFocus()) {
                drawBackground(canvas)
                drawSliceFouce(canvas)
                drawLines(canvas)
            } else {
                super.onDraw(canvas)
                drawLines(canvas)
            }
        }
    }

    private fun drawSliceFouce(canvas: Canvas) {
        if (slices.isEmpty()) {
            return
        }
        canvas.save()
        slices.forEachIndexed { index, itemData ->
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.parseColor("#d20000")
            // ProgressBar.min exists only from API 26, so older devices scale against max alone.
            val divider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                max - min
            } else {
                max
            }
            // Pixels per progress unit, e.g. a content width of 300px with min 0 and max 100 gives
            // 3, so progress 40 maps to x = paddingLeft + 120.
            val scale = (width - paddingLeft - paddingRight) * 1f / divider
            // The first slice starts at the left padding because it has no earlier cut point.
            val rect = if (index == 0) {
                Rect(paddingLeft, paddingTop, paddingLeft + (scale * itemData.progress).toInt(),
                        height - paddingTop - paddingBottom)
            } else {
                val start = paddingLeft + (scale * slices[index - 1].progress).toInt()
                val end = paddingLeft + (scale * itemData.progress).toInt()
                Rect(start, paddingTop, end,
                        height - paddingTop - paddingBottom)
            }
            if (itemData.hasFocus) {
                // A focused slice uses the same red with alpha 0x99, which makes it lighter than
                // the others.
                paint.color = Color.parseColor("#99d20000")
            }
            canvas.drawRect(rect, paint)
        }
        canvas.restore()
    }

    private fun hasSliceFocus(): Boolean {
        slices.forEach {
            if (it.hasFocus) {
                return true
            }
        }
        return false
    }

    /**
     * Covers the whole track width with translucent black, before the slices are painted over it.
     */
    private fun drawBackground(canvas: Canvas) {
        canvas.save()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.parseColor("#55000000")
        canvas.drawRect(Rect(paddingLeft, paddingTop, width - paddingRight,
                height - paddingTop - paddingBottom), paint)
        canvas.restore()
    }

    private fun drawLines(canvas: Canvas) {
        if (slices.isEmpty()) {
            return
        }
        canvas.save()
        slices.forEach {
            val divider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                max - min
            } else {
                max
            }
            val scale = (width - paddingLeft - paddingRight) * 1f / divider
            // Like the slice rectangles, the line x is offset by paddingLeft.
            val startX = paddingLeft + scale * it.progress
            canvas.drawLine(startX, paddingTop.toFloat(), startX, (height - paddingTop - paddingBottom).toFloat(), linePaint)
        }
        canvas.restore()
    }

    /**
     * progress is fixed once recorded, and only the focus flag changes.
     */
    data class ItemData(val progress: Int, var hasFocus: Boolean = false)
}
