/*
 * Draws a bitmap from a drawable resource under a MagicIndicator tab strip and slides it between
 * tabs while the pager scrolls. The navigator first passes tab positions through
 * onPositionDataProvide. Each onPageScrolled then interpolates a rectangle between the current and
 * next tab and invalidates. onDraw paints the bitmap at that rectangle's top-left corner, at the
 * size taken from the drawable, or 16dp by 3dp when the drawable reports no intrinsic size.
 */
package com.jalvetec.design.editor.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuapublic.R

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

class MetaTabIndicator @JvmOverloads constructor(
    context: Context
) :
    View(context),IPagerIndicator
{
    // Built once in init from the drawable resource at indicatorWidth by indicatorHeight; onDraw
    // reads it on every frame.
    private lateinit var bitmap: Bitmap
    private var mLineRect = RectF()
    private var mPaint: Paint? = null
    var xOffset = 0f
    var yOffset = 0f
    // A null assignment is replaced with a linear interpolator, so the !! reads in onPageScrolled
    // always find a value; endInterpolator below works the same way.
    var startInterpolator: Interpolator? = LinearInterpolator()
        set(value) {
            field = value
            if (field == null) {
                field = LinearInterpolator()
            }
        }
    var endInterpolator: Interpolator? = LinearInterpolator()
        set(value) {
            field = value
            if (field == null) {
                field = LinearInterpolator()
            }
        }
    private var mPositionDataList: List<PositionData>? = null
    // Default pixel sizes, replaced by the drawable's intrinsic width and height when those are
    // positive.
    private var indicatorWidth = 16.dp2px()
    private var indicatorHeight = 3.dp2px()
    init {
        init(context)
    }

    fun getPaint() = mPaint
    private fun init(context: Context) {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
        val drawable = ContextCompat.getDrawable(context, R.drawable.d_meta_template_tab_indicator)
        if(drawable != null) {
            if(drawable.intrinsicWidth > 0) {
                indicatorWidth = drawable.intrinsicWidth
            }
            if(drawable.intrinsicHeight > 0) {
                indicatorHeight = drawable.intrinsicHeight
            }
            bitmap = drawable.toBitmap(indicatorWidth, indicatorHeight)
        }

    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, mLineRect.left, mLineRect.top, mPaint!!)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // Nothing can be placed until the navigator has provided position data.
        if (mPositionDataList == null || mPositionDataList!!.isEmpty()) {
            return
        }

        // 计算锚点位置
        val current: PositionData =
            FragmentContainerHelper.getImitativePositionData(mPositionDataList, position)
        val next: PositionData =
            FragmentContainerHelper.getImitativePositionData(mPositionDataList, position + 1)
        // Each edge is centered on its tab. With indicatorWidth 40, a tab at mLeft 100 and width
        // 80 gives left 120 and right 160. A next tab at 180 with width 120 gives left 220, so at
        // offset 0.5 with linear interpolation the left edge is 170.
        val leftX: Int =
            current.mLeft + (current.width() - this.indicatorWidth) / 2
        val nextLeftX: Int =
            next.mLeft + (next.width() - this.indicatorWidth) / 2
        val rightX: Int =
            (current.mLeft + (current.width() + this.indicatorWidth) / 2)
        val nextRightX: Int =
            (next.mLeft + (next.width() + this.indicatorWidth) / 2)

        // The start interpolator moves the left edge and the end interpolator moves the right one,
        // so different curves make the rectangle stretch during a swipe; onDraw uses only left and
        // top.
        mLineRect.left = (leftX + (nextLeftX - leftX) * startInterpolator!!.getInterpolation(positionOffset))
        mLineRect.right = (rightX + (nextRightX - rightX) * endInterpolator!!.getInterpolation(positionOffset))
        // Keeps the indicator on the bottom edge, raised by yOffset.
        mLineRect.top = (height - indicatorHeight - yOffset)
        mLineRect.bottom = (height - yOffset)
        invalidate()
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        mPositionDataList = dataList
    }
}
