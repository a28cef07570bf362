/*
 * A click span for a privacy link: it draws the text without underline in the same color given to
 * agreement links in JVerificationUtils, and on tap opens the privacy webpage route.
 */
package com.jalvetec.kt.module.account.login

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.jalvetec.kt.module.router.account.AccountRouter

class RegisterActivityPrivacyLinkSpan internal constructor() : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = 0xFFFF867A.toInt()
    }

    override fun onClick(widget: View) {
        // The safe call skips navigation when the router returns no route.
        AccountRouter.buildJalvetecPrivacyWebpage()?.navigation()
    }
}
