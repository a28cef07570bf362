/*
 * Callback taking current and total counts that leaves both values unused and returns at once.
 */
package com.jalvetec.video.module.creation.vm

internal object VideoDraftViewModelIgnoredUploadProgress : (Int, Int) -> Unit {
    override fun invoke(current: Int, total: Int) {
        // Upload progress is ignored.
    }
}
