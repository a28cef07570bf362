/*
 * A RollPagerView that clips its children to a rectangle with 8dp rounded corners. It keeps its
 * HintView indicator children in step with the selected page. onMeasure rebuilds the clip path and
 * drawChild applies it. When the adapter is set, indicators are shown only if there is more than
 * one page. Touch interception is taken from the parent unless a LoopPagerAdapter reports at most
 * one real page.
 */
package com.jalvetec.kt.module.discovery.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.children
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.laihuabase.widget.banner.HintView
import com.jalvetec.laihuabase.widget.banner.LoopPagerAdapter
import com.jalvetec.laihuabase.widget.banner.RollPagerView

// 具备圆角、坐标点，滑动的RollPagerView wrapper

class IndicatorAbleRollPagerView(context: Context, defAttributeSet: AttributeSet?, defStyle: Int) : RollPagerView(context, defAttributeSet, defStyle) {

    /**
     * Stays empty until the first onMeasure fills it.
     */
    private val path = Path()
    private val round: Float by lazy { 8f.dp }

    init {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            // Every HintView child receives the newly selected position.
            override fun onPageSelected(position: Int) {
                children.forEach {
                    if (it is HintView) {
                        it.setCurrent(position)
                    }
                }
            }

        })
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val adapter = viewPager.adapter
        // With a single real page in a LoopPagerAdapter, the parent may still intercept, so outer
        // scrolling keeps working. Adapters of any other type always take the disallow path below.
        if (adapter != null && adapter is LoopPagerAdapter && adapter.getRealCount() <= 1) {
            return super.onInterceptTouchEvent(ev)
        }
        // Stops ancestors from intercepting the rest of this gesture, so swipes reach the banner.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.onInterceptTouchEvent(ev)
    }

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        // Every child is clipped to the same path. Repeating the clip does not shrink the area
        // further, and anything outside the rounded corners is not drawn.
        canvas.clipPath(path)
        return super.drawChild(canvas, child, drawingTime)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Without the reset, each measure pass would add another rectangle to the path. A 300×150
        // measure yields a rectangle from (0,0) to (300,150) with 8dp corners.
        path.reset()
        path.addRoundRect(
            0f,
            0f,
            measuredWidth.toFloat(),
            measuredHeight.toFloat(),
            round,
            round,
            Path.Direction.CW
        )
    }

    override fun setAdapter(adapter: PagerAdapter) {
        super.setAdapter(adapter)
        if (adapter != null) {
            // Indicator is only shown when there is more than one page
            children.forEach { view ->
                if (view is HintView) {
                    // A count of 1 hides the indicator, and a count of 2 or more shows it.
                    view.setVisible(adapter.count > 1)
                }
            }
        }
    }

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

}
