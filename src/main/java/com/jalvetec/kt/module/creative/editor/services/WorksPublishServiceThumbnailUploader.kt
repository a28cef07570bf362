/*
 * Uploads the draft entity's thumbnail file and returns the upload result as a single source,
 * without reporting any progress along the way.
 */
package com.jalvetec.kt.module.creative.editor.services

import com.jalvetec.business.file.uploadFileOnResult
import com.jalvetec.kt.module.database.entity.VideoEditEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.upload.UploadData
import io.reactivex.SingleSource
import java.io.File

internal object WorksPublishServiceThumbnailUploader : (VideoEditEntity) -> SingleSource<out ResultData<UploadData>> {
    override fun invoke(it: VideoEditEntity): SingleSource<out ResultData<UploadData>> {
        // The File constructor throws NullPointerException if thumb_path is null.
        val file = File(it.thumb_path)
        return uploadFileOnResult(file, EmptyUploadProgress)
    }

}
