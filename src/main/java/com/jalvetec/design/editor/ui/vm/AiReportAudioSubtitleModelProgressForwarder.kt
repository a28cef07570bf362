/*
 * Passes a received progress value on to progressCallback, and does nothing when no callback is
 * set.
 */
package com.jalvetec.design.editor.ui.vm

internal class AiReportAudioSubtitleModelProgressForwarder(
    private val progressCallback: ((Int) -> Unit)?
) : (Int?) -> Unit {
    override fun invoke(it: Int?) {
        progressCallback?.invoke(it!!)
    }
}
