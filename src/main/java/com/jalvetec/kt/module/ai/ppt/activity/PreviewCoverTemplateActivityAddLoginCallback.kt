/*
 * Login callback that always resets the activity's bottom margin, then opens the file-or-long-text
 * creation dialog only when login succeeded.
 */
package com.jalvetec.kt.module.ai.ppt.activity

import com.jalvetec.xlog.JalvetecLogger

class PreviewCoverTemplateActivityAddLoginCallback(
    private val activity: PreviewCoverTemplateActivity,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        activity.resetBottomMargin()
        if (it) {
            JalvetecLogger.i("已登录 1 - 开始生成流程")
            activity.openDialogFileCreateOrLongText()
        }
    }
}
