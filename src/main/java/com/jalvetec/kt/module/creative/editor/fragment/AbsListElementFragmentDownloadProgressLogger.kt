/*
 * Logs download progress as the fraction readBytes / total.
 */
package com.jalvetec.kt.module.creative.editor.fragment

import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.xlog.JalvetecLogger

internal object AbsListElementFragmentDownloadProgressLogger : (ProgressInfo) -> Unit {
    override fun invoke(value: ProgressInfo) {
        // toFloat makes the division floating point, so 512 of 1024 bytes logs 0.5.
        JalvetecLogger.d("下载进度" + value.readBytes.toFloat() / value.total)
    }
}
