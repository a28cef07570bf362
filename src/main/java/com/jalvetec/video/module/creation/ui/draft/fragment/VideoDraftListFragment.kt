/*
 * Shows a paged list of video drafts and handles opening, renaming, deleting and batch deleting
 * them. A VideoDraftViewModel owned by this fragment loads pages filtered by mType. A
 * BaseManagerViewModel shared through the host activity carries the manage-enabled flag, the
 * delete-enabled flag, the operation mode and delete requests. Row taps go from the adapter to
 * VideoDraftOperateHelper, whose results return through the IDraftOperation listener and update
 * the adapter. Refreshes and deletes send RxBus code 24579, and RxBus code 24576 reloads the list
 * unless mType is 12.
 */
package com.jalvetec.video.module.creation.ui.draft.fragment

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.database.entity.VideoDraftEntity
import com.jalvetec.kt.module.router.video_creative.VideoCreativeRouter
import com.jalvetec.laihuabase.base.AbsListFragment
import com.jalvetec.laihuabase.base.AppConfig
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.standard.vm.Injection
import com.jalvetec.video.module.creation.adapter.IllustrateDraftAdapter
import com.jalvetec.video.module.creation.adapter.vh.IllustrateDraftViewHolder
import com.jalvetec.video.module.creation.utils.IDraftOperation
import com.jalvetec.video.module.creation.utils.VideoDraftOperateHelper
import com.jalvetec.video.module.creation.vm.BaseManagerViewModel
import com.jalvetec.video.module.creation.vm.VideoDraftViewModel
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.entity.creative.IllustrateDraftModel

class VideoDraftListFragment : AbsListFragment<VideoDraftViewModel, VideoDraftEntity, IllustrateDraftViewHolder>() {

    /**
     * Platform filter passed to requestIllustrateDraftList; it also picks the empty-state text and
     * image. It is replaced whenever mIllustrateDraftPlatformObserver emits.
     */
    private var mType: Int = 0

    private var mOpenDraftBean: VideoDraftEntity? = null

    private lateinit var operateHelper: VideoDraftOperateHelper

    private lateinit var mBaseManagerViewModel: BaseManagerViewModel

    private var mDownloadDialog: AlertDialog? = null

    override fun initVM(): VideoDraftViewModel {
        // Scoped to this fragment, so each fragment instance gets its own list view model.
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(VideoDraftViewModel::class.java)
    }

    override fun getLayoutManager() = LinearLayoutManager(requireContext())

    override fun getAdapter(): IllustrateDraftAdapter {
        return IllustrateDraftAdapter(requireContext(),
            { check -> mBaseManagerViewModel.mDeleteEnableObserver.value = check },
            { _, data -> mOpenDraftBean = data
                // Records the tapped draft, then asks the helper to open it by id and platform;
                // the outcome arrives in onDraftOpen.
                operateHelper.openDraft(this, data.id, data.platform)},
            { position, data, _ -> operateHelper.showOperationDialog(this, position, data) })
    }

    override fun initView() {
        super.initView()
        operateHelper = VideoDraftOperateHelper(mViewModel, false)
        // Taken from the activity's store, so fragments in that activity share one
        // BaseManagerViewModel and its observers.
        mBaseManagerViewModel = ViewModelProvider(activity as ViewModelStoreOwner, Injection.provideViewModelFactory())
            .get(BaseManagerViewModel::class.java)
    }

    override fun initFragmentConfig(config: AppConfig) {
        super.initFragmentConfig(config)
        config.applyRxBus = true
        config.isPermissions = true
    }

    override fun loadData() {
        // Page number and end time act together as the paging cursor, with the end time taken from
        // getCurrentEndTime.
        mViewModel.requestIllustrateDraftList(mType, mPageNum, getCurrentEndTime())
    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this, Observer<BaseViewModel.UiState> {
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                hideLoadingDialog()
                // Any progress dialog is also dismissed whenever loading ends.
                dismissProgressDialog()
            }
            it.showError?.let { error ->
                ToastUtils.show(error)
            }
        })

        mViewModel.mIllustrateDraftPlatformObserver.observe(this, Observer {
            mType = it
            // A platform change restarts at page 1, so getCurrentEndTime returns 0 and the list
            // reloads from the top.
            mPageNum = 1
            loadData()
        })

        mViewModel.mIllustrateDraftListObserver.observe(this, Observer {
            finishRefreshLoad()
            addData(it)
            // Manage mode is enabled only while the adapter holds at least one row; an empty
            // result disables it.
            mBaseManagerViewModel.mManagerEnableObserver.value = mAdapter.itemCount > 0
        })

        mViewModel.mInitFinishIntoTypeObserver.observe(this, Observer {
            mDownloadDialog?.dismiss()
            // A first value of -1 means the resource download failed; any other value opens the
            // creative editor with two fixed source labels.
            if (it.first != -1) {
                VideoCreativeRouter.getService().openDraftEntryVideoCreative("我的草稿", "做视频-视频录制")
            } else {
                toastS(com.jalvetec.video.module.creative.editor.R.string.download_illustrate_draft_failure)
            }
        })

        operateHelper.listener(this, object : IDraftOperation {
            override fun onDraftOpen(useNewDraftOpenModel: Boolean, data: Pair<String, IllustrateDraftModel>?) {
                data ?: return
                // With the old open model, the draft is stored in IllustrateModelMgr before its
                // resources are requested with argument 2; the result comes back through
                // mInitFinishIntoTypeObserver.
                if (!useNewDraftOpenModel) {
                    IllustrateModelMgr.setDraftModel(data.first, data.second)
                    mViewModel.requestDownloadIllustrateDraftRes(2)
                    showDownloadDraftResDialog()
                } else {
                    operateHelper.startDraftListActivityForUseNewDraftOpenModel()
                }
            }

            override fun onDraftRefresh(data: Boolean) {
                // Reloads from page 1 and ignores the flag it receives.
                mPageNum = 1
                loadData()
                RxBus.getDefault().send(24579)
            }

            override fun onDraftModifyTitle(data: Pair<Int, String>) {
                (mAdapter as IllustrateDraftAdapter).modifyTitle(data.first, data.second)
            }

            override fun onDraftDelete(index: Int) {
                // Removes only that one row locally instead of reloading the list.
                mAdapter.removeIndexNotifyData(index)
                RxBus.getDefault().send(24579)
            }

            override fun onDraftBatchDelete(data: List<Int>) {
                toastS(R.string.delete_success)
                // Requests mode 1, which the mode observer below turns into re-enabled refresh and
                // paging and a zero bottom margin.
                mBaseManagerViewModel.requestChangeOperationMode(1)
                mAdapter.removeAllIndexNotifyData(data)
                RxBus.getDefault().send(24579)
            }
        })

        // Mode 1 allows refresh and paging; mode 2 leaves room at the bottom
        mBaseManagerViewModel.mOperationModeObserver.observe(this, Observer {
            layout.smartRefreshLayout.run {
                setEnableRefresh(it == 1)
                setEnableLoadMore(it == 1)
            }
            // The layoutParams are reassigned so the new margin applies: 80 dp in mode 2 and 0 in
            // any other mode.
            layout.smartRefreshLayout.layoutParams = (layout.smartRefreshLayout.layoutParams as ConstraintLayout.LayoutParams).also { params ->
                params.setMargins(0, 0, 0, if (it == 2) 80f.getDpInt() else 0)
            }
            (mAdapter as IllustrateDraftAdapter).changeListMode(it)
        })

        mBaseManagerViewModel.mDeleteSelectedObserver.observe(this, Observer {
            // Only a true emission deletes. The pair from getCheckedDraft is passed as first and
            // second, and the result lands in onDraftBatchDelete.
            if (it) {
                (mAdapter as IllustrateDraftAdapter).getCheckedDraft().run {
                    operateHelper.batchDeleteDraft(this@VideoDraftListFragment, first, second)
                }
            }
        })
    }

    /**
     * Page 1 always uses 0. Later pages use the date of the last loaded row, for example 5000 if
     * that row's date is 5000. If no row is loaded yet, 0 is used.
     */
    private fun getCurrentEndTime(): Long {
        val endTime = 0L
        if (mPageNum != 1) {
            val data = mAdapter.getLastData() ?: return endTime
            return data.date
        }
        return endTime
    }

    override fun showEmpty(msg: String?) {
        // Only mType values 0 and 13 get their own text. For images, 0, 13 and 12 are matched, but
        // 13 shares ic_tips_no_draft with the fallback.
        showEmpty(when (mType) {
            0 -> getS(com.jalvetec.video.module.creative.editor.R.string.no_data_go_creative)
            13 -> getS(com.jalvetec.video.module.creative.editor.R.string.no_mobile_data)
            else -> getS(com.jalvetec.video.module.creative.editor.R.string.no_data)
            }, when (mType) {
                0 -> R.drawable.ic_tips_no_all_data
                13 -> R.drawable.ic_tips_no_draft
                12 -> R.drawable.ic_tips_no_web_draft
                else -> R.drawable.ic_tips_no_draft
        }, "", false)
    }

    @Subscribe(code = 24576, threadMode = ThreadMode.MAIN)
    fun onIllustrateDraftSaveRefresh() {
        // Skipped when mType is 12; any other type refreshes the list.
        if (mType != 12) refreshData()
    }

    private fun showDownloadDraftResDialog() {
    }

    override fun goLook() {
    }
}
