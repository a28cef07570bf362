/*
 * Passes each download progress update to the dialog's activity listener as a whole-number
 * percentage, after logging it.
 */
package com.jalvetec.design.editor.ui.dialog

import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.xlog.JalvetecLogger

internal class MetaMaterialUploadDialogDownloadProgressListener(private val dialog: MetaMaterialUploadDialog) : (ProgressInfo) -> Unit {
    override fun invoke(info: ProgressInfo) {
        // Scales progress to the 0..100 range of setMaxProgressLoading(100), for example 0.37
        // becomes 37.
        val progress = info.progress() * 100
        JalvetecLogger.d("进度更新${progress}")
        // toInt truncates, so 0.999 gives 99, not 100; a null activityListener means only the log
        // line runs.
        dialog.activityListener?.setProgressLoading(progress.toInt(), "素材下载中")
    }
}
