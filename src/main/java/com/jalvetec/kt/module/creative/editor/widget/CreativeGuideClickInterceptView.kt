/*
 * Transparent overlay for guided steps that reacts only to taps inside one rectangle.
 * setClickEnableRectF shows the view and stores the rectangle with a step number and step value,
 * which a DOWN inside the rectangle reports to the listener. DOWN, MOVE and UP return the opposite
 * of whether the DOWN hit the rectangle, so a gesture starting outside is consumed here and one
 * starting inside passes to views below. isIntercept is set on DOWN and reused for the rest of
 * that gesture.
 */
package com.jalvetec.kt.module.creative.editor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.jalvetec.framework.utils.ext.getDp

class CreativeGuideClickInterceptView : View {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs) {
        initAttr(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initAttr(context, attrs)
    }

    private fun initAttr(context: Context, attrs: AttributeSet?) {

    }

    private val mLinePaint by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = 1f.getDp()
            color = Color.BLACK
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(floatArrayOf(2f.getDp(), 2f.getDp()), 0f)
        }
    }

    private val mDotPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = 1f.getDp()
            color = Color.BLACK
            style = Paint.Style.FILL
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawing TRANSPARENT in the default SRC_OVER mode leaves the canvas unchanged, so the
        // view shows nothing.
        canvas.drawColor(Color.TRANSPARENT)
    }

    private var isTouch = false
    private var downX = 0f
    private var downY = 0f
    private var isIntercept = false
    private val mRect = RectF()
    private var mStep = 0
    /**
     * Step value used until setClickEnableRectF supplies one.
     */
    private var mStepStep = 0.1f
    private var onClickStepStep: ((Int, Float) -> Unit)? = null

    fun setOnClickStepStep(listener: (Int, Float) -> Unit) {
        onClickStepStep = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled view consumes nothing, so every touch reaches the views below.
        if (!isEnabled) return false
        var x = event.x
        var y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isTouch = true
                downX = x
                downY = y
                invalidate()
                // RectF.contains treats the right and bottom edges as outside, e.g. with rect
                // (0,0,100,100) a tap at x=100 is not a hit.
                isIntercept = mRect.contains(x, y)
                if (isIntercept) {
                    onClickStepStep?.invoke(mStep, mStepStep)
                }
                return !isIntercept
            }
            MotionEvent.ACTION_UP -> {
                isTouch = false
                invalidate()
                return !isIntercept
            }
            MotionEvent.ACTION_MOVE -> {
                return !isIntercept
            }
            else -> {
            }
        }
        // Other actions such as CANCEL get View's default handling.
        return super.onTouchEvent(event)
    }

    /**
     * 设置一个可以点击引导的区域
     * 同时在引导区域内点击后，触发回调并传入步骤数和步长
     * 回调为每个步骤的外接接口，所有的逻辑都需要在外部写入
     * 同时完成之后，需要自主关闭步骤，否则整个view会一直拦截滑动
     */
    fun setClickEnableRectF(rect: Rect, step: Int, stepStep: Float) {
        visibility = View.VISIBLE
        mRect.setEmpty()
        // The Rect's int corners are copied into the float rect and compared against event.x and
        // event.y, so they must be in this view's own coordinates.
        mRect.set(rect)
        mStep = step
        mStepStep = stepStep
        invalidate()
    }
}
