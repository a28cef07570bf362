/*
 * Result callback that writes an info log only when the boolean result is true and otherwise does
 * nothing.
 */
package com.jalvetec.kt.module.creative.editor.activity.aitalk

import android.content.Intent
import com.jalvetec.xlog.JalvetecLogger

internal object AiTalkActivityOpenVipTipDialogClosure1x1 : (Boolean, Intent?) -> Unit {
    override fun invoke(result: Boolean, data: Intent?) {
        if (result) {
            JalvetecLogger.i("开通vip成功 -> 1080p")
        }
    }

}
