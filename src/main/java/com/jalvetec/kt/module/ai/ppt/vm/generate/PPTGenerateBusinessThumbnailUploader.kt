package com.jalvetec.kt.module.ai.ppt.vm.generate

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * Uploads the first preview page as the work's cover (UploadThumbnail.kt) and keeps its name.
 */
internal class PPTGenerateBusinessThumbnailUploader(
    private val path: String,
    private val business: PPTGenerateBusiness,
    private val thumbnailUrl: AtomicReference<String?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        thumbnailUrl.set(business.uploadThumbnail(path))
    }
}
