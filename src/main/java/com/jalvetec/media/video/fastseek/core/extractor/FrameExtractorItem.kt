/*
 * Pulls preview frames out of a video file for fast seeking. `init` must run first: it preloads
 * the file's GOPs into a flat frame list and records the format and rotation. Without it, lookups
 * return null or false. `setFramePreviewCache` writes a decoded `Image` as a scaled, rotated YUV
 * file for the frame whose time matches `pts` exactly. `getFrame` picks the frame nearest a
 * requested time and copies its I420 file into a bitmap. The public methods other than `init` and
 * `setFramePreviewCache` are `@Synchronized` on this instance.
 */
package com.jalvetec.media.video.fastseek.core.extractor

import android.content.Context
import android.graphics.Bitmap
import android.media.Image
import android.media.MediaFormat
import com.jalvetec.base.generalutils.extensions.media.getHeight
import com.jalvetec.base.generalutils.extensions.media.getRotationCompat
import com.jalvetec.base.generalutils.extensions.media.getWidth
import com.jalvetec.media.libyuv.YUVUtil
import com.jalvetec.media.video.fastseek.core.preview.FastSeekFrameDecoderCore
import com.jalvetec.media.video.kit.bean.FrameIBP
import com.jalvetec.media.video.kit.bean.GOP
import com.jalvetec.media.video.kit.bean.YUVSize
import com.jalvetec.media.video.kit.utils.Utils
import com.jalvetec.media.video.kit.utils.VideoFileUtils
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

class FrameExtractorItem(
    private val context: Context,
    private val cacheDir: File,
    private val compress: Boolean
) {
    private var videoFormat: MediaFormat? = null
    private var videoId: Int = -1
    private val frames = ArrayList<FrameIBP>()
    private var rotation: Int = 0
    /**
     * Weakly held, so the shared preview bitmap can be collected between calls; `getFrame`
     * rebuilds it when it is gone.
     */
    private var frameBmp = WeakReference<Bitmap>(null)
    // 预览YUV压缩比率
    private val compressYUVFileSize = 0.2f
    /**
     * Set from the first cached image's crop rect and reused for every later frame, so all cache
     * files share one size.
     */
    private var finalYUVSize: YUVSize? = null

    @Throws(IOException::class)
    fun init(path: String, format: MediaFormat) {
        // Must be set before `loadFrameIBP`, because `preload` receives `videoId`.
        videoId = VideoFileUtils.generateVideoId(path)
        this.videoFormat = format
        loadFrameIBP(path)
        rotation = format.getRotationCompat(path)

    }

    private fun createPreviewBitmap(videoFormat: MediaFormat, videoRotation: Int): Bitmap {
        var videoWidth = videoFormat.getWidth()
        var videoHeight = videoFormat.getHeight()
        // For rotations that need a swap, the bitmap takes the rotated orientation, matching the
        // rotated YUV written in `setFramePreviewCache`.
        val needSwap = YUVUtil.isWidthHeightNeedSwap(videoRotation)
        if (needSwap) {
            val temp = videoWidth
            videoWidth = videoHeight
            videoHeight = temp
        }
        return if (compress) {
            val yz = Utils.calculateYUVSize(videoWidth, videoHeight, compressYUVFileSize)
            Bitmap.createBitmap(yz.width, yz.height, Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888)
        }
    }

    fun setFramePreviewCache(image: Image, pts: Long): Boolean {
        // Only an exact timestamp match is cached; an unknown `pts` writes nothing and returns
        // false.
        val frameIBP = frames.find { it.frameTimeUs == pts }?: return false
        if(finalYUVSize == null) {
            finalYUVSize = if (compress) {
                Utils.calculateYUVSize(
                    image.cropRect.width(), image.cropRect.height(), compressYUVFileSize
                )
            } else {
                YUVSize(image.cropRect.width(), image.cropRect.height())
            }
        }
        val store = finalYUVSize?:return false
        val toYUVRotateMode = Utils.toYUVRotateMode(rotation)
        return YUVUtil.imageScaleRotateMMAPToYUVFileUseNativeImage(
            image,
            store.width,
            store.height,
            toYUVRotateMode,
            frameIBP.frameCacheDir
        )
    }

    private fun acquireFramePreview(frameIBP: FrameIBP, previewBitmap: Bitmap) {
        val frameCacheFile = File(frameIBP.frameCacheDir)
        // If the cache file is absent or unreadable, the bitmap keeps whatever pixels it held
        // before, so callers may get a stale frame.
        if (frameCacheFile.exists() && frameCacheFile.canRead()) {
            YUVUtil.copyPixelsFromI420File(previewBitmap, frameCacheFile.absolutePath)
        }
    }

    @Synchronized
    fun getFrame(timeUs: Long): Bitmap? {
        val frameIBP = findTargetFrame(timeUs) ?: return null
        // Every call to this overload fills and returns the same bitmap, so an earlier result is
        // overwritten by later calls.
        var frameBmp = this.frameBmp.get()
        if (frameBmp == null) {
            frameBmp = createPreviewBitmap() ?: return null
            this.frameBmp = WeakReference(frameBmp)
        }
        acquireFramePreview(frameIBP, frameBmp)
        return frameBmp
    }

    /**
     * 从外部传入bitmap版本
     */
    @Synchronized
    fun getFrame(timeUs: Long, previewBitmap: Bitmap): Boolean {
        // A recycled bitmap cannot receive pixels, so it is rejected before any lookup.
        if (previewBitmap.isRecycled) {
            return false
        }
        val frameIBP = findTargetFrame(timeUs) ?: return false
        acquireFramePreview(frameIBP, previewBitmap)
        return true
    }

    @Synchronized
    fun createPreviewBitmap(): Bitmap? {
        val videoFormat = videoFormat ?: return null
        return createPreviewBitmap(videoFormat, rotation)
    }

    private fun findTargetFrame(timeUs: Long): FrameIBP? {
        if (frames.isEmpty()) {
            return null
        }
        // Returns the nearest index rather than an exact match, so any time maps to some frame
        // once the list is non-empty.
        val nearestIndex = Utils.getApproximateValueWithIndex(timeUs, frames) { it.frameTimeUs }
        return frames[nearestIndex]
    }

    @Throws(IOException::class)
    private fun loadFrameIBP(path: String) {
        val gop =
            FastSeekFrameDecoderCore.preload(path, 0, videoId, cacheDir.absolutePath)
        val list = ArrayList<List<GOP>>().apply {
            add(gop)
        }
        // Cleared first so a second `init` replaces the frames instead of appending duplicates.
        frames.clear()
        for (gops in list) {
            for (g in gops) {
                frames.addAll(g.frames)
            }
        }
    }

    @Synchronized
    fun release() {
        val frameBmp = frameBmp.get()
        // Recycles only the internally created bitmap; bitmaps passed in by callers are left
        // alone, but any reference returned by `getFrame` becomes unusable.
        if (frameBmp != null && !frameBmp.isRecycled) {
            frameBmp.recycle()
        }
        frames.clear()
    }

}
