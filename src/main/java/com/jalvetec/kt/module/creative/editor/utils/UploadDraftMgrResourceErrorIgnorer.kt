/*
 * Error handler that swallows any Throwable without logging or rethrowing it.
 */
package com.jalvetec.kt.module.creative.editor.utils

object UploadDraftMgrResourceErrorIgnorer : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {}
}
