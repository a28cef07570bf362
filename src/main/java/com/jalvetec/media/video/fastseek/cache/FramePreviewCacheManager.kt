/*
 * Keeps scaled NV21 copies of decoded video frames on disk and turns them back into preview
 * bitmaps. setFramePreviewCache converts each decoder Image, scales and rotates it into one reused
 * buffer, and writes it to the frame's cache path. In exact-frame mode it also queues the frame
 * for a compressor thread, which hands the bytes of non-key frames to the thumbnail decoder
 * manager. clearFrameCacheExcept queues stale frames for a cleaner thread that deletes their
 * files. start launches both threads, reset drops the converters, and release also empties the
 * shared GOP and frame lists.
 */
package com.jalvetec.media.video.fastseek.cache

import android.content.Context
import android.graphics.Bitmap
import android.media.Image
import android.media.MediaFormat
import com.jalvetec.base.generalutils.extensions.media.getHeight
import com.jalvetec.base.generalutils.extensions.media.getWidth
import com.jalvetec.media.libyuv.ImageToNV21AllocateDirect
import com.jalvetec.media.libyuv.NV21BitmapRenderScript
import com.jalvetec.media.libyuv.YUVUtil
import com.jalvetec.media.video.fastseek.core.thumbnail.FastFrameThumbnailDecoderManager
import com.jalvetec.media.video.fastseek.core.thumbnail.FastFrameThumbnailDecoderManagerImpl
import com.jalvetec.media.video.kit.bean.FrameIBP
import com.jalvetec.media.video.kit.bean.GOP
import com.jalvetec.media.video.kit.bean.YUVSize
import com.jalvetec.media.video.kit.utils.PriorityBackpressureBlockingQueue
import com.jalvetec.media.video.kit.utils.Utils
import com.jalvetec.media.video.kit.utils.Utils.toYUVRotateMode
import com.jalvetec.media.video.kit.utils.VideoFileUtils
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread

/**
 * videoGOPList and allFrames are indexed by video index, with one inner list per video. release
 * clears them in place, so the caller's lists are emptied as well.
 */
internal class FramePreviewCacheManager(
    private val context: WeakReference<Context>,
    /**
     * 多视频场景第i的视频
     * gopList分组
     * */
    private val videoGOPList: List<List<GOP>>,
    private val allFrames: List<List<FrameIBP>>
) {
    //压缩帧尺寸比例
    private val compressYUVFileSize = 0.4f

    private var threadCumulationCleaner: Thread? = null
    /**
     * Frames waiting for their cache file to be deleted. clearFrameCacheExcept fills this queue
     * and the FrameCleaner thread drains it.
     */
    private val cleaner = LinkedBlockingQueue<FrameIBP>()
    private val isThreadCumulationCleanerStart = AtomicBoolean(false)

    private var threadCumulationCompressor: Thread? = null
    /**
     * Frames whose cache file was written in exact-frame mode. The FrameCompressor thread drains
     * this queue, and its take blocks until a frame arrives.
     */
    private val compressor = PriorityBackpressureBlockingQueue<FrameIBP>()
    private val isThreadCumulationCompressorStart = AtomicBoolean(false)
    /**
     * Scaled NV21 dimensions shared by every cache file, set from the first image after a reset.
     * The compressor drops frames while this is null or has a zero side.
     */
    private var finalYUVSize: YUVSize? = null

    private var nv21ToBitmap: NV21BitmapRenderScript? = null
    private var imageToNV21: ImageToNV21AllocateDirect? = null
    /**
     * Output buffer reused for every frame and sized once from finalYUVSize. Each frame overwrites
     * it, so it only ever holds the latest frame.
     */
    private var yuvOutputBuffer: ByteArray? = null

    private var isReset = true

    /**
     * Stops both threads and empties both queues. It then cuts the next and prev links of every
     * GOP and clears the inner and outer lists, but only lists that are java.util.ArrayList are
     * cleared. An exception is printed and skips the remaining steps, including reset.
     */
    fun release() {
        try {
            isThreadCumulationCleanerStart.set(false)
            isThreadCumulationCompressorStart.set(false)
            threadCumulationCleaner?.interrupt()
            threadCumulationCompressor?.interrupt()
            cleaner.clear()
            compressor.clear()
            synchronized(videoGOPList) {
                if (videoGOPList is java.util.ArrayList<List<GOP>>) {
                    videoGOPList.forEach {
                        if (it is java.util.ArrayList<GOP>) {
                            it.forEach { g ->
                                g.next = null
                                g.prev = null
                            }
                            it.clear()
                        }
                    }
                    videoGOPList.clear()
                }
            }
            synchronized(allFrames) {
                if (allFrames is java.util.ArrayList<List<FrameIBP>>) {
                    allFrames.forEach {
                        if (it is java.util.ArrayList<FrameIBP>) {
                            it.clear()
                        }
                    }
                    allFrames.clear()
                }
            }
            reset()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Drops the converters and the output buffer, so the next setFramePreviewCache call recreates
     * them and recomputes finalYUVSize from its image. The threads keep running.
     */
    fun reset() {
        isReset = true
        yuvOutputBuffer = null
        nv21ToBitmap?.release()
        nv21ToBitmap = null
        imageToNV21?.release()
        imageToNV21 = null
    }

    fun start() {
        // Only the cleaner flag is set here; runFrameCompressor sets its own flag.
        isThreadCumulationCleanerStart.set(true)
        //清楚线程随着播放一直启动
        runFrameCleaner()
        //压缩缓存帧到硬盘线程随着播放一直启动
        runFrameCompressor()
    }

    //清除帧缓存线程
    private fun runFrameCleaner() {
        // Any earlier cleaner thread is interrupted before a new one replaces it. The old loop
        // ends at its next take or at its loop check.
        threadCumulationCleaner?.interrupt()
        threadCumulationCleaner = thread(name = "FrameCleaner") {
            try {
                while (!Thread.interrupted() && isThreadCumulationCleanerStart.get()) {
                    try {
                        //阻塞
                        val cacheFrame = cleaner.take()
                        // Skips frames whose clearing flag was reset after they were queued, such
                        // as frames reset by clearAllFrameCache.
                        if (!cacheFrame.clearingFlag.get()) continue
                        val cacheFile = File(cacheFrame.frameCacheDir)
                        if (cacheFile.exists()) {
                            cacheFile.delete()
                        }
                        // Clearing the flag after the delete lets the frame be cached again
                        // without the compressor skipping it.
                        cacheFrame.clearingFlag.set(false)
                    } catch (e: InterruptedException) {
                        break
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Only the thread still stored as current resets the flag, so an old thread that exits
            // after a restart does not stop the new one.
            if (threadCumulationCleaner === Thread.currentThread()) {
                isThreadCumulationCleanerStart.set(false)
            }
        }
    }

    //压缩缓存帧线程
    private fun runFrameCompressor() {
        isThreadCumulationCompressorStart.set(true)
        threadCumulationCompressor?.interrupt()
        threadCumulationCompressor = thread(name = "FrameCompressor") {
            try {
                while (!Thread.interrupted() && isThreadCumulationCompressorStart.get()) {
                    try {
                        //阻塞
                        val cacheFrame = compressor.take()
                        val finalYUVSize = finalYUVSize
                        // Frames already marked for clearing, or frames that arrive before any
                        // frame size is known, are dropped rather than retried.
                        if (cacheFrame.clearingFlag.get() || finalYUVSize == null || finalYUVSize.width == 0 || finalYUVSize.height == 0) continue
                        val cacheFile = File(cacheFrame.frameCacheDir)
                        if (!cacheFile.exists()) continue
                        val thumbnailDecoderManager = FastFrameThumbnailDecoderManager.manager
                        // Key frames are never sent. Non-key frames are sent only once the
                        // thumbnail decoder manager is initialized.
                        if (!cacheFrame.isKeyFrame() && thumbnailDecoderManager.isInitialized()) {
                            if (thumbnailDecoderManager.isExactFrameMode()) {
                                // Reads the whole cache file, which holds one scaled NV21 frame of
                                // finalYUVSize.
                                val bytes = FileInputStream(cacheFile).use { it.readBytes() }
                                try {
                                    if (thumbnailDecoderManager is FastFrameThumbnailDecoderManagerImpl) {
                                        // The frame goes out with its video id, the scaled size
                                        // and its time in microseconds. Managers of any other type
                                        // receive nothing.
                                        thumbnailDecoderManager.setFrameThumbnailCache(
                                            cacheFrame.inGOP.videoId,
                                            bytes,
                                            finalYUVSize.width,
                                            finalYUVSize.height,
                                            cacheFrame.frameTimeUs
                                        )
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                //使用 se 策略不需要写入压缩数据
                                isThreadCumulationCompressorStart.set(false)
                            }
                        }
                    } catch (e: InterruptedException) {
                        break
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (threadCumulationCompressor === Thread.currentThread()) {
                isThreadCumulationCompressorStart.set(false)
            }
        }
    }

    /**
     * 创建预览位图
     * */
    fun createPreviewBitmap(videoFormat: MediaFormat, videoRotation: Int): Bitmap {
        // Width and height are swapped first when the rotation needs it; for example, a 1920x1080
        // format becomes 1080x1920. The result is then sized with compressYUVFileSize through
        // Utils.calculateYUVSize, and the ARGB_8888 bitmap can be passed as the target of
        // acquireFramePreview.
        val width = videoFormat.getWidth()
        val height = videoFormat.getHeight()
        val (oriV_WidthInRotating, oriV_HeightInRotating) = if (YUVUtil.isWidthHeightNeedSwap(
                videoRotation
            )
        ) {
            Pair(height, width)
        } else {
            Pair(width, height)
        }
        val bitmapSize =
            Utils.calculateYUVSize(oriV_WidthInRotating, oriV_HeightInRotating, compressYUVFileSize)
        return Bitmap.createBitmap(bitmapSize.width, bitmapSize.height, Bitmap.Config.ARGB_8888)
    }

    /**
     * 获取预览位图
     * */
    fun acquireFramePreview(frameIBP: FrameIBP, previewBitmap: Bitmap) {
        // If the context has been collected, or the cache file is missing or unreadable, the
        // bitmap is left unchanged.
        context.get()?.also { context ->
            val cacheFile = File(frameIBP.frameCacheDir)
            if (!cacheFile.exists() || !cacheFile.canRead()) {
                JalvetecLogger.i("getCacheFrameFromDisk: 视频index:${frameIBP.inGOP.videoIndex} | ${frameIBP.frameTimeUs}文件不存在")
                return
            }
            // The NV21 size comes from the bitmap's dimensions, so the file bytes are treated as a
            // frame of exactly that size.
            val opSize =
                YUVUtil.getBufferSize(previewBitmap.width, previewBitmap.height)
            val fileBytes = FileInputStream(cacheFile).use { it.readBytes() }
            // The RenderScript renderer is created lazily and reused. After a render failure it is
            // released and set to null, so the next call builds a new one.
            if (nv21ToBitmap == null) {
                nv21ToBitmap = YUVUtil.nv21RenderToBitmapUseRenderScript()
            }
            try {
                nv21ToBitmap?.renderToBitmap(context, fileBytes, opSize, previewBitmap)
            } catch (e: Exception) {
                e.printStackTrace()
                nv21ToBitmap?.release()
                nv21ToBitmap = null
            }
        }
    }

    /**
     * Returns true only when the NV21 conversion and the disk write both succeed.
     */
    fun setFramePreviewCache(image: Image, frameIBP: FrameIBP, rotate: Int): Boolean {
        // The first call after a reset fixes the output size from this image's unrotated crop rect
        // and allocates the buffer. Later images reuse both even if their size differs.
        if (imageToNV21 == null) {
            imageToNV21 = YUVUtil.imageToNV21UseAllocateDirect()
            val bitmapSize =
                Utils.calculateYUVSize(
                    image.cropRect.width(),
                    image.cropRect.height(),
                    compressYUVFileSize
                )
            yuvOutputBuffer = ByteArray(
                YUVUtil.getBufferSize(
                    bitmapSize.width,
                    bitmapSize.height
                )
            )
            finalYUVSize = bitmapSize
        }
        val yuvSize = finalYUVSize ?: return false
        val yuvOutput = yuvOutputBuffer ?: return false
        imageToNV21?.run {
            val nv21Bytes = toNV21Buffer(image)
            // A null NV21 result returns false without touching the disk.
            if (nv21Bytes != null) {
                YUVUtil.nv21ScaleRotate(
                    nv21_input = nv21Bytes,
                    nv21_output = yuvOutput,
                    nv21_input_width = image.cropRect.width(),
                    nv21_input_height = image.cropRect.height(),
                    nv21_output_width = yuvSize.width,
                    nv21_output_height = yuvSize.height,
                    rotate = Utils.toYUVRotateMode(rotate)
                )
                // The file is written before the frame is queued, so the compressor can read it.
                // A failed write returns false, so the frame is not marked decoded.
                try {
                    VideoFileUtils.mmapToDisk(yuvOutput, frameIBP.frameCacheDir)
                } catch (e: Exception) {
                    return false
                }
                // The frame is queued for the compressor thread only in exact-frame mode with an
                // initialized manager.
                if (FastFrameThumbnailDecoderManager.manager.isInitialized() && FastFrameThumbnailDecoderManager.manager.isExactFrameMode()) {
                    compressor.put(frameIBP)
                }
                return true
            }
        }
        return false
    }

    /**
     * 清楚除了快速缓存帧
     * */
    fun clearFrameCacheExcept(from: GOP?, isNext: Boolean) {
        // The walk starts from the neighbour of from, so from and its frames are untouched, and it
        // follows next or prev until the chain ends. A null from exits after one pass. For
        // example, with GOPs A-B-C, from = A and isNext = true, B and C are cleared.
        var gopTemp = from
        do {
            //下一个gop
            gopTemp = if (isNext) gopTemp?.next else gopTemp?.prev
            gopTemp?.frames?.forEach {
                // Fixed cached frames and undecoded frames are kept. Every other frame is marked
                // undecoded and flagged before it is queued, so the compressor skips it and the
                // cleaner deletes its file.
                if (it.isDecoded && !it.isFixedCachedFrame) {
                    it.isDecoded = false
                    it.clearingFlag.set(true)
                    // contains keeps at most one waiting entry per frame.
                    if (!cleaner.contains(it)) {
                        cleaner.add(it)
                    }
                }
            }
            // Each visited GOP is marked uncached, even if it had no frames to clear.
            gopTemp?.also {
                it.isCached = false
            }
        } while (gopTemp != null)
    }

    /**
     * 清除指定视频下除了用户选中的视频的其它视频所有缓存
     * */
    fun clearFrameCacheExcept(videoIndex: Int) {
        // The first GOP of the chosen video supplies the cache root and the video id. An empty
        // list for that video returns without deleting anything.
        val allVideo = videoGOPList[videoIndex].firstOrNull() ?: return
        File(allVideo.videoFrameCacheRootDir).listFiles()?.forEach {
            // Files are deleted in every subdirectory of the root except the one named after this
            // video id. The directories themselves stay, nested directories are not entered, and
            // no in-memory flags change.
            if (!it.isDirectory || allVideo.videoId.toString() == it.name) return@forEach
            val allCacheFrameFile = it.listFiles()
            if (allCacheFrameFile == null || allCacheFrameFile.isEmpty()) return@forEach
            JalvetecLogger.i("清除除了videoId的其它帧缓存: ${it.name} ...")
            allCacheFrameFile.forEach { frame ->
                if (frame.isFile) {
                    frame.delete()
                }
            }
            JalvetecLogger.i("清除除了videoId的其它帧缓存:  ${it.name} 清除完成")
        }
    }

    /**
     * 清除所有视频所有缓存
     * */
    fun clearAllFrameCache() {
        // The cache root comes from the first GOP of the first video, so nothing is deleted when
        // that list is empty. Files in every video subdirectory are removed, including those of
        // the current video.
        val allVideo = videoGOPList.firstOrNull()?.firstOrNull() ?: return
        allVideo.videoFrameCacheRootDir.also {
            File(it).listFiles()?.forEach {
                if (!it.isDirectory) return@forEach
                val allCacheFrameFile = it.listFiles()
                if (allCacheFrameFile == null || allCacheFrameFile.isEmpty()) return@forEach
                JalvetecLogger.i("清除所有帧缓存: ${it.name} ...")
                allCacheFrameFile.forEach { frame ->
                    if (frame.isFile) {
                        frame.delete()
                    }
                }
                JalvetecLogger.i("清除所有帧缓存: ${it.name} 清除完成")
            }
        }

        // Only GOPs marked cached get their frames reset. The clearing flag is cleared too, so
        // frames still queued for the cleaner are skipped there.
        videoGOPList.flatten().filter { it.isCached }.forEach {
            it.isCached = false
            it.frames.forEach { frameIBP ->
                frameIBP.isDecoded = false
                frameIBP.clearingFlag.set(false)
            }
        }
    }

    fun findCachedApproximateFrame(videoIndex: Int, timeUs: Long): FrameIBP? {
        // Only decoded, fixed cached frames of that video are candidates, and an empty candidate
        // list returns null.
        val fixedCachedFrames = allFrames[videoIndex].filter { it.isDecoded && it.isFixedCachedFrame }
        if(fixedCachedFrames.isEmpty()) return null
        // The index is chosen by comparing timeUs with each candidate's frameTimeUs. getOrNull
        // returns null for any index outside the filtered list.
        val index = Utils.getApproximateValueWithIndex(timeUs, fixedCachedFrames){it.frameTimeUs}
        return fixedCachedFrames.getOrNull(index)
    }
}
