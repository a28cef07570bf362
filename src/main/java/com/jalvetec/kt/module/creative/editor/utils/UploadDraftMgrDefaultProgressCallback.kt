/*
 * No-op progress handler that ignores both the current and max counts.
 */
package com.jalvetec.kt.module.creative.editor.utils

object UploadDraftMgrDefaultProgressCallback : (Int, Int) -> Unit {

    override fun invoke(current: Int, max: Int) {}
}
