/*
 * Callback for a cutout-count response. On success it updates the shared remaining count, and in
 * every case it then opens the save dialog with that count.
 */
package com.jalvetec.design.matting.ui.aicrop

import com.jalvetec.design.matting.bean.CutoutCountBean
import com.jalvetec.laihuacommon.mode.BaseResultData
import java.util.concurrent.atomic.AtomicReference

internal class AiCropEditActivityOpenSaveDialogClosure(
    private val remainCount: AtomicReference<Int?>,
    private val activity: AiCropEditActivity
) : (BaseResultData<CutoutCountBean>) -> Unit {
    override fun invoke(data: BaseResultData<CutoutCountBean>) {
        val count = data.data
        if (data.isSuccess() && count != null) {
            // The remaining count is total minus used, so count 10 and usedCount 3 stores 7.
            remainCount.set(count.count - count.usedCount)
        }
        // This requires remainCount to already hold a value, because a failed or empty response
        // leaves the earlier stored count in place.
        activity.showSaveDialog(remainCount.get()!!)
    }
}
