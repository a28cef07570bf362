/*
 * On a successful uncancel result, clears the collect button's selected state, restores the plain
 * collect label and the common_tv_323232 colour, and shows a toast. It then posts true on
 * template_collection_change, the same value the collect observer posts. A failed result is
 * ignored.
 */
package com.jalvetec.design.template.ui

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.R

// Handles the result of cancelling a template collection
internal class TemplateUseDialogUncollectResultObserver(
    private val dialog: TemplateUseDialog
) : (BaseResultData<Any>) -> Unit {
    override fun invoke(data: BaseResultData<Any>) {
        if (data.isSuccess()) {
            dialog.binding.tvTemplateCollect.isSelected = false
            dialog.binding.tvTemplateCollect.text = "收藏"
            dialog.binding.tvTemplateCollect.setTextColor(
                dialog.resources.getColor(R.color.common_tv_323232)
            )
            toastS(R.string.cancel_collect_success)
            LiveEventBus.get<Boolean>("template_collection_change").post(true)
            // State 0 marks the template as not collected; the collect observer sends 1 for the
            // same id.
            dialog.mICollectionStateRefreshListener?.onCollectionStateChange(
                dialog.mViewModel.id.orEmpty(),
                0
            )
        }
    }
}
