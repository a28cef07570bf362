/*
 * Keeps one FastFrameThumbnailDecoderCore per imported video path, plus a videoId-to-path index,
 * so cached thumbnails can be looked up by either key. importVideosInitialize must run before
 * start, which throws otherwise; re-importing first releases any existing cores. Exact-frame mode
 * is kept only if FastSeekFrameDecoderManager is already initialized and running, otherwise it
 * falls back to the normal mode with an error log. setFrameThumbnailCache lets code in the same
 * module push a decoded frame into the matching core's cache.
 */
package com.jalvetec.media.video.fastseek.core.thumbnail

import android.content.Context
import android.graphics.Bitmap
import com.jalvetec.media.libyuv.YUVUtil
import com.jalvetec.media.video.fastseek.bean.PreviewData
import com.jalvetec.media.video.fastseek.core.preview.FastSeekFrameDecoderManager
import com.jalvetec.media.video.kit.utils.VideoFileUtils
import com.jalvetec.xlog.JalvetecLogger

class FastFrameThumbnailDecoderManagerImpl: IFastFrameThumbnailDecoder {

    /**
     * Insertion-ordered by path, so start and stopAndRelease visit cores in import order; a
     * repeated path overwrites the earlier entry.
     */
    private val decodeMap = linkedMapOf<String, FastFrameThumbnailDecoderCore>()
    /**
     * Resolves the Int overloads to a path; if two paths produced the same id, the later path
     * wins.
     */
    private val videoIdMap = linkedMapOf<Int, String>()
    /**
     * Set true only at the end of importVideosInitialize and reset by stopAndRelease.
     */
    private var isInit = false

    /**
     * Effective mode, which can differ from the requested flag; this value, not the argument, is
     * passed to every core.
     */
    private var exactFrameMode = false

    override fun importVideosInitialize(
        context: Context,
        videoPaths: List<String>,
        frameThumbnailWH: Int,
        useExactFrameMode: Boolean,
        onThumbnailUpdateListener: (Long) -> Unit
    ) {
        exactFrameMode = useExactFrameMode
        if (useExactFrameMode) {
            //初始化监测
            val isInit = FastSeekFrameDecoderManager.manager.isInitialized()
            val isRun = FastSeekFrameDecoderManager.manager.isRunning()
            // Either check failing disables exact mode instead of throwing, so import still
            // succeeds.
            if (!isInit || !isRun) {
                //说明没有初始化或者没有启动
                exactFrameMode = false
                JalvetecLogger.e("错误! 使用useExactFrameMode=true精确帧模式需要,提前调用FastSeekFrameDecoderManager.importVideosInitialize完成后调用FastSeekFrameDecoderManager.start启动预览解码器引擎, 并调用FastSeekFrameDecoderManager.seekTo" +
                        " 进行精确预览.  原因是精确帧模式需要依赖FastSeekFrameDecoderManager的所有完整功能 [initialized:${isInit}, running:${isRun}]")
            }
        }

        // stopAndRelease also clears videoIdMap and resets isInit, which is set again after the
        // loop.
        if (decodeMap.isNotEmpty()) {
            stopAndRelease()
            decodeMap.clear()
        }

        videoPaths.forEach { path ->
            val videoId = VideoFileUtils.generateVideoId(path)
            val cacheDir = VideoFileUtils.getThumbnailFrameVideoIdCacheDir(context, videoId)
            videoIdMap[videoId] = path
            decodeMap[path] = FastFrameThumbnailDecoderCore(path, cacheDir, frameThumbnailWH, exactFrameMode).apply {
                setOnThumbnailUpdateListener(onThumbnailUpdateListener)
            }
        }
        isInit = true
    }

    override fun start(started: (() -> Unit)?) {
        if (!isInitialized()){
            throw RuntimeException("请先调用preloadInit进行初始化")
        }
        // The cores start one after another, and started runs on the calling thread once every
        // startEngine call has returned.
        decodeMap.entries.forEach {
            it.value.startEngine()
        }
        started?.invoke()
    }

    override fun getNearFrameThumbnailCache(videoPath: String, findFrameTimeUs: Long): Bitmap? {
        return decodeMap[videoPath]?.getNearFrameThumbnailCache(findFrameTimeUs)
    }

    /**
     * Returns null for an id that is not in the current import or that was removed by
     * stopAndRelease.
     */
    override fun getNearFrameThumbnailCache(videoId: Int, findFrameTimeUs: Long): Bitmap? {
        val path = videoIdMap[videoId] ?: return null
        return getNearFrameThumbnailCache(path, findFrameTimeUs)
    }

    override fun getNearFrameThumbnailPreviewDataCache(videoPath: String, findFrameTimeUs: Long): PreviewData? {
        return decodeMap[videoPath]?.getNearFrameThumbnailPreviewDataCache(findFrameTimeUs)
    }

    override fun getNearFrameThumbnailPreviewDataCache(videoId: Int, findFrameTimeUs: Long): PreviewData? {
        val path = videoIdMap[videoId] ?: return null
        return getNearFrameThumbnailPreviewDataCache(path, findFrameTimeUs)
    }

    override fun stopAndRelease() {
        // Each core is released before the maps are cleared, so none is dropped without release.
        decodeMap.entries.forEach {
            it.value.release()
        }
        decodeMap.clear()
        videoIdMap.clear()
        isInit = false
    }

    override fun isInitialized(): Boolean {
        return isInit
    }

    override fun isExactFrameMode(): Boolean {
        return exactFrameMode
    }

    /**
     * Returns false unless videoId belongs to the current import and its core still exists.
     */
    internal fun setFrameThumbnailCache(videoId: Int, i420_input: ByteArray, nv21_input_Width: Int, nv21_input_Height: Int, frameTimeUs: Long): Boolean {
        val path = videoIdMap[videoId] ?: return false
        val core = decodeMap[path] ?: return false

        val width: Int
        val height : Int
        // For a rotation that needs a swap, a 1920x1080 input is stored as 1080 wide and 1920
        // high.
        if (YUVUtil.isWidthHeightNeedSwap(core.videoRotation)) {
            width = nv21_input_Height
            height = nv21_input_Width
        } else {
            width = nv21_input_Width
            height = nv21_input_Height
        }
        return core.ftCacheManager.setFrameThumbnailCache(i420_input, width, height, frameTimeUs, 0)
    }

}
