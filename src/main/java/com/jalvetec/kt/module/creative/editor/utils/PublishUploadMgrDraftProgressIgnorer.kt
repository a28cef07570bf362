/*
 * Draft progress callback that receives current and total and ignores both.
 */
package com.jalvetec.kt.module.creative.editor.utils

internal object PublishUploadMgrDraftProgressIgnorer : (Int, Int) -> Unit {
    override fun invoke(current: Int, total: Int) {

    }
}
