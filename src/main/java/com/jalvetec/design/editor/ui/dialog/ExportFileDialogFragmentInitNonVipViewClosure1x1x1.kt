/*
 * On a successful pay-list result, shows the buy-material view when the pay list has entries,
 * passing that list, dataList and the total, and otherwise switches the fragment to free export.
 */
package com.jalvetec.design.editor.ui.dialog

import com.jalvetec.design.editor.common.bean.PayListBean
import com.jalvetec.design.editor.common.bean.SidListBean
import com.jalvetec.laihuacommon.mode.BaseResultData

internal class ExportFileDialogFragmentInitNonVipViewClosure1x1x1(
    val fragment: ExportFileDialogFragment,
    val dataList: ArrayList<SidListBean>?
) : (BaseResultData<PayListBean>) -> Unit {
    override fun invoke(result: BaseResultData<PayListBean>) {
        // A failed result leaves the fragment untouched.
        if (result.isSuccess()) {
            if (result.data?.payList.isNullOrEmpty().not()) {
                result.data?.payList?.run {
                    fragment.initBuyMaterialView(
                        this,
                        dataList!!,
                        result.data?.total ?: 0.0
                    )
                }
            } else {
                fragment.initFreeExport()
            }
        }
    }
}
