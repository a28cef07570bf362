/*
 * Exports an AI talk video in two parts and then combines them. Audio mixing builds the subtitle
 * clips into a temporary AAC file. Frame rendering through AiTalkRender writes a temporary MP4.
 * Both sources, the temporary files and the listener are passed to a task registered under
 * TASK_VIDEO_EXPORT, which requestVideoExportCancel aborts by the same key. The render field
 * carries the last completed renderer between exports, onCleared and the dispose hook. Separately,
 * requestSaveVideoFileToGallery saves a finished file to the gallery and reports the result by
 * toast and callback.
 */
package com.jalvetec.kt.module.creative.editor.vm.aitalk

import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.kt.module.unclassed.utils.media.getAudioExactDurationUs
import com.jalvetec.core.encoder.inf.IRenderListener
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.framework.utils.ext.mkdirsCheckParent
import com.jalvetec.framework.utils.ext.notifyGallery
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.aitalk.render.render.AiTalkRender
import com.jalvetec.kt.module.aitalk.render.render.IAiTalkRender
import com.jalvetec.kt.module.aitalk.render.util.IAiTalkExportListener
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkAudioSubtitle
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkQuality
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkRenderModel
import com.jalvetec.kt.module.creative.render.utils.MediaMuxerCompat
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.kt.module.unclassed.utils.media.getAudioExactDurationUs
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.utils.MediaSaver
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File

class AiTalkExportViewModel : BaseViewModel() {

    companion object {
        /**
         * The key that registers the export in rxjavaScope. Cancelling uses the same key, so only
         * one export is tracked under it.
         */
        const val TASK_VIDEO_EXPORT = "requestVideoExport"
    }

    override fun onCleared() {
        super.onCleared()
        // Only drops the reference without calling renderFinish. Finishing happens in the dispose
        // hook or at the start of the next render.
        render = null
    }

    fun requestVideoExportCancel() {
        rxjavaScope.singleAbort(TASK_VIDEO_EXPORT)
    }

    /**
     * Set only after every frame is rendered and renderFinish has returned. The next export and
     * the dispose hook read it.
     */
    private var render: IAiTalkRender? = null

    fun requestVideoExport(
        outputFilePath: String,
        quality: AiTalkQuality,
        templateModel: TemplateModel,
        audioSubtitles: List<AiTalkAudioSubtitle>,
        waterMaskEnable: Boolean,
        listener: IAiTalkExportListener
    ) {
        // The end of the last subtitle in ms, for example start 4000 + duration 1500 = 5500. An
        // empty list makes last() throw, which gives 0.
        val videoDuration = runCatching {
            audioSubtitles.last().let { it.startTimeMs + it.durationMs }
        }.getOrElse {
            0L
        }

        // The temporary files sit next to the output and are named after it, for example out.mp4
        // gives out.mp4_render.mp4 and out.mp4_audio.aac.
        val outputFile = File(outputFilePath).apply { mkdirsCheckParent() }
        val tmpRenderVideoFile =
            File(outputFile.parentFile, "${outputFile.name}_render.mp4")


        val tmpMixedAudioFile = File(outputFile.parentFile, "${outputFile.name}_audio.aac")

        val tmpMixedAudioFilePath = tmpMixedAudioFile.absolutePath

        //混音
        val tmpFFmpegCacheDir = File(outputFile.parent + "/ffmpeg/").absolutePath
        // Single.create is cold, so no mixing runs until the export task subscribes.
        val mixAudioSource = processMixAudio(
            tmpMixedAudioFilePath,
            tmpFFmpegCacheDir,
            audioSubtitles
        )

        //视频渲染
        val renderVideoSource = Observable.create<ProgressInfo> { emitter ->
            try {
                // Here an empty list throws NoSuchElementException. Only InterruptedException is
                // caught below, so Observable.create turns this into an error on the stream.
                val videoDuration = audioSubtitles.last().let { it.startTimeMs + it.durationMs }
                // Only RESOLUTION_720P maps to "720P". Every other quality renders at "1080P".
                val quality = when (quality) {
                    AiTalkQuality.RESOLUTION_720P -> "720P"
                    else -> "1080P"
                }
                // Finishes any renderer left from an earlier export before building a new one.
                render?.renderFinish()
                // The watermark flag is inverted because the render model expects the opposite
                // meaning.
                val model = AiTalkRenderModel(
                    tmpRenderVideoFile.absolutePath,
                    templateModel,
                    audioSubtitles,
                    videoDuration,
                    !waterMaskEnable,//渲染参数与 waterMaskEnable 含义相反, 做一次转化
                    true,
                    quality
                )
                // The listener is handed the emitter, so any ProgressInfo items come through it.
                // This block itself only completes or fails.
                val listener: IRenderListener = AiTalkExportViewModelRequestVideoExportTaskRenderClosure1x1(emitter)
                val render = AiTalkRender(model, listener)

                // A failed prepare ends the stream with an error, and no frames are rendered.
                if (!render.perpare()) {
                    emitter.tryOnError(Exception("render prepare Failure!"))
                    return@create
                }
                val frameCount = render.getFrameCount()
                // Frames are rendered synchronously in order, from 0 to frameCount - 1, on the
                // thread chosen by schedule().
                for (i in 0 until frameCount) {
                    render.renderFrame(i)
                }
                render.renderFinish()
                emitter.onComplete()
                // Stored after completion so that a later dispose or the next export can finish
                // it.
                this.render = render
            } catch (e: InterruptedException) {
                // An interrupt ends the block with no onComplete or error event.
                return@create
            }
        }.schedule()
            .doOnNext(AiTalkExportViewModelRequestVideoExportTaskRenderClosure2(listener))
            .toList()
            .map(AiTalkExportViewModelRequestVideoExportTaskRenderClosure3)
            .doOnDispose {
                // On disposal the stored renderer is finished. Errors are printed and rethrown in
                // debug builds, and the field is cleared either way.
                try {
                    render?.renderFinish()
                } catch (e: Exception) {
                    e.printStackTrace()
                    throwDevelopmentExceptionWhenDebug(e)
                } finally {
                    render = null
                }
            }

        //音视频合成任务
        rxjavaScope.single(
            TASK_VIDEO_EXPORT,
            AiTalkExportViewModelRequestVideoExportClosure(
                mixAudioSource,
                renderVideoSource,
                tmpRenderVideoFile,
                tmpMixedAudioFile,
                outputFile,
                listener,
                videoDuration
            )
        )
    }

    //混合音频
    private fun processMixAudio(
        mixedAudioPath: String,
        tmpFFmpegCacheDir: String,
        audioSubtitles: List<AiTalkAudioSubtitle>
    ): Single<Boolean> {
        // The four lists run in parallel, so index i of each list describes the same clip.
        // onErrorReturn turns any thrown error into false, so subscribers always get a boolean.
        return Single.create<Boolean> { emitter ->
            //音频子轨道
            val subTrackFiles = arrayListOf<String>()
            val subTrackStartTimes = arrayListOf<Int>()
            val subTrackEndTimes = arrayListOf<Int>()
            val subTrackVolumes = arrayListOf<Float>()
            audioSubtitles.forEach {
                val audioFile = it.audioFile
                try {
                    // A clip is skipped if its duration is null, zero or negative, or if reading
                    // it throws. The arrays can therefore be shorter than audioSubtitles.
                    val duration = getAudioExactDurationUs(audioFile) ?: 0
                    if (duration <= 0) return@forEach
                } catch (e: Exception) {
                    return@forEach
                }
                subTrackFiles.add(audioFile)
                // Every kept clip is mixed at full volume.
                subTrackVolumes.add(1f)
                subTrackStartTimes.add(it.startTimeMs.toInt())
                // The end time is start plus duration in ms, each truncated to Int. For example,
                // 2000 and 1500 give 3500.
                subTrackEndTimes.add(it.startTimeMs.toInt() + it.durationMs.toInt())
            }

            val audioMixResult = MediaMuxerCompat.mixAudio(
                subTrackFiles.toTypedArray(),
                tmpFFmpegCacheDir,
                subTrackStartTimes.toIntArray(),
                subTrackEndTimes.toIntArray(),
                subTrackVolumes.toFloatArray(),
                mixedAudioPath
            )
            // A result code of 0 means success. Any other code yields false rather than an error.
            if (audioMixResult == 0) {
                emitter.onSuccess(true)
            } else {
                emitter.onSuccess(false)
            }
        }.onErrorReturn { false }
    }


    fun requestSaveVideoFileToGallery(
        videoFile: String,
        state: ((Boolean) -> Unit)? = null
    ) {
        // The save is added to rxjavaScope and runs on the schedulers set by schedule().
        rxjavaScope.add {
            MediaSaver.save(Injection.getAppInject().application, videoFile)
                .schedule()
                .subscribe({ res ->
                    Injection.getAppInject().application
                        .notifyGallery(res.uri)
                    // On success the gallery is notified of the saved uri before the toast and the
                    // true callback.
                    toastS("已保存到相册!")
                    state?.invoke(true)
                }, {
                    // On failure the callback gets false and a failure toast is shown.
                    it.printStackTrace()
                    state?.invoke(false)
                    toastS("保存失败")
                })
        }
    }
}
