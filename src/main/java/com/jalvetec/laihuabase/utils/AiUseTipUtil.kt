/*
 * Shows an AI-usage safety dialog per module until the user agrees that day, and only when the
 * app-level channel flag allows it. Agreeing stores a preference flag keyed by module and current
 * date. Refusing finishes the activity without storing anything, so the dialog shows again next
 * time.
 */
package com.jalvetec.laihuabase.utils

import androidx.appcompat.app.AppCompatActivity
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.base.dialog.CommonTipDialog

object AiUseTipUtil {

    fun autoShowAiTip(context: AppCompatActivity, module: String, focusShow: Boolean = false) {
        if (!needShowAiTip()) {
            return
        }
        val ss = "showAiTip_$module" + "_"
        // The key is the module name plus the day's date text, so each new day starts with an
        // unset key and asks again.
        val showAiTip = ss + DateTools.getCurrentTimeYMD(System.currentTimeMillis())
        val showed = SPUtils.getBoolean(
            showAiTip,
            false
        )
        // focusShow forces the dialog even after today's agreement.
        if (focusShow || !showed) {
            val tipDialog = CommonTipDialog(
                context,
                "安全提示",
                "本应用提供AI深度合成、生成式人工智能及变声器功能。请确保照片已获得本人授权同意，请勿用于违法活动，遵守相关法律法规，避免法律风险。",
                CommonTipDialog.Item("拒绝") {
                    context.finish()
                },
                CommonTipDialog.Item("同意") {
                    SPUtils.putBoolean(showAiTip, true)
                }
            )
            tipDialog.show()
        }
    }

    fun needShowAiTip(): Boolean {
        val ktModuleApp = KtModuleApp.instance
        return ktModuleApp.isShowAiGenTipChannel
    }
}
