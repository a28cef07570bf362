/*
 * On delete confirmation, deletes the selected model from the activity's list, or toasts a
 * not-found message.
 */
package com.jalvetec.kt.module.meta.home.ui.manager

import com.jalvetec.framework.utils.toastS

internal class MetaModelManagerActivityDeleteConfirmListener(private val activity: MetaModelManagerActivity) : () -> Unit {
    override fun invoke() {
        // Locking the activity keeps the null checks and the delete call on the same selection.
        synchronized(activity) {
            if (activity.mSelectedModel != null && activity.mModelList != null) {
                activity.mViewModel.deleteModel(activity.mModelList!!, activity.mSelectedModel!!)
                return
            }
        }
        "数字人不存在".toastS()
    }
}
