/*
 * Handles a sync result: only when the result reports the limit exceeded does it touch the adapter
 * and show the draft limit dialog, with no extra argument.
 */
package com.jalvetec.design.mydesign.ui

import com.jalvetec.design.mydesign.model.SyncTemplateBean
import com.jalvetec.laihuacommon.mode.BaseResultData

//同步结果回调
class SubDesignFragmentInitListenerOnClickClosure2x1x2(
    private val fragment: SubDesignFragment
) : (BaseResultData<SyncTemplateBean>) -> Unit {
    override fun invoke(it: BaseResultData<SyncTemplateBean>) {
        if (it.isExceed()) {
            //超出数量限制时将prepare集合重置
            fragment.mAdapter?.resetPrepareList()
            fragment.showDraftLimitDialog(null)
        }
    }
}
