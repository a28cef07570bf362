package com.jalvetec.design.editor.ui.vm

internal object AiReportAudioSubtitleModelRequestAiAudioDownloadTaskListTextClosure1x1x1 : (String) -> CharSequence {
    /**
     * Returns each text line unchanged when the lines are joined into one string.
     */
    override fun invoke(textContent: String) = textContent
}
