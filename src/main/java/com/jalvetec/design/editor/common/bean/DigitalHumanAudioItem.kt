/*
 * Describes one voice tone and converts it into an AudioAiSource.
 */
package com.jalvetec.design.editor.common.bean

data class DigitalHumanAudioItem(
    val name: String,
    val sex: String,
    val tone_id: String,
    val default_audio_url: String?,
    val avatar: String?
) {

    fun toAudioSource(isCustom: Boolean): AudioAiSource {
        // Custom tones get provider 5, and all others get provider 1.
        val ttsType = if (isCustom) 5 else 1
        // 0 for male, 1 for anything else
        val sex = if (this.sex == "male") 0 else 1
        // The first argument repeats the sex code as a string, and a missing preview or icon
        // becomes an empty string.
        return AudioAiSource(
            sex.toString(),
            "定制音色",
            0,
            iconUrl = avatar ?: "",
            maxSize = 400,
            maxSpeed = 10,
            minSpeed = 0,
            preview = default_audio_url ?: "",
            provider = ttsType,
            sex = sex,
            sourceId = tone_id,
            sourceName = name,
            isCustom = isCustom,
            broadcastPower = null
        )
    }
}
