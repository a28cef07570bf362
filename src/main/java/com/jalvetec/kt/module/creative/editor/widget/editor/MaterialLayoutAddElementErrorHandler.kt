/*
 * Error callback that prints the throwable's stack trace, then shows a fixed toast message.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import com.jalvetec.framework.utils.ToastUtils

object MaterialLayoutAddElementErrorHandler :(Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
        ToastUtils.show("添加失败")
    }
}
