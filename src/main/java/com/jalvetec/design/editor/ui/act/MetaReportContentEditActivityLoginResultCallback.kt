/*
 * Runs the wrapped block only when the login result reports success; the result Intent is not
 * read.
 */
package com.jalvetec.design.editor.ui.act

import android.content.Intent

/**
 * 登录成功后执行 block.
 */
internal class MetaReportContentEditActivityLoginResultCallback(
    private val block: () -> Unit
) : (Boolean, Intent?) -> Unit {

    override fun invoke(success: Boolean, data: Intent?) {
        if (success) {
            block.invoke()
        }
    }
}
