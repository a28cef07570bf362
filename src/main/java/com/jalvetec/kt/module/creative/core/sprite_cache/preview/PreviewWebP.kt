/*
 * Wraps a WebP decoder to hand out animation frames by index. It remembers only the last decoded
 * bitmap and its index, so isFrameCached can answer for that one frame. Time-based calls throw.
 * recycle frees the held bitmap and releases the decoder.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.preview

import android.graphics.Bitmap
import com.jalvetec.kt.module.creative.core.sprite_cache.data.FrameData
import com.jalvetec.media.libwebp.decoder.WebPDecoder

class PreviewWebP private constructor(
    private var webPDecoder: WebPDecoder?,
    override val width: Int,
    override val height: Int,
    val frameCount: Int,
    val loopCount: Int,
    override val duration: Int
) : IPreview {
    @Deprecated("请勿调用")
    override fun seekToTime(timeMs: Long): Bitmap? = throw java.lang.RuntimeException("请勿调用")

    private var mLastBitmap: Bitmap? = null
    private var mLastIndex = 0

    override fun seekToFrame(index: Int): Bitmap? {
        try {
            // If the decoder call throws, neither field changes, so the earlier frame still counts
            // as cached.
            mLastBitmap = webPDecoder?.getFrameBitmap(index)
            mLastIndex = index
            return mLastBitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun isFrameCached(index: Int): Boolean {
        // Only the last requested index can be cached. For example, after seekToFrame(3), index 3
        // gives true and index 2 gives false.
        return if (index == mLastIndex && mLastBitmap != null && !mLastBitmap!!.isRecycled) {
            true
        } else false
    }

    @Deprecated("请勿调用")
    override fun isFrameCached(timeMs: Long): Boolean = throw java.lang.RuntimeException("请勿调用")

    /**
     * False when no bitmap is held, including before the first seek and after recycle.
     */
    override val isRecycled: Boolean
        get() = mLastBitmap?.isRecycled == true

    override fun recycle() {
        mLastIndex = 0
        if (mLastBitmap?.isRecycled == false) {
            mLastBitmap?.recycle()
        }
        mLastBitmap = null
        try {
            webPDecoder?.release()
        } catch (ignore: Exception) {
        }
    }

    companion object {
        @JvmStatic
        fun createPreview(
            decoder: WebPDecoder,
            frameData: FrameData
        ): PreviewWebP {
            return PreviewWebP(
                decoder,
                frameData.width, frameData.height,
                frameData.frameCount, frameData.loopCount,
                frameData.durationMs
            )
        }
    }
}
