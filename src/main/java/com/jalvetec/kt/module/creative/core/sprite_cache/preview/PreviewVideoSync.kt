/*
 * Returns preview frames by time from a shared sequential frame extractor, moving forward only.
 * Times must strictly increase between calls, and recycle resets the position.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.preview

import android.graphics.Bitmap
import com.jalvetec.media.video.fastseek.core.extractor.FrameSequentialExtractorManger

/**
 * 防止画面重复, 内部做了二次过滤，不要连续往前seek
 */
class PreviewVideoSync private constructor(
    private val vfeManager: FrameSequentialExtractorManger,
    override val width: Int,
    override val height: Int,
    override val duration: Int
) : IPreview
{
    @Volatile
    private var previewBitmap: Bitmap? = null
    @Volatile
    private var lastSeekTimeMs = -1L

    override fun seekToFrame(index: Int): Bitmap? {
        return null
    }

    override fun seekToTime(timeMs: Long): Bitmap? {
        // Equal or earlier times return null without touching the extractor. For example, after a
        // seek to 500, calls with 500 or 300 both get null.
        if (lastSeekTimeMs >= timeMs) return null
        var result: Bitmap? = null
        // The time is scaled by 1000, so 40 becomes 40000.
        val next = vfeManager.seekToNextFrame(timeMs * 1000)
        if (next != null) {
            val bp = if (next.isRecycled) null else next
            if (bp != null) {
                previewBitmap = bp
                result = bp
            }
        }
        // The position advances even when no usable frame came back, so a retry at the same time
        // also gets null.
        lastSeekTimeMs = timeMs
        return result
    }

    override val isRecycled: Boolean
        get() = previewBitmap == null || previewBitmap?.isRecycled == true

    // Drops the bitmap reference without recycling it, and resets the position so that time 0 is
    // accepted again.
    override fun recycle() {
        // 视频帧提取器由管理器释放
        previewBitmap = null
        lastSeekTimeMs = -1L
    }

    companion object {
        @JvmStatic
        fun createPreview(
            vfeManager: FrameSequentialExtractorManger,
            width: Int, height: Int, duration: Int
        ): PreviewVideoSync {
            return PreviewVideoSync(vfeManager, width, height, duration)
        }
    }
}
