/*
 * Builds an exported video from subtitle audio clips and a caller-supplied per-frame canvas
 * renderer, using FFmpeg through RxFFmpegInvoke and an encoder from EncodeFactory. renderAudioTask
 * cuts or generates one temporary AAC clip per subtitle entry, runs the clip commands in parallel,
 * then hands the clip list to a concat task that writes the audio output. renderVideoTask draws
 * each frame at 25 fps onto the encoder canvas and can overlay an AI notice and a watermark
 * bitmap. renderAudioVideoMargeTask runs both tasks, then muxes audio and video with AIGC metadata
 * and deletes the two intermediate files. The watermark and notice fields are instance state:
 * beforeRender clears them and initAIGeneratorTip fills them before the frame loop reads them.
 */
package com.jalvetec.design.editor.ui.vm

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.jalvetec.core.encoder.EncodeFactory
import com.jalvetec.core.encoder.utils.createAIGCInfo
import com.jalvetec.design.editor.common.bean.AiReportSubtitle
import com.jalvetec.design.editor.ui.utils.AiReportUtil
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.TimeStatisticsUtils
import com.jalvetec.framework.utils.concatProgressMap
import com.jalvetec.framework.utils.ext.clamp
import com.jalvetec.framework.utils.ext.deleteFileIfExist
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.setBounds
import com.jalvetec.framework.utils.margeProgressMap
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.kt.module.base.ext.getFile
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.creative.core.utils.ext.getTextTotalHeight
import com.jalvetec.kt.module.entity.http.aibroadcast.BackgroundAudio
import com.jalvetec.kt.module.entity.http.aibroadcast.ExportFlag
import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuacommon.cache.manager.DesignFileCacheMgr
import com.jalvetec.laihuapublic.R
import com.jalvetec.utils.runCommand
import com.jalvetec.xlog.JalvetecLogger
import com.jalvetec.xlog.LogUtils
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToInt

/**
 * The statistics helper only tags the local video render and the audio/video merge stages; every
 * other field caches overlay layout between initAIGeneratorTip and the frame loop.
 */
class AiReportVideoExportModel(
    val exportStatisticsUtils: TimeStatisticsUtils,
) {

    /**
     * Built lazily on first use in initAIGeneratorTip, then reused for every later export on this
     * instance.
     */
    private val mAIMarkPaint: TextPaint by lazy(AiReportVideoExportModelAiMarkPaintFactory)
    private var mWaterMark: Bitmap? = null
    /**
     * Stays null when exportFlag gives no notice text, and drawAISecurityTip then draws nothing.
     */
    private var mAIMarkText: StaticLayout? = null
    /**
     * Top-left point the notice is translated to: horizontally centered, with its bottom 15dp
     * above the video's bottom edge.
     */
    private var mAiMarkTextOffset: Pair<Float, Float> = 0f to 0f
    /**
     * Source rect covering the whole watermark bitmap, used with the destination rect below in
     * drawBitmap.
     */
    private val mWaterMarkBmRect = Rect()
    /**
     * Destination rect in video pixels, pinned near the bottom-right corner.
     */
    private val mWaterMarkRect = Rect()

    /**
     * [添加背景音乐，渲染 + 合并音频与视频文件]
     *
     * @param workId 作品id
     * @param renderAudioTask 添加背景音乐任务
     * @param futureAudioFile 语音音频输出路径
     * @param futureVideoFile 原视频文件
     * @param futureOutputVideoFile 合并后的视频文件输出
     */
    fun renderAudioVideoMargeTask(
        workId: String,
        futureAudioFile: File,
        renderAudioTask: Observable<Int>,
        futureVideoFile: File,
        renderVideoTask: Observable<Int>,
        futureOutputVideoFile: File,
    ): Observable<Int> {
        // The audio and video tasks are combined with weight 0.8 and the merge step is appended
        // with weight 0.05. doFinally deletes both intermediate files on completion, error or
        // disposal, and distinct drops repeated progress values.
        return renderAudioTask.margeProgressMap(0.8f, AiReportVideoExportModelVideoTaskSupplier(renderVideoTask))
            .concatProgressMap(0.05f) {
                // The merge observable is only built when this lambda runs, so its file-existence
                // check sees the files the render tasks just wrote.
                mergeAudioVideoTask(
                    workId,
                    futureAudioFile.absolutePath,
                    futureVideoFile.absolutePath,
                    futureOutputVideoFile.absolutePath
                ).subscribeOn(Schedulers.io())
            }
            .doFinally {
                //删除语音音频文件
                futureAudioFile.delete()
                //删除原视频文件
                futureVideoFile.delete()
            }
            .distinct()
    }

    /**
     * 渲染音频流任务
     *
     * @param outputFile 输出路径
     * @param audioLists 要渲染的字幕音频流事件集合
     * @param backgroundAudio 背景音乐
     */
    fun renderAudioTask(
        outputFile: String,
        audioLists: List<List<AiReportSubtitle>>,
        backgroundAudio: BackgroundAudio?,
    ): Observable<Int> {
        LogUtils.i("AI播报-开始音频任务")
        var innerTask: Disposable? = null
        // Temporary clips live in this folder under the output file's parent, and the whole folder
        // is deleted in doFinally after the concat step.
        val aiTtsFFmpegTempDir = "/ffmpeg_tmp/"
        val aiTtsAudioSuffix = ".aac"
        // Used for generated silence and also passed to the concat task.
        val audioSampleRate = 44100

        val file = File(outputFile)
        val parentFile = File(file.parentFile, aiTtsFFmpegTempDir)
        if (parentFile.exists().not()) parentFile.mkdirs()

        // Produces one clip entry for each run of the same non-empty audio file and one for each
        // empty-audio subtitle. Example: an inner list [A 2000ms, A 3000ms, empty 1000ms, B
        // 1500ms] gives A 7500ms, silence 1000ms, B 7500ms, because totalDuration sums every
        // subtitle in the inner list.
        val speechAudioFilePathList =
            mutableListOf<AiReportSubtitle>().apply {
                audioLists.forEach {
                    // Reset for each inner list, so one file ending one list and starting the next
                    // produces two entries.
                    var lastAudioFile: String? = null
                    it.forEach { audio ->
                        val audioFile = audio.audioFile
                        // 连续重复的音频只添加一次，空音频在下方单独处理
                        if (!audio.isEmptyAudio && lastAudioFile != audioFile) {
                            // A duration of zero or less marks the file as unusable.
                            val audioTotalTime = getAudioDurationMs(audioFile)

                            if (audioTotalTime > 0) {
                                // Seek starts at 0 and the clip spans the whole inner list's
                                // duration.
                                val totalDuration = it.sumOf { it.durationMs }
                                //有声音，跳过开始时间，直至这段文本的音频结束
                                add(AiReportSubtitle(audioFile, 0, totalDuration, ""))
                            } else {
                                // 用空音频代替 音频文件已损坏
                                add(AiReportSubtitle("", 0, audio.durationMs, ""))
                                // The empty path above becomes generated silence in the command
                                // step; debug builds also throw here.
                                throwDevelopmentExceptionWhenDebug("有问题的音频:${audioFile}")
                            }
                        }
                        // Added on every occurrence, even when repeated. The command below
                        // generates silence only if audioFile is an empty string; otherwise the
                        // clip is cut from that file.
                        if (audio.isEmptyAudio) {
                            add(AiReportSubtitle(audioFile, 0, audio.durationMs, ""))
                        }
                        // Updated for empty-audio entries as well, which breaks a run of the same
                        // file.
                        lastAudioFile = audioFile
                    }
                }
            }

        val ffmpegCmds = mutableListOf<String>()

        // Entry index i maps to temp{i}.aac, the same naming the concat task gets through
        // getTempAudioFile with parentFile and the suffix.
        speechAudioFilePathList.forEachIndexed { index, it ->
            val tempAudioFile = getTempAudioFile(parentFile, index, aiTtsAudioSuffix)
            // Removes leftovers from an earlier run before the clip is regenerated.
            if (tempAudioFile.exists()) {
                tempAudioFile.delete()
            }
            // anullsrc generates stereo silence of the given length; otherwise -ss/-t cut the
            // clip. Both times are formatted by AiReportUtil.timeMsFormat.
            val cmd = if (it.audioFile.isEmpty()) {
                "ffmpeg -f lavfi -i anullsrc=channel_layout=stereo:sample_rate=${audioSampleRate} " +
                        "-t ${AiReportUtil.timeMsFormat(it.durationMs)} " +
                        "'${tempAudioFile.absolutePath}'"
            } else {
                "ffmpeg -i '${it.audioFile}' " +
                        "-ss ${AiReportUtil.timeMsFormat(it.seekTimeMs)} " +
                        "-t ${AiReportUtil.timeMsFormat(it.durationMs)} " +
                        "'${tempAudioFile.absolutePath}'"
            }
            ffmpegCmds.add(cmd)
        }

        val ffmpegObservables = mutableListOf<Observable<Int>>()
        // Each command is wrapped in a cold observable on the io scheduler that emits a single 100
        // once execFFmpegCmd returns.
        ffmpegCmds.forEachIndexed { _, cmd ->
            ffmpegObservables.add(
                Observable.create<Int> {
                    LogUtils.i("AI播报-音频合成任务: 音频重采样")
                    execFFmpegCmd(cmd)
                    it.onNext(100)
                    it.onComplete()
                }.subscribeOn(Schedulers.io())
            )
        }
        return Observable.create<Int> { emit ->
            val progressMark = AtomicReference<Int?>(0)

            // With no clips, completion is reported at once and the concat task never runs, so
            // outputFile is not written.
            if (ffmpegObservables.isEmpty()) {
                emit.onNext(100)
                emit.onComplete()
                return@create
            }

            // mergeDelayError runs all clip commands and holds back any error until every one has
            // ended; toList waits for all of them before the concat task starts.
            innerTask = Observable.mergeDelayError(ffmpegObservables)
                .doOnNext(AiReportVideoExportModelAudioClipProgressEmitter(progressMark, emit, ffmpegObservables.size))
                .toList()
                .flatMap(
                    AiReportVideoExportModelAudioConcatTask(
                        outputFile,
                        speechAudioFilePathList,
                        backgroundAudio,
                        audioSampleRate,
                        this,
                        parentFile,
                        aiTtsAudioSuffix
                    )
                ) // 合并音频流
                .doFinally { parentFile.deleteRecursively() } // 删除零散ffmpeg音频
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    AiReportVideoExportModelAudioDoneHandler(emit, outputFile, this),
                    AiReportVideoExportModelAudioErrorHandler(emit)
                )
        }
            .doOnDispose {
                // Disposing cancels the inner chain and also calls exit on the shared
                // RxFFmpegInvoke instance, stopping the command it is running.
                innerTask?.dispose()
                innerTask = null
                //中断ffmpeg命令
                RxFFmpegInvoke.getInstance().exit()
            }
            .subscribeOn(Schedulers.computation())
    }

    /**
     * Mixes narration at full volume with the background track. duration=first makes the output as
     * long as the narration.
     */
    internal fun mixAudio(textAudio: String, backgroundAudio: BackgroundAudio, outputFile: String) {
        val file = File(outputFile)
        if (file.exists()) {
            file.delete()
        }
        // Out-of-range volumes are clamped; for example 1.4 becomes 1.0 and -0.2 becomes 0.0.
        val backgroundVolume = backgroundAudio.volume.clamp(0f, 1f)
        // aloop with loop=-1 repeats the background without end; amix duration=first then cuts it
        // at the narration's end.
        val loop = if (backgroundAudio.loop) {
            ",aloop=loop=-1:size=2e+09"
        } else {
            ""
        }
        execFFmpegCmd(
            "ffmpeg -i '${textAudio}' -i '${backgroundAudio.path}' " +
                    "-filter_complex [0:a]volume=1.0[a];[1:a]volume=$backgroundVolume${loop}[o];[a][o]amix=inputs=2:duration=first ${outputFile}"

        )
    }

    /**
     * Every string FFmpeg command in this class goes through this method, on the shared
     * RxFFmpegInvoke instance.
     */
    fun execFFmpegCmd(cmd: String) {
        val ffmpegInvoke = RxFFmpegInvoke.getInstance()
        ffmpegInvoke.runCommand(cmd)
    }

    /**
     * [对视频设计位图进行渲染并输出为视频文件]
     *
     * @param videoWidth 生成视频宽
     * @param videoHeight 生成视频高
     * @param videoDuration 生成视频时长
     * @param exportFlag AI
     * @param render [canvas 当前渲染的视频位图，frameTime 视频内的时间戳ms]
     * 具体渲染canvas上的时机自行调整
     */
    fun renderVideoTask(
        outputFile: String,
        videoWidth: Int,
        videoHeight: Int,
        scaleRatio: Float,
        videoDuration: Long,
        exportFlag: ExportFlag?,
        addWatermark: Boolean,
        userAddWatermark: Boolean,
        render: (canvas: Canvas, frameTime: Long) -> Unit,
    ): Observable<Int> {
        return Observable.create<Int> { emit ->
            outputFile.getFile()?.apply { deleteFileIfExist() }
            LogUtils.i("AI播报-视频渲染任务-准备渲染视频")
            exportStatisticsUtils.beginTag("本地渲染数字人视频")
            // Runs synchronously inside create, so the subscribing thread performs the whole
            // encode before 100 and completion are emitted.
            renderVideo(
                outputFile, videoWidth, videoHeight, scaleRatio, videoDuration, exportFlag, addWatermark, userAddWatermark, AiReportVideoExportModelVideoProgressEmitter(emit), render
            )
            emit.onNext(100)
            exportStatisticsUtils.endTag("本地渲染数字人视频")
            LogUtils.i("AI播报-视频渲染任务-onComplete")
            emit.onComplete()
        }
            .doOnError(AiReportVideoExportModelVideoErrorLogger)
    }

    /**
     * Recycles the previous watermark and clears the rects and text, so an export without notice
     * text or watermark does not reuse the last one's. mWaterMark keeps its reference, and
     * drawWatermark skips it once it is recycled.
     */
    private fun beforeRender() {
        ImageUtils.recycle(mWaterMark)
        mWaterMarkBmRect.setEmpty()
        mWaterMarkRect.setEmpty()
        mAIMarkText = null
    }

    private fun renderVideo(
        exportVideoPath: String,
        videoWidth: Int,
        videoHeight: Int,
        scaleRatio: Float,
        videoDuration: Long,
        exportFlag: ExportFlag?,
        addWatermark: Boolean,
        userAddWatermark: Boolean,
        publishing: (Int) -> Unit,
        render: (canvas: Canvas, frameTime: Long) -> Unit,
    ) {
        val start = System.currentTimeMillis()
        LogUtils.i("AI播报-视频渲染任务-开始")
        beforeRender()
        val frameRate = 25f
        // At 25 fps, 10000ms gives 250 frames and 10020ms gives 250.5, which rounds to 251.
        val totalFrame = ((videoDuration / 1000f) * frameRate).roundToInt()
        // 1000 / 25 gives 40ms per frame.
        val frameDurationMs = (1000f / frameRate).toInt()

        // Software encoding at 20,000,000 bps, with fps matching frameRate.
        val encodeModel = EncodeFactory.EncodeModel(
            renderPath = exportVideoPath,
            width = videoWidth,
            height = videoHeight,
            videoId = "AiReportRenderId",
            bitRate = 20000000,
            fps = 25,
            useHardwareAccelerated = false
        )
        val encode = EncodeFactory.create(encodeModel, AiReportVideoExportModelRenderProgressListener(publishing))
        // Set before prepare and startEncoder.
        encode.totalFrame = totalFrame

        LogUtils.i("AI播报-视频渲染任务-初始化编码器")
        encode.prepare()
        LogUtils.i("AI播报-视频渲染任务-开始编码")
        encode.startEncoder()
        // encodeDone runs in finally, so the encoder is closed even if watermark setup or a render
        // call throws.
        try {
        initAIGeneratorTip(exportFlag, addWatermark, videoWidth, videoHeight) // 初始化AI水印
        var frameTimeUs = 0L
        for (frameIndex in 0 until totalFrame) {
            // Frame 3 gets 120ms; render receives this value, not the accumulated counter.
            val frameTimeMs = frameDurationMs * frameIndex
            // When no canvas is returned, the frame is not drawn, but encodeFrame is still called
            // for it.
            encode.lockCanvas()?.let {
                // render draws in design coordinates scaled by scaleRatio over white. The state is
                // restored before the overlays, so the notice and watermark are placed in raw
                // video pixels.
                it.save().apply {
                    try {
                        it.scale(scaleRatio, scaleRatio)
                        it.drawColor(Color.WHITE)
                        render(it, frameTimeMs.toLong())
                    } finally {
                        it.restoreToCount(this)
                    }
                }
                // Both overlays depend on userAddWatermark alone; addWatermark only decides
                // whether a watermark bitmap is loaded.
                if (userAddWatermark) {
                    drawAISecurityTip(it) // AI警告
                    drawWatermark(it) // 涂鸦水印
                }

                encode.unlockCanvasAndPost(it)
            }

            val presentationTimeUs = 1000000L * frameTimeUs
            encode.encodeFrame(presentationTimeUs)
            frameTimeUs += frameDurationMs
        }
        } finally {
            encode.encodeDone()
        }

        // Frees the bitmap after encoding; beforeRender recycles it again at the next start.
        ImageUtils.recycle(mWaterMark)
        LogUtils.i("AI播报-视频渲染任务-编码完成,耗时" + (System.currentTimeMillis() - start) + "毫秒")
    }

    /**
     * Lays out the notice text from exportFlag and loads the watermark bitmap, remote first with
     * the bundled resource as fallback, then computes the draw rects. It must run before the frame
     * loop, which only reads these fields.
     */
    private fun initAIGeneratorTip(exportFlag: ExportFlag?, addWatermark: Boolean, videoWidth: Int, videoHeight: Int) {
        val aiWatermarkText = exportFlag?.getGeneratorWatermarkText() // AI生成文案

        if (!aiWatermarkText.isNullOrBlank()) {
            val aiMarkTextMarginBottom = 15f.getDp()
            val textPaint = mAIMarkPaint
            val align = Layout.Alignment.ALIGN_CENTER
            // The text wraps at videoWidth minus 86 pixels and is centered within that width.
            val warkText = StaticLayout.Builder.obtain(aiWatermarkText, 0, aiWatermarkText.length, textPaint, videoWidth - 86).run {
                setLineSpacing(0f, 1f)
                setIncludePad(true)
                setAlignment(align)
                build()
            }
            // Example: videoWidth 1080 with a 994px-wide layout gives x = 43; y is videoHeight
            // minus the text height minus 15dp.
            mAiMarkTextOffset = (videoWidth - warkText.width) / 2f to videoHeight - (warkText.getTextTotalHeight() + aiMarkTextMarginBottom)
            mAIMarkText = warkText
        }
        val metaWatermarkUrl = exportFlag?.getGeneratorWatermark() // 涂鸦水印

        JalvetecLogger.d("是否使用远程水印null，是否使用水印 $addWatermark")
        if (addWatermark) {
            val metaWatermarkUrlFile = if (metaWatermarkUrl.isNullOrBlank().not()) {
                // The download blocks the thread. Errors from it are caught, and whether the
                // cached file exists decides if a path is used.
                val path = CacheMgr.getCacheFilePath(metaWatermarkUrl!!)
                try {
                    DesignFileCacheMgr.requestDownloadSingle(metaWatermarkUrl, path).blockingGet()
                } catch (e: Throwable) {
                }
                if (path.isFileExists()) path else null
            } else {
                null
            }
            // The bundled resource is used when there is no URL, the file is missing, or
            // getImageFromPath returns null.
            mWaterMark = if (metaWatermarkUrlFile != null) {
                when {
                    metaWatermarkUrlFile.isFileExists() -> metaWatermarkUrlFile
                    else                                -> null
                }?.let { ImageUtils.getImageFromPath(it) } ?: BitmapFactory.decodeResource(
                    Injection.getAppInject().application.applicationContext.resources, R.mipmap.d_ic_meta_watermark
                )
            } else {
                BitmapFactory.decodeResource(
                    Injection.getAppInject().application.applicationContext.resources, R.mipmap.d_ic_meta_watermark
                )
            }
        }
        mWaterMark?.let { bm ->
            mWaterMarkBmRect.setBounds(bm)
            // Width is 80/338 of the video width and height keeps the bitmap aspect. Example:
            // 1080×1080 with a 200×100 bitmap gives 255.6×127.8 and the rect (824, 952, 1080,
            // 1080), then moved up and left by 6dp.
            val width = videoWidth * 80f / 338f
            val height = bm.height * width / bm.width
            val delta = 6f.getDpInt()
            mWaterMarkRect.set((videoWidth - width).roundToInt(), (videoHeight - height).roundToInt(), videoWidth, videoHeight)
            mWaterMarkRect.offset(-delta, -delta)
        }
        JalvetecLogger.d("最终水印配置${mWaterMarkRect},${mWaterMarkBmRect},${mWaterMark != null}")
    }

    private fun drawAISecurityTip(canvas: Canvas) {
        // The canvas is translated to the precomputed offset and restored in finally, so later
        // drawing is unaffected.
        mAIMarkText?.let { text ->
            val restoreCount = canvas.save()
            try {
                canvas.translate(mAiMarkTextOffset.first, mAiMarkTextOffset.second)
                text.draw(canvas)
            } finally {
                canvas.restoreToCount(restoreCount)
            }
        }
    }

    private fun drawWatermark(canvas: Canvas) {
        val bm = mWaterMark
        // A recycled bitmap would make drawBitmap fail, so it is skipped.
        val waterMark = if (bm != null && bm.isRecycled == false) bm else null
        if (waterMark != null) {
            canvas.drawBitmap(waterMark, mWaterMarkBmRect, mWaterMarkRect, null)
        }
    }

    /**
     * 合并音频与视频文件
     */
    private fun mergeAudioVideoTask(workId: String, audioInputPath: String, videoInputPath: String, videoOutputPath: String): Observable<Int> {
        // Muxes the audio file with the video file's stream into the output, adding AIGC metadata,
        // and reports 100 on FFmpeg completion.
        LogUtils.i("AI播报-开始视频音频合成任务")
        var innerTask: Disposable? = null
        exportStatisticsUtils.beginTag("本地合并数字人音频")
        // Built from the user id and workId, then written as both the comment and AIGC tags;
        // use_metadata_tags keeps the custom keys in the MP4/MOV header.
        val metaData = createAIGCInfo(AccountUtils.getUserId(), workId)
        val rxFFmpegCommand = RxFFmpegCommandList().apply {
            append("-ss")//放在前面，快速跳转
            append("0")//放在前面，快速跳转
            append("-i")
            append(audioInputPath)
            append("-i")
            append(videoInputPath)
            append("-filter_complex")
            // Concatenates a zero-length silent source with input 0's audio into [aout]; the video
            // from input 1 is copied without re-encoding.
            append("aevalsrc=0:d=0[s1];[s1][0:a]concat=n=2:v=0:a=1[aout]")
            append("-c:v")
            append("copy")
            append("-map")
            append("1:v")
            append("-map")
            append("[aout]")
            append("-metadata")//添加AIGC标识信息
            append("comment=$metaData")
            append("-metadata")//添加AIGC标识信息
            append("AIGC=$metaData")
            append("-movflags")
            append("use_metadata_tags")
            append(videoOutputPath)
        }
        return Observable.create<Int> {
            try {
                // Checked at subscribe time; a missing file reaches the subscriber through
                // tryOnError.
                if (audioInputPath.isFileExists().not() || videoInputPath.isFileExists().not()) throw Exception("导出失败!")
                innerTask = RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(rxFFmpegCommand.build())
                    .subscribeOn(Schedulers.io())
                    .doOnComplete {
                        // FFmpeg completion emits 100, then completes the outer stream.
                        it.onNext(100)
                        it.onComplete()
                    }.subscribe(
                        AiReportVideoExportModelMergeProgressEmitter(it),
                        AiReportVideoExportModelMergeErrorEmitter(it)
                    )
            } catch (e: Throwable) {
                it.tryOnError(e)
            }
        }.distinct()
            .doOnDispose {
                // Disposing the outer stream cancels the running FFmpeg subscription.
                innerTask?.dispose()
                innerTask = null
            }
            .doOnNext(AiReportVideoExportModelMergeProgressLogger)
            .doOnComplete {
                // The merge tag is closed only on successful completion.
                exportStatisticsUtils.endTag("本地合并数字人音频")
                LogUtils.i("AI播报-视频音频ffmpeg合成任务-完成")
            }

    }

    /**
     * Example: index 3 with ".aac" gives temp3.aac inside tempDir.
     */
    internal fun getTempAudioFile(tempDir: File, index: Int, suffix: String) = File(tempDir, "temp" + index + suffix)

}
