package com.jalvetec.kt.module.creative.editor.utils

/**
 * Start callback with no effect.
 */
object UploadDraftMgrStartClosure : () -> Unit {

    override fun invoke() {}
}
