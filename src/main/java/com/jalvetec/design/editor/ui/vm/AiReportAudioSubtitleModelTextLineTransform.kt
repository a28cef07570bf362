/*
 * Returns each text line unchanged, typed as a CharSequence.
 */
package com.jalvetec.design.editor.ui.vm

internal object AiReportAudioSubtitleModelTextLineTransform : (String) -> CharSequence {
    override fun invoke(textContent: String) = textContent
}
