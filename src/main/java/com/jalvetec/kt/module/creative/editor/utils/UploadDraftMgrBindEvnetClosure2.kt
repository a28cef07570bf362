package com.jalvetec.kt.module.creative.editor.utils

/**
 * Error handler that ignores the throwable, so a failure is dropped.
 */
object UploadDraftMgrBindEvnetClosure2 : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {}
}
