/*
 * Gives the first string of the first inner list, or null when either list is empty.
 */
package com.jalvetec.design.editor.ui.vm

internal object AiReportAudioSubtitleModelFirstLinePicker : (List<List<String>>) -> String? {
    override fun invoke(subtitles: List<List<String>>): String? {
        return subtitles.firstOrNull()?.firstOrNull()
    }
}
