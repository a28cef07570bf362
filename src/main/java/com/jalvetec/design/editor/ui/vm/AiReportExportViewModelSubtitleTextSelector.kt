/*
 * Maps a subtitle to its text, for use as a transform such as joinToString's.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.design.editor.common.bean.AiReportSubtitle

object AiReportExportViewModelSubtitleTextSelector : (AiReportSubtitle) -> CharSequence {
    override fun invoke(it: AiReportSubtitle): CharSequence {
        return it.text
    }

}
