/*
 * Turns per-page AI report inputs into subtitles, optional digital-human videos and, finally, an
 * exported video file or a preview. requestExport runs one async page task per usable page on the
 * IO dispatcher, and each task yields a Polling. handleResult then attaches any human video to the
 * page's render elements and aligns subtitle durations with it. The pages are then rebuilt in page
 * order into CanvasRenderers under one GlobalRenderer. Export renders and merges audio and video
 * into a fresh cache folder, while preview renders only the audio and hands the renderer to a
 * callback on Main. requestAudioConvert and deleteTempCache share one fixed temporary audio file.
 */
package com.jalvetec.design.editor.ui.vm

import kotlinx.coroutines.sync.Mutex
import android.media.MediaFormat
import android.util.Size
import androidx.lifecycle.viewModelScope
import com.elrerex.studio.editor.ai_report.render.renders.data.ActionDigitalHumanElement
import com.elrerex.studio.editor.ai_report.render.renders.data.Element
import com.elrerex.studio.editor.ai_report.render.renders.data.RenderInfo
import com.elrerex.studio.editor.ai_report.render.renders.impl.CanvasRenderer
import com.elrerex.studio.editor.ai_report.render.renders.impl.GlobalRenderer
import com.jalvetec.core.encoder.utils.MediaUtils
import com.jalvetec.design.editor.common.bean.AiReportSubtitle
import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.common.bean.DigitalHumanType
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.editor.common.bean.report.AudioSource
import com.jalvetec.design.editor.common.bean.report.ExportConfig
import com.jalvetec.design.editor.common.bean.report.HumanVideo
import com.jalvetec.design.editor.common.bean.report.IInputSource
import com.jalvetec.design.editor.common.bean.report.Resolution
import com.jalvetec.design.editor.common.bean.report.TextSource
import com.jalvetec.design.editor.ui.utils.AiReportUtil
import com.jalvetec.design.editor.ui.utils.PageDataMgr
import com.jalvetec.downloader.FileDownloaderDelegate
import com.jalvetec.framework.utils.ProgressValue
import com.jalvetec.framework.utils.TimeStatisticsUtils
import com.jalvetec.framework.utils.ext.deleteFileIfExist
import com.jalvetec.framework.utils.scheduleForThread
import com.jalvetec.kt.module.unclassed.utils.media.getVideoExactDurationMs
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.laihuabase.utils.suspendCoroutineGet
import com.jalvetec.laihuacommon.base.RxViewModel
import com.jalvetec.laihuacommon.cache.manager.DesignFileCacheMgr
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.utils.runCommand
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiReportExportViewModel : RxViewModel() {
    /**
     * 导出耗时统计
     */
    private val exportStatisticsUtils =  TimeStatisticsUtils()
    /**
     * Root folder for export caches; getRandomCacheDir wipes it wholesale, so nothing else should
     * keep files here across exports.
     */
    private val cachePath = StorageConstants().EXPORT_CACHE_PATH
    /**
     * The video and human models get the same timer, so their timings fall into the one measure
     * that requestExport starts and ends.
     */
    private val videoModel = AiReportVideoExportModel(exportStatisticsUtils)
    internal val audioModel = AiReportAudioSubtitleModel()
    private val digitalHumanModel = AiReportHumanModel(exportStatisticsUtils)

    /**
     * 获取导出缓存文件夹，每次从这里取都是一个新的文件夹，并且旧的文件夹也会自动删除
     */
    private fun getRandomCacheDir(): File {
        // The returned UUID-named folder is only a path, because this method never creates it on
        // disk.
        val exportCacheRoot = File(cachePath)
        val cacheDir = File(exportCacheRoot, UUID.randomUUID().toString())
        //销毁旧的文件夹
        if (exportCacheRoot.exists()) {
            // Deleting the root removes every earlier export folder, including a previous run's
            // final video, before the new path is handed out.
            exportCacheRoot.deleteRecursively()
        }
        return cacheDir
    }

    /**
     * Aborts whatever rxjavaScope holds under the TASK_VIDEO_EXPORT key.
     */
    fun requestVideoExportCancel() {
        rxjavaScope.singleAbort(TASK_VIDEO_EXPORT)
    }

    /**
     * Result of one page task; index is the page index that later pairs subtitles with
     * renderInfoList, and humanVideo stays null when no digital human was generated.
     */
    internal data class Polling(
        val type: DigitalHumanType,
        val index: Int,
        val subtitles: List<AiReportSubtitle>,
        val humanVideo: HumanVideo?
    )

    /**
     * Produces a page's subtitles and, when a digital human is requested, its video. Text sources
     * go through AI audio and subtitle conversion. Audio sources become one subtitle spanning the
     * whole file, and any other source yields nothing. audioSource must be non-null for text
     * sources and for human generation.
     */
    internal suspend fun taskPolling(
        pageIndex: Int,
        action: RoleWithActionBean,
        inputSource: IInputSource,
        audioSource: AudioAiSource?,
        chartletType: Int,
        textLimit: Int,
        isPreview: Boolean,
        onProgress: ((Int) -> Unit)? = null,
    ): Polling {
        val humanType = action.getHumanType()
        /**
         * Only chartletType 3 outside preview generates a human video, and that adds a second
         * progress stage.
         */
        val isCreateDigitalHuman = chartletType == 3 && !isPreview
        /**
         * One stage for subtitles or audio, plus a second for the human video when one is
         * generated.
         */
        val progressValue = ProgressValue(
            if (isCreateDigitalHuman) 2 else 1,
            AiReportExportViewModelPollingProgressForwarder(onProgress)
        )
        val (subtitles, tempAudioPath) = when (inputSource) {
            is TextSource -> {
                val text = inputSource.text
                val singleTask =
                    audioModel.requestAiAudioSubtitleConvert(
                        text,
                        audioSource!!,
                        textLimit,
                        AiReportExportViewModelSubtitlesProgressPublisher(progressValue)
                    )
                val subtitles = singleTask.suspendCoroutineGet()
                // The audio path comes from the first subtitle only; it is null for an empty list,
                // and the human branch below requires it non-null.
                Pair(subtitles, subtitles.getOrNull(0)?.audioUrl?.realUrl())
            }

            is AudioSource -> {
                // 进度条模拟
                for (i in 0..100 step 10) {
                    // Simulated progress: publishes 0, 10, … 100 on stage 0, eleven steps 50 ms
                    // apart, about 550 ms in all.
                    progressValue.publishing(0, i)
                    delay(50)
                }
                val path = inputSource.path
                val customAudioSubtitles = mutableListOf<AiReportSubtitle>()
                // Seek 0 and the source's full duration with empty text, so the whole custom audio
                // plays as one segment.
                customAudioSubtitles.add(AiReportSubtitle(path, 0, inputSource.durationMs, ""))
                Pair(customAudioSubtitles, path)
            }

            else -> {
                // Unknown source kinds give no subtitles and no audio path, so such a page
                // contributes zero duration.
                Pair(emptyList<AiReportSubtitle>(), null)
            }
        }
        return if (isCreateDigitalHuman) {
            // Subtitle texts are concatenated with no separator into the speech sent for human
            // generation.
            val digitalSpeakText = subtitles.joinToString(
                separator = "",
                transform = AiReportExportViewModelSubtitleTextSelector
            )
            val videoTask =
                digitalHumanModel.requestGenerateHuman(
                    digitalSpeakText,
                    action,
                    audioSource!!,
                    tempAudioPath!!,
                    AiReportExportViewModelHumanVideoProgressPublisher(progressValue)
                )
            val humanVideo = videoTask
            Polling(humanType, pageIndex, subtitles, humanVideo)
        } else {
            Polling(humanType, pageIndex, subtitles, null)
        }
    }

    /**
     * Progress has two top-level stages. The first is filled by pageProgressValue's pageTotal + 2
     * slots, which cover the pages, duration-file preparation (slot pageTotal) and renderer
     * preparation (slot pageTotal + 1). The second is filled by the final merge or audio render.
     * Example: 3 pages give 5 slots.
     */
    suspend fun requestExport(
        isPreview: Boolean,
        exportConfig: ExportConfig,
        renderInfoList: List<List<RenderInfo<out Element>>>,
        pageDataStores: Map<Int, PageDataMgr.PageDataStore>,
        onProgress: (Int) -> Unit,
        previewCallback: ((audioPath: String, renderer: GlobalRenderer) -> Unit)? = null
    ): File? {
        exportStatisticsUtils.startMeasure()
        // Each update is posted to Main via viewModelScope, so onProgress runs on the main thread
        // while the work itself runs on IO.
        val progressValue = ProgressValue(2) {
            viewModelScope.launch(
                Dispatchers.Main,
                block = AiReportExportViewModelTotalProgressPoster(onProgress, it)
            )
        }
        // Counts every store, including pages skipped below, so a skipped page's slot may never be
        // filled.
        val pageTotal = pageDataStores.size
        val pageProgressValue =
            ProgressValue(pageTotal + 2, AiReportExportViewModelPreProcessingProgressPublisher(progressValue))

        // Everything below runs on IO; the block yields the final video file, or null in preview.
        return withContext(Dispatchers.IO) {
            val cacheDir = getRandomCacheDir()
            val subtitles = mutableListOf<List<AiReportSubtitle>>()
            // One map of mutexes keyed by human type, shared by all page tasks.
            val typeLocks = mutableMapOf<DigitalHumanType, Mutex>()
            val tasks = mutableListOf<Deferred<Polling>>()
            // Tasks follow the map's iteration order. Pages without an action, without a
            // chartletType, or with a missing or invalid source get no task at all.
            for ((pageIndex, store) in pageDataStores) {
                val action = store.action ?: continue
                val chartletType = action.chartletType ?: continue
                //输入源不存在或无效时跳过该页
                val source = store.inputSource.getSource()?.takeIf { it.isValid() } ?: continue
                // 将asyncTask作为Deferred对象添加到异步操作列表中
                tasks.add(
                    async(
                        block = AiReportExportViewModelPageExportTask(
                            typeLocks,
                            action,
                            this@AiReportExportViewModel,
                            pageIndex,
                            source,
                            store,
                            chartletType,
                            exportConfig, isPreview, pageProgressValue
                        )
                    )
                )
            }
            // 等待所有异步操作完成
            val result = tasks.awaitAll()

            // 处理异步操作结果
            handleResult(result, renderInfoList, subtitles)

            // toList plus suspendCoroutineGet waits until every duration file has been processed
            // before rendering starts.
            AiReportUtil.prepareDurationFile(pageDataStores)
                .doOnNext(AiReportExportViewModelDurationFileProgressPublisher(pageProgressValue, pageTotal))
                .toList().suspendCoroutineGet()

            val canvasWidth = exportConfig.canvasWidth
            val canvasHeight = exportConfig.canvasHeight
            val renderers = mutableListOf<CanvasRenderer>()
            // handleResult appended one list per result in the same order, so zip pairs each page
            // index with its own subtitles. Example: results for pages 2 then 0 give {2: s2, 0:
            // s0}, and the loop below refills the list as [s0, s2].
            val subtitlesByPage = result.map { it.index }.zip(subtitles).toMap()
            subtitles.clear()
            // renderers and subtitles grow together, so index i in both always refers to the same
            // page, in page order.
            for ((pageIndex, renderInfos) in renderInfoList.withIndex()) {
                // Pages skipped earlier have no subtitles and are left out; subtitles are collected
                // again in page order so they line up with the renderers.
                val pageSubtitles = subtitlesByPage[pageIndex] ?: continue
                val store = pageDataStores[pageIndex] ?: continue
                AiReportUtil.calculateElement(pageSubtitles, renderInfos, store)
                renderers.add(CanvasRenderer(canvasWidth, canvasHeight, renderInfos))
                subtitles.add(pageSubtitles)
            }
            // 计算每个二维列表中所有AudioSubtitle的durationMillis属性的总和，并返回一个一维数组
            val durations = subtitles.map { it.sumOf { it.durationMs } }

            // Example: pages of 300 ms and 150 ms total 450 ms, which is under 500, so the export
            // fails.
            val totalDuration = durations.sum()
            //总的时长不足0.5秒，就不导出
            if (totalDuration < 500) {
                throw Exception("合成失败! 请尝试更换角色或者配音音色")
            }

            // Per-page durations are passed in the same order as the renderers.
            val globalRenderer = GlobalRenderer(isPreview, renderers, durations)

            // toList waits for preparation to finish; its progress lands in slot pageTotal + 1.
            globalRenderer.prepare(
                DesignFileCacheMgr as FileDownloaderDelegate,
                canvasWidth,
                canvasHeight
            ).doOnNext(
                AiReportExportViewModelRenderPrepareProgressPublisher(pageProgressValue, pageTotal + 1)
            ).toList().suspendCoroutineGet()

            val tempVideoPath = File(cacheDir, "tmp_video.mp4")
            val finalVideoPath = File(cacheDir, "video.mp4")

            // Landscape is chosen only when width exceeds height, so a square canvas gets the
            // portrait size. Example: a 1600×900 canvas at R720P gives 1280×720.
            val outSize = when (exportConfig.resolution) {
                Resolution.R1080P -> {
                    if (canvasWidth > canvasHeight) 1920 to 1080 else 1080 to 1920
                }

                Resolution.R720P -> {
                    if (canvasWidth > canvasHeight) 1280 to 720 else 720 to 1280
                }
            }
            // The requested size is adjusted to what the AVC encoder supports, so the final size
            // may differ from outSize.
            val videoSize = findBestVideoSize(outSize.first, outSize.second)
            val videoWidth = videoSize.width
            val videoHeight = videoSize.height
            // Scale is taken from width alone; a 1080-wide canvas rendered 720 wide gives about
            // 0.667.
            val videoScale   = videoWidth.toFloat() / canvasWidth
            val tempAudioPath = File(cacheDir, "tmp_audio.mp3")

            //音频合成任务，使用第一页设置的背景音频
            val audio = pageDataStores.values.firstOrNull()?.backgroundAudio
            // Audio is built from the page-ordered subtitles plus the background audio of the
            // first store in the map's iteration order.
            val renderAudioTask = videoModel.renderAudioTask(tempAudioPath.absolutePath, subtitles, audio)

            // Export path: video frames are drawn through globalRenderer and then merged with the
            // audio.
            if (!isPreview){
                val renderVideoTask =
                    videoModel.renderVideoTask(
                        tempVideoPath.absolutePath,
                        videoWidth,
                        videoHeight,
                        videoScale,
                        totalDuration,
                        exportConfig.exportFlag,
                        exportConfig.addWaterMark,
                        exportConfig.userAddWaterMark,
                        AiReportExportViewModelFrameRenderer(globalRenderer)
                    ).doFinally{
                        // doFinally releases the renderer when the video task completes, errors or
                        // is disposed; the preview path keeps it alive for the callback instead.
                        globalRenderer.destroy()
                    }

                val workId = exportConfig.workId
                val margeVideoTask =
                    execRenderAudioVideoMargeTask(
                        workId,
                        tempAudioPath,
                        renderAudioTask, tempVideoPath, renderVideoTask, finalVideoPath
                    )

                // toList waits for the merge to finish before timings are printed and the final
                // file is returned.
                margeVideoTask.doOnNext(AiReportExportViewModelVideoMergeProgressPublisher(progressValue))
                    .toList().suspendCoroutineGet()
                exportStatisticsUtils.println()
                exportStatisticsUtils.endMeasure()
                finalVideoPath
            } else {
                // Preview renders only the audio, then hands the temporary audio path and the live
                // renderer to previewCallback on Main.
                renderAudioTask.doOnNext(AiReportExportViewModelAudioRenderProgressPublisher(progressValue))
                    .toList().suspendCoroutineGet()
                withContext(
                    Dispatchers.Main,
                    AiReportExportViewModelPreviewNotifier(previewCallback, tempAudioPath, globalRenderer)
                )
                null
            }
        }
    }

    /**
     * For pages with a human video, sets the video, mask and type on the first
     * ActionDigitalHumanElement of each render info. It then adjusts the page's subtitles once so
     * their total matches the video length, and appends one list per result.
     */
    private fun handleResult(
        result: List<Polling>,
        renderInfoList: List<List<RenderInfo<out Element>>>,
        subtitlesOfPages: MutableList<List<AiReportSubtitle>>
    ) {
        result.forEach { polling ->
            val pageIndex = polling.index
            val allSubtitles = polling.subtitles.toMutableList()
            val humanVideo = polling.humanVideo
            if (humanVideo != null) {
                // Every render info on the page that holds an ActionDigitalHumanElement gets the
                // same video, and the page's subtitle list is appended or trimmed only once.
                var isDurationAdjusted = false
                renderInfoList[pageIndex].forEach { renderInfo ->
                    val element = renderInfo.elements.find { it is ActionDigitalHumanElement }
                            as ActionDigitalHumanElement? ?: return@forEach
                    val humanType = humanVideo.humanType
                    // TENCENT videos get a null type on the element; other types pass their own
                    // humanType value.
                    val qgNumberHumanType =
                        if (humanType != DigitalHumanType.TENCENT) humanType.humanType else null
                    element.humanType = qgNumberHumanType
                    element.videoUrl = humanVideo.videoPath
                    element.maskUrl = humanVideo.maskPath
                    element.isSkipShader = humanVideo.isSkipShader
                    if (isDurationAdjusted) return@forEach
                    isDurationAdjusted = true
                    // Uses the exact duration reader first and falls back to the demuxer when it
                    // throws or returns null.
                    val videoDurationMs = runCatching {
                        getVideoExactDurationMs(humanVideo.videoPath)
                    }.getOrNull() ?: VideoDemuxer.getVideoDurationMs(humanVideo.videoPath)
                    // Summed from the unmodified subtitles, so the adjustment below is based on
                    // the original text timing.
                    val textDurationSum = polling.subtitles.sumOf { it.durationMs }
                    //数字人视频比文本视频长，此时需要手动延时
                    if (videoDurationMs > textDurationSum) {
                        // Example: video 5200 ms against text 5000 ms appends a silent 200 ms
                        // subtitle with no audio file, extending the page.
                        val subtitle =
                            AiReportSubtitle("", 0, videoDurationMs - textDurationSum, "")
                        allSubtitles.add(subtitle)
                    } else {
                        //视频时长不大于文字时长，以视频时长为准，缩短最后一条字幕

                        // 计算需要缩短的数值
                        val shortenBy = textDurationSum - videoDurationMs
                        // 缩短最后一项
                        val lastElement = allSubtitles.lastOrNull()
                        // Example: text 5000 ms against video 4800 ms gives shortenBy 200, so a
                        // last subtitle of 1500 ms becomes 1300 ms and is re-added at the end.
                        if (lastElement != null && allSubtitles.remove(lastElement)) {
                            val newElement = AiReportSubtitle(
                                lastElement.audioFile,
                                lastElement.seekTimeMs,
                                lastElement.durationMs - shortenBy,
                                lastElement.text
                            )
                            allSubtitles.add(newElement)
                        }
                    }
                }
            }
            // One list is appended per polling result in awaitAll order; the caller pairs each
            // list with its polling's page index.
            subtitlesOfPages.add(allSubtitles)
        }
    }

    /**
     * Thin pass-through to the video model, handing over both render tasks and their output files.
     */
    private fun execRenderAudioVideoMargeTask(
        workId: String,
        tempAudioPath: File,
        renderAudioTask: Observable<Int>,
        tempVideoPath: File,
        renderVideoTask: Observable<Int>,
        finalVideoPath: File
    ) =
        videoModel.renderAudioVideoMargeTask(
            workId, tempAudioPath,
            renderAudioTask, tempVideoPath, renderVideoTask, finalVideoPath
        )

    /**
     * Asks the best AVC encoder for a supported size near the request. When there is no encoder or
     * no match, it uses def instead.
     */
    private fun findBestVideoSize(videoWidth: Int, videoHeight: Int): Size {
        val encoderCapabilities =
            MediaUtils.findBestEncoderCapabilities(MediaFormat.MIMETYPE_VIDEO_AVC)
        val def = AiReportExportViewModelEvenSizeFallback(videoWidth, videoHeight)
        return if (encoderCapabilities != null) {
            val videoCapabilities = encoderCapabilities.videoCapabilities
            return MediaUtils.findBestVideoSize(videoCapabilities, videoWidth, videoHeight)
                ?: def()
        } else {
            def()
        }
    }

    /**
     * Converts a user audio file into the fixed temporary audio file, deleting any old copy first.
     * MP3 files are copied directly, with start and done callbacks on Main; a failed copy falls
     * through to ffmpeg.
     */
    suspend fun requestAudioConvert(srcAudio: File, callback: (Int) -> Unit): File? {
        return withContext(Dispatchers.IO) {
            val destAudio = AtomicReference<File?>()
            val tempAudio = getTempUserCustomAudio()
            tempAudio.deleteFileIfExist()
            destAudio.set(tempAudio)
            val lowerPath = srcAudio.absolutePath
            // The extension check ignores case, so ".MP3" also takes the copy path.
            if (lowerPath.endsWith(".mp3", true)) {
                viewModelScope.launch(
                    Dispatchers.Main,
                    block = AiReportExportViewModelMp3CopyStartReporter(callback)
                )
                try {
                    srcAudio.copyTo(destAudio.get()!!)
                    viewModelScope.launch(
                        Dispatchers.Main,
                        block = AiReportExportViewModelMp3CopyDoneReporter(callback)
                    )
                    return@withContext destAudio.get()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Re-encodes to a 24000 Hz sample rate with both paths single-quoted; the listener
            // gets the same destAudio reference that is returned below.
            RxFFmpegInvoke.getInstance().runCommand(
                "ffmpeg -i '${srcAudio.absolutePath}' -ar 24000 '${destAudio.get()!!.absolutePath}'",
                AiReportExportViewModelAudioConvertListener(destAudio, this@AiReportExportViewModel, callback)
            )
            destAudio.get()
        }
    }

    /**
     * 用户自定义音频的临时文件
     */
    private fun getTempUserCustomAudio() =
        File(com.jalvetec.kt.module.entity.constants.StorageConstants.MAIN_CACHE_PATH, "tmp_user_audio.mp3")

    /**
     * Deletes the temporary user audio on a scheduler thread and ignores the outcome, then asks
     * BaseAIReportViewModel to clean up its temporary resources.
     */
    fun deleteTempCache() {
        Single.create<Unit> { getTempUserCustomAudio().delete() }
            .scheduleForThread()
            .subscribe { t1, t2 -> AiReportExportViewModelDeleteResultIgnorer(t1, t2) }
        BaseAIReportViewModel.cleanupTempResources()
    }
    fun requestFirstLineSubtitle(
        text: String,
        textLimit: Int,
        onSubtitleText: (String) -> Unit,
    ) {
        // Runs in viewModelScope on its default Main dispatcher, so the work stops when the view
        // model is cleared.
        viewModelScope.launch(
            block = AiReportExportViewModelFirstLineSubtitleRequest(
                text, onSubtitleText, this@AiReportExportViewModel, textLimit
            )
        )
    }
    companion object{
        /**
         * Key under which rxjavaScope tracks the export task that requestVideoExportCancel aborts.
         */
        const val TASK_VIDEO_EXPORT = "requestVideoExport"
    }
}
