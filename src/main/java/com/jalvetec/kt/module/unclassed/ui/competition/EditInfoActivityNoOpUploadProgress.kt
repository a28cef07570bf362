/*
 * Upload progress callback that discards every progress and length value.
 */
package com.jalvetec.kt.module.unclassed.ui.competition

internal object EditInfoActivityNoOpUploadProgress: (Int, Long) -> Unit {
    override fun invoke(progress: Int, length: Long) {}
}
