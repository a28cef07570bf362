/*
 * Callback that only writes a fixed info-level log message when invoked.
 */
package com.jalvetec.kt.module.creative.editor.activity.aitalk

import com.jalvetec.xlog.JalvetecLogger

internal object AiTalkActivityOpenVipTipDialogClosure2 : () -> Unit {
    override fun invoke() {
        JalvetecLogger.i("暂不升级vip,忽略刚刚的操作 -> 1080p")
    }

}
