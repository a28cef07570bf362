/*
 * Download progress callback that logs bytes read against the total at debug level.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.xlog.JalvetecLogger

object TalkFragmentResDownloadLogger : (ProgressInfo) -> Unit {
    override fun invoke(info: ProgressInfo) {
        JalvetecLogger.d("下载进度${info.readBytes}/${info.total}")
    }

}
