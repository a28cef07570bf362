/*
 * Success handler for role creation, called for every ProgressInfo emitted.
 */
package com.jalvetec.kt.module.creative.editor.widget.talk

import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.xlog.JalvetecLogger

//创建ROLE成功的回调
internal class AiTalkTemplatePreViewRoleCreateSuccess(
    private val success: () -> Unit,
    private val view: AiTalkTemplatePreView
) : Function1<ProgressInfo, Unit> {
    override fun invoke(it: ProgressInfo) {
        JalvetecLogger.i("subscribe subscribe")
        // Runs per emission, so success can fire more than once.
        success()
        // Redraws the view to show the loaded role.
        view.invalidate()
    }

}
