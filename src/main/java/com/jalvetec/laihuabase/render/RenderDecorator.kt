/*
 * Wraps a Render so an export can open with a cover image and place a title clip before or after
 * the rendered scenes. The output timeline runs in this order: the cover frame (present only if
 * the cover file existed at construction), the header clip, the scene frames, then the footer
 * clip. getFrameCount and getRenderDuration add up these sections, and renderFrame sends each
 * index to the matching one. Clip paths must be added before getFrameCount, which opens the
 * VideoKit readers. renderFinish releases those readers.
 */
package com.jalvetec.laihuabase.render

import android.content.Context
import android.graphics.Rect
import androidx.annotation.WorkerThread
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.mediakit.VideoKit
import java.io.File
import java.util.concurrent.TimeUnit

class RenderDecorator(ctx: Context, val renderModel: RenderModel, var listener: IRenderListener) : IRender {
    private val coverPath = StorageConstants.getWorkVideoCoverPath(SceneEntitySetMgr.mTemplateModel.id)
    /**
     * Checked once at construction, so a cover written later is not counted.
     */
    private val hasCover = FileTools.exists(coverPath)
    private val coverFrameCount = if (hasCover) 1 else 0
    val render = Render(ctx, renderModel, listener)
    /**
     * Full-canvas target rectangle, built on first use from the render canvas size; cover and clip
     * bitmaps are scaled into it.
     */
    private val dest : Rect by lazy {
        Rect(0, 0, render.renderCanvas.width, render.renderCanvas.height)
    }

    @WorkerThread
    override fun perpare(): Boolean {
        return render.perpare()
    }

    private var headerVideoPath: String? = null
    private var headerVideoKit: VideoKit? = null
    private var headerVideoFrameCount: Int = 0
    private var headerVideoDuration: Long = 0

    private var footerVideoPath: String? = null
    private var footerVideoKit: VideoKit? = null
    private var footerVideoFrameCount: Int = 0
    private var footerVideoDuration: Long = 0

    @WorkerThread
    override fun getFrameCount(): Int {
        // Opens each clip reader on first need and stores the frame counts that renderFrame uses
        // for section bounds; with a cover, 200 scene frames and a 2 s header at 25 fps, the total
        // is 1 + 200 + 50 + 0 = 251.
        headerVideoFrameCount = if (containsHeaderVideo()) {
                            if (headerVideoKit == null) headerVideoKit = VideoKit(headerVideoPath!!)
                            getVideoFrameCount(headerVideoKit!!)
                        }else 0
        footerVideoFrameCount = if (containsFooterVideo()) {
                            if (footerVideoKit == null) footerVideoKit = VideoKit(footerVideoPath!!)
                            getVideoFrameCount(footerVideoKit!!)
                        }else 0
        return coverFrameCount + render.getFrameCount() + headerVideoFrameCount + footerVideoFrameCount
    }

    @WorkerThread
    override fun getRenderDuration(): Long {
        // Durations here are in milliseconds, so a 2.0 s clip adds 2000.
        headerVideoDuration = if (containsHeaderVideo()) {
                            if (headerVideoKit == null) headerVideoKit = VideoKit(headerVideoPath!!)
                            (getVideoDuration(headerVideoKit) * 1000).toLong()
                        }else 0L
        footerVideoDuration = if (containsFooterVideo()) {
                            if (footerVideoKit == null) footerVideoKit = VideoKit(footerVideoPath!!)
                            (getVideoDuration(footerVideoKit) * 1000).toLong()
                        }else 0
        return render.getRenderDuration() + headerVideoDuration + footerVideoDuration
    }

    /**
     * A clip counts only while the watermark is kept, a path is set and the file exists on disk.
     */
    private fun containsHeaderVideo() = !renderModel.removeWaterMask
            && headerVideoPath != null
            && File(headerVideoPath!!).exists()

    private fun containsFooterVideo() = !renderModel.removeWaterMask
            && footerVideoPath != null
            && File(footerVideoPath!!).exists()

    private fun getVideoFrameCount(videoKit: VideoKit): Int {
        // Records the clip length in seconds on the model; when both clips exist, the footer is
        // counted second and leaves its value here.
        renderModel.titleDuration = getVideoDuration(videoKit)
        // Truncates seconds times fps, so 2.03 s at 25 fps gives 50 frames.
        return (getVideoDuration(videoKit) * RenderModel.fps).toInt()
    }

    private fun getVideoDuration(videoKit: VideoKit?): Float {
        videoKit?.run {
            // Divides the reader's duration by one million to get seconds; a zero or negative
            // length, or a null reader, yields 0.
            val duration = this.duration/1000_000f
            if(duration <= 0) return 0f
            return duration
        }
        return 0f
    }

    @WorkerThread
    override fun renderFrame(frameIndex: Int) {
        // Sections are tested in timeline order: cover at index 0, then the header range, then the
        // footer range; any other index goes to the scene renderer unchanged.
        if(hasCover && frameIndex == 0) {
            renderFirstFrame(frameIndex)
            return
        }
        if (containsHeaderVideo() && headerVideoKit != null
                && headerVideoFrameCount > 0
                && coverFrameCount <= frameIndex && headerVideoFrameCount+coverFrameCount-1 >= frameIndex){
            render.setWatermarkEnable(false)
            renderVideo(frameIndex, headerVideoKit!!)
            return
        }
        if (containsFooterVideo() && footerVideoKit != null
                && footerVideoFrameCount > 0) {
            val startFrameIndex = coverFrameCount + headerVideoFrameCount + render.getFrameCount()
            val endFrameIndex = footerVideoFrameCount + coverFrameCount + headerVideoFrameCount + render.getFrameCount()
            // The end bound is exclusive, so with a cover, no header, 200 scene frames and a
            // 50-frame footer, the footer takes 201..250.
            if (startFrameIndex <= frameIndex && endFrameIndex >frameIndex){
                render.setWatermarkEnable(false)
                renderVideo(frameIndex, footerVideoKit!!)
                return
            }
        }
        // Scene frames switch the watermark back on unless the model removes it, undoing the clip
        // branches above.
        render.setWatermarkEnable(!renderModel.removeWaterMask)
        render.renderFrame(frameIndex)
    }

    private fun renderFirstFrame(frameIndex: Int) {
        try {
            // Decodes the cover at canvas size; any failure, including a null bitmap, is printed
            // and the frame is not encoded.
            val coverBitmap = ImageUtils.getImageFromPath(coverPath, render.renderCanvas.width, render.renderCanvas.height)
            render.renderCanvas.drawBitmap(coverBitmap!!, null, dest, null)
            encodeToFile(frameIndex)
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }

    private fun renderVideo(frameIndex: Int, videoKit: VideoKit) {
        // Offset into the clip is frameIndex minus the first index of its section times the frame
        // interval; the header starts after the cover, the footer after cover, header and scenes.
        val startIndex = if (videoKit === headerVideoKit) coverFrameCount
                else coverFrameCount + headerVideoFrameCount + render.getFrameCount()
        // With an interval of 40 and index 3 after one cover frame, the header clip is read at 80.
        val timeMs = render.frameIntervalTime * (frameIndex - startIndex)
        try {
            // Blocks up to ten seconds for the frame; a timeout or an invalid bitmap leaves this
            // index unencoded.
            val bitmap = videoKit.getFrame(timeMs.toLong()).timeout(10,TimeUnit.SECONDS).blockingGet().second
            if(ImageUtils.isValidateBitmap(bitmap)) {
                render.renderCanvas.drawBitmap(bitmap, null, dest, null)
                encodeToFile(frameIndex)
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @WorkerThread
    override fun encodeToFile(frameIndex: Int) {
        render.encodeToFile(frameIndex)
    }

    @WorkerThread
    override fun getCurrentFrame() = render.getCurrentFrame()

    @WorkerThread
    override fun renderFinish(startDelay:Float): Int {
        // Releases both readers and clears them, so a later getFrameCount reopens them.
        headerVideoKit?.release()
        footerVideoKit?.release()
        footerVideoKit = null
        headerVideoKit = null
        // The title length becomes the start delay only when the title plays first; otherwise 0 is
        // passed.
        return render.renderFinish(if (ValueOf.TemplateDefault.VIDEO_TITLE_IN_START) renderModel.titleDuration else 0f)
    }

    override fun renderBefore() {
        render.renderBefore()
    }

    fun addHeaderVideo(path: String) {
        headerVideoPath = path
    }

    fun addFooterVideo(path: String) {
        footerVideoPath = path
    }
}
