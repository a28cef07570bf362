/*
 * After a video row is saved, copies its id onto the publish bean and then starts the activity's
 * upload service with that bean, so the upload carries the id.
 */
package com.jalvetec.kt.module.creative.editor.activity

import com.jalvetec.kt.module.database.entity.VideoEditEntity
import com.jalvetec.kt.module.entity.local.creation.WorksPublishBean

internal class PublishActivityDbVideoSavedHandler(
    private val bean: WorksPublishBean,
    private val activity: PublishActivity
) : (VideoEditEntity) -> Unit {
    override fun invoke(entity: VideoEditEntity) {
        bean.videoDbId = entity.id
        activity.startFileUploadService(bean)
    }
}
