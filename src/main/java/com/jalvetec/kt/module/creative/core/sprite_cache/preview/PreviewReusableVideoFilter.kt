/*
 * Video preview like PreviewReusableVideo that fetches each frame from a passed-in
 * FrameExtractorManger by time. Before returning a frame, it passes the bitmap to
 * YUVUtil.curtainShaderPixelsFromBitmap. It owns no bitmap, so it never reports itself recycled
 * and recycle does nothing.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.preview

import android.graphics.Bitmap
import com.jalvetec.media.libyuv.YUVUtil
import com.jalvetec.media.video.fastseek.core.extractor.FrameExtractorManger

class PreviewReusableVideoFilter private constructor(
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
        // Uses the same millisecond-to-microsecond conversion as PreviewReusableVideo. A
        // non-recycled frame is passed to YUVUtil and that same bitmap is returned.
        return vfeManager.getFrame(
            path,
            timeMs * 1000L
        )?.takeIf { !it.isRecycled }?.also { bmp ->
            YUVUtil.curtainShaderPixelsFromBitmap(bmp)
        }
    }

    /**
     * Index lookups are not supported here and always return null.
     */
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
        ): PreviewReusableVideoFilter {
            return PreviewReusableVideoFilter(
                path,
                vfeManager,
                width,
                height,
                duration
            )
        }
    }
}
