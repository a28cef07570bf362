/*
 * Shows a paged list of drafts, sends each row's open and operation actions to a DraftViewModel,
 * and updates the list from that ViewModel's LiveData streams. The ViewModel is taken from the
 * parent fragment's store, so the platform value it emits resets paging and reloads here. Each
 * page after the first is requested with the date of the last loaded item as its cursor. Upload
 * progress, delete positions, title edits and copies all come back through observers, not through
 * return values.
 */
package com.jalvetec.standard.ui.creation.draft

import android.content.Intent

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.base.AbsListFragment
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication
import com.jalvetec.standard.ui.creation.adapter.DraftAdapter
import com.jalvetec.standard.ui.creation.vh.DraftViewHolder
import com.jalvetec.standard.ui.creation.video.ModifyTitleDialog
import com.jalvetec.standard.ui.creative.simpleCreative.SimpleCreativeActivity
import com.jalvetec.standard.ui.draft.DraftViewModel
import com.jalvetec.standard.utils.gotoWebActivity
import com.jalvetec.standard.utils.startCreativeActivity
import com.jalvetec.standard.vm.Injection
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class DraftListFragment : AbsListFragment<DraftViewModel, DraftEntity, DraftViewHolder>() {

    /**
     * Draft source last set by mDraftPlatformObserver (0 until then). It is sent with every load
     * and picks the empty-state text and image.
     */
    private var mType = 0
    override fun initVM(): DraftViewModel {
        val factory = Injection.provideViewModelFactory()
        // Throws if this fragment is not hosted by a fragment that is a ViewModelStoreOwner.
        // Sharing the parent's store lets other children of that parent reach the same ViewModel.
        return ViewModelProvider(parentFragment as ViewModelStoreOwner, factory)
            .get(DraftViewModel::class.java)
    }

    override fun getLayoutManager(): LinearLayoutManager = LinearLayoutManager(context!!)

    override fun getAdapter(): DraftAdapter {
        // The first callback opens the tapped draft. The second shows the operation dialog with
        // the row's adapter position.
        return DraftAdapter(context!!,
            { _, bean ->
                openDraft(bean.realId, bean.platform)
            },
            { position, bean, _ ->
                showOperationDialog(position, bean)
            })
    }

    override fun loadData() {
        mViewModel.loadDraftList(mType, mPageNum, getCurrentEndTime())
    }

    override fun initObserve() {
        with(mViewModel) {
            mUiState.observe(this@DraftListFragment, Observer {
                // Ending a load also closes the progress dialog opened by uploadDraft, so upload
                // progress has no separate close step.
                if (it.showLoading) showLoadingDialog() else {
                    hideLoadingDialog()
                    dismissProgressDialog()
                }
                // The error toast is shown whether or not loading is still flagged.
                it.showError?.run { ToastUtils.show(this) }
            })
            mDraftPlatformObserver.observe(this@DraftListFragment, Observer {
                mType = it
                mPageNum = 1
                loadData()
            })
            mDraftListObserver.observe(this@DraftListFragment, Observer {
                // Both calls are needed because either a pull-to-refresh or a load-more may have
                // started this page.
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).apply {
                    finishRefresh()
                    finishLoadMore()
                }
                addData(it)
            })
            mDraftUploadData.observe(this@DraftListFragment, Observer {
                ToastUtils.show(R.string.upload_success)
                // After an upload succeeds, the whole list is refreshed.
                refreshData()
            })
            mDraftDeletePosition.observe(this@DraftListFragment, Observer {
                // A position at or past the current item count is ignored, so a late result cannot
                // remove a row outside the list.
                if (it >= mAdapter.itemCount) return@Observer
                mAdapter.removeIndexNotifyData(it)
            })
            mDraftTitleObserver.observe(this@DraftListFragment, Observer {
                (mAdapter as DraftAdapter).modifyTitle(it.first, it.second)
            })
            mTemplateModel.observe(this@DraftListFragment, Observer {
                // The emitted value is not used; it only starts the creative screen.
                context?.startCreativeActivity()
            })
            mProjectId.observe(this@DraftListFragment, Observer {
                // A web project id opens SimpleCreativeActivity with simple_draft_type 1 and the
                // id as web_project_id.
                startActivity(Intent(activity, SimpleCreativeActivity::class.java).apply {
                    putExtras(bundleOf("simple_draft_type" to 1, "web_project_id" to it))
                })
            })
            mDraftCopyObserver.observe(this@DraftListFragment, Observer {
                // A copy adds a draft, so paging restarts from page 1.
                mPageNum = 1
                loadData()
            })
        }
    }

    private fun getCurrentEndTime(): Long {
        // Page 1 gives 0. Page 3 whose last row has date 1700 gives 1700. An empty adapter on a
        // later page also gives 0.
        if (mPageNum != 1) {
            return mAdapter.lastData?.date ?: 0L
        }
        return 0
    }

    private fun showOperationDialog(position: Int, bean: DraftEntity) {
        // The dialog hides options based on bean.platform. The index it returns is the position
        // passed in here.
        DraftOperateDialog(context!!, position, bean.platform) { index, operation ->
            when (operation) {
                DraftOperateDialog.EDIT -> openDraft(bean.realId, bean.platform)
                DraftOperateDialog.DELETE -> deleteDraft(bean.realId, index, bean.platform)
                DraftOperateDialog.UPLOAD -> uploadDraft(bean.realId)
                DraftOperateDialog.COPY -> copyDraft(bean.realId, bean.platform)
                DraftOperateDialog.MODIFY_TITLE -> {
                    // The new title is sent with the row position, so mDraftTitleObserver can
                    // update that row in place.
                    ModifyTitleDialog(context!!, bean.title) {
                        modifyTitle(bean.realId, bean.platform, it, position)
                    }.show()
                }
            }
        }.show()
    }

    private fun openDraft(draftId: String, platform: Int) {
        // Platforms 0 and 2 differ only in the flag passed to loadOpenDraft. Any other value does
        // nothing.
        when (platform) {
            0 -> mViewModel.loadOpenDraft(draftId, true)
            2 -> mViewModel.loadOpenDraft(draftId, false)
            1 -> mViewModel.loadOpenWebDraft(draftId)
        }
    }

    private fun uploadDraft(draftId: String) {
        // The progress dialog opened here is updated by the callback and closed by the mUiState
        // observer.
        showProgressDialog(getS(R.string.uploading_draft))
        mViewModel.loadUploadDraft(draftId) { progress, _ ->
            updateProgressDialog(progress)
        }
    }

    private fun deleteDraft(draftId: String, position: Int, platform: Int) {
        // The delete is only requested when the user confirms. The last argument is true only for
        // platform 0.
        getDialogInstance(
                getS(R.string.cancel), getS(R.string.sure), getS(R.string.del_draft), true
            )
            .callback(sureCallback = {
                mViewModel.loadDeleteDraft(draftId, position, platform == 0)
            }).show(childFragmentManager, "deleteDraft")
    }

    private fun modifyTitle(draftId: String, platform: Int, title: String, position: Int) {
        mViewModel.requestModifyDraftTitle(draftId, platform, title, position)
    }

    private fun copyDraft(draftId: String, platform: Int) {
        mViewModel.loadCopyDraft(draftId, platform)
    }

    override fun showEmpty(msg: String?) {
       // The msg argument is replaced. mType 1 selects the web-draft text and image, and shows the
       // extra action only if displayFlowPage is set.
       showEmpty(
           if (mType != 1) {
               getS(R.string.no_data_go_creative)
           } else getS(R.string.no_data),
           if (mType != 1) {
               R.drawable.ic_draft_no_data
           } else R.drawable.ic_draft_web_no_data,
           getS(R.string.click_know_web_draft),
           mType == 1 && JalveTecApplication.displayFlowPage)
    }

    override fun goLook() {
        context?.gotoWebActivity(UrlHelper.getWebAppFlow())
    }
}
