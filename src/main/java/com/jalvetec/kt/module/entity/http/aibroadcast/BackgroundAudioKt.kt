package com.jalvetec.kt.module.entity.http.aibroadcast

/**
 * A background audio takes part in playback and export only when it names a file.
 */
fun BackgroundAudio.isValid(): Boolean = path.isNotBlank()

@JvmName("isValidOrNull")
fun isValid(audio: BackgroundAudio?): Boolean = audio?.isValid() == true
