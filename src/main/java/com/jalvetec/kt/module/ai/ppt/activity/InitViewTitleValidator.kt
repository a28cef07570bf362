/*
 * Login-state callback that checks the captured title text for a logged-in user, then starts the
 * sensitivity check and export with the title source type. A false login result does nothing.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import android.widget.Toast
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.xlog.JalvetecLogger

internal class InitViewTitleValidator(private val text : String, private val activity: PreviewVideoKTTemplateActivity) : Function1<Boolean, Unit> {
    override fun invoke(logged: Boolean) {
        if (logged) {
            // An invalid title shows a short toast and returns before any logging or check.
            if (!text.isValid()) {
                Toast.makeText(Utils.application, "请输入动画主题", Toast.LENGTH_SHORT).show()
                return
            }
            JalvetecLogger.i("已登录 2 - 开始生成流程")
            activity.checkSensitiveAndExport("PPTPrecisFromTypeTitle", text)
        }
    }
}
