/*
 * Clickable text span that draws its text in a fixed colour without an underline and, when tapped,
 * opens the user agreement webpage route.
 */
package com.jalvetec.kt.module.account.login

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.jalvetec.kt.module.router.account.AccountRouter

/**
 * 点击打开用户协议页面
 */
class LoginVerifyCodeFragmentProtocolLinkSpan internal constructor() : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        // super applies the default link styling first, so the two lines after it override it.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = 0xFFFF867A.toInt()
    }

    override fun onClick(widget: View) {
        (AccountRouter.buildJalvetecProtocolWebpage())?.navigation()
    }
}
