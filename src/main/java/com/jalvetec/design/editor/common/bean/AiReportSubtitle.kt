package com.jalvetec.design.editor.common.bean

/**
 * Holds one subtitle line with its audio file and its timing in milliseconds.
 */
data class AiReportSubtitle(
    val audioFile: String,
    val seekTimeMs: Long,
    val durationMs: Long,
    val text: String
) {

    companion object {
        const val EMPTY_AUDIO = ""
    }

    /**
     * The JVM field is transient, so serializers such as Gson skip it.
     */
    @Transient
    var audioUrl: String? = null

    val isEmptyAudio: Boolean
        get() = audioFile == EMPTY_AUDIO
}
