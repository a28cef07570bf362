/*
 * Applies a page selection: shows the selection text, replaces mSelectedList with the chosen
 * indexes and, when save data exists, rebuilds mTemplateData from only those pages.
 */
package com.jalvetec.design.editor.ui.dialog

import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.editor.template.utils.TemplateManage

internal class ExportFileDialogFragmentSetOnClickClosure2x1x1(val fragment: ExportFileDialogFragment) :
    (List<Int>, String) -> Unit {
    override fun invoke(list: List<Int>, selectStr: String) {
        fragment.binding.tvSelectedPages.text = selectStr
        // Clearing first makes the new list replace the old selection instead of adding to it.
        fragment.mSelectedList.clear()
        fragment.mSelectedList.addAll(list)
        fragment.mSaveFileData?.run {
            fragment.mTemplateData =
                TemplateManage.getTemplateDataAfterSelected(
                    fragment.mSaveFileData?.data,
                    fragment.mSelectedList
                )
            // Temporary VIPs count as non-VIP here, so they also get the non-VIP view.
            if (!AccountMgrV2.isVip() || AccountMgrV2.isTmpVip) {
                fragment.initNonVipView(this)
            }
        }
    }
}
