/*
 * Takes a Throwable and discards it without logging or rethrowing.
 */
package com.jalvetec.kt.module.creative.editor.activity

/**
 * 忽略错误
 */
internal object SearchAllMaterialActivityBgUploadErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {

    }
}
