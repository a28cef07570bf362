/*
 * Runs when a font download finishes: it hides the host's progress loading, then shows an error
 * toast on failure, or otherwise selects the given row and applies its font.
 */
package com.jalvetec.design.editor.ui.dialog.text

import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.entity.http.common.FontData

internal class MetaTextStyleFragmentFontDownloadDoneListener(
    private val fragment: MetaTextStyleFragment,
    private val index: Int,
    private val data: FontData
): (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        fragment.activityLister?.hideProgressLoading()
        if (e != null) {
            toastS("错误,下载字体失败,请重试")
        } else {
            fragment.updateItemSelect(index, data)
        }
    }
}
