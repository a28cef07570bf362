/*
 * Builds subtitle and audio entries for a draft timeline, with fixed defaults and random ids.
 * convertSubtitleToWebSubtitle reads the length of a PPTSubtitle's audio to set how long its
 * subtitle lasts, and createDefaultEnterAnimation gives a half-second fade-in.
 */
package com.jalvetec.kt.module.ai.ppt.bean

import com.jalvetec.kt.module.entity.http.ppt.PPTSubtitle
import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt
import kotlin.random.Random

fun createDefaultEnterAnimation(): HashMap<String, Any> {
    val map = HashMap<String, Any>()
    map["type"] = "fadeIn"
    map["duration"] = 0.5f
    return map
}

/**
 * Duration is in seconds. A null or blank url gives 0; otherwise, for example, 2500 ms of audio
 * gives 2.5.
 */
suspend fun convertSubtitleToWebSubtitle(
    input: PPTSubtitle,
    startTime: Float,
    width: Float,
    height: Float
): SimpleWebSubtitle {
    val url = input.url
    return createSubtitle(
        input.comment,
        startTime,
        if (url.isNullOrBlank())
            0f
        else
            // the audio length is read off the main thread
            withContext(Dispatchers.IO) { getAudioDurationMs(url) } / 1000f,
        width,
        height
    )
}

fun createSubtitle(
    content: String,
    startTime: Float,
    duration: Float,
    width: Float,
    height: Float
): SimpleWebSubtitle {
    // Ids fall between 300000 and 399999, so they never overlap audio ids. y sits 142 above the
    // bottom, so a height of 1080 gives 938.
    return SimpleWebSubtitle(
        id = Random.nextInt(300000, 400000).let { if (it < 0) -it else it },
        x = 0,
        y = height.roundToInt() - 142,
        width = width.roundToInt(),
        height = 0,
        startTime = startTime,
        duration = duration,
        shadow = emptyMap(),
        content = SimpleWebSubtitleContent(
            content = content,
            style = SimpleWebSubtitleContentStyle()
        )
    )
}

fun createAudio(
    content: String,
    url: String,
    startTime: Float,
    duration: Float
): SimpleWebAudios {
    // The positional duration fills cutDuration, so the clip is trimmed from 0 across its full
    // length.
    return SimpleWebAudios(
        id = Random.nextInt(500000, 600000).let { if (it < 0) -it else it },
        type = "dub",
        url = url,
        title = content,
        startTime = startTime,
        duration = duration,
        volume = 100,
        cutStartTime = 0f,
        duration,
        fadeInTime = 0,
        fadeOutTime = 0
    )
}
