/*
 * Builds a small thumbnail from the video at path and puts it into a shared AtomicReference. The
 * reference lets other code pick up the bitmap after this suspend block has run.
 */
package com.jalvetec.video.module.creative.editor.activity.base

import android.graphics.Bitmap

import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.framework.utils.video.VideoUtil
import com.jalvetec.xlog.JalvetecLogger

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

internal class IllustrateBasePreviewActivityGuideThumbnailLoader(
    private val bmp: AtomicReference<Bitmap?>,
    private val path: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val start = System.currentTimeMillis()
        // Asks for a 100 by 100 thumbnail. The result replaces whatever the reference held before.
        bmp.set(VideoUtil.getVideoThumbnail(path, 100, 100))
        // Logs the time taken in milliseconds and the result of isValidate on the stored bitmap.
        JalvetecLogger.d(
            "生成视频缩略图耗时" + (System.currentTimeMillis() - start) + ",图片是否有效? " +
                    bmp.get().isValidate()
        )
    }
}
