/*
 * Error callback for a font download: logs the font URL with the error's localized message and
 * reports the failed font style to the board activity.
 */
package com.jalvetec.video.module.creative.editor.activity.edit

import com.jalvetec.xlog.JalvetecLogger
import java.lang.ref.WeakReference

internal class IllustrateFreedomDisplayBoardActivityFontDownloadErrorHandler(
    private val fontUrl: String,
    private val callBack: WeakReference<IllustrateFreedomDisplayBoardActivity>,
    private val fontStyle: String
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        JalvetecLogger.e("缓存字体${fontUrl}失败 ${e.localizedMessage}")
        // The weak reference skips the report if the activity has been collected.
        callBack.get()?.onDownloadFontFailed(fontStyle)
    }
}
