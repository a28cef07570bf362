/*
 * Lets paging by touch be switched off: with isScroll false the pager neither intercepts nor
 * consumes touch events, so they go to children or parents.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * @Description : 可禁止滑动的ViewPager
 */
class NoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ViewPager(context, attrs) {

    /**
     * Read on every touch event, so a change applies from the next event.
     */
    var isScroll : Boolean = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if(isScroll){
            super.onInterceptTouchEvent(ev)
        }else{
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if(isScroll){
            super.onTouchEvent(ev)
        }else{
            false
        }
    }
}
