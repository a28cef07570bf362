/*
 * Video preview that lets the FrameExtractorManger create one bitmap and has it decode each
 * requested time into that bitmap. Creation is lazy and synchronized, so concurrent seeks share a
 * single bitmap. recycle only drops the reference, and a later seek creates a new bitmap.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.preview

import android.graphics.Bitmap
import com.jalvetec.media.video.fastseek.core.extractor.FrameExtractorManger

/**
 * 视频预览
 * 仅创建一个bitmap用于预览帧重复绘制。
 */
class PreviewVideo private constructor(
    private val path: String,
    private val vfeManager: FrameExtractorManger,
    override val width: Int,
    override val height: Int,
    override val duration: Int
) : IPreview {

    /**
     * Volatile, so a bitmap created or dropped on one thread is visible to threads that are
     * seeking.
     */
    @Volatile
    private var previewBitmap: Bitmap? = null

    init {
        createPreviewBitmapIfNeed()
    }

    override val isRecycled: Boolean
        get() {
            return previewBitmap == null || previewBitmap?.isRecycled == true
        }

    override fun seekToTime(timeMs: Long): Bitmap? {
        createPreviewBitmapIfNeed()
        val dst = previewBitmap?.takeIf { !it.isRecycled } ?: return null
        // The manager writes the frame at timeMs * 1000 microseconds into dst; a false result
        // gives null.
        val res = vfeManager.getFrame(
            path,
            timeMs * 1000L,
            dst
        )
        return if (res) {
            dst
        } else {
            null
        }
    }

    override fun seekToFrame(index: Int): Bitmap? {
        return null
    }

    /**
     * The null check runs under the lock on this, so two threads cannot both create a bitmap.
     */
    private fun createPreviewBitmapIfNeed() {
        // 加锁避免重复创建预览图
        synchronized(this) {
            if (previewBitmap == null) {
                previewBitmap = vfeManager.createPreviewBitmap(path)
            }
        }
    }

    /**
     * Drops the reference only; the next seekToTime creates a new bitmap, so isRecycled is true
     * only until then.
     */
    override fun recycle() {
        previewBitmap = null
    }

    companion object {
        @JvmStatic
        fun createPreview(
            path: String,
            vfeManager: FrameExtractorManger,
            width: Int,
            height: Int,
            duration: Int
        ): PreviewVideo {
            return PreviewVideo(
                path,
                vfeManager,
                width,
                height,
                duration
            )
        }
    }
}
