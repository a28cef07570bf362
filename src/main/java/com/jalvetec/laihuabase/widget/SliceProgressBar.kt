/*
 * A ProgressBar that records cut points taken from its own progress and, when type is not
 * TYPE_NORMAL, draws a white vertical mark at each point. Points are kept as a stack:
 * addSlicePostion pushes the current progress, and removeSlicePostion pops the newest point and
 * returns the one now last. When any point has focus, the regular bar drawing is replaced by a
 * dark backdrop with one red rectangle per point. Each rectangle runs from the previous point to
 * that point. setLastFoucs and removeSliceFocus switch that view on and off, and every change
 * triggers a redraw.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ProgressBar
import com.jalvetec.framework.utils.function.dip2px

/*
 * Description: 视频编辑，切割起始点、结束点选择
 */
class SliceProgressBar : ProgressBar {


    constructor(context: Context?) : super(context)


    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)


    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    constructor(
        context: Context?, attrs: AttributeSet?, defStyleAttr: Int, styleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        styleRes
    )


    /**
     * progress is the bar value when the point was recorded; hasFocus switches its segment to the
     * translucent red fill.
     */
    data class ItemData(val progress: Int, var hasFocus: Boolean = false)

    /**
     * Kept in insertion order, not sorted; each segment starts at the previous entry's progress,
     * so a point added below an earlier one gives a rectangle whose left exceeds its right.
     */
    private val slices = mutableListOf<ItemData>()
    private val linePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = dip2px(3f).toFloat()
            color = Color.WHITE
        }
    }
    /**
     * TYPE_NORMAL leaves drawing entirely to ProgressBar; any other value enables the slice marks.
     */
    var type: Int = TYPE_NORMAL
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Records the bar's current progress rather than a passed value, unfocused.
     */
    fun addSlicePostion() {
        slices.add(ItemData(progress, false))
        invalidate()
    }

    /**
     * 删除最后一个节点
     */
    fun removeSlicePostion(): Int {
        // Popping is skipped when empty; the result is the new last point or 0, e.g. points 30 and
        // 70 → 70 removed, 30 returned.
        if (slices.isNotEmpty()) {
            slices.removeAt(slices.size - 1)
            invalidate()
        }
        return if (slices.isEmpty()) {
            0
        } else {
            slices[slices.size - 1].progress
        }
    }

    fun getLastPostion(): Int {
        return if (slices.isEmpty()) {
            0
        } else {
            slices[slices.size - 1].progress
        }
    }

    /**
     * Only the newest point gains focus; flags already set on earlier points are left as they are.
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

    override fun onDraw(canvas: Canvas) {
        // With focus, super.onDraw is skipped so the normal progress fill is hidden; lines are
        // drawn last so they sit above everything.
        when (type) {
            TYPE_NORMAL -> super.onDraw(canvas)
            else -> {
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
    }

    private fun drawSliceFouce(canvas: Canvas) {
        if (slices.isEmpty()) return
        canvas.save()
        slices.forEachIndexed { index, data ->
            val left: Int
            val right: Int
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.parseColor("#d20000")
            // Pixels per progress unit; e.g. content width 1000 with max 100 and min 0 gives 10,
            // so progress 30 maps to 300 px past the left padding.
            val ruler =
                (1.0f * (width - paddingLeft - paddingRight) / (max - min))
            // The first segment starts at the left padding, later ones at the previous point;
            // points 30 and 70 with ruler 10 give spans 0–300 and 300–700.
            val rect = if (index == 0) {
                left = paddingLeft
                right = paddingLeft + (ruler * data.progress).toInt()
                Rect(left, paddingTop, right, height - paddingTop - paddingBottom)
            } else {
                left = paddingLeft + (ruler * slices[index - 1].progress).toInt()
                right = paddingLeft + (ruler * data.progress).toInt()
                Rect(left, paddingTop, right, height - paddingTop - paddingBottom)
            }
            if (data.hasFocus) {
                // Focused segments use the same red with an alpha byte added, so the backdrop
                // shows through.
                paint.color = Color.parseColor("#99d20000")
            }
            canvas.drawRect(rect, paint)
        }
        canvas.restore()
    }


    private fun hasSliceFocus(): Boolean {
        if (slices.isEmpty()) return false
        return slices.find { it.hasFocus } != null
    }


    /**
     * Covers the full content width, so parts after the last point stay dark.
     */
    private fun drawBackground(canvas: Canvas) {
        canvas.save()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val rect = Rect(
            paddingLeft,
            paddingTop,
            width - paddingRight,
            height - paddingTop - paddingBottom
        )
        paint.color = Color.parseColor("#55000000")
        canvas.drawRect(rect, paint)
        canvas.restore()
    }


    private fun drawLines(canvas: Canvas) {
        if (slices.isEmpty()) return
        canvas.save()
        slices.forEach { data ->
            val ruler =
                (1.0f * (width - paddingLeft - paddingRight) / (max - min))
            // This is the point's progress value, not its position in the list.
            val index = data.progress
            // Like the segment rectangles, this x is offset by paddingLeft.
            val x = paddingLeft + index * ruler
            canvas.drawLine(
                x,
                paddingTop.toFloat(),
                x,
                (height - paddingTop - paddingBottom).toFloat(),
                linePaint
            )
        }
        canvas.restore()
    }

    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_SLICE = 1
    }
}
