/*
 * Singleton (Throwable) -> Unit handler that reports through printStackTrace rather than the app
 * logger.
 */
package com.jalvetec.kt.module.creative.editor.widget.talk

//加载错误的回调，只打日志
internal object AiTalkTemplatePreViewLoadErrorPrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }

}
