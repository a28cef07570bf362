package com.jalvetec.kt.module.creative.editor.utils

/**
 * No-op callback for the draft upload.
 */
internal object PublishUploadMgrUploadDraftClosure1x1 : () -> Unit {
    override fun invoke() {

    }
}
