/*
 * Draws a bitmap indicator under MagicIndicator tabs as an IPagerIndicator. onPositionDataProvide
 * stores the tab geometry, and each onPageScrolled interpolates the indicator rectangle between
 * the current and next tab centres and invalidates. onDraw then paints the bitmap at that
 * rectangle's top-left corner. Nothing moves until position data has arrived and a scroll callback
 * follows. The bitmap is built once in init from the template_tab_indicator drawable, and only
 * when that drawable resolves.
 */
package com.jalvetec.design.template.ui.weight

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

private const val DEFAULT_INDICATOR_WIDTH = 16

class DesignTabIndicator(context: Context) : View(context), IPagerIndicator {
    var paint: Paint? = null
        private set
    var xOffset: Float = 0F
    /**
     * Distance in pixels that lifts the indicator above the view's bottom edge.
     */
    var yOffset: Float = 0F
    /**
     * The setter swaps null for a linear interpolator, which keeps the non-null assertions in
     * onPageScrolled valid.
     */
    var startInterpolator: Interpolator? = LinearInterpolator()
        set(value) {
            field = value ?: LinearInterpolator()
        }
    var endInterpolator: Interpolator? = LinearInterpolator()
        set(value) {
            field = value ?: LinearInterpolator()
        }
    private val mLineRect = RectF()
    private var indicatorWidth = DEFAULT_INDICATOR_WIDTH.dp2px()
    private var indicatorHeight = 3.dp2px()
    private lateinit var bitmap: Bitmap

    private var mPositionDataList: List<PositionData>? = null

    init {
        init(context)
    }

    private fun init(context: Context) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
        val drawable = ContextCompat.getDrawable(context, R.mipmap.template_tab_indicator)
        if (drawable != null) {
            if (drawable.intrinsicWidth > 0) {
                indicatorWidth = drawable.intrinsicWidth
            }
            if (drawable.intrinsicHeight > 0) {
                indicatorHeight = drawable.intrinsicHeight
            }
            bitmap = drawable.toBitmap(indicatorWidth, indicatorHeight)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The bitmap is drawn at its own size from the rectangle's left and top; right and bottom
        // do not scale it.
        canvas.drawBitmap(bitmap, mLineRect.left, mLineRect.top, paint!!)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        mPositionDataList?.let { dataList ->
            if (dataList.isEmpty()) {
                return
            }
            // For the last tab, position + 1 is past the list, and the helper supplies imitated
            // data for it instead of failing.
            val current = FragmentContainerHelper.getImitativePositionData(dataList, position)
            val next = FragmentContainerHelper.getImitativePositionData(dataList, position + 1)
            // Each edge pair centres the indicator in a tab using integer division. E.g. mLeft
            // 100, width 80 and indicatorWidth 16 give startX 132 and endX 148. Halfway to a tab
            // at 200 with width 60 (nextStartX 222), a linear interpolator puts left at 177.
            val startX = current.mLeft + (current.width() - indicatorWidth) / 2
            val nextStartX = next.mLeft + (next.width() - indicatorWidth) / 2
            val endX = current.mLeft + (current.width() + indicatorWidth) / 2
            val nextEndX = next.mLeft + (next.width() + indicatorWidth) / 2

            //计算锚点位置
            mLineRect.left = startX + (nextStartX - startX) * startInterpolator!!.getInterpolation(positionOffset)
            mLineRect.right = endX + (nextEndX - endX) * endInterpolator!!.getInterpolation(positionOffset)
            mLineRect.top = height - indicatorHeight - yOffset
            mLineRect.bottom = height - yOffset
            invalidate()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int) {}

    /**
     * Only stores the list; the indicator is repositioned on the next scroll callback.
     */
    override fun onPositionDataProvide(dataList: List<PositionData>?) {
        mPositionDataList = dataList
    }

}
