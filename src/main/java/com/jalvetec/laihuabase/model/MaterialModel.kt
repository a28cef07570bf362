/*
 * Formats durations given in seconds as zero-padded minutes:seconds text.
 */
package com.jalvetec.laihuabase.model

import kotlin.math.roundToInt

/**
 * Adds a leading zero to values below 10.
 */
private fun Int.timeStr(): String {
    return if (this < 10) "0$this" else this.toString()
}

/**
 * 获取视频时长 格式00:00
 */
fun VideoMaterial.durationStr(): String {
    // For example, 125.4 rounds to 125, which gives 2 minutes and 5 seconds, "02:05"; minutes are
    // not capped.
    val time = during.roundToInt()
    val minute = time / 60
    val second = time - minute * 60
    val timeMin = minute.timeStr()
    val timeSec = second.timeStr()
    return "$timeMin:$timeSec"
}

/**
 * 获取视频时长 格式00:00
 */
fun MediaMaterial.getCloudVideoTime(): String {
    // A during of zero falls back to durationStr().
    if (during == 0f) {
        return durationStr()
    }
    val time = Math.round(during)
    val minute = time / 60
    val second = time - minute * 60
    val timeMin = minute.timeStr()
    val timeSec = second.timeStr()
    return "$timeMin:$timeSec"
}
