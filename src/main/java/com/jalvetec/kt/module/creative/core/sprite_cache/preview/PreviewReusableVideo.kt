/*
 * Video preview that asks a passed-in FrameExtractorManger for a bitmap on each time seek. It
 * holds no bitmap of its own, so isRecycled is always false and recycle does nothing.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.preview

import android.graphics.Bitmap
import com.jalvetec.media.video.fastseek.core.extractor.FrameExtractorManger

/**
 * 视频预览
 */
open class PreviewReusableVideo private constructor(
    private val path: String,
    private val vfeManager: FrameExtractorManger,
    override val width: Int,
    override val height: Int,
    override val duration: Int
) : IPreview {

    override val isRecycled: Boolean
        get() {
            return false
        }

    override fun seekToTime(timeMs: Long): Bitmap? {
        // Converts milliseconds to microseconds, so 1500 ms becomes 1,500,000. A recycled result
        // is returned as null.
        return vfeManager.getFrame(
            path,
            timeMs * 1000L
        )?.takeIf { !it.isRecycled }
    }

    override fun seekToFrame(index: Int): Bitmap? {
        return null
    }

    override fun recycle() {
        // ReusableVideo不做实际的recycle
    }

    companion object {
        @JvmStatic
        fun createPreview(
            path: String,
            vfeManager: FrameExtractorManger,
            width: Int,
            height: Int,
            duration: Int
        ): PreviewReusableVideo {
            return PreviewReusableVideo(
                path,
                vfeManager,
                width,
                height,
                duration
            )
        }
    }
}
