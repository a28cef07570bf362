package com.jalvetec.kt.module.creative.editor.dialog

/**
 * Second no-op failure callback, distinct object from the first.
 */
internal object PublishProgressDialogShowFailStatusClosure2 : () -> Unit {
    override fun invoke() {
        //do nothing
    }

}
