/*
 * A View whose horizontal scroll offset stands for the audio time at the start of the range.
 * pxPerMs turns milliseconds into pixels from the view width and the time shown across it. Drags,
 * flings, size changes and programmatic moves all go through scrollToX, which clamps the offset to
 * maxScrollX and tells the listener. onDraw paints the range box and the played part from scrollX,
 * then one bar per sample. Until a width, a duration and samples are all set, no bars appear and
 * the view cannot scroll.
 */
package com.jalvetec.laihuabase.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.OverScroller
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 音频波形：整段音频的波形横向滚动，左侧固定的选区是作品时长（[flowRangeMax]），
 * 选区起点对应的音频时间即截取的开始时间（[TimeScrollChangeListener]）。
 * 播放时选区里的进度由 [playRangeAnim] / [setTimeRangeStart] 推进。
 */
class AudioWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface TimeScrollChangeListener {
        fun onTimeScroll(scrollX: Int, scrollTime: Long)
    }

    private var data: List<Int> = emptyList()
    private var audioDurationMs = 0L
    /**
     * This sample value fills the full view height; setMaxValue keeps it at least 1, so bar
     * scaling never divides by zero.
     */
    private var maxValue = 255
    /** 视图宽度内显示的时长 */
    private var showTimeRangeMs = 10_000
    /** 选区时长（作品时长） */
    private var rangeMaxMs = 0L
    /** 选区起点最多滚到音频结束前这么多毫秒 */
    private var endLimitMs = 0L
    /** 选区里已播放到的位置 */
    private var flowTimeRangeStart = 0
    private var listener: TimeScrollChangeListener? = null
    private var rangeAnim: ValueAnimator? = null

    private val scroller = OverScroller(context)
    private val wavePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#9AA4B2") }
    private val rangeWavePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#2F80ED") }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#332F80ED") }
    private val flowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#662F80ED") }
    private val rect = RectF()

    private val gesture = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Returning true from onDown makes the view take the rest of the gesture, and a touch
            // also stops a fling in progress.
            scroller.forceFinished(true)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // distanceX is the previous position minus the current one, so dragging the finger
            // left gives a positive value and moves later into the audio.
            scrollToX(scrollX + distanceX.roundToInt(), true)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // The velocity is negated so that a rightward swipe flings back toward the start; the
            // fling uses the same 0..maxScrollX bounds, and computeScroll drives it.
            scroller.fling(scrollX, 0, -velocityX.roundToInt(), 0, 0, maxScrollX(), 0, 0)
            postInvalidateOnAnimation()
            return true
        }
    })

    fun setMaxValue(max: Int) {
        maxValue = max(1, max)
        invalidate()
    }

    fun setTimeScrollChangeListener(listener: TimeScrollChangeListener?) {
        this.listener = listener
    }

    fun setShowTimeRangeInViewWidth(timeMs: Int) {
        showTimeRangeMs = max(1, timeMs)
        // A new scale moves maxScrollX, so the current offset is clamped again.
        scrollToX(scrollX, false)
        invalidate()
    }

    fun setData(audioDurationMs: Long, data: List<Int>) {
        this.audioDurationMs = audioDurationMs
        // The list is copied, so later edits to the caller's list do not change what is drawn.
        this.data = ArrayList(data)
        scrollToX(scrollX, false)
        invalidate()
    }

    /** 选区时长与选区里已播放的位置 */
    fun flowRangeMax(rangeMs: Long, rangeStart: Int) {
        rangeMaxMs = rangeMs
        flowTimeRangeStart = rangeStart
        invalidate()
    }

    fun flowRangeMaxEndLimit(limitMs: Long) {
        endLimitMs = limitMs
        scrollToX(scrollX, false)
    }

    fun getFlowTimeRangeStart(): Int = flowTimeRangeStart

    /** 把选区起点滚到音频的这个时间 */
    fun timeScrollTo(timeMs: Int) {
        scroller.forceFinished(true)
        scrollToX(timeToX(timeMs.toLong()), false)
    }

    fun setTimeRangeStart(time: Int) {
        flowTimeRangeStart = time
        invalidate()
    }

    /** 选区里的进度从 time 匀速走到选区末尾 */
    fun playRangeAnim(time: Int, repeat: Boolean = false) {
        stopRangeAnim()
        // The range length is truncated to Int; if time is already at or past the end, no
        // animation starts, but the previous one has still been cancelled.
        val end = rangeMaxMs.toInt()
        if (end <= time) return
        rangeAnim = ValueAnimator.ofInt(time, end).apply {
            // One animated unit per millisecond keeps progress at playback speed: going from 2000
            // to 10000 takes 8000 ms.
            duration = (end - time).toLong()
            interpolator = LinearInterpolator()
            if (repeat) repeatCount = ValueAnimator.INFINITE
            addUpdateListener { setTimeRangeStart(it.animatedValue as Int) }
            start()
        }
    }

    fun stopRangeAnim() {
        rangeAnim?.cancel()
        rangeAnim = null
    }

    fun stopCurrentScroll() {
        scroller.forceFinished(true)
    }

    fun clean() {
        stopRangeAnim()
        data = emptyList()
        audioDurationMs = 0
        flowTimeRangeStart = 0
        scrollTo(0, 0)
        invalidate()
    }

    /**
     * This is 0 before layout; a 1080 px width showing 10000 ms gives 0.108 px per ms.
     */
    private fun pxPerMs(): Float = if (width <= 0) 0f else width.toFloat() / showTimeRangeMs

    private fun timeToX(timeMs: Long): Int = (timeMs * pxPerMs()).roundToInt()

    /**
     * The guard avoids dividing by zero before layout; otherwise this is the inverse of timeToX,
     * truncated to whole ms.
     */
    private fun xToTime(x: Int): Long = if (pxPerMs() == 0f) 0L else (x / pxPerMs()).toLong()

    private fun maxScrollX(): Int {
        // The range start may go no later than endLimitMs before the end. A 60000 ms track with a
        // 15000 ms limit stops at 45000 ms, which is 4860 px at 0.108 px per ms. A negative limit
        // counts as 0, and a limit longer than the audio pins the start to 0.
        val lastStart = max(0L, audioDurationMs - max(endLimitMs, 0L))
        return timeToX(lastStart)
    }

    private fun scrollToX(x: Int, fromUser: Boolean) {
        val target = min(max(0, x), maxScrollX())
        val changed = target != scrollX
        scrollTo(target, 0)
        // Programmatic calls report only real moves, while drags and fling frames report even when
        // held at an edge.
        if (changed || fromUser) {
            listener?.onTimeScroll(target, xToTime(target))
        }
    }

    override fun computeScroll() {
        // Each frame advances the fling and asks for another, until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollToX(scroller.currX, true)
            postInvalidateOnAnimation()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // This is asked on every event, so a scrolling parent cannot take over a drag inside this
        // view.
        parent?.requestDisallowInterceptTouchEvent(true)
        return gesture.onTouchEvent(event) || super.onTouchEvent(event)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new width changes pxPerMs and maxScrollX, so the offset is clamped again.
        scrollToX(scrollX, false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The canvas is in scrolled coordinates, so scrollX is the visible left edge and the range
        // box stays fixed on screen.
        val left = scrollX.toFloat()
        val rangeRight = left + rangeMaxMs * pxPerMs()
        // 选区与已播放部分
        rect.set(left, 0f, rangeRight, height.toFloat())
        canvas.drawRect(rect, rangePaint)
        rect.set(left, 0f, left + flowTimeRangeStart * pxPerMs(), height.toFloat())
        canvas.drawRect(rect, flowPaint)
        // Without samples or a duration, only the range and progress boxes are drawn.
        if (data.isEmpty() || audioDurationMs <= 0) return
        // 每个采样一根竖条，高度按最大值缩放
        val totalWidth = audioDurationMs * pxPerMs()
        // Samples are spread evenly over the whole audio width: 600 samples over 60000 ms at 0.108
        // px per ms give a 10.8 px step and bars 6.48 px wide.
        val step = totalWidth / data.size
        val barWidth = max(1f, step * 0.6f)
        val centerY = height / 2f
        // Only indices in the visible span, plus one bar past it, are drawn.
        val first = max(0, (left / step).toInt())
        val last = min(data.size - 1, ((left + width) / step).toInt() + 1)
        for (i in first..last) {
            val x = i * step
            val h = max(1f, data[i].toFloat() / maxValue * height)
            rect.set(x, centerY - h / 2, x + barWidth, centerY + h / 2)
            // Whether a bar counts as inside the range is decided by its left edge.
            canvas.drawRect(rect, if (x >= left && x <= rangeRight) rangeWavePaint else wavePaint)
        }
    }

    override fun onDetachedFromWindow() {
        // The animator is cancelled so it stops updating the view once the view leaves the window.
        stopRangeAnim()
        super.onDetachedFromWindow()
    }
}
