/*
 * Shows a paged list of drafts, requesting each page from CreationDraftViewModel and reacting to
 * the LiveData it publishes. A request built from platform type, page number, an end-time cursor
 * and an optional keyword comes back through mDraftListObserver, which appends the items and tells
 * DraftWorksManagerViewModel whether managing is possible. That manager model switches the
 * adapter's list mode and, after a confirm dialog, starts batch deletion of the checked drafts.
 * Both view models are scoped to the host activity, so other fragments of that activity share
 * their state.
 */
package com.jalvetec.kt.module.creation.ui.draft

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.creation.R
import com.jalvetec.kt.module.creation.ui.creation.vm.CreationDraftViewModel
import com.jalvetec.kt.module.creation.ui.draft.adapter.DraftAdapter
import com.jalvetec.kt.module.creation.ui.draft.adapter.DraftViewHolder
import com.jalvetec.kt.module.creation.utils.KtDraftOperateHelper
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.base.AbsListFragment
import com.jalvetec.laihuabase.dialog.getDialogInstance
import com.jalvetec.utils.DisplayFlowPage
import com.jalvetec.vm.draft.DraftWorksManagerViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

@Deprecated(message = "废弃")
class DraftListFragment : AbsListFragment<CreationDraftViewModel, DraftEntity, DraftViewHolder>() {

    /**
     * Replaced by each mDraftPlatformObserver value; a value of 1 also selects the web-draft text,
     * image and flow link in showEmpty.
     */
    private var mType: Int = 2
    private var mKeyword: String? = null
    private lateinit var operateHelper: KtDraftOperateHelper
    private val mManagerViewModel: DraftWorksManagerViewModel by viewModels(ownerProducer = { requireActivity() })

    /**
     * Found once from the fragment view on first use; every caller goes through ?. so a null
     * result only skips the call.
     */
    private val smartRefreshLayout by lazy {
        view?.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
    }

    /**
     * Scoped to the activity rather than the fragment; NewInstanceFactory needs the view model to
     * have a no-argument constructor.
     */
    override fun initVM(): CreationDraftViewModel =
        ViewModelProvider(activity as ViewModelStoreOwner, ViewModelProvider.NewInstanceFactory())[CreationDraftViewModel::class.java]

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    /**
     * The first callback is empty, the second opens the tapped draft and the third shows the
     * operation dialog for its position; the last two need operateHelper, which initView sets.
     */
    override fun getAdapter(): DraftAdapter {
        return DraftAdapter(requireContext(),{

        },{ _, bean ->
            operateHelper.openDraft(this, bean) { _, _ -> }
        },{ position, bean, _ ->
            operateHelper.showOperationDialog(this, position, bean)
        })
    }

    override fun initView() {
        super.initView()
        // Built after super.initView so that it wraps the same mViewModel this fragment observes.
        operateHelper = KtDraftOperateHelper(mViewModel)
    }

    override fun loadData() {
        mViewModel.requestDraftList(mType, mPageNum, getCurrentEndTime(), mKeyword)
    }

    private fun getCurrentEndTime(): Long {
        // Past page 1 the end time is the last item's modifyDate, in seconds like the list's order
        if (mPageNum != 1) {
            // An empty adapter falls back to 0, the same cursor page 1 sends; a last item with
            // modifyDate 500 gives a cursor of 500.
            return mAdapter.getLastData()?.modifyDate ?: 0L
        }
        return 0L
    }


    override fun initObserve() {
        mViewModel.mUiState.observe(this) {
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                hideLoadingDialog()
                dismissProgressDialog()
            }
            it.showError?.let { error ->
                ToastUtils.show(error)
            }
        }
        mViewModel.mDraftListLoadingObserver.observe(this) {
            // Only a false value ends the refresh and load-more animations; true leaves them
            // running.
            if (!it) {
                smartRefreshLayout?.finishRefresh()
                smartRefreshLayout?.finishLoadMore()
            }
        }
        // A platform change restarts paging at page 1 so the old type's cursor is not reused.
        mViewModel.mDraftPlatformObserver.observe(this) {
            mType = it
            mPageNum = 1
            loadData()
        }
        mViewModel.mDraftListObserver.observe(this) {
            smartRefreshLayout?.finishRefresh()
            smartRefreshLayout?.finishLoadMore()
            it?.let {
                addData(it)
            }
            // Evaluated after the append, so managing is enabled only while at least one draft is
            // shown.
            mManagerViewModel.mManagerEnableObserver.value = mAdapter.itemCount > 0
        }
        mViewModel.mDraftUploadData.observe(this) {
            ToastUtils.show(R.string.kt_creation_upload_success)
            refreshData()
        }
        mViewModel.mDraftDeletePosition.observe(this) {
            // Skips positions at or past the item count, which a stale delete result could send.
            if (it >= mAdapter.itemCount) return@observe
            mAdapter.removeIndexNotifyData(it)
        }
        mViewModel.mDraftTitleObserver.observe(this) {
            (mAdapter as DraftAdapter).modifyTitle(it.first, it.second)
        }
        mViewModel.mIntoCreativeDraftIdObserver.observe(this) {
        }
        mViewModel.mProjectId.observe(this) {
        }
        mViewModel.mDraftCopyObserver.observe(this) {
            mPageNum = 1
            loadData()
        }
        mViewModel.mSearchKeyWord.observe(this) {
            // Null or empty keywords are ignored, so mKeyword keeps its previous value and no
            // refresh happens.
            if (it.isNullOrEmpty()) return@observe
            mKeyword = it
            refreshData()
        }
        // Mode 2 adds an 80dp bottom margin; only mode 1 enables pull-to-refresh and load-more, so
        // any other mode disables both.
        mManagerViewModel.mOperationModeObserver.observe(this) {
            (mAdapter as DraftAdapter).changeListMode(it)
            smartRefreshLayout?.apply {
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(0,0,0, if (it == 2) getDpInt(80f) else 0)
                layoutParams = params
            }
            smartRefreshLayout?.setEnableRefresh(it == 1)
            smartRefreshLayout?.setEnableLoadMore(it == 1)
        }
        mManagerViewModel.mDeleteSelectedObserver.observe(this) {
            if (it.delete) {
                // The pair holds the checked entities and their positions, passed on together so
                // the deletion can map each draft to its row.
                val data = (mAdapter as DraftAdapter).getCheckedWorks()
                batchDeleteDrafts(data.first, data.second)
            }
        }
    }

    private fun batchDeleteDrafts(list: List<DraftEntity>, pList: List<Int>) {
        // The batch delete is sent only from the right (confirm) button; cancelling sends nothing.
        getDialogInstance(
            getS(com.jalvetec.kt.module.base.R.string.cancel),
            getS(com.jalvetec.kt.module.base.R.string.sure),
            getS(R.string.kt_creation_do_u_want_delete_these_drafts), true
        ).callback(right = {
            mViewModel.requestBatchDeleteDraft(list, pList)
        }).show(childFragmentManager, "batchWorks")
    }

    /**
     * The msg argument is not used; text, image and link visibility depend only on mType.
     */
    override fun showEmpty(msg: String?) {
        showEmpty(
            getS(if (mType == 1) R.string.kt_creation_no_data else R.string.kt_creation_no_data_go_creative),
            if (mType == 1) R.drawable.kt_creation_ic_draft_web_no_data else R.drawable.kt_creation_ic_draft_no_data,
            getS(R.string.kt_creation_click_know_web_draft),
            mType == 1 && DisplayFlowPage.displayFlowPage
        )
    }

    override fun goLook() {
        UnclassedRouter.startWebActivity(UrlHelper.webAppFlow)
    }
    companion object {
        private const val KEY_IS_SEARCH = "KEY_IS_SEARCH"
        /**
         * The isSearch flag is put into the arguments bundle under KEY_IS_SEARCH.
         */
        fun getInstance(isSearch: Boolean = false): DraftListFragment {
            return DraftListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_IS_SEARCH,isSearch)
                }
            }
        }
    }
}
