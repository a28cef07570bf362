/*
 * On a true login result, stores the top selected card's create type with a null second value,
 * then opens the file-or-long-text dialog; false does nothing.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

import com.jalvetec.xlog.JalvetecLogger

internal class AiHomeFragmentImportDialogLoginCallback(
    private val fragment: AiHomeFragment
) : Function1<Boolean, Unit> {
    override fun invoke(isLogin: Boolean) {
        if (isLogin) {
            JalvetecLogger.i("已登录-打开生成方案选择")
            fragment.updateGlobalOpenPPTPrecisInfo(fragment.getTopSelectCardToCreateType(), null)
            fragment.openDialogFileCreateOrLongText()
        }
    }
}
