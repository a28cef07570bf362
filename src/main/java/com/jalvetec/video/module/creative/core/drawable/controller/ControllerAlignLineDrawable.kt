/*
 * Draws dashed center guide lines for a view box and decides when a moving bound has its center
 * near those lines. setViewBox must run first: it builds the two guide lines and the thin strips
 * around the view's center axes. Each onBoundChange then sets two flags from whether the bound's
 * center square overlaps those strips. onDraw and the isAlign getters read the flags until
 * resetAlignStatus clears them.
 */
package com.jalvetec.video.module.creative.core.drawable.controller

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.video.module.creative.core.R

class ControllerAlignLineDrawable {

    /**
     * Direction tags: Vertical marks the line drawn across centerY, and Horizontal marks the line
     * drawn down centerX.
     */
    private val Vertical = 1
    private val Horizontal = 0

    /**
     * Half-width in pixels of each snap strip and of the bound's center square.
     */
    private val mAlignPadding = ViewUtils.dip2pxReal(2f)

    private val mPoints = ArrayList<AlignPoints>()
    private val mBoundCenterBox = RectF()
    private val mViewHorizontalBox = RectF()
    private val mViewVerticalBox = RectF()

    private var mShowHorizontalAlignLine = false
    private var mShowVerticalAlignLine = false

    private val mPaint by lazy {
        Paint().apply {
            color =
                ContextCompat.getColor(Utils.getApplication(), R.color.colorVideoThemeColor)
            style = Paint.Style.FILL
            pathEffect =
                DashPathEffect(floatArrayOf(10f, 10f), 0f)
            strokeWidth = ViewUtils.dip2pxReal(2f)
        }
    }

    private data class AlignPoints(val direction: Int, val start: PointF, val end: PointF)

    /**
     * Replaces the guide lines, so repeated calls keep exactly two.
     */
    private fun createPoints(viewBox: RectF) {
        mPoints.clear()
        AlignPoints(Vertical, PointF(), PointF()).apply {
            start.set(viewBox.left, viewBox.centerY())
            end.set(viewBox.right, viewBox.centerY())
        }.run { mPoints.add(this) }
        AlignPoints(Horizontal, PointF(), PointF()).apply {
            start.set(viewBox.centerX(), 0f)
            end.set(viewBox.centerX(), viewBox.height())
        }.run { mPoints.add(this) }
    }

    fun setViewBox(viewBox: RectF) {
        createPoints(viewBox)

        val centerX = viewBox.centerX()
        val centerY = viewBox.centerY()

        // Narrow strip around centerX, 2 * mAlignPadding wide and as tall as the view.
        mViewHorizontalBox.set(
            centerX - mAlignPadding,
            viewBox.top,
            centerX + mAlignPadding,
            viewBox.bottom
        )

        mViewVerticalBox.set(
            viewBox.left,
            centerY - mAlignPadding,
            viewBox.right,
            centerY + mAlignPadding
        )
    }

    fun onDraw(canvas: Canvas) {
        mPoints.forEach {
            if (
                (it.direction == Horizontal && mShowHorizontalAlignLine)
                ||
                (it.direction == Vertical && mShowVerticalAlignLine)
            ) {
                canvas.drawLine(it.start.x, it.start.y, it.end.x, it.end.y, mPaint)
            }
        }
    }

    // Shows an align line when the bound's center comes within the padding of the view's center lines
    fun onBoundChange(bound: RectF) {
        val centerX = bound.centerX()
        val centerY = bound.centerY()
        mBoundCenterBox.set(
            centerX - mAlignPadding,
            centerY - mAlignPadding,
            centerX + mAlignPadding,
            centerY + mAlignPadding
        )

        // Overlap is strict. With padding 6 and view centerX 500, a bound centerX of 510 gives
        // 504..516 against 494..506 and shows the line. A bound centerX of 512 gives 506..518,
        // which only touches 494..506 at 506, so no line shows.
        mShowHorizontalAlignLine = mBoundCenterBox.intersect(mViewHorizontalBox)
        mShowVerticalAlignLine = mBoundCenterBox.intersect(mViewVerticalBox)
    }

    /**
     * Clears both flags so no line draws until the next onBoundChange.
     */
    fun resetAlignStatus() {
        mShowHorizontalAlignLine = false
        mShowVerticalAlignLine = false
    }

    fun isAlignToHorizontal() = mShowHorizontalAlignLine

    fun isAlignToVertical() = mShowVerticalAlignLine

}
