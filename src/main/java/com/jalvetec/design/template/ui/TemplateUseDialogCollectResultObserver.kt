/*
 * On a successful collect result, marks the collect button as selected, sets its text to the
 * collected label in grey, and shows a success toast. It then posts true on the
 * template_collection_change bus channel and notifies the dialog's listener. A failed result
 * changes nothing and shows no message.
 */
package com.jalvetec.design.template.ui

import android.graphics.Color
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.R

// Handles the result of collecting a template
internal class TemplateUseDialogCollectResultObserver(
    private val dialog: TemplateUseDialog
) : (BaseResultData<Any>) -> Unit {
    override fun invoke(data: BaseResultData<Any>) {
        if (data.isSuccess()) {
            dialog.binding.tvTemplateCollect.isSelected = true
            dialog.binding.tvTemplateCollect.text = "已收藏"
            dialog.binding.tvTemplateCollect.setTextColor(Color.parseColor("#ACACAC"))
            toastS(R.string.collect_success_template)
            LiveEventBus.get<Boolean>("template_collection_change").post(true)
            // A null view model id is sent as an empty string. State 1 here matches state 0 in the
            // uncollect observer.
            dialog.mICollectionStateRefreshListener?.onCollectionStateChange(
                dialog.mViewModel.id.orEmpty(),
                1
            )
        }
    }
}
