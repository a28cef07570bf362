/*
 * Progress handler for the role resource download that logs each emission's progress value and
 * changes no state.
 */
package com.jalvetec.kt.module.creative.editor.widget.talk

import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.xlog.JalvetecLogger

//角色下载进度的回调，只打日志
internal object AiTalkTemplatePreViewRoleDownloadLogger : Function1<ProgressInfo, Unit> {
    override fun invoke(progressInfo: ProgressInfo) {
        JalvetecLogger.i("角色资源下载中:${progressInfo.progress()}")
    }
}
