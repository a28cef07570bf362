/*
 * Turns any download Throwable into result(false, null); the exception itself is dropped, not
 * passed on.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.base

/**
 * 下载失败通过result()返回false，并传入null参数。
 */
internal class AbsEmojiDrawableDownloadErrorHandler(private val result: (Boolean, String?) -> Unit) :
    (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        result(false, null)
    }
}
