/*
 * Row of small dot views mirroring a ViewPager's pages. bindRecyclerView creates one dot per
 * adapter page, selects the first and registers a page listener that moves the selection as pages
 * change; the selector background draws the selected and unselected states. Nothing is shown when
 * the adapter has zero or one page.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.kt.module.base.R

/**
 *  @描述：    小点指示器
 */
class OvalIndicator : LinearLayout {
    private lateinit var mContext: Context
    private var mPos: Int = 0

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        mContext = context
        orientation = HORIZONTAL

    }

    /**
     * Old dots are always cleared first, so calling it again rebinds; the listener is removed
     * before adding so repeated binds do not register it twice. The page count is read once, so
     * later adapter changes need another call.
     */
    fun bindRecyclerView(viewPager: ViewPager?) {
        this.removeAllViews()
        if (viewPager != null && viewPager.adapter != null) {
            val childCount = viewPager.adapter!!.count
            if (childCount == 0 || 1 == childCount) {
                //0或1时无需显示
                return
            }
            for (i in 0 until childCount) {
                generateView(i)
            }
            //默认选第一个 position
            setStartPos(0)

            viewPager.removeOnPageChangeListener(mOnPageChangeListener)
            viewPager.addOnPageChangeListener(mOnPageChangeListener)
        }
    }


    /**
     * Each dot is DEFAULT_R dp square and every dot but the first gets DEFAULT_MAR dp of left
     * margin, so three dots span 6 + 20 + 6 + 20 + 6 = 58 dp.
     */
    private fun generateView(i: Int) {
        val view = View(mContext)
        view.setBackgroundResource(R.drawable.oval_indicator_selector)
        val params = LayoutParams(ViewUtils.dip2px(DEFAULT_R.toFloat()), ViewUtils.dip2px(DEFAULT_R.toFloat()))
        params.setMargins(if (i == 0) 0 else ViewUtils.dip2px(DEFAULT_MAR.toFloat()), 0, 0, 0)
        addView(view, params)
    }

    private val mOnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            setSelectPoint(position)
        }
    }

    /**
     * A position at or beyond the dot count is ignored and the current selection stays.
     */
    private fun setSelectPoint(pos: Int) {
        val childCount = childCount
        if (pos < childCount) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                child.isSelected = i == pos
            }
        }
    }

    fun setStartPos(pos: Int) {
        mPos = pos
        setSelectPoint(pos)
    }

    companion object {
        val TAG = OvalIndicator::class.java.simpleName
        /**
         * Dot size and spacing in dp, converted to pixels when each dot is created.
         */
        val DEFAULT_R = 6
        val DEFAULT_MAR = 20
    }

}
