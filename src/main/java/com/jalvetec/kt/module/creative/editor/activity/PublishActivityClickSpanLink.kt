/*
 * Marks a text range as a link that draws in a fixed blue with no underline. A tap opens a fixed
 * notice page through AccountRouter's web page builder.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.jalvetec.kt.module.router.account.AccountRouter

class PublishActivityClickSpanLink : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = Color.parseColor("#32A5FF")
    }

    override fun onClick(widget: View) {
        val aboutUrl = "https://static.app.example/ai-label-notice.html"
        // Nothing opens when the builder returns null.
        AccountRouter.buildAiFrameWebpage(aboutUrl)?.navigation()
    }
}
