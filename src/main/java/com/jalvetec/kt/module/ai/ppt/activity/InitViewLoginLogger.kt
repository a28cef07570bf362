/*
 * Login-state callback: when logged in, it logs the event and opens the file-or-long-text creation
 * dialog; when not logged in, it does nothing.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.xlog.JalvetecLogger

internal class InitViewLoginLogger(private val activity: PreviewVideoKTTemplateActivity) : Function1<Boolean, Unit> {
    override fun invoke(logged: Boolean) {
        if (logged) {
            JalvetecLogger.i("已登录 1 - 开始生成流程")
            activity.openDialogFileCreateOrLongText()
        }
    }
}
