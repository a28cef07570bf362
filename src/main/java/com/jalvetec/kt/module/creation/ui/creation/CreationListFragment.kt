/*
 * Works arrive from the fragment's CreationViewModel and land in mData, a list the adapter shares.
 * The result and delete observers clear, append or remove items, then update the empty view.
 * Refresh, resume and the state layout's listener reset to page 1, while load-more raises the page
 * first. The activity-scoped manager view model carries manage mode, delete requests and refresh
 * signals, and learns back whether any works are shown.
 */
package com.jalvetec.kt.module.creation.ui.creation

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.creation.R
import com.jalvetec.kt.module.creation.databinding.KtCreationFragmentCreationListBinding
import com.jalvetec.kt.module.creation.ui.base.WorkTab
import com.jalvetec.kt.module.creation.ui.creation.adapter.CreationAdapter
import com.jalvetec.kt.module.creation.ui.creation.vm.CreationViewModel
import com.jalvetec.kt.module.entity.http.user.WorkData
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.laihuabase.dialog.getDialogInstance
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.standard.vm.Injection
import com.jalvetec.vm.draft.DraftWorksManagerViewModel

/**
 * One tab of the works lists (created works, works being made): the works of the tab's type,
 * paged by the end time of the last one shown, with the manage mode of the host's manager view
 * model (check works, delete the checked ones).
 */
class CreationListFragment : BaseBindVMFragment<CreationViewModel, KtCreationFragmentCreationListBinding>() {

    /**
     * Build this fragment with getInstance: mWorkTab reads the tab back from the arguments, and
     * the cast fails if none were set.
     */
    companion object {
        private const val KEY_WORK_TAB = "work_tab"

        fun getInstance(workTab: WorkTab): CreationListFragment {
            return CreationListFragment().apply {
                arguments = Bundle().apply { putSerializable(KEY_WORK_TAB, workTab) }
            }
        }
    }

    private val mWorkTab by lazy { arguments?.getSerializable(KEY_WORK_TAB) as WorkTab }

    /**
     * refreshData resets this to 1 and load-more raises it before loading; the result observer
     * checks it to replace or append.
     */
    private var mPageNum = 1

    /**
     * The same list instance is handed to the adapter, so each change here is followed by a notify
     * call.
     */
    private val mData = ArrayList<WorkData>()

    private lateinit var mAdapter: CreationAdapter

    /**
     * It comes from the activity's store, so the host's tabs share it; the fragment must be
     * attached when this is first read.
     */
    val mManagerViewModel: DraftWorksManagerViewModel by lazy {
        ViewModelProvider(activity as ViewModelStoreOwner, Injection.provideJalvetecViewModelFactory(null))
            .get(DraftWorksManagerViewModel::class.java)
    }

    override fun initVM(): CreationViewModel =
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[CreationViewModel::class.java]

    override fun initData() {
    }

    override fun initView() {
        // Both item callbacks open the works operation screen; the last one passes the item's
        // current index in mData to the delete dialog.
        mAdapter = CreationAdapter(requireContext(), mData, mWorkTab, CreationListFragmentDeleteEnableIgnorer,
            { _, data -> CreationRouter.startWorksOperationActivity(data) },
            { _, data, _ -> CreationRouter.startWorksOperationActivity(data) },
            { data -> showExportingDeleteDialog(data, mData.indexOf(data)) })
        layout.rcvCreation.layoutManager = LinearLayoutManager(requireContext())
        layout.rcvCreation.adapter = mAdapter
        layout.smartRefreshLayout.setOnRefreshListener { refreshData() }
        layout.smartRefreshLayout.setOnLoadMoreListener {
            mPageNum++
            loadData()
        }
        layout.stateLayout.setRefreshListener { refreshData() }
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this) {
            if (it.showLoading) showLoadingDialog() else hideLoadingDialog()
            it.showError?.let { error -> ToastUtils.show(error) }
        }
        // Stops both indicators, whichever one is running, when the view model signals that a load
        // has ended.
        mViewModel.mLoadFinishObserver.observe(this) {
            layout.smartRefreshLayout.finishRefresh()
            layout.smartRefreshLayout.finishLoadMore()
        }
        mViewModel.mCreationListResult.observe(this) {
            layout.smartRefreshLayout.finishRefresh()
            layout.smartRefreshLayout.finishLoadMore()
            // Page 1 replaces the old works and later pages append; for example, a second page of
            // 10 grows 20 shown works to 30. A null list adds nothing, but the empty view is still
            // updated.
            if (mPageNum == 1) mData.clear()
            it.data?.let { list -> mData.addAll(list) }
            mAdapter.notifyDataSetChanged()
            showEmpty()
        }
        mViewModel.mDeletePositionObserver.observe(this) {
            // Positions at or past the end are ignored, but the empty view is still updated.
            if (it < mData.size) {
                mData.removeAt(it)
                mAdapter.notifyDataSetChanged()
            }
            showEmpty()
        }
        mViewModel.mWorksBatchDeleteObserver.observe(this) {
            ToastUtils.show(R.string.kt_creation_delete_success)
            // After a batch delete the host is asked for operation mode 1, and a null index list
            // removes nothing.
            mManagerViewModel.requestChangeOperationMode(1)
            mAdapter.removeAllIndexNotifyData(it ?: emptyList())
            showEmpty()
        }
        mManagerViewModel.mOperationModeObserver.observe(this) { mAdapter.changeListMode(it) }
        mManagerViewModel.mDeleteSelectedObserver.observe(this) { bean ->
            // Only the delete of the works list (title type 1) for this tab acts here.
            if (!bean.delete || bean.titleType != 1 || bean.tabType != mWorkTab.tabType || !isResumed) return@observe
            // The pair's first list holds the checked works, and its second goes where the single
            // delete passes positions; nothing checked means no request.
            val checked = mAdapter.getCheckedWorks()
            if (checked.first.isEmpty()) return@observe
            mViewModel.requestBatchDeleteWorks(checked.first, checked.second)
        }
        // Only a resumed tab reloads.
        mManagerViewModel.mRefreshObserver.observe(this) { if (isResumed) refreshData() }
    }

    private fun showEmpty() {
        mManagerViewModel.mManagerEnableObserver.value = mData.isNotEmpty()
        if (mData.isEmpty()) {
            layout.stateLayout.visibility = View.VISIBLE
            layout.stateLayout.showEmptyView(getS(R.string.kt_creation_no_data), R.drawable.kt_creation_ic_draft_no_data, "", false)
        } else {
            layout.stateLayout.visibility = View.INVISIBLE
        }
    }

    /** A work that failed to export can only be deleted: asks, then deletes it as a batch of one. */
    private fun showExportingDeleteDialog(data: WorkData, position: Int) {
        // Only the right button gets a callback, which runs the batch delete for this one work.
        getDialogInstance(getS(com.jalvetec.kt.module.base.R.string.cancel), getS(com.jalvetec.kt.module.base.R.string.sure),
            getS(R.string.kt_creation_do_u_want_delete_these_drafts), true)
            .callback(right = CreationListFragmentExportingWorkDeleter(data, position, this))
            .show(childFragmentManager, "deleteExporting")
    }

    private fun refreshData() {
        mPageNum = 1
        loadData()
    }

    private fun loadData() {
        // Later pages continue after the creation time of the last work shown.
        val endTime = if (mPageNum == 1) 0L else (mData.lastOrNull()?.realCreateTime ?: 0L)
        // For example, page 1 always sends 0; page 3 sends the realCreateTime of the last item in
        // mData, or 0 if the list is empty.
        mViewModel.loadRecentCreationList(mWorkTab, mPageNum, mWorkTab.apiPlatform, endTime)
    }
}
