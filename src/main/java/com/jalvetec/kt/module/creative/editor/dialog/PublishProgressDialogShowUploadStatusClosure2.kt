package com.jalvetec.kt.module.creative.editor.dialog

/**
 * Second no-op upload callback, distinct object from the first.
 */
internal object PublishProgressDialogShowUploadStatusClosure2 : () -> Unit {
    override fun invoke() {
        //do nothing
    }
}
