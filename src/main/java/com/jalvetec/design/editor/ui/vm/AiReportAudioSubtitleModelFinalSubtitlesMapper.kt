/*
 * Ignores the Int list it receives and returns the result list given at construction, as filled by
 * then.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.design.editor.common.bean.AiReportSubtitle
import java.util.ArrayList

internal class AiReportAudioSubtitleModelFinalSubtitlesMapper(
    private val result: ArrayList<AiReportSubtitle>
) : (List<Int>) -> List<AiReportSubtitle> {
    override fun invoke(it: List<Int>): List<AiReportSubtitle> {
        return result
    }
}
