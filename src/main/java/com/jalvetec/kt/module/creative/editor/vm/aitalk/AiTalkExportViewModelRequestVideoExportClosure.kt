/*
 * Waits for the audio-mix and render Singles to both succeed, then passes their results to a muxer
 * function that writes the output file. The outcome goes to the export listener: the success
 * callback on success, onError on failure, and onCancel on disposal. The two temporary files are
 * deleted whatever happens. The caller keeps the returned Disposable to cancel the export.
 */
package com.jalvetec.kt.module.creative.editor.vm.aitalk

import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.aitalk.render.util.IAiTalkExportListener
import com.jalvetec.kt.module.creative.render.utils.MediaMuxerCompat
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.io.File

/**
 * 合并混音与渲染任务的结果，订阅导出流程并回调监听器
 */
internal class AiTalkExportViewModelRequestVideoExportClosure(
    private val taskMixAudio: Single<Boolean>,
    private val taskRender: Single<Boolean>,
    private val tmpRenderVideoFile: File,
    private val tmpMixedAudioFile: File,
    private val outputFile: File,
    private val listener: IAiTalkExportListener,
    private val videoDuration: Long
) : () -> Disposable {

    /**
     * Each call starts a new subscription, so invoking twice runs both tasks and the mux twice.
     */
    override fun invoke(): Disposable {
        val muxer = AiTalkExportViewModelRequestVideoExportClosure1x1(
            tmpRenderVideoFile, tmpMixedAudioFile, outputFile
        )

        // zip calls the muxer only after both tasks succeed; if either fails, the error skips the
        // muxer and goes straight to the error callback below.
        return Single.zip(taskMixAudio, taskRender, muxer)
            .schedule()
            .doOnSuccess(AiTalkExportViewModelRequestVideoExportClosure1x2(outputFile, listener, videoDuration))
            .doOnDispose { listener.onCancel() }
            .doFinally {
                // doFinally runs after success, error or disposal, so both temp files are removed
                // in every outcome.
                tmpRenderVideoFile.delete()
                tmpMixedAudioFile.delete()
                MediaMuxerCompat.abortFFmpegIfRunning()
            }
            .doOnSubscribe(AiTalkExportViewModelRequestVideoExportClosure1x5(listener))
            .subscribe(AiTalkExportViewModelRequestVideoExportClosure1x6, {
                // The listener gets the throwable's toString, which is the class name plus its
                // message.
                listener.onError(it.toString())
                it.printStackTrace()
            })
    }
}
