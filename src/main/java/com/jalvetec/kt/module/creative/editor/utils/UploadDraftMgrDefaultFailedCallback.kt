/*
 * No-op failure handler that accepts any Throwable and discards it.
 */
package com.jalvetec.kt.module.creative.editor.utils

object UploadDraftMgrDefaultFailedCallback : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {}
}
