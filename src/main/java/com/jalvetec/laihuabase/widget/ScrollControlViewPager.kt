/*
 * A ViewPager whose swipe paging can be turned off. When setScrollEnable(false) is in effect, both
 * touch hooks return false without calling super, so the pager neither intercepts touches from its
 * children nor pages on its own touches.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * @Title ScrollControlViewPager
 * @Description
 *   可开关手势滑动的ViewPager
 */
class ScrollControlViewPager : ViewPager {
    /**
     * True by default, so the pager behaves normally until it is disabled.
     */
    private var isScroll = true
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setScrollEnable(isScroll: Boolean) {
        this.isScroll = isScroll
    }

    /**
     * Returning false lets child views keep every touch.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isScroll) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (isScroll) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }
}
