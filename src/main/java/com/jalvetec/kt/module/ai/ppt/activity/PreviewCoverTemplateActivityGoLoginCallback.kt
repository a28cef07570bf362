/*
 * Login callback for generating from a typed topic: invalid text only shows a toast and returns,
 * skipping the margin reset and login check.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.widget.Toast
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.xlog.JalvetecLogger

class PreviewCoverTemplateActivityGoLoginCallback(
    private val text: String,
    private val activity: PreviewCoverTemplateActivity,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (!text.isValid()) {
            Toast.makeText(Utils.application, "请输入PPT主题", Toast.LENGTH_SHORT).show()
            return
        }
        activity.resetBottomMargin()
        // Only a logged-in result starts the sensitive check, with the text as a title source.
        if (it) {
            JalvetecLogger.i("已登录 2 - 开始生成流程")
            activity.checkSensitiveAndExport("PPTPrecisFromTypeTitle", text)
        }
    }
}
