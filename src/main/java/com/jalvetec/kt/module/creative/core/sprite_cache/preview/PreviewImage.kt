/*
 * Image-sequence preview that keeps one destination bitmap and fills it with a frame read from an
 * ICache on each seek. seekToTime maps a time to a frame index and delegates to seekToFrame. The
 * companion builders take explicit sizes, a FrameData, or a single ready bitmap with no cache.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.preview

import android.graphics.Bitmap
import com.jalvetec.kt.module.creative.core.sprite_cache.cache.base.ICache
import com.jalvetec.kt.module.creative.core.sprite_cache.data.FrameData

/**
 * 图片预览
 *
 * @param cache 帧缓存，可为空
 */
class PreviewImage private constructor(
    bitmapPreview: Bitmap?,
    private val path: String,
    private val cache: ICache?,
    override val width: Int,
    override val height: Int,
    val frameCount: Int,
    val loopCount: Int,
    override val duration: Int
) : IPreview {

    /**
     * The single bitmap reused for every frame; recycle sets it to null, which isRecycled then
     * reports as true.
     */
    private var previewBitmap: Bitmap? = bitmapPreview

    /**
     * Without a supplied bitmap, one is allocated at width by height and filled with frame 0 from
     * the cache.
     */
    init {
        if (previewBitmap == null) {
            // 创建时读取第一帧
            previewBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            seekToTime(0)
        }
    }

    override val isRecycled: Boolean
        get() {
            return (previewBitmap ?: return true).isRecycled
        }


    override fun seekToTime(timeMs: Long): Bitmap? {
        // Maps time linearly onto frame indices with integer division, so duration must be
        // non-zero. Example: frameCount 10, duration 1000, timeMs 500 gives 500 * 9 / 1000 = 4.
        val frameIndex = (timeMs * (frameCount - 1) / duration).toInt()
        return seekToFrame(frameIndex)
    }

    override fun seekToFrame(index: Int): Bitmap? {
        return try {
            val dst = previewBitmap?.takeIf { !it.isRecycled } ?: return null
            // Frame pixels are read from the cache into dst; with no cache, dst is returned
            // unchanged.
            cache?.also { c ->
                val frameCacheFile = c.getFrameCacheFolder(index, path)
                c.readFromDisk(dst, frameCacheFile)
            }
            return dst
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun recycle() {
        previewBitmap = null
    }

    companion object {
        @JvmStatic
        fun createPreview(
            path: String,
            cache: ICache,
            width: Int,
            height: Int,
            frameCount: Int,
            loopCount: Int,
            duration: Int,
            bitmapPreview: Bitmap? = null
        ): PreviewImage {
            return PreviewImage(
                bitmapPreview,
                path,
                cache,
                width,
                height,
                frameCount,
                loopCount,
                duration
            )
        }

        @JvmStatic
        fun createPreview(
            path: String,
            cache: ICache,
            frameData: FrameData,
            bitmapPreview: Bitmap? = null
        ): PreviewImage {
            return PreviewImage(
                bitmapPreview,
                path,
                cache,
                frameData.width,
                frameData.height,
                frameData.frameCount,
                frameData.loopCount,
                frameData.durationMs
            )
        }

        @JvmStatic
        fun createPreview(path: String, bitmap: Bitmap): PreviewImage {
            // Single-frame preview without a cache. frameCount 1 and duration 1 make seekToTime
            // map any time to frame 0 and return the source bitmap.
            return PreviewImage(bitmap, path, null,
                bitmap.width, bitmap.height, 1, -1, 1)
        }
    }
}
