/*
 * Renders a CanvasRender timeline frame by frame into an encoder's canvas, then uses FFmpeg to cut
 * audio out of the source videos and mux it onto the silent encoded video. Construction works out
 * an even output size and a scale factor that fit the canvas into a 1920x1080 or 1280x720 box, and
 * pauses surface rendering. exportVideo draws the frames, gathers parallel lists of audio sources,
 * start times, durations and volumes, and hands them to mergeVideo. Cancellation works through
 * thread interruption, checked between stages. close() resumes surface rendering and recycles the
 * watermark, so call it after export.
 */
package com.jalvetec.design.editor.canvas.render.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.util.Size
import com.jalvetec.core.encoder.EncodeFactory
import com.jalvetec.core.encoder.inf.IRenderListener
import com.jalvetec.design.editor.canvas.render.CanvasRender
import com.jalvetec.design.editor.canvas.render.data.VideoData
import com.jalvetec.design.editor.canvas.render.element.VideoRender
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.getDp2px
import com.jalvetec.xlog.JalvetecLogger
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.io.File
import java.util.UUID
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * <p>
 * 导出视频。
 *
 */
class CanvasRenderExportVideoHelper(
    private val context: Context,
    private val canvasRender: CanvasRender,
    private val resolution: Int = 1080
) : AutoCloseable {

    /**
     * Passed to the encode model as the work id.
     */
    private val videoId = UUID.randomUUID().toString()
    private val dstVideoWidth: Int
    private val dstVideoHeight: Int
    /**
     * Applied to each frame's canvas before the CanvasRender draws, mapping canvas coordinates to
     * output pixels.
     */
    private var scaleRatio = 1f
    /**
     * When metaAudioPath is set, VideoRender audio is skipped and this single track is added
     * instead; metaVideoDuration, when set, overrides the render's duration for the frame count
     * and trims that track.
     */
    var drawMetaWatermark: Boolean = false
    var metaAudioPath: String? = null
    var metaVideoDuration: Long? = null

    private var mMetaWatermark: Bitmap? = null
    private val mMetaWaterMatrix = Matrix()

    init {
        val pair = getVideoFixSizeIn1080p()
        dstVideoWidth = getEvenNumber(pair.second.width)
        dstVideoHeight = getEvenNumber(pair.second.height)
        scaleRatio = pair.first
        // Stays paused until close() resumes it.
        canvasRender.pauseRenderToSurface()
    }

    /**
     * Clears the lowest bit, so an odd size such as 607 becomes 606 and an even size is unchanged.
     */
    private fun getEvenNumber(num: Int): Int {
        return if (num and 1 == 1) num - 1 else num
    }

    /**
     * Fits the canvas inside the box without changing its aspect ratio, using the smaller of the
     * two axis scales. For example, a 1000x500 canvas at 1080 gives scales 1.92 and 2.16, picks
     * 1.92 and yields 1920x960. A 600x800 canvas at any other resolution uses a 720x1280 box,
     * picks 1.2 and yields 720x960. A square canvas takes the portrait branch.
     */
    private fun getVideoFixSizeIn1080p(): Pair<Float, Size> {
        val canvasViewSize = canvasRender.canvasSize
        val sizeFixIn1080 = if (resolution == 1080) Size(1920, 1080) else Size(1280, 720)

        val fixW = if (canvasViewSize.width > canvasViewSize.height) sizeFixIn1080.width else sizeFixIn1080.height
        val fixH = if (canvasViewSize.width > canvasViewSize.height) sizeFixIn1080.height else sizeFixIn1080.width

        var scale = fixW / canvasViewSize.width.toFloat()
        val wh = fixH / canvasViewSize.height.toFloat()

        scale = if (scale > wh) wh else scale
        return scale to Size((canvasViewSize.width * (scale)).toInt(), (canvasViewSize.height * (scale)).toInt())
    }

    private val videoLengthMs: Long
        get() = metaVideoDuration ?: canvasRender.getDurationMs()

    /**
     * Builds an FFmpeg time string. For example, 3723456 ms gives 01:02:03.456.
     */
    private fun formatTimeMs(ms: Long): String {
        val mill = (ms % 1000).toInt()
        val s = ms / 1000
        val seconds = (s % 60).toInt()
        val m = s / 60
        val min = (m % 60).toInt()
        val h = (m / 60).toInt()
        return String.format("%02d:%02d:%02d.%03d", h, min, seconds, mill)
    }

    /**
     * Returns the muxed file path, or exportVideoPath unchanged when there are no audio sources,
     * or null when any FFmpeg run fails. The three time and volume lists must be index-aligned
     * with videoPathArray.
     */
    @Throws(InterruptedException::class)
    private fun mergeVideo(
        templateDir: File,
        exportVideoPath: String,
        videoPathArray: List<String>,
        startTimeArray: MutableList<Long>,
        durationTimeArray: MutableList<Long>,
        volumeArray: MutableList<Float>,
    ): String? {
        val templatePath = templateDir.absolutePath
        // no video, no audio don't need to merge
        if (videoPathArray.isEmpty()) {
            return exportVideoPath
        }
        val mListener = object : RxFFmpegInvoke.IFFmpegListener {
            override fun onFinish() {

            }

            override fun onProgress(progress: Int, progressTime: Long) {

            }

            override fun onCancel() {

            }

            override fun onError(message: String?) {
                JalvetecLogger.d("onError: $message")
            }
        }

        checkIfInterrupted()
        val audioSnipPathArray = mutableListOf<String>()
        var index = 0
        // Each source's audio stream is copied without re-encoding into templateDir/index.mp4. The
        // -ss and -t options come after -i, so they trim the output from startTime for the given
        // duration.
        videoPathArray.forEach { url ->
            val sound = templatePath + "/" + index + ".mp4"
            audioSnipPathArray.add(sound)
            val params = RxFFmpegCommandList()
            val result = params.append("-i")
                .append(url)
                .append("-acodec")
                .append("copy")
                .append("-vn")
                .append("-ss")
                .append(formatTimeMs(startTimeArray[index]))
                .append("-t")
                .append(formatTimeMs(durationTimeArray[index]))
                .append(sound)
                .build()
            val ret = RxFFmpegInvoke.getInstance().runCommand(result, mListener)
            // One failed cut aborts the whole merge.
            if (ret != 0) {
                return null
            }
            index++
        }
        checkIfInterrupted()
        val videoOutput = "$templatePath/out.mp4"
        // Input 0 is the rendered video, and inputs 1..n are the audio cuts. For two tracks the
        // filter reads
        // "[1:a]aformat=...,volume=v0[a1];[2:a]aformat=...,volume=v1[a2];[a1][a2]amerge=inputs=2".
        // The video stream is copied and the merged audio is encoded to AAC.
        val runResult = if (audioSnipPathArray.size > 1) {
            val instance = RxFFmpegInvoke.getInstance()
            val params = RxFFmpegCommandList().append("-i").append(exportVideoPath)
                        .let { cmd ->
                            audioSnipPathArray.forEach { url ->
                                cmd.append("-i").append(url)
                            }
                            cmd
                        }
                        .append("-filter_complex")
                        .let { cmd ->
                            val filter = StringBuilder()
                            audioSnipPathArray.forEachIndexed { index, s ->
                                filter.append("[" + (index + 1) + ":a]aformat=" +
                                    "sample_fmts=fltp:channel_layouts=stereo," +
                                    "volume=" + volumeArray[index] + "[a" + (index + 1) + "];")
                            }
                            audioSnipPathArray.forEachIndexed { index, s ->
                                filter.append("[a" + (index + 1) + "]")
                            }
                            filter.append("amerge=inputs=" + audioSnipPathArray.size)
                            cmd.append(filter.toString())
                        }
                        .append("-vcodec")
                        .append("copy")
                        .append("-acodec")
                        .append("aac")
                        .append(videoOutput)
                        .build()
                instance.runCommand(params, mListener)
        } else {
            val params = RxFFmpegCommandList()
                        .append("-i")
                        .append(exportVideoPath)
                           .append("-i")
                           .append(audioSnipPathArray[0])
                           .append("-vcodec")
                           .append("copy")
                           .append("-acodec")
                           .append("aac")
                           .append(videoOutput)
                           .build()
            RxFFmpegInvoke.getInstance().runCommand(params, mListener)
        }
        // FFmpeg returns 0 on success.
        return if (runResult == 0) {
            videoOutput
        } else null
    }

    @Throws(InterruptedException::class)
    private fun checkIfInterrupted() {
        // Thread.interrupted() also clears the interrupt flag.
        if (Thread.interrupted()) {
            throw InterruptedException()
        }
    }

    /**
     * Runs on the calling thread and blocks through encoding and muxing. Any exception, including
     * an interruption, results in a toast and a null return.
     */
    fun exportVideo(cacheDir: File,
                    bitrate: Int,
                    fps: Int,
                    onRenderingUpdate: ((Int) -> Unit)? = null): String? {
        return try {
            val videoOutput = File(cacheDir, "video.mp4")
            val total = (videoLengthMs / 1000f * fps).toInt() + 1
            // Frame times are computed from the frame index rather than by adding a truncated
            // tick, so at 30 fps 151 frames end at 5000 ms.
            var present = 0L
            val encodeModel = EncodeFactory.EncodeModel(
                    videoOutput.absolutePath,
                    dstVideoWidth,
                    dstVideoHeight,
                    videoId,
                    bitrate,
                    fps,
                    false,
                    false
                )
            val encode = EncodeFactory.create(
                encodeModel,
                object : IRenderListener {
                    override fun onRenderStart() {}

                    override fun onRenderEnd() {}

                    override fun onRenderingUpdate(workId: String, progress: Int, renderDuration: Int) {
                        // A new main-thread coroutine is launched for each progress report, so the
                        // callback can touch UI.
                        CoroutineScope(Dispatchers.Main).launch {
                            onRenderingUpdate?.invoke(progress)
                        }
                    }

                    override fun onRenderFailure(errorCode: Int) {}

                    override fun onRenderingCancel() {}
                }
            )
            println("开始导出视频")
            // The frame count is set before prepare() and startEncoder().
            encode.totalFrame = total
            encode.prepare()
            encode.startEncoder()
            try {
                // The try/finally makes sure onEndExportVideo and encodeDone run even when the
                // loop is interrupted or drawing throws.
                canvasRender.onStartExportVideo(cacheDir)
                initMetaWatermark(dstVideoWidth, dstVideoHeight)
                for (i in 0 until total) {
                    checkIfInterrupted()
                    // If no canvas is returned, drawing is skipped for that frame, but encodeFrame
                    // is still called with its timestamp.
                    val canvas: Canvas? = encode.lockCanvas()
                    canvas?.apply {
                        drawColor(Color.WHITE)
                        val c = save()
                        try {
                            scale(scaleRatio, scaleRatio)
                            canvasRender.exportCanvasAtTime(this, present)
                        } finally {
                            // The scale is undone before the watermark is drawn, so the watermark
                            // is placed in output pixels.
                            restoreToCount(c)
                        }

                        if (drawMetaWatermark) {
                            drawWatermark(this)
                        }

                        encode.unlockCanvasAndPost(this)
                    }
                    println("编码$present")
                    // The millisecond timestamp is multiplied by 1,000,000, which gives
                    // nanoseconds.
                    encode.encodeFrame(present * 1000000)
                    // This is the next frame's time. At 30 fps it goes 0, 33, 66, 100 ms, so the
                    // integer rounding doesn't build up.
                    present = (i + 1) * 1000L / fps
                }
            } finally {
                canvasRender.onEndExportVideo()
                encode.encodeDone()
            }
            checkIfInterrupted()
            val audioPathArray = mutableListOf<String>()
            val startTimeArray = mutableListOf<Long>()
            val duration = mutableListOf<Long>()
            val volumeArray = mutableListOf<Float>()
            // The background video's audio is added whenever its file is cached, whether or not
            // metaAudioPath is set.
            canvasRender.canvasBgRender.background.privData.video?.let { video ->
                addAudioTrack(audioPathArray, startTimeArray, duration, volumeArray, video)
            }
            canvasRender.renders.forEach { render ->
                if (metaAudioPath == null && render is VideoRender) {
                    addAudioTrack(audioPathArray, startTimeArray, duration, volumeArray, render.data.privData.video)
                }
            }
            if (metaAudioPath != null) {
                // The meta track starts at 0, and its duration is metaVideoDuration or 0 when that
                // is unset.
                audioPathArray.add(metaAudioPath!!)
                startTimeArray.add(0)
                duration.add(metaVideoDuration?:0)
                volumeArray.add(1f)
            }
            checkIfInterrupted()
            mergeVideo(
                cacheDir,
                videoOutput.absolutePath,
                audioPathArray,
                startTimeArray,
                duration,
                volumeArray
            )
        } catch (e: Exception) {
            toastS("导出视频失败: ${e.localizedMessage}")
            e.printStackTrace()
            null
        }
    }

    /**
     * Adds an entry to all four lists only when CacheManager resolves a local path for the URL,
     * which keeps the lists index-aligned. Duration is endTimeMs minus startTimeMs.
     */
    private fun addAudioTrack(
        audioPathArray: MutableList<String>,
        startTimeArray: MutableList<Long>,
        duration: MutableList<Long>,
        volumeArray: MutableList<Float>,
        video: VideoData
    ) {
        CacheManager.getFilePath(video.url)?.let { videoPath ->
            audioPathArray.add(videoPath)
            startTimeArray.add(video.startTimeMs)
            duration.add(video.endTimeMs - video.startTimeMs)
            volumeArray.add(video.volume)
        }
    }


    /**
     * Scales the watermark bitmap to fit a dp box, 115x36 for landscape or 58x22 otherwise,
     * keeping its aspect ratio; it can enlarge as well as shrink. For example, at 3 px per dp a
     * 200x100 bitmap in a 345x108 box takes s = min(1.725, 1.08) = 1.08 and becomes 216x108. The
     * matrix then places it at the bottom-right with an 8 dp margin.
     */
    private fun initMetaWatermark(width: Int, height: Int) {
        if (!drawMetaWatermark) return
        val watermark = context.resources.run {

            var rawBm = BitmapFactory.decodeResource(this, R.mipmap.d_ic_meta_watermark)

            val limitInDp = if(width > height) Size(getDp2PxInt(115f), getDp2PxInt(36f)) else Size(getDp2PxInt(58f), getDp2PxInt(22f))

            val s = minOf( limitInDp.width.toFloat() / rawBm.width, limitInDp.height.toFloat() / rawBm.height)
            val sw = (rawBm.width * s).roundToInt()
            val sh = (rawBm.height* s).roundToInt()

            // Skips rescaling when the rounded size already matches.
            if(sw != rawBm.width || sh != rawBm.height ){
                rawBm = ImageUtils.scale(rawBm, s, s, true)
            }

            mMetaWaterMatrix.reset()
            mMetaWaterMatrix.preTranslate(
                width - rawBm.width - getDp2px(8f),
                height - rawBm.height - getDp2px(8f),
            )
            rawBm
        }

        mMetaWatermark = watermark
    }

    private fun drawWatermark(canvas: Canvas) {
        // Guards against the bitmap being absent because the watermark is disabled, and against it
        // having been recycled by close().
        if (mMetaWatermark != null && !mMetaWatermark!!.isRecycled) {
            canvas.drawBitmap(mMetaWatermark!!, mMetaWaterMatrix, null)
        }
    }

    override fun close() {
        canvasRender.resumeRenderToSurface()
        // The watermark bitmap is recycled after surface rendering resumes.
        ImageUtils.recycle(mMetaWatermark)
    }

}
