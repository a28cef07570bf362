/*
 * Passes upload progress to the helper's current callback, ignores total, and does nothing while
 * no callback is set.
 */
package com.jalvetec.kt.module.creation.utils

internal class KtDraftOperateHelperUploadProgressForwarder(private val helper: KtDraftOperateHelper) : ((Int, Int) -> Unit) {
    override fun invoke(progress: Int, total: Int) {
        helper.callback?.onDraftUploadProgress(progress)
    }
}
