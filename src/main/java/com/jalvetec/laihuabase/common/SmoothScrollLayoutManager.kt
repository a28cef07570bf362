/*
 * Makes a RecyclerView's smooth scroll speed adjustable: smoothScrollToPosition hands each request
 * to a new LinearSmoothScroller subclass that reads this manager's millisecondsPerInch.
 */
package com.jalvetec.laihuabase.common

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SmoothScrollLayoutManager(context: Context, orientation:Int = VERTICAL, reverseLayout:Boolean = false, private val millisecondsPerInch: Float = 150F) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * A new scroller is built for every call, and startSmoothScroll stops any scroller that is
     * still running before it starts this one.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val smoothScroller = SmoothScroller(recyclerView.context, millisecondsPerInch)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    private class SmoothScroller(context: Context, private val millisecondsPerInch: Float = 150F): LinearSmoothScroller(context) {
        /**
         * Time per pixel: 150 ms per inch at 480 dpi gives 0.3125 ms per pixel, so a larger
         * millisecondsPerInch scrolls more slowly.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return millisecondsPerInch / displayMetrics.densityDpi
        }
    }


}
