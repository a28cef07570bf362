/*
 * One-shot global-layout listener that scrolls the RecyclerView to the activity's
 * currentSelectedPosition once layout has run.
 */
package com.jalvetec.hw.badge.activity

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

/**
 * 用于列表默认滚动到指定位置。
 */
class BadgeMainActivityCarouselInitialScroller internal constructor(private val recyclerView: RecyclerView, private val activity: BadgeMainActivity) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so later layout passes do not repeat the scroll.
        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        recyclerView.smoothScrollToPosition(activity.currentSelectedPosition)
    }
}
