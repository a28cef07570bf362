/*
 * Shows the creation resources kept for drafts as a pull-to-refresh list, along with their total
 * size, and lets the user delete single items or clean them all. The view model does the work; the
 * activity only sends requests to it and redraws from the LiveData it exposes. On start it asks
 * for the size and the list. Each delete result asks for the size again and reloads the list. Each
 * size update also reloads the list.
 */
package com.jalvetec.kt.module.creation.ui.resource

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.creation.databinding.KtCreationActivityDraftResourceManagerBinding
import com.jalvetec.kt.module.creation.ui.resource.adapter.DraftResourceAdapter
import com.jalvetec.kt.module.creation.ui.resource.vm.DraftResourceViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity

class DraftResourceManagerActivity :
    BaseBindVMActivity<DraftResourceViewModel, KtCreationActivityDraftResourceManagerBinding>() {

    private lateinit var mAdapter: DraftResourceAdapter

    /**
     * NewInstanceFactory builds the view model through its no-argument constructor, so
     * DraftResourceViewModel must keep one.
     */
    override fun initVM(): DraftResourceViewModel {
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(DraftResourceViewModel::class.java)
    }

    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(com.jalvetec.kt.module.creation.R.id.clTop)
            .statusBarColor(com.jalvetec.kt.module.base.R.color.white)
            .statusBarDarkFont(true)
            .init()
        layout.ivBack.setOnClickListener {
            finish()
        }
        // The row callback passes the chosen item to the view model; the screen reacts only when
        // mDeleteResourceObserver fires.
        mAdapter = DraftResourceAdapter(this) {
            mViewModel.requestDeleteDraftResource(it)
        }
        layout.rcv.adapter = mAdapter
        layout.rcv.layoutManager = LinearLayoutManager(this)
        layout.tvCleanResource.setOnClickListener {
            mViewModel.requestDeleteTotalResourceSize()
        }
        layout.smartRefreshLayout.setOnRefreshListener {
            refreshData()
        }
    }

    override fun initData() {
        mViewModel.requestTotalResourceSize()
        refreshData()
    }

    private fun refreshData() {
        mViewModel.requestCreativeResourceData()
    }

    override fun initObserve() {
        mViewModel.run {
            mUiState.observe(this@DraftResourceManagerActivity) {
                // When loading ends, the progress dialog is closed along with the loading dialog.
                if (it.showLoading) {
                    showLoadingDialog()
                } else {
                    dismissLoadingDialog()
                    dismissProgressDialog()
                }
                it.showError?.let { msg ->
                    ToastUtils.show(msg)
                }
            }
            mResourceTotalSizeObserver.observe(this@DraftResourceManagerActivity) {
                // Puts the reported size into the label's format string, then reloads the list.
                layout.tvResourceSize.text = String.format("创作资源:%s", it)
                refreshData()
            }
            mDraftResourceDataObserver.observe(this@DraftResourceManagerActivity) {
                // Stops the pull-to-refresh spinner, then replaces the adapter's contents
                // wholesale with the new list.
                layout.smartRefreshLayout.finishRefresh()
                mAdapter.clearData()
                mAdapter.addData(it.toMutableList())
                mAdapter.notifyDataSetChanged()

            }
            mDeleteResourceObserver.observe(this@DraftResourceManagerActivity) {
                // A deletion changes both the size and the list, so both are requested again.
                mViewModel.requestTotalResourceSize()
                refreshData()
            }
        }
    }
}
