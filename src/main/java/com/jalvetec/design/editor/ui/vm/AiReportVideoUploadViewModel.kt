/*
 * Uploads a video after reading its duration off the main thread, then reports each upload result
 * to the caller on the main thread. When a result is unsuccessful or has no item, the video is
 * saved as a local edit record instead, using the thumbnail URL captured by the upload callback.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.kt.module.database.entity.VideoEditEntity
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class AiReportVideoUploadViewModel : MyMaterialViewModel() {

    suspend fun uploadVideo(filePath: String, title: String, hasSensitiveWork: Boolean, successful : (Boolean, String?, String?) -> Unit) {
        // The duration is read once and reused for both the upload and any local record.
        val duration = withContext(Dispatchers.IO) {
            VideoDemuxer.getVideoDurationMs(filePath)
        }
        //封面地址
        var thumbnailUrl = ""
        // thumbnailUrl stays empty unless this callback runs before the fallback branch reads it.
        uploadVideoFile2(filePath, title, duration, hasSensitiveWork) { vThumbnailUrl ->
            thumbnailUrl = vThumbnailUrl
        }.flowOn(Dispatchers.IO).collect {
            var url: String? = null
            var vId: String? = null
            // On this branch url and vId stay null, so the caller gets nulls with the unchanged
            // hasSensitiveWork flag.
            if (!it.first || it.second == null) {
                insertToLocalDb(filePath, thumbnailUrl, title, duration)
            } else {
                it.second?.let { item ->
                    url = item.thumbnailUrl ?: ""
                    vId = item.uid
                }
            }
            withContext(Dispatchers.Main) {
               successful(hasSensitiveWork, url, vId)
            }
        }
    }

    private suspend fun insertToLocalDb(
        filePath: String,
        thumbnailUrl: String,
        title: String,
        duration: Long
    ) {
        withContext(Dispatchers.IO) {
            try {
                val entity = VideoEditEntity(
                    UUID.randomUUID().toString(),
                    System.currentTimeMillis(),
                    filePath,
                    thumbnailUrl,
                    title,
                    duration,
                    AccountMgrV2.userId.toLong(),
                    "",
                    3,
                    0
                )
                CreationRouter.getService().insertVideoEntity(entity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
