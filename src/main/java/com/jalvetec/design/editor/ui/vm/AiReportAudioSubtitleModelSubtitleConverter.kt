/*
 * Exposes the model's convertToAiAudioSubtitle as a function value, so a chain can map a list of
 * audio beans straight to subtitles.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.design.editor.common.bean.AiReportSubtitle

internal class AiReportAudioSubtitleModelSubtitleConverter(private val model: AiReportAudioSubtitleModel) :
    (List<AiReportAudioSubtitleModel.AiReportAudioBean>) -> List<AiReportSubtitle> {
    override fun invoke(it: List<AiReportAudioSubtitleModel.AiReportAudioBean>): List<AiReportSubtitle> {
        // Turns the sorted audio beans into subtitles.
        return model.convertToAiAudioSubtitle(it)
    }
}
