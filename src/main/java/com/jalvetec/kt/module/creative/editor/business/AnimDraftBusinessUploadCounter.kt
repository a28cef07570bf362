/*
 * Increments the shared upload counter once per upload result, treating an unset counter as 0. The
 * uploaded data itself is not read.
 */
package com.jalvetec.kt.module.creative.editor.business

import com.jalvetec.kt.module.entity.http.upload.UploadResData
import java.util.concurrent.atomic.AtomicReference

internal class AnimDraftBusinessUploadCounter(private val uploadCount: AtomicReference<Int?>) : (UploadResData) -> Unit {
    override fun invoke(data: UploadResData) {
        uploadCount.set((uploadCount.get() ?: 0) + 1)
        val index = uploadCount.get()
    }
}
