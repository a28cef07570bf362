/*
 * Logs the message of a failed video thumbnail creation as an error through the app's logger.
 */
package com.jalvetec.kt.module.creative.editor.activity.aitalk

import com.jalvetec.xlog.JalvetecLogger

internal object AiTalkExportActivityThumbnailErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        JalvetecLogger.e("导出,创建视频缩略图失败 ${e.message}")
    }
}
