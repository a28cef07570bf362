/*
 * Draws a row of white page-indicator marks: the selected entry is a rounded bar filling its slot,
 * entries before it are circles at the left of their slots, and entries after it are circles at
 * the right. setCount sizes the list and splits the measured width evenly into slots. select
 * assigns each slot its shape and can start an 800 ms transition. During that time onDraw keeps
 * invalidating, and each Dot morphs from its previous shape to its new one by the interpolated
 * progress. Each dot's diameter is the view height. When the width is AT_MOST, it is derived from
 * the height, the count and dotSpace.
 */
package com.jalvetec.kt.module.home.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.jalvetec.framework.utils.alignSize
import com.jalvetec.framework.utils.ext.dp2px
import com.jalvetec.framework.utils.ext.mapValue
import kotlin.properties.Delegates

/**
 * 一个点缀效果的指示器View
 *
 * - 默认使用View的高度作宽度和高度
 */

open class Circle2LineIndicatorView @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : View(context, attributeSet, defStyle) {

    /**
     * One Dot per indicator slot, in left-to-right order.
     */
    private val indicatorSpaceList = mutableListOf<Dot>() //一个指示项目长度长度
    private var curShowIndex: Int = -1 //当前需要完全显示的索引
    private var lastShowIndex: Int = -1 //上一次完全显示的索引
    private var viewShowStatus = ViewShowStatus.STATIC //UI的动画状态
    private val animationDuration = 800L
    /**
     * Read in onDraw; the animation runs while less than animationDuration has passed since this
     * time.
     */
    private var animationStartTime = SystemClock.elapsedRealtime() //当前View播放动画的开始时间

    /**
     * Only read in onMeasure, so a change only re-measures the view.
     */
    var dotSpace: Float by Delegates.observable(dp2px(5)) { _, old, new ->
        if (old != new) {
            requestLayout()
        }
    }

    private val paint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
    }

    /**
     * Five placeholder dots so the layout preview shows something.
     */
    init {
        if (isInEditMode) {
            indicatorSpaceList.alignSize(5) {
                Dot()
            }
        }
    }

    private val interpolator = AccelerateDecelerateInterpolator()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val duration = SystemClock.elapsedRealtime() - animationStartTime
        // The status is never set back to STATIC; the elapsed-time check alone ends the animation,
        // after which every dot is drawn in its final shape.
        if (viewShowStatus == ViewShowStatus.ANIMATION && duration < animationDuration) {
            drawAnimationIngDot(canvas)
            // Schedules the next frame, so the animation keeps redrawing until duration reaches
            // animationDuration.
            invalidate()
        } else {
            indicatorSpaceList.forEachIndexed { index, dot ->
                dot.drawDot(canvas, 1f)
            }
        }
    }

    /**
     * 绘制动画中的圆点
     */
    private fun drawAnimationIngDot(canvas: Canvas) {
        // Elapsed milliseconds scaled to 0..1, e.g. 400 ms of 800 gives 0.5; the
        // accelerate-decelerate curve also returns 0.5 at the midpoint but moves slower near both
        // ends.
        val progress = (SystemClock.elapsedRealtime() - animationStartTime).toFloat().mapValue(
            0f, animationDuration.toFloat(), 0f, 1f
        )
        val interpolation = interpolator.getInterpolation(progress)
        indicatorSpaceList.forEachIndexed { index, dot ->
            dot.drawDot(canvas, interpolation)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (totalDot() == 0) {
            return
        }
        // Under EXACTLY or UNSPECIFIED the size from super.onMeasure is kept.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            //自动测量原始View的约束，取其高度作为圆点的宽度和高度，圆点间的间隔为dotSpace
            val idealDiaLength = (measuredHeight)
            // E.g. 3 dots, height 10px, dotSpace 15px: 3*10 + 2*15 = 60px wide.
            val idealImageViewWidth =
                    totalDot() * idealDiaLength + (totalDot() - 1) * dotSpace
            setMeasuredDimension(idealImageViewWidth.toInt(), measuredHeight.toInt())
        }
    }

    /**
     * 计算各个Dot的坐标和宽高，布局已确定
     */
    private fun calcSpace() {
        // The slot width includes the spacing: with 60px and 3 dots each slot is 20px, a 10px
        // circle plus room to move. With no dots the loop does nothing.
        val dotWidth = measuredWidth.toFloat() / indicatorSpaceList.size
        indicatorSpaceList.forEachIndexed { index, dot ->
            dot.dotIndex = index
            dot.rect.top = 0f
            dot.rect.bottom = measuredHeight.toFloat()
            dot.rect.left = index * dotWidth
            dot.rect.right = dot.rect.left + dotWidth
            dot.diam = dot.rect.height()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //View大小发生变化就计算各个Dot的坐标和宽高
        calcSpace()
    }

    /**
     * The layout is requested only when the count changes; calcSpace then runs at once with the
     * current measured size, and onSizeChanged runs it again if the new layout changes the size.
     */
    fun setCount(count: Int) {
        if (indicatorSpaceList.size != count) {
            requestLayout()
        }
        indicatorSpaceList.alignSize(count) {
            Dot()
        }
        calcSpace()
    }

    /**
     * 选中某一个Dot
     */
    fun select(index: Int, playAnimation: Boolean = true) {
        // Reselecting the current index does nothing, so no animation restarts.
        if (index == curShowIndex) {
            return
        }
        lastShowIndex = curShowIndex //先存储当前的索引为旧的索引
        curShowIndex = index //更新当前选中的索引值
        // E.g. with 5 dots and index 2: dots 0 and 1 are LEFT, dot 2 is FULL, and dots 3 and 4 are
        // RIGHT. Each assignment also records the previous shape through the dotShowType setter.
        indicatorSpaceList.forEachIndexed { pos, dot ->
            dot.dotShowType = when {
                pos < curShowIndex -> DotShowType.LEFT
                pos == curShowIndex -> DotShowType.FULL
                pos > curShowIndex -> DotShowType.RIGHT
                else -> DotShowType.LEFT
            }
        }
        // Without animation, dots take their new shape on the next draw unless an earlier
        // animation is still within its 800 ms.
        if (playAnimation) {
            viewShowStatus = ViewShowStatus.ANIMATION
            animationStartTime = SystemClock.elapsedRealtime()
        }
        invalidate()
    }

    /**
     * Holds one slot's rectangle and its previous and current shapes, and draws the static or
     * transitional form.
     */
    private inner class Dot {
        var dotIndex: Int = -1 //Dot的索引
        val rect: RectF = RectF() //Dot的外接矩形

        fun radius() = diam / 2

        private val pointLeft = PointF()
        private val pointRight = PointF()

        /**
         * Both point getters reuse one PointF each, so a returned point changes on the next call.
         */
        fun circleLeftPoint(): PointF {
            pointLeft.x = rect.left + radius()
            pointLeft.y = rect.top + radius()
            return pointLeft
        }

        fun circleRightPoint(): PointF {
            pointRight.x = rect.right - radius()
            pointRight.y = rect.top + radius()
            return pointRight
        }

        var diam = 0f
        var lastDotShowType = DotShowType.LEFT //上一次显示的状态
        var dotShowType = DotShowType.LEFT //当前显示的状态
            set(value) {
                lastDotShowType = field
                field = value
            }

        fun drawDot(canvas: Canvas, progress: Float) {
            // Progress at or above 1 means the transition is done, so the final shape is drawn.
            if (progress >= 1f) {
                drawStaticDot(canvas)
            } else {
                drawAnimationDot(canvas, progress)
            }
        }

        /**
         * 绘制现在的状态
         */
        private fun drawStaticDot(canvas: Canvas) {
            when (dotShowType) {
                DotShowType.RIGHT -> {
                    val circlePoint = circleRightPoint()
                    canvas.drawCircle(circlePoint.x, circlePoint.y, radius(), paint)
                }
                DotShowType.LEFT -> {
                    val circlePoint = circleLeftPoint()
                    canvas.drawCircle(circlePoint.x, circlePoint.y, radius(), paint)
                }
                DotShowType.FULL -> {
                    canvas.drawRoundRect(rect, radius(), radius(), paint)
                }
            }
        }

        /**
         * 绘制一个过渡的状态
         */
        private fun drawAnimationDot(canvas: Canvas, progress: Float) {
            val circleLeftPoint = circleLeftPoint()
            val circleRightPoint = circleRightPoint()
            // Dots whose shape did not change in this selection are drawn static during the
            // animation.
            if (lastDotShowType == dotShowType) {
                drawStaticDot(canvas)
            } else if (lastDotShowType == DotShowType.LEFT && dotShowType == DotShowType.RIGHT) {
                // The circle slides from the left centre to the right centre of the slot as
                // progress goes from 0 to 1.
                val y = progressMap(progress, circleLeftPoint.x, circleRightPoint.x)
                canvas.drawCircle(y, circleLeftPoint.y, radius(), paint)
            } else if (lastDotShowType == DotShowType.RIGHT && dotShowType == DotShowType.LEFT) {
                val y = progressMap(progress, circleRightPoint.x, circleLeftPoint.x)
                canvas.drawCircle(y, circleLeftPoint.y, radius(), paint)
            } else if (lastDotShowType == DotShowType.LEFT && dotShowType == DotShowType.FULL) {
                // A round-capped line anchored at the left centre grows rightward; the caps add a
                // radius at each end, so at progress 1 it covers the whole slot like the FULL bar.
                val leftRoundRectRight = progressMap(progress, circleLeftPoint.x, circleRightPoint.x)
                drawCircleToRoundRect(canvas, circleLeftPoint.x, leftRoundRectRight)
            } else if (lastDotShowType == DotShowType.RIGHT && dotShowType == DotShowType.FULL) {
                // Mirror case: the line is anchored at the right centre and its left end moves
                // from right to left.
                val rightRoundRectLeft = progressMap(progress, circleRightPoint.x, circleLeftPoint.x)
                drawCircleToRoundRect(canvas, rightRoundRectLeft, circleRightPoint.x)
            } else if (lastDotShowType == DotShowType.FULL && dotShowType == DotShowType.LEFT) {
                // The right end of the line starts at the right centre and moves to the left
                // centre, so the bar shrinks toward the left.
                val leftRoundRectLeft = progressMap(progress, circleRightPoint.x, circleLeftPoint.x)
                drawCircleToRoundRect(canvas, circleLeftPoint.x, leftRoundRectLeft)
            }else if (lastDotShowType == DotShowType.FULL && dotShowType == DotShowType.RIGHT) {
                // The left end starts at the left centre and moves to the right centre, so the bar
                // shrinks toward the right.
                val rightRoundRectRight = progressMap(progress, circleLeftPoint.x, circleRightPoint.x)
                drawCircleToRoundRect(canvas, rightRoundRectRight, circleRightPoint.x)
            }
        }

        private val paintLine = Paint().apply {
            color = Color.WHITE
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
        }

        private fun drawCircleToRoundRect(canvas: Canvas, rectLeft: Float, rectRight: Float) {
            // With stroke width equal to the slot height and round caps, a line between the two
            // circle centres draws the same shape as the FULL rounded rectangle.
            paintLine.strokeWidth = rect.height()
            val leftCircleCenterY = rect.centerY()
            canvas.drawLine(
                rectLeft,
                leftCircleCenterY,
                rectRight,
                leftCircleCenterY,
                paintLine
            )
        }
    }

    private enum class DotShowType {
        FULL,/*显示完整圆角矩形*/
        LEFT,/*显示左侧圆点*/
        RIGHT /*显示右侧圆点*/
    }

    /**
     * 根据[progress] 核算一个从[toStart] to [toEnd]的值
     *
     * @param progress 插值器转换后的值，0->1，例如匀速的0.5表示中间的值，也会体现加速减速的进度不同
     */
    private fun progressMap(progress: Float, toStart: Float, toEnd: Float): Float {
        // E.g. progress 0.25 from 5 to 45 gives 15, per mapValue's mapping of 0..1 onto
        // toStart..toEnd.
        return progress.mapValue(0f, 1f, toStart, toEnd)
    }

    private fun totalDot() = indicatorSpaceList.size

    /**
     * View绘制显示状态
     */
    private enum class ViewShowStatus { ANIMATION, STATIC }
}
