/*
 * Draft start callback that does nothing when invoked.
 */
package com.jalvetec.kt.module.creative.editor.utils

internal object PublishUploadMgrDraftStartIgnorer : () -> Unit {
    override fun invoke() {

    }
}
