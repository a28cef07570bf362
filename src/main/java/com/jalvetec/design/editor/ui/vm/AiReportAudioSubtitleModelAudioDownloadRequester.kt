/*
 * Starts the audio download for the grouped subtitle lines with one voice source, forwards its
 * progress to the emitter, and returns the model's request unchanged.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.design.editor.common.bean.AudioAiSource
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import kotlin.math.roundToInt

internal class AiReportAudioSubtitleModelAudioDownloadRequester(
    private val emit: ObservableEmitter<Int>,
    private val model: AiReportAudioSubtitleModel,
    private val audioSource: AudioAiSource
) : (List<List<String>>) -> ObservableSource<out AiReportAudioSubtitleModel.AiReportAudioBean> {
    override fun invoke(map: List<List<String>>): ObservableSource<out AiReportAudioSubtitleModel.AiReportAudioBean> {
        // Sent before the request starts, so the scaled download values, which begin at 10, never
        // fall below it.
        emit.onNext(10)
        return model.requestAiAudioDownload(map, audioSource) {
            // Maps download progress 0 to 100 onto 10 to 100 overall. Example: 50 becomes 55,
            // after the initial 10.
            emit.onNext((it * 0.9f).roundToInt() + 10)
        }
    }
}
