package com.jalvetec.kt.module.creative.core.model.bean

class AiTalkAudioSubtitle(
    val audioFile: String,
    val characterPos: Int,
    val startTimeMs: Long,
    val durationMs: Long,
    subtitleTexts: List<String>
) {
    /**
     * Filled once in init, one entry per subtitle text, in the same order.
     */
    val subtitles = mutableListOf<AiTalkSubtitle>()

    init {
        val charLength = subtitleTexts.sumOf { it.length }
        // When every text is empty, each subtitle gets zero length. Integer division drops the
        // remainder: 1000 ms over 3 chars gives 333 ms each, ending 1 ms early.
        val tempCharDuration = if (charLength == 0) 0L else durationMs / charLength
        var addStartTimeMs = startTimeMs
        subtitleTexts.forEach { text ->
            val tempDuration = tempCharDuration * text.length
            val tempStartTime = addStartTimeMs
            val tempEndTime = addStartTimeMs + tempDuration
            // Each subtitle starts where the previous one ended, so they run back to back without
            // gaps.
            AiTalkSubtitle(tempStartTime, tempEndTime, text).apply {
                subtitles.add(this)
                // durationMs here is the subtitle's own duration
                addStartTimeMs += durationMs
            }
        }
    }
}
