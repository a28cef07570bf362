/*
 * Draws one line of text that cycles through a list of strings, sliding and fading each one up
 * into the next. A Handler on the main looper waits for the display time, then switches to
 * scrolling and records a start time. onDraw works out progress from the elapsed time and requests
 * a redraw every frame until the scroll time has passed, then advances the counter and schedules
 * the next wait. Attaching to a window starts the cycle, detaching drops pending callbacks, and
 * setting new text or switching to auto mode reschedules it.
 */
package com.jalvetec.laihuabase.widget.banner

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextPaint
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import com.jalvetec.framework.utils.ext.clamp
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.mapValue

class ScrollBannerTextView : TextView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, defAttributeSet: AttributeSet?, defStyle: Int) : super(context, defAttributeSet, defStyle)

    private val textList: MutableList<String> = mutableListOf()
    /**
     * Only ever incremented; every read takes it modulo the list size, so it still gives a valid
     * index after the list is replaced with a shorter one.
     */
    private var currentShowCount: Int = 0

    //文字展示时长
    private val textShowDuration: Long = 3000
    //上下滚动动画时长
    private val textScrollDuration: Long = 1000

    //开始滚动时间戳
    private var scrollStartTime: Long = SystemClock.elapsedRealtime()

    private var textStatus: TextStatus =
            TextStatus.STAY
    private var bannerMode: BannerMode =
            BannerMode.MODE_AUTO_SCROLL_NEXT

    private val interpolator: AccelerateInterpolator = AccelerateInterpolator()

    private val handler = object : Handler(Looper.getMainLooper()) {}

    /**
     * checkScroll posts this after the display time; it starts a scroll by stamping the start time
     * and asking for a redraw.
     */
    private val startScrollRunnable: Runnable =
            Runnable {
                scrollStartTime = SystemClock.elapsedRealtime()
                textStatus = TextStatus.SCROLLING
                invalidate()
            }

    private fun setBannerMode(value: BannerMode) {
        bannerMode = value
        invalidate()
        if (bannerMode == BannerMode.MODE_AUTO_SCROLL_NEXT) {
            checkScroll()
        }
    }

    fun setMode(mode: BannerMode) {
        setBannerMode(mode)
    }

    override fun onDraw(canvas: Canvas) {
        if (isInEditMode) {
            super.onDraw(canvas)
            return
        }
        //没有数据不显示
        if (textList.isEmpty()) return

        // Reuses the TextView's current text color, so the usual color attributes and setTextColor
        // still apply.
        paint.color = currentTextColor

        val textNow: String = textList[currentShowCount % textList.size]
        val paint = this.paint

        // Drawing at y equal to descent minus ascent puts the resting baseline one full line
        // height below the top of the view.
        val height = paint.charHeight()

        //不需要滚动效果
        if (bannerMode == BannerMode.MODE_SHOW_ONE) {
            paint.alpha = 255
            canvas.drawText(
                    textNow.nullAbleString(),
                    0f,
                    height,
                    paint
            )
            return
        }

        when (textStatus) {
            TextStatus.STAY -> {
                paint.alpha = 255
                canvas.drawText(
                        textNow.nullAbleString(),
                        0f,
                        height,
                        paint
                )
            }

            TextStatus.SCROLLING -> {
                val currentAnimDuration = SystemClock.elapsedRealtime() - scrollStartTime
                // Clamped so a frame that arrives late cannot push the animation past its end.
                val fraction = (currentAnimDuration.toFloat() / textScrollDuration).clamp(0f, 1f)
                // AccelerateInterpolator with its default factor gives t squared, so 500 ms into
                // the 1000 ms scroll the fraction 0.5 becomes 0.25, giving the outgoing text alpha
                // 191 and the incoming text alpha 63.
                val fractionInter = interpolator.getInterpolation(fraction)
                val currentPositionCurrent = fractionInter.mapValue(
                        0f, 1f,
                        height, 0f
                )
                this.paint.alpha = (255 * (1 - fractionInter)).toInt()
                canvas.drawText(
                        textNow.nullAbleString(),
                        0f,
                        currentPositionCurrent,
                        this.paint
                )
                // The incoming text starts below the view, at measuredHeight plus one line height,
                // and moves toward the resting baseline.
                val currentPositionNext = fractionInter.mapValue(
                        0f, 1f,
                        measuredHeight + height, height
                )
                val textShowNext = textList[(currentShowCount + 1) % textList.size]
                this.paint.alpha = (255 * fractionInter).toInt()
                canvas.drawText(
                        textShowNext.nullAbleString(),
                        0f,
                        currentPositionNext,
                        this.paint
                )
                // The scroll is driven only by this per-frame invalidation; no animator is
                // involved.
                invalidate()
                // Once the full duration has elapsed, advancing the counter makes the next STAY
                // frame draw the new text, and checkScroll queues the following scroll.
                if (currentAnimDuration >= textScrollDuration) {
                    //标识动画已结束
                    textStatus = TextStatus.STAY
                    //为下次展示做准备
                    currentShowCount++
                    invalidate()
                    checkScroll()
                }
            }
        }
    }


    private fun String?.nullAbleString(): String {
        return this ?: ""
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Schedules in either mode; in MODE_SHOW_ONE the runnable still sets SCROLLING, but onDraw
        // returns before reading it.
        checkScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Passing null removes every pending post, including a queued scroll start.
        handler.removeCallbacksAndMessages(null)
    }

    private fun checkScroll() {
        if (textList.isNotEmpty()) {
            // Removing before posting keeps at most one pending scroll, so repeated calls restart
            // the 3000 ms wait rather than stacking it. An empty list posts nothing.
            handler.removeCallbacks(startScrollRunnable)
            handler.postDelayed(startScrollRunnable, textShowDuration)
        }
    }

    fun TextPaint.charHeight() = descent() - ascent()

    /**
     * Replacing the list does not reset the count; it redraws and, in auto mode, schedules a scroll.
     */
    fun setBannerText(vararg string: String) {
        textList.clear()
        textList.addAll(string)
        onBannerTextChanged()
    }

    private fun onBannerTextChanged() {
        invalidate()
        // Only schedules while attached; otherwise onAttachedToWindow starts the wait.
        if (bannerMode == BannerMode.MODE_AUTO_SCROLL_NEXT && isAttachedToWindow) {
            checkScroll()
        }
    }

    fun setBannerText(stringList: List<String>) {
        textList.clear()
        textList.addAll(stringList)
        onBannerTextChanged()
    }

    //当前展示的index
    fun currentShowIndex(): Int {
        return currentShowCount % textList.size
    }

    /**
     * Reports the string currently on screen, or an empty string when the list is empty or isValid
     * rejects the entry.
     */
    override fun getText(): CharSequence {
        if (textList.isNotEmpty()) {
            val s = textList[currentShowCount % textList.size]
            return if (s.isValid()) s else ""
        }
        return ""
    }

    enum class BannerMode {
        //单独展示一个
        MODE_SHOW_ONE,
        //自动滚动切换
        MODE_AUTO_SCROLL_NEXT
    }

    private enum class TextStatus {
        //保持静止
        STAY,
        //滚动中
        SCROLLING
    }
}
