/*
 * Shows cloud documents in a grid and keeps each document's conversion status current by polling
 * through the view model. When a page of documents arrives, the refresh and load-more indicators
 * are closed, the page is appended, and every item not yet converted is queued for polling. Status
 * updates come back on a second observer and are copied into the matching adapter item. Polling
 * starts in initObserve, pauses and resumes with the fragment, and is cancelled in onDestroy.
 * Selections go to the shared operation view model.
 */
package com.jalvetec.kt.module.mine.ui.material.framgent

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.findIndex
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.kt.module.entity.http.common.DocumentBean
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.mine.ui.material.framgent.adapter.BaseDocAdapter
import com.jalvetec.kt.module.mine.ui.material.framgent.adapter.CloudDocAdapter
import com.jalvetec.kt.module.mine.ui.material.framgent.adapter.vh.CloudDocViewHolder
import java.util.UUID

class CloudDocFragment : AbsCloudDocFragment<CloudDocViewHolder>(), BaseDocAdapter.OnSelectListener {
    companion object {
        /**
         * Settings are stored in the fragment arguments so they survive recreation; the defaults
         * give media type 8, multi-select, two columns and normal color mode.
         */
        fun getInstance(
            type: Int = 8,
            single: Boolean = false,
            spanCount: Int = 2,
            blackMode: Boolean = false
        ) = CloudDocFragment().apply {
            arguments = Bundle().apply {
                putInt("MEDIA_TYPE", type)
                putBoolean("IS_SINGLE", single)
                putInt("SPAN_COUNT", spanCount)
                putBoolean("BLACK_MODE",blackMode)
            }
        }
    }

    override fun getLayoutManager(): GridLayoutManager {
        return GridLayoutManager(requireContext(), spanCount)
    }

    override fun getAdapter(): CloudDocAdapter {
        return CloudDocAdapter(requireContext(), mMediaType, isSingle, blackMode, this, this)
    }

    override fun setRcvLayoutParams(recyclerView: RecyclerView) {
        // Adds 4dp of padding on the left and right only, with no vertical padding.
        recyclerView.setPadding(4f.getDpInt(), 0, 4f.getDpInt(), 0)
    }

    override fun initObserve() {
        super.initObserve()
        mViewModel.mPPTOrPDFListObserver.observe(this, Observer {
            layout.smartRefreshLayout.finishRefresh()
            layout.smartRefreshLayout.finishLoadMore()
            addData(it)
            // This runs after addData so that the newly appended items are included in the check.
            checkTransformStatus()
        })

        mViewModel.mDocumentTransformStatusChange.observe(this, Observer {
            // The update is matched to an adapter item by id, and it is applied only when
            // getSafeNull returns an item. The whole list is redrawn because the item's position
            // is not passed on.
            val index = mAdapter.datas.findIndex { bean ->
                return@findIndex bean.id == it.id
            }
            mAdapter.datas.getSafeNull(index)?.apply {
                transformStatus = it.transformStatus
                picList = it.picList
                mAdapter.notifyDataSetChanged()
            }
        })

        // Polling starts after both observers are registered.
        mViewModel.startPollCheckDocStatus()
    }

    /**
     * Scans the whole adapter list, not only the latest page. Items loaded earlier that are still
     * unconverted are queued again each time a page arrives.
     */
    private fun checkTransformStatus() {
        mAdapter.datas.forEach {
            if (!it.isTransformSuccess) {
                mViewModel.addPollCheckStatus(it)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mViewModel.pausePollCheck()
    }

    override fun onResume() {
        super.onResume()
        mViewModel.resumePollCheck()
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.cancelPollCheckDocTransformStatus()
    }

    override fun onSelected(num: Int) {
        mOperationViewModel.mSelectedNumObserver.value = num
    }

    /**
     * Builds one MediaMaterial for each page image in picList, with a random UUID as its id and
     * the image passed as both other arguments. A null picList still posts an empty list.
     */
    override fun onSingleSelected(bean: DocumentBean) {
        val selectData = mutableListOf<MediaMaterial>()
        bean.picList?.forEach {
            val mediaMaterial = MediaMaterial(UUID.randomUUID().toString(), it, it)
            selectData.add(mediaMaterial)
        }
        mOperationViewModel.mSelectedDataObserver.value = selectData
    }
}
