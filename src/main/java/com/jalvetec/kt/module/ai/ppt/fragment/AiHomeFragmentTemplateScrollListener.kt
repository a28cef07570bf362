/*
 * Scroll listener for the template grid that toggles the scroll-to-top icon and drives paging.
 * Each scroll checks the first visible position. When scrolling stops with the last adapter item
 * visible, the current view model's lastVisiblyItem blocks a repeat load for the same end.
 * Otherwise getPPTTemplateLoadMore runs in the fragment's lifecycleScope.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.xlog.JalvetecLogger

class AiHomeFragmentTemplateScrollListener(
    private val gridLayoutManager: GridLayoutManager,
    private val fragment: AiHomeFragment,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The icon shows once position 11 or later is the first visible item, and it is hidden at
        // 10 or below.
        if (gridLayoutManager.findFirstVisibleItemPosition() > 10) {
            fragment.tryShowScrollTopIcon()
        } else {
            fragment.tryHideScrollTopIcon()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val lastVisiblyItem = gridLayoutManager.findLastVisibleItemPosition()
            // Last adapter index: 20 items give 19, so a match means the end of the list is on
            // screen.
            val itemCount = fragment.getCurrentAdapter().itemCount - 1
            if (lastVisiblyItem == itemCount) {
                val currentVm = fragment.getCurrentVm()
                // Only request the next page once per reached end position
                if (currentVm.lastVisiblyItem != itemCount) {
                    currentVm.lastVisiblyItem = itemCount
                    JalvetecLogger.i("加载更多 $itemCount ")
                    fragment.lifecycleScope.launchWhenCreated {
                        fragment.getCurrentVm().getPPTTemplateLoadMore()
                    }
                } else {
                    JalvetecLogger.i("当前已加载更多 不继续加载 $itemCount ")
                }
            }
        }
    }

}
