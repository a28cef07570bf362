/*
 * Draws one line of text, centred in the view, whose size moves between an unselected and a
 * selected pixel size whenever the selected state flips. setSelected stores the current size and a
 * start time. onDraw then derives an eased fraction from the clock on each frame, sets the
 * in-between size and invalidates again until the duration ends, after which it snaps to the final
 * size. onMeasure sizes wrap-content dimensions for the larger of the two sizes.
 */
package com.jalvetec.laihuabase.widget.textview

import android.content.Context
import android.graphics.Canvas
import android.os.SystemClock
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import com.jalvetec.framework.utils.ext.mapValue
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 *   1、可根据选择状态改变字号大小
 *   2、有字号大小变化动画
 *   3、根据最大字号大小确定字符TextView的高宽
 */
class SelectChangSizeTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attributeSet, defStyle) {


    /**
     * Eases the elapsed fraction so the size change starts fast and slows near the target.
     */
    private val interpolator = DecelerateInterpolator(2f)
    private val drawPaint: TextPaint by lazy { TextPaint() }

    /**
     * Colour used for drawing, since onDraw paints the text itself; it is seeded from the paint in
     * init and kept in step by setTextColor.
     */
    private var textColorValue = 0

    /**
     * Pixel sizes applied with COMPLEX_UNIT_PX: start is used when unselected, endInclusive when
     * selected.
     */
    private var textSizeChangeRange = 10f..26f

    private var textSizeChangeDuration = 300

    private var animStartTextSize: Float = 0f
    /**
     * Long.MIN_VALUE means no animation yet: the window MIN_VALUE..MIN_VALUE+300 never contains a
     * real elapsedRealtime, so onPlayingAnim is false until setSelected runs.
     */
    private var animStartTime = Long.MIN_VALUE


    /**
     * Nothing is redrawn here; the new range is read at the next onDraw and onMeasure.
     */
    fun setSelectChangeTextSize(unSelectTextSize: Float, selectTextSize: Float) {
        textSizeChangeRange = unSelectTextSize..selectTextSize
    }

    fun setSelectChangeTextSizeSp(unSelectTextSize: Float, selectTextSize: Float) {
        setSelectChangeTextSize(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                unSelectTextSize,
                resources.displayMetrics
            ),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                selectTextSize,
                resources.displayMetrics
            )
        )
    }

    init {
        gravity = Gravity.CENTER
        textColorValue = this.paint.color
    }


    override fun onDraw(canvas: Canvas) {
        if (isInEditMode) {
            super.onDraw(canvas)
            return
        }
        // While animating, the size is recomputed from the clock and invalidate() asks for the
        // next frame; afterwards the else branch sets the exact target, which the last animated
        // frame may have stopped short of.
        if (onPlayingAnim()) {
            // Example: 150 ms after setSelected with the 300 ms duration gives 0.5, which the
            // decelerate curve with factor 2 turns into 1 - 0.5^4 = 0.9375.
            val animPercent = getAnimPercent()
            val animTransformer = interpolator.getInterpolation(animPercent)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                if (isSelected) {
                    // Starts from the size captured in setSelected, so flipping the state
                    // mid-animation continues from the current size.
                    animTransformer.mapValue(
                        0f,
                        1f,
                        animStartTextSize,
                        textSizeChangeRange.endInclusive
                    )
                } else {
                    animTransformer.mapValue(
                        0f,
                        1f,
                        animStartTextSize,
                        textSizeChangeRange.start
                    )
                }
            )
            invalidate()
        } else {
            if (isSelected) {
                if (textSize != textSizeChangeRange.endInclusive) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeChangeRange.endInclusive)
                }
            } else {
                if (textSize != textSizeChangeRange.start) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeChangeRange.start)
                }
            }
        }
        // Outside edit mode super.onDraw is skipped, so the text is drawn only here, with a copy
        // of the view's paint and the stored colour.
        drawPaint.set(this.paint)
        drawPaint.color = textColorValue
        val stringWidth = drawPaint.measureText(text.toString())
        val x = measuredWidth / 2 - stringWidth / 2

        // Baseline y that centres the glyph box vertically: with measuredHeight 40 and top -20,
        // bottom 5, the result is (40 + 20 - 5) / 2 = 27.5.
        val descent = drawPaint.fontMetrics.run {
            (measuredHeight.toFloat() - bottom - top) / 2f
        }
        canvas.drawText(text.toString(), x, descent, drawPaint)
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        textColorValue = color
    }

    /**
     * Only a real change starts an animation; the size and time are stored before super updates
     * the state that onDraw reads to pick the target.
     */
    override fun setSelected(selected: Boolean) {
        if (isSelected != selected) {
            animStartTextSize = textSize
            animStartTime = SystemClock.elapsedRealtime()
            invalidate()
        }
        super.setSelected(selected)
    }

    /**
     * Elapsed time over the duration, clamped to 0..1, so a clock read past the end still yields
     * 1.
     */
    private fun getAnimPercent(): Float {
        return min(
            1f,
            max(
                0f,
                (SystemClock.elapsedRealtime() - animStartTime).toFloat() / textSizeChangeDuration
            )
        )
    }

    private fun onPlayingAnim(): Boolean {
        val startTime = animStartTime
        return SystemClock.elapsedRealtime() in startTime..(startTime + textSizeChangeDuration)
    }

    private val textPaint = TextPaint()

    //根据TextPaint计算字符的高度
    private fun charHeight(paint: TextPaint): Float {
        return paint.descent() - paint.ascent()
    }

    /**
     * EXACTLY specs keep the platform's size; AT_MOST or UNSPECIFIED (mode 0) use the text width
     * and descent minus ascent at the larger size, so the box fits the selected state even while
     * unselected. Example: sizes 10..26 measure at 26.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (isInEditMode) {
            return
        }
        val measuredWidth = measuredWidth
        val measuredHeight = measuredHeight
        textPaint.set(this.paint)
        val desireTextSize = max(textSizeChangeRange.start, textSizeChangeRange.endInclusive)
        textPaint.textSize = desireTextSize
        setMeasuredDimension(
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST || MeasureSpec.getMode(
                    widthMeasureSpec
                ) == 0
            ) {
                textPaint.measureText(text.toString()).roundToInt()
            } else {
                measuredWidth
            },
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST || MeasureSpec.getMode(
                    heightMeasureSpec
                ) == 0
            ) {
                charHeight(textPaint).roundToInt()
            } else {
                measuredHeight
            }
        )
    }
}
