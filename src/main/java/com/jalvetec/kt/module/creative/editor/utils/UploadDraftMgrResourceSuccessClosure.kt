package com.jalvetec.kt.module.creative.editor.utils

/**
 * Callback that ignores the uploaded resource path.
 */
object UploadDraftMgrResourceSuccessClosure : (String) -> Unit {

    override fun invoke(resourcePath: String) {}
}
