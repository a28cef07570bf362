/*
 * Coordinates draft actions for a fragment by putting dialogs in front of calls to
 * CreationDraftViewModel. showOperationDialog hands each draft to an operation dialog, deleting a
 * single draft or a batch asks for confirmation first, and opening depends on the draft's
 * platform. The view model reports results through LiveData. listener() sets the callback and
 * routes those results to it, so it must be called before results or upload progress can reach the
 * fragment.
 */
package com.jalvetec.kt.module.creation.utils

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.creation.R
import com.jalvetec.kt.module.creation.ui.creation.vm.CreationDraftViewModel
import com.jalvetec.kt.module.creation.ui.draft.dialog.KtDraftOperateDialog
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.laihuabase.dialog.AIVideoTipDialog
import com.jalvetec.laihuabase.dialog.getDialogInstance
import com.jalvetec.kt.module.base.R as BaseR

class KtDraftOperateHelper(internal val vmDraft: CreationDraftViewModel) {

    /**
     * Stays null until listener() runs. Readers such as the upload progress forwarder use a safe
     * call, so progress sent before registration is dropped.
     */
    internal var callback: IDraftOperation? = null

    fun showOperationDialog(fragment: Fragment, position: Int, bean: DraftEntity) {
        // The handler holds the draft, this helper, the fragment and the position, so a choice
        // made in the dialog can act on that exact list entry.
        val callBack = KtDraftOperateHelperOperationHandler(bean, this, fragment, position)
        KtDraftOperateDialog(fragment.requireContext(), position, bean.platform, callBack).show()
    }

    internal fun deleteDraft(fragment: Fragment, id: DraftEntity, position: Int, platform: Int) {
        // requireContext() throws when the fragment is detached, so a detached fragment returns
        // here without showing a dialog.
        if (!fragment.isAdded) return
        AIVideoTipDialog.showBtnTip(
                fragment.requireContext(),
                getS(R.string.kt_creation_del_title),
                getS(R.string.kt_creation_del_draft),
                getS(BaseR.string.cancel),
                {},
                getS(BaseR.string.sure),
                {
                    // The flag is true only for platform 0; platform 2, for example, passes false.
                    vmDraft.loadDeleteDraft(id, position, platform == 0)
                },
                true
        )
    }

    internal fun copyDraft(draftEntity: DraftEntity, platform: Int) {
        vmDraft.loadCopyDraft(draftEntity, platform)
    }

    fun openDraft(fragment: Fragment, draftEntity: DraftEntity, callBack: (Boolean, Intent?) -> Unit) {
        // Only platforms 0 and 2 are handled; any other value does nothing, and callBack is never
        // invoked.
        when (draftEntity.platform) {
            0 -> {
                vmDraft.loadOpenDraft(fragment.requireActivity(), draftEntity, true, callBack = callBack)
            }
            2 -> {
                // Platform 2 opens only after the user confirms, and then passes false instead of
                // true.
                AIVideoTipDialog.showBtnTip(
                        fragment.requireContext(),
                        getS(BaseR.string.auto_create_local_draft),
                        getS(BaseR.string.auto_create_local_draft_tips),
                        "",
                        {},
                        getS(BaseR.string.confirm),
                        {
                            vmDraft.loadOpenDraft(fragment.requireActivity(), draftEntity, false, callBack = callBack)
                        }
                )
            }
        }
    }

    fun batchDeleteDrafts(fragment: Fragment, list: List<DraftEntity>, pList: List<Int>) {
        val dialog = getDialogInstance(getS(BaseR.string.cancel),getS(BaseR.string.sure), getS(R.string.kt_creation_delete_after_not_reset_do_u_next), true)
        // Only the right-hand button deletes. Dismissing with state loss allowed avoids an
        // exception when the fragment's state is already saved.
        dialog.rightClick = {
            vmDraft.requestBatchDeleteDraft(list, pList)
            dialog.dismissAllowingStateLoss()
        }
        dialog.show(fragment.childFragmentManager, "batchDrafts")
    }

    fun listener(fragment: Fragment, callback: IDraftOperation) {
        this.callback = callback
        // The observers are tied to the fragment's lifecycle. A second call to listener() adds
        // more observers, and the earlier ones keep calling the callback they captured.
        vmDraft.mDraftUploadData.observe(fragment, Observer { callback.onDraftUploadEnd() })
        vmDraft.mDraftCopyObserver.observe(fragment, Observer { callback.onDraftRefresh(true) })
        vmDraft.mDraftTitleObserver.observe(fragment, Observer { callback.onDraftModifyTitle(it) })
        vmDraft.mDraftDeletePosition.observe(fragment, Observer { callback.onDraftDelete(it) })
        vmDraft.mIntoCreativeDraftIdObserver.observe(fragment, androidx.lifecycle.Observer { callback.onDraftOpen(it) })
        vmDraft.mUiState.observe(fragment, androidx.lifecycle.Observer {
            // Only errors are shown from the UI state, as a toast; a null showError is ignored.
            it.showError?.let { message -> ToastUtils.show(message) }
        })
        vmDraft.mDraftBatchDeleteObserver.observe(fragment, androidx.lifecycle.Observer { callback.onDraftBatchDelete(it) })
    }
}
