/*
 * Handles operation events shared through mOperationViewModel for document lists, switching the
 * BaseDocAdapter between selector and normal modes. Each event is a pair of a media type and an
 * operation code. Only events whose first value equals this fragment's mMediaType are handled, so
 * several fragments can observe the same ViewModel. Subclasses need a BaseDocAdapter with a
 * matching holder type, because mAdapter is cast to it for every operation.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.kt.module.entity.http.common.DocumentBean
import com.jalvetec.kt.module.mine.ui.material.framgent.adapter.BaseDocAdapter

abstract class AbsCloudDocFragment<VH : RecyclerView.ViewHolder> : AbsCloudMaterialFragment<DocumentBean, VH>() {

    override fun initObserve() {
        super.initObserve()
        mOperationViewModel.mOperationObserver.observe(this as LifecycleOwner) {
            if (mMediaType == it.first) {
                when (it.second) {
                    // enter selector mode
                    2 -> {
                        // Refreshing is turned off while items are being selected. Code 6 and any
                        // unlisted code turn it back on.
                        setSmartRefreshLayoutEnable(false)
                        (mAdapter as BaseDocAdapter<VH>).enterSelectorMode()
                    }
                    // select all
                    3 -> {
                        (mAdapter as BaseDocAdapter<VH>).selectAll()
                    }
                    // reset to normal mode and reload from the first page
                    6 -> {
                        setSmartRefreshLayoutEnable(true)
                        (mAdapter as BaseDocAdapter<VH>).enterNormalMode()
                        // Paging restarts at 1 before loadData, so the reload requests the first
                        // page instead of the next one.
                        mPageNum = 1
                        loadData()
                    }
                    // publish the current selection
                    4, 5, 7 ->{
                        // Codes 4, 5 and 7 leave the mode unchanged and only push the selected
                        // items into mSelectedDataObserver for its observers to act on.
                        mOperationViewModel.mSelectedDataObserver.value = (mAdapter as BaseDocAdapter<VH>).getSelectedData()
                    }
                    else -> {
                        // Any other code returns to normal mode without reloading, unlike code 6.
                        setSmartRefreshLayoutEnable(true)
                        (mAdapter as BaseDocAdapter<VH>).enterNormalMode()
                    }
                }
            }
        }
    }
}
