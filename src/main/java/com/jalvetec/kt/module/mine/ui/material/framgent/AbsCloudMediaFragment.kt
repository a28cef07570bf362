/*
 * Handles pages of MediaMaterial items: lists from the cloud or local view model end the refresh
 * and load-more spinners and are then appended to the adapter. Codes from the shared operation
 * view model switch the adapter between normal and selection mode. Each code is ignored unless its
 * type matches this page.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent

import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.kt.module.base.databinding.FragmetListAbsBinding
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.mine.ui.material.framgent.adapter.BaseCloudMaterialAdapter

abstract class AbsCloudMediaFragment<VH : RecyclerView.ViewHolder> :
    AbsCloudMaterialFragment<MediaMaterial, VH>(), BaseCloudMaterialAdapter.OnLongClickListener {

    override fun initObserve() {
        super.initObserve()
        mViewModel.mMediaMaterialListObserver.observe(this) {
            // Both spinners are stopped, since either action can trigger the load; a null list
            // throws at the non-null assertion.
            layout.smartRefreshLayout.finishRefresh()
            layout.smartRefreshLayout.finishLoadMore()
            addData(it!!)
        }

        // Operations only apply to the page of the matching media type
        mOperationViewModel.mOperationObserver.observe(this) {
            if (mMediaType != it.first) {
                return@observe
            }
            when (it.second) {
                2 -> {
                    // Refresh is locked while selecting so the list can't reload under the
                    // selection.
                    setSmartRefreshLayoutEnable(false)
                    (mAdapter as BaseCloudMaterialAdapter<VH>).enterSelectorMode()
                }
                3 -> {
                    (mAdapter as BaseCloudMaterialAdapter<VH>).selectAll()
                }
                6 -> {
                    setSmartRefreshLayoutEnable(true)
                    (mAdapter as BaseCloudMaterialAdapter<VH>).enterNormalMode()
                    // Leaving selection this way resets paging and reloads from the first page.
                    mPageNum = 1
                    loadData()
                }
                4,
                5,
                7 -> {
                    // Hands the adapter's selected items to the shared view model for whoever
                    // observes it.
                    mOperationViewModel.mSelectedDataObserver.value =
                        (mAdapter as BaseCloudMaterialAdapter<VH>).getSelectedData()
                }
                else -> {
                    // Any other code returns to normal mode without reloading.
                    setSmartRefreshLayoutEnable(true)
                    (mAdapter as BaseCloudMaterialAdapter<VH>).enterNormalMode()
                }
            }
        }

        mLocalMediaViewModel.mMediaMaterialListObserver.observe(this) {
            layout.smartRefreshLayout.finishRefresh()
            layout.smartRefreshLayout.finishLoadMore()
            addData(it!!)
        }
    }
}
