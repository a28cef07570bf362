/*
 * Reacts to delete events from the shared draft-manager view model by batch-deleting this
 * fragment's checked drafts through its operate helper. It acts only when the current type is 0,
 * the event asks to delete, the event's tab matches this fragment's tab and its title type is 0.
 */
package com.jalvetec.kt.module.creation.ui.draft

import com.jalvetec.framework.utils.toastS
import com.jalvetec.vm.draft.DraftWorksManagerViewModel
import com.jalvetec.xlog.JalvetecLogger

internal class DraftFragmentDeleteSelectedObserver(
    private val model: DraftWorksManagerViewModel,
    private val fragment: DraftFragment
) :
    (DraftWorksManagerViewModel.DraftDeleteBean) -> Unit {
    override fun invoke(bean: DraftWorksManagerViewModel.DraftDeleteBean) {
        val currentTypeObserver = model.mCurrentTypeObserver.value
        val isDraftType = currentTypeObserver == 0
        if (isDraftType && bean.delete && fragment.mDraftTabType == bean.tabType && bean.titleType == 0) {
            JalvetecLogger.i("草稿箱列表收到事件: 管理->删除 ${bean.tabType} ${bean.titleType}")
            val checkedWorks = fragment.mAdapter.getCheckedWorks()
            // If no drafts are checked, show a toast and delete nothing.
            if (checkedWorks.first.isEmpty()) {
                "请选择草稿".toastS()
                return
            }
            fragment.operateHelper.batchDeleteDrafts(
                fragment,
                checkedWorks.first,
                checkedWorks.second
            )
        }
    }
}
