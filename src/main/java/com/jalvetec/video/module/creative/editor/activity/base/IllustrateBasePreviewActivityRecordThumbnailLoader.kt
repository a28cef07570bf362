/*
 * Fetches a 100 by 100 thumbnail of the first recorded video and stores it in the atomic reference
 * the caller passes in, so the caller can read the bitmap after this suspend call returns.
 */
package com.jalvetec.video.module.creative.editor.activity.base

import android.graphics.Bitmap

import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.video.VideoUtil

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

/**
 * 加载 录制 thumb
 * */
internal class IllustrateBasePreviewActivityRecordThumbnailLoader(
    private val activity: IllustrateBasePreviewActivity,
    private val thumb: AtomicReference<Bitmap?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val videInfoModel = activity.mVideoInfoModels.getSafeNull(0)
        videInfoModel?.path?.let {
            // When the first model or its path is null, the reference is left untouched and keeps
            // whatever it held before.
            thumb.set(VideoUtil.getVideoThumbnail(it, 100, 100))
        }
    }
}
