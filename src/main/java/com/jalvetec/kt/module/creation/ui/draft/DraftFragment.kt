/*
 * Shows a paged list of drafts for one platform and tab. Pages are loaded through
 * CreationDraftViewModel and merged into DraftAdapter. The page counter and the date of the last
 * shown item form the paging cursor sent with each request, and page 1 clears the adapter before
 * merging. Opening, renaming, deleting and uploading drafts go through KtDraftOperateHelper, whose
 * IDraftOperation callbacks update the adapter, the dialogs and the list. An activity-scoped
 * DraftWorksManagerViewModel carries manager state, and the RxBus subscriptions plus every
 * onResume reload from page 1.
 */
package com.jalvetec.kt.module.creation.ui.draft

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.closeDefAnim
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.creation.R
import com.jalvetec.kt.module.creation.databinding.KtCreationFragmentDraftBinding
import com.jalvetec.kt.module.creation.ui.creation.vm.CreationDraftViewModel
import com.jalvetec.kt.module.creation.ui.draft.adapter.DraftAdapter
import com.jalvetec.kt.module.creation.utils.IDraftOperation
import com.jalvetec.kt.module.creation.utils.KtDraftOperateHelper
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.standard.vm.Injection
import com.jalvetec.utils.DisplayFlowPage
import com.jalvetec.vm.draft.DraftWorksManagerViewModel
import com.jalvetec.xlog.JalvetecLogger
import java.util.concurrent.atomic.AtomicBoolean

class DraftFragment : BaseBindVMFragment<CreationDraftViewModel, KtCreationFragmentDraftBinding>() {
    companion object {
        fun newInstance(
            platform: Int?, tabType: Int
        ): DraftFragment {
            val args = Bundle()

            val fragment = DraftFragment()
            // A null platform is stored as 0, so the fragment treats it like any other non-1,
            // non-2 platform.
            args.putInt("draft_list_platform", platform ?: 0)
            args.putInt("tabType", tabType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {

    }

    internal lateinit var operateHelper: KtDraftOperateHelper

    private var mPageNum: Int = 1

    /**
     * Read once, on first access. getInt returns 0 for a missing key, so the fallback of 2 applies
     * only when the fragment has no arguments bundle at all.
     */
    private val mDraftPlatform by lazy {
        arguments?.getInt("draft_list_platform") ?: 2
    }

    internal val mDraftTabType by lazy {
        arguments?.getInt("tabType") ?: 0
    }

    /**
     * Scoped to the host activity rather than this fragment, so any fragment in the same activity
     * asking for this class gets the same instance. The cast fails if the fragment is not
     * attached.
     */
    val mManagerViewModel: DraftWorksManagerViewModel by lazy {
        ViewModelProvider(
            activity as ViewModelStoreOwner,
            Injection.provideJalvetecViewModelFactory(null)
        )
            .get(DraftWorksManagerViewModel::class.java)
    }

    override fun initVM(): CreationDraftViewModel =
        ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null))
            .get(CreationDraftViewModel::class.java)

    internal lateinit var mAdapter: DraftAdapter
    /**
     * Assigns the lateinit operateHelper and mAdapter that initObserve and the adapter callbacks
     * depend on. A row click opens the draft with a refresher bound to this fragment, and the
     * operation callback shows the helper's dialog for that position.
     */
    override fun initView() {
        operateHelper = KtDraftOperateHelper(mViewModel)
        mViewModel.init(mDraftTabType)
        mAdapter = DraftAdapter(requireContext(), DraftFragmentDeleteEnableIgnorer, { pos, data ->
            operateHelper.openDraft(
                this,
                data,
                DraftFragmentDraftReturnRefresher(this)
            )
        }, { pos, bean, _ ->
            operateHelper.showOperationDialog(this, pos, bean)
        })
        layout.rcv.run {
            closeDefAnim()
            layoutManager = LinearLayoutManager(this@DraftFragment.context)
            adapter = mAdapter
        }
        // Pull-to-refresh resets to page 1. Load-more increments the page before loading, so
        // getCurrentEndTime sees a page above 1 and sends the last item's date as the cursor.
        layout.smartRefreshLayout.run {
            setOnRefreshListener {
                mPageNum = 1
                loadData()
            }
            setOnLoadMoreListener {
                mPageNum++
                loadData()
            }
        }
        layout.stateLayout.run {
            setGoLookClickListener { goLook() }
            setRefreshListener {
                JalvetecLogger.i("点击了刷新")
                refreshDataNotLoading()
            }
            setBackgroundColor(ContextCompat.getColor(Utils.application, com.jalvetec.kt.module.base.R.color.D_010101))
        }
    }


    /**
     * Reloads page 1 without the loading view each time the fragment becomes visible again, for
     * example after returning from the editor.
     */
    override fun onResume() {
        super.onResume()
        refreshDataNotLoading()
    }

    override fun initObserve() {
        mViewModel.run {
            // A false loading flag hides the loading dialog and also dismisses any upload progress
            // dialog. A non-null error is shown as a toast.
            mUiState.observe(this@DraftFragment) {
                if (it.showLoading) {
                    showLoadingDialog()
                } else {
                    hideLoadingDialog()
                    dismissProgressDialog()
                }
                it.showError?.apply {
                    ToastUtils.show(this)
                }
            }
            // Stops both the refresh and load-more indicators whenever loading ends, even if no
            // list is emitted.
            mDraftListLoadingObserver.observe(this@DraftFragment) {
                if (!it) {
                    layout.smartRefreshLayout.finishRefresh()
                    layout.smartRefreshLayout.finishLoadMore()
                }
            }
            // Merge example: on page 2 with items A,B shown and B,C returned, the result is A,B,C.
            // distinctBy keeps the first occurrence, so existing entries win over newly fetched
            // copies. A null list leaves the adapter unchanged (already cleared on page 1), and
            // showEmpty still runs.
            mDraftListObserver.observe(this@DraftFragment) {
                layout.smartRefreshLayout.finishRefresh()
                layout.smartRefreshLayout.finishLoadMore()
                if (mPageNum == 1) {
                    mAdapter.clearData()
                }
                it?.apply outer@{
                    // merge with the current items, dropping duplicates by id/platform/editor/user
                    val list = arrayListOf<DraftEntity>().apply {
                        addAll(mAdapter.datas)
                        addAll(this@outer)
                    }.distinctBy { "${it.id}_${it.platform}_${it.editorFrom}_${it.userId}" }
                    mAdapter.clearData()
                    mAdapter.addData(list as MutableList<DraftEntity>)
                    mAdapter.notifyDataSetChanged()
                }
                showEmpty()
            }
            mProjectId.observe(this@DraftFragment, DraftFragmentWebCreativeOpener)
        }
        operateHelper.listener(this, object: IDraftOperation {
            override fun onDraftUploadProgress(progress: Int) {
                updateProgressDialog(progress)
            }

            override fun onDraftUploadStart() {
                showProgressDialog(getS(R.string.kt_creation_uploading_draft))
            }

            override fun onDraftUploadEnd() {
                ToastUtils.show(R.string.kt_creation_upload_success)
                refreshData()
            }

            override fun onDraftOpen(draftId: String) {
                CreativeRouter.buildCreativeMainPage(
                    "编辑草稿", draftId = draftId,
                    pageSource = "我的草稿"
                ).navigation()
            }

            // The boolean is ignored; the list reloads from page 1 without the loading view.
            override fun onDraftRefresh(data: Boolean) {
                mPageNum = 1
                loadData()
            }

            override fun onDraftModifyTitle(data: Pair<Int, String>) {
                mAdapter.modifyTitle(data.first, data.second)
            }

            // Code 524577 is sent before the bounds check, so subscribers hear of the deletion
            // even when the index is out of range and nothing is removed locally.
            override fun onDraftDelete(index: Int) {
                RxBus.getDefault().send(524577, AtomicBoolean(true))
                if(index >= mAdapter.itemCount) return
                mAdapter.removeIndexNotifyData(index)
            }

            // Removes every index in the list from the adapter in one call, after the manager is
            // told to switch to mode 1.
            override fun onDraftBatchDelete(data: List<Int>) {
                RxBus.getDefault().send(524577, AtomicBoolean(true))
                toastS(R.string.kt_creation_delete_success)
                // 只要删除成功了。就不管是否是删除全部。都回到初始化状态
                mManagerViewModel.requestChangeOperationMode(1)
                mAdapter.removeAllIndexNotifyData(data)
            }

        })

        // Both observers receive the shared manager view model and this fragment, so manager mode
        // changes and delete-selected requests can act on this list.
        mManagerViewModel.apply {
            mOperationModeObserver.observe(this@DraftFragment, DraftFragmentOperationModeObserver(this, this@DraftFragment))
            mDeleteSelectedObserver.observe(this@DraftFragment, DraftFragmentDeleteSelectedObserver(this, this@DraftFragment))
        }
    }
    /**
     * With items, manager actions are enabled and the state layout is hidden. With none, they are
     * disabled and the empty view shows. Platform 1 gets the plain no-data text and shows the go
     * button only when DisplayFlowPage.displayFlowPage is true; every other platform gets the
     * go-creative text and no button.
     */
    private fun showEmpty() {
        val size = mAdapter.itemCount
        if (size > 0) {
            mManagerViewModel.mManagerEnableObserver.value = true
            layout.stateLayout.visibility = View.INVISIBLE
        } else {
            mManagerViewModel.mManagerEnableObserver.value = false
            showEmpty(
                getS(if (mDraftPlatform == 1) R.string.kt_creation_no_data else R.string.kt_creation_no_data_go_creative),
                R.drawable.kt_creation_ic_draft_no_data,
                getS(R.string.kt_creation_click_know_web_draft),
                mDraftPlatform == 1 && DisplayFlowPage.displayFlowPage
            )
        }
    }

    /**
     * Sets an 86 dp bottom margin on the state layout before showing the empty view, then recolors
     * tip text 2.
     */
    private fun showEmpty(msg: String, imgId: Int, goLookMsg: String, visibleGo: Boolean) {
        (layout.stateLayout.layoutParams as ConstraintLayout.LayoutParams).run {
            bottomMargin = 86f.dpInt
            layout.stateLayout.layoutParams = this
        }
        layout.stateLayout.showEmptyView(msg, imgId, goLookMsg, visibleGo)
        layout.stateLayout.setTipTextColor(
            2,
            ContextCompat.getColor(Utils.application, com.jalvetec.kt.module.base.R.color.C_999999)
        )
    }

    /**
     * Paging cursor: page 1 sends 0, and later pages send the last adapter item's date, or 0 when
     * the adapter has no last item.
     */
    private fun getCurrentEndTime(): Long {
        if (mPageNum == 1) return 0
        return mAdapter.getLastData()?.date ?: 0
    }

    private fun loadData() {
        mViewModel.requestDraftList(mDraftPlatform, mPageNum, getCurrentEndTime())
    }

    /**
     * Unlike refreshDataNotLoading, this shows the loading view first. It runs on RxBus code 2050
     * and after an upload finishes.
     */
    @Subscribe(code = 2050)
    fun refreshData() {
        layout.stateLayout.showLoadingView()
        mPageNum = 1
        loadData()
    }

    fun refreshDataNotLoading() {
        mPageNum = 1
        loadData()
    }

    /**
     * Reached from the empty view's go button and opens the web page at UrlHelper.webAppFlow.
     */
    private fun goLook() {
        UnclassedRouter.startWebActivity(UrlHelper.webAppFlow)
    }

    /**
     * Delivered on the main thread because it touches views, and it reloads only when this list
     * shows platform 2.
     */
    @Subscribe(code = 24583, threadMode = ThreadMode.MAIN)
    fun onAnimDraftSaveRefresh() {
        if (mDraftPlatform == 2) {
            refreshData()
        }
    }

}
