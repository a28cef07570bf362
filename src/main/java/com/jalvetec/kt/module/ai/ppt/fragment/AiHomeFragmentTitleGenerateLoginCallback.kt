/*
 * Login callback bound to one text: when logged in, it stores the top card's create type with a
 * null second value, then passes the text to onGoPrecisePageClick; otherwise nothing happens.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

import com.jalvetec.xlog.JalvetecLogger

internal class AiHomeFragmentTitleGenerateLoginCallback(
    private val fragment: AiHomeFragment,
    private val text: String
) : Function1<Boolean, Unit> {
    override fun invoke(isLogin: Boolean) {
        if (isLogin) {
            JalvetecLogger.i("已登录 -> 标题生成")
            fragment.updateGlobalOpenPPTPrecisInfo(fragment.getTopSelectCardToCreateType(), null)
            fragment.onGoPrecisePageClick(text)
        }
    }
}
