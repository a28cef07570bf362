/*
 * No-op handler for one uploaded resource that ignores the given path.
 */
package com.jalvetec.kt.module.creative.editor.utils

object UploadDraftMgrDefaultResourceSuccessCallback : (String) -> Unit {

    override fun invoke(resourcePath: String) {}
}
