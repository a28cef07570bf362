/*
 * Suspend callback that logs where the request came from, then routes to the template select page
 * carrying fromType and fromValue.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.xlog.JalvetecLogger

internal class AiHomeFragmentKtExportPageOpener(
    private val sourceInfo: String,
    private val fromValue: String,
    private val fromType: String,
) : suspend () -> Unit {

    override suspend fun invoke() {
        var msg = "打开生成动画视频页面"
        msg += ", 生成视频的来源是通过:"
        msg += sourceInfo
        msg += " 生成, 值是:$fromValue"
        JalvetecLogger.i(msg)

        // fromType and fromValue go out under the keys PPTPrecisCreateType and PPTPrecisValue,
        // while sourceInfo only feeds the log line.
        ARouterManager.navigation<Any>(
            "/kt_ai_ppt/ktTemplateSelectActivity",
            "PPTPrecisCreateType" to fromType,
            "PPTPrecisValue" to fromValue,
        )
    }

}
