/*
 * Orders AiReportAudioBean values ascending by their order field, so order 2 sorts before order 5.
 */
package com.jalvetec.design.editor.ui.vm

internal object AiReportAudioSubtitleModelAudioOrderComparator : (AiReportAudioSubtitleModel.AiReportAudioBean, AiReportAudioSubtitleModel.AiReportAudioBean) -> Int {
    override fun invoke(v1: AiReportAudioSubtitleModel.AiReportAudioBean, v2: AiReportAudioSubtitleModel.AiReportAudioBean): Int {
        return v1.order.compareTo(v2.order)
    }
}
