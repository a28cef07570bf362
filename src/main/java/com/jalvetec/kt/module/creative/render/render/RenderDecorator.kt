/*
 * Wraps Render so that one frame sequence holds, in order: an optional cover image at frame 0, a
 * header clip, the template frames and a footer clip. Reading frameCount creates each clip's
 * VideoKit and stores the clip frame counts. renderFrame() needs those counts to route an index to
 * a clip, so frameCount must be read before frames are rendered. The header and footer clips are
 * used only when the watermark is kept and their files exist. renderFinish() releases the clip
 * readers and hands off to Render for audio merging.
 */
package com.jalvetec.kt.module.creative.render.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import com.jalvetec.core.encoder.inf.IRender
import com.jalvetec.core.encoder.inf.IRenderListener
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.file.exists
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.gl.shader.TextureOESShader
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.media.video.mediaKit.VideoKit
import java.util.concurrent.TimeUnit

class RenderDecorator(ctx: Context, val renderModel: RenderModel, var listener: IRenderListener) :
    IRender {
    private var headerVideoPath: String? = null
    private var headerVideoKit: VideoKit? = null
    private var headerVideoFrameCount: Int = 0
    private var headerVideoDuration = 0L

    private var footerVideoPath: String? = null
    private var footerVideoKit: VideoKit? = null
    private var footerVideoFrameCount: Int = 0
    private var footerVideoDuration = 0L

    /**
     * Keyed on the global template's id, not on renderModel. The file is checked once, when the
     * object is built.
     */
    private val coverPath = StorageConstants.getWorkVideoCoverPath(SceneEntitySetMgr.mTemplateModel.id)
    private val hasCover = exists(coverPath)
    /**
     * The cover adds at most one frame, always at index 0.
     */
    private val coverFrameCount = if (hasCover) 1 else 0
    val render = Render(ctx, renderModel, listener)
    private val dest by lazy {
        Rect(0, 0, renderModel.width, renderModel.height)
    }

    override fun prepare(): Boolean {
        return render.prepare()
    }

    override val frameCount: Int
        get() {
        // This getter has side effects: every read recomputes both clip counts, and the first read
        // creates each VideoKit with an OES shader.
        headerVideoFrameCount = if (containsHeaderVideo()) {
            if (headerVideoKit == null) {
                headerVideoKit = VideoKit(headerVideoPath!!, TextureOESShader())
            }
            getVideoFrameCount(headerVideoPath!!)
        } else {
            0
        }
        footerVideoFrameCount = if (containsFooterVideo()) {
            if (footerVideoKit == null) {
                footerVideoKit = VideoKit(footerVideoPath!!, TextureOESShader())
            }
            getVideoFrameCount(footerVideoPath!!)
        } else {
            0
        }
        // Example: cover 1 + template 250 + header 50 + footer 75 = 376 frames.
        return coverFrameCount + render.frameCount + headerVideoFrameCount + footerVideoFrameCount
    }

    /**
     * Sums milliseconds. The cover frame adds no time here.
     */
    override val renderDuration: Long
        get() {
        headerVideoDuration = if (containsHeaderVideo()) {
            if (headerVideoKit == null) {
                // If this getter runs before frameCount, the kit is built without a shader, and
                // frameCount will not replace it.
                headerVideoKit = VideoKit(headerVideoPath!!)
            }
            getVideoDurationMs(headerVideoPath!!)
        } else {
            0L
        }
        footerVideoDuration = if (containsFooterVideo()) {
            if (footerVideoKit == null) {
                footerVideoKit = VideoKit(footerVideoPath!!)
            }
            getVideoDurationMs(footerVideoPath!!)
        } else {
            0L
        }
        return render.renderDuration + headerVideoDuration + footerVideoDuration
    }

    private fun containsHeaderVideo(): Boolean{
        // Removing the watermark also drops both the header and footer clips.
        return !renderModel.removeWaterMask&&headerVideoPath.isFileExists()
    }

    private fun containsFooterVideo(): Boolean{
        return !renderModel.removeWaterMask&&footerVideoPath.isFileExists()
    }

    private fun getVideoFrameCount(path: String): Int {
        val duration = getVideoDurationSec(path)
        // Overwritten on each call. frameCount measures the header before the footer, so when both
        // clips exist the footer's length is the one kept.
        renderModel.titleDuration = duration
        // Truncated, not rounded: 2.03 s × 25 = 50.75, so 50 frames.
        return (duration * render.MAX_FPS).toInt()
    }

    private fun getVideoDurationMs(path: String): Long {
        return VideoDemuxer.getVideoDurationMs(path)
    }

    private fun getVideoDurationSec(path: String): Float {
        val duration = getVideoDurationMs(path)
        // A failed duration lookup (-1) counts as 0 s, so that clip gets no frames.
        return if (duration == -1L) 0f else duration / 1000f
    }

    override fun renderFrame(frameIndex: Int) {
        // The cover is checked first, so frame 0 is never a header or template frame while a cover
        // exists.
        if (hasCover && frameIndex == 0) {
            renderFirstFrame(frameIndex)
            return
        }
        if (containsHeaderVideo() && headerVideoKit != null && headerVideoFrameCount > 0) {
            // The header covers indices cover through cover + header - 1. With a cover and a
            // 50-frame header, that is frames 1 to 50.
            if (frameIndex <= coverFrameCount + headerVideoFrameCount - 1 && frameIndex >= coverFrameCount) {
                // Clip frames carry no watermark.
                render.setWatermarkEnable(false)
                renderVideo(frameIndex, headerVideoKit!!)
                return
            }
        }
        // The footer range starts right after the template frames. With cover 1, header 50 and
        // template 250, the footer starts at frame 301.
        if (containsFooterVideo() && footerVideoKit != null && footerVideoFrameCount > 0 && frameIndex >= coverFrameCount + headerVideoFrameCount + render.frameCount && frameIndex < coverFrameCount + footerVideoFrameCount + headerVideoFrameCount + render.frameCount) {
            render.setWatermarkEnable(false)
            renderVideo(frameIndex, footerVideoKit!!)
            return
        }


        // Turned back on because an earlier clip frame may have turned it off.
        render.setWatermarkEnable(!renderModel.removeWaterMask)

        render.renderFrame(frameIndex)
    }

    private fun renderFirstFrame(frameIndex: Int) {
        var bitmap: Bitmap? = null
        try {
            // A cover that cannot be loaded skips the frame without encoding anything.
            bitmap = ImageUtils.getImageFromPath(
                coverPath,
                renderModel.width,
                renderModel.height
            ) ?: return
            val canvas = render.encode.lockCanvas() ?: return
            canvas.drawBitmap(
                bitmap,
                null,
                dest,
                null
            )
            encodeToFile(frameIndex, canvas)
            ImageUtils.recycle(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
            bitmap?.let { ImageUtils.recycle(it) }
            // The bitmap is recycled before the error is passed up, so the caller still sees the
            // failure.
            throw e
        }
    }

    private fun renderVideo(frameIndex: Int, videoKit: VideoKit) {
        // Offset into the clip subtracts the frames before the clip starts, e.g. with no cover,
        // header 50 and template 250, footer frame 300 maps to 0 ms at 40 ms per frame.
        val startFrame = if (videoKit === headerVideoKit) coverFrameCount else coverFrameCount + headerVideoFrameCount + render.frameCount
        val time = render.frameIntervalTime * (frameIndex - startFrame)
        try {
            // Waits at most 10 s for the decoded frame. A timeout throws, and the exception is
            // rethrown below.
            val bitmap = videoKit.getFrame(time.toLong())
                .timeout(10L, TimeUnit.SECONDS).blockingGet().second
            val canvas = render.encode.lockCanvas() ?: return
            canvas.drawBitmap(
                bitmap,
                null,
                dest,
                null
            )
            encodeToFile(frameIndex, canvas)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    override fun encodeToFile(frameIndex: Int, canvas: Canvas) {
        render.encodeToFile(frameIndex, canvas)
    }

    override val currentFrame: Int
        get() = render.currentFrame

    override fun renderFinish(startDelay: Float): Int {
        headerVideoKit?.release()
        footerVideoKit?.release()
        // Cleared so that a later frameCount or renderDuration read builds new readers.
        headerVideoKit = null
        footerVideoKit = null
        // When titles sit at the start, the last measured clip duration in seconds delays the
        // audio; otherwise there is no delay.
        return render.renderFinish(if (ValueOf.TemplateDefault.VIDEO_TITLE_IN_START) renderModel.titleDuration else 0f)
    }

    override fun renderBefore() {
        render.renderBefore()
    }

    fun addHeaderVideo(path: String?) {
        // Only stored. It takes effect at the next frameCount read.
        headerVideoPath = path
    }

    fun addFooterVideo(path: String?) {
        footerVideoPath = path
    }
}
