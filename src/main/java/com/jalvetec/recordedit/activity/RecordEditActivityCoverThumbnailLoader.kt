/*
 * Suspend function object that stores a 200 by 200 thumbnail of the model's video in a shared
 * reference. It stores null instead when the activity is destroyed or the video path is empty.
 */
package com.jalvetec.recordedit.activity

import android.graphics.Bitmap
import com.jalvetec.framework.utils.video.VideoUtil
import com.jalvetec.video.module.creative.core.record.VideoInfoModel
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class RecordEditActivityCoverThumbnailLoader(
    private val bmp : AtomicReference<Bitmap?>,
    private val activity: RecordEditActivity,
    private val model: VideoInfoModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        bmp.set(if(activity.isDestroyed || model.path.isEmpty()) null else VideoUtil.getVideoThumbnail(model.path, 200, 200))
    }
}
