/*
 * Draws a tab indicator bitmap for MagicIndicator's CommonNavigator, sliding it between tabs as
 * the pager scrolls. onPositionDataProvide stores the tab geometry, onPageScrolled interpolates a
 * rectangle between the current and next tab and invalidates, and onDraw paints the bitmap at that
 * rectangle's top-left corner. The bitmap is made once in init from a drawable, sized by its
 * intrinsic dimensions or the 16dp by 3dp defaults.
 */
package com.jalvetec.design.home.view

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

class DesignTabIndicator : View, IPagerIndicator {

    /**
     * Only a Context constructor exists, so the indicator is created in code rather than inflated
     * from layout XML.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    private var mPaint: Paint? = null
    private var mPositionDataList: List<PositionData>? = null
    var yOffset: Float = 0f
    var xOffset: Float = 0f
    val paint: Paint?
        get() = mPaint
    var startInterpolator: Interpolator? = LinearInterpolator()
        set(value) {
            field = value
            // A null assignment is swapped for LinearInterpolator, which the !! calls in
            // onPageScrolled rely on.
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

    private val mLineRect = RectF()
    private lateinit var bitmap: Bitmap
    private var indicatorWidth = 16.dp2px()
    private var indicatorHeight = 3.dp2px()

    private fun init(context: Context) {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint!!.style = Paint.Style.FILL
        //从xml资源获取Bitmap
        val drawable = ContextCompat.getDrawable(context, R.drawable.d_scenes_tab_indicator)
        if (drawable != null) {
            if(drawable.intrinsicWidth>0){
                indicatorWidth = drawable.intrinsicWidth
            }
            if(drawable.intrinsicHeight>0){
                indicatorHeight = drawable.intrinsicHeight
            }
            // onDraw reads this bitmap, so the drawable resource must resolve for the view to
            // draw.
            bitmap = drawable.toBitmap(indicatorWidth, indicatorHeight)
        }

    }

    override fun onDraw(canvas: Canvas) {
        // Only left and top are used; the bitmap keeps its fixed size, so the computed right and
        // bottom do not stretch it.
        canvas.drawBitmap(bitmap, mLineRect.left, mLineRect.top, mPaint!!)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (mPositionDataList == null || mPositionDataList!!.isEmpty()) {
            return
        }

        val current = FragmentContainerHelper.getImitativePositionData(mPositionDataList!!, position)
        val next = FragmentContainerHelper.getImitativePositionData(mPositionDataList!!, position + 1)

        // The left edge sits 4dp left of the centred position on both the current and next tab,
        // e.g. a 100px tab at mLeft 0 with 48px width gives 26 - 4.dp2px().
        var leftX = current.mLeft + (current.width() - indicatorWidth) / 2 - 4.dp2px()
        val nextLeftX = next.mLeft + (next.width() - indicatorWidth) / 2 - 4.dp2px()

        var rightX = current.mLeft + (current.width() + indicatorWidth) / 2
        val nextRightX = next.mLeft + (next.width() + indicatorWidth) / 2
        // With linear interpolators and positionOffset 0.5, a leftX of 26 and a nextLeftX of 126
        // give a left of 76.
        mLineRect.left = leftX + (nextLeftX - leftX) * startInterpolator!!.getInterpolation(positionOffset)
        mLineRect.right = rightX + (nextRightX - rightX) * endInterpolator!!.getInterpolation(positionOffset)
        // Measured up from the view bottom: a 100px-high view, a 9px indicator and yOffset 0 put
        // the top at 91.
        mLineRect.top = getHeight() - indicatorHeight - yOffset
        mLineRect.bottom = getHeight() - yOffset
        invalidate()

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPositionDataProvide(dataList: List<PositionData>) {
        this.mPositionDataList = dataList
    }

}
