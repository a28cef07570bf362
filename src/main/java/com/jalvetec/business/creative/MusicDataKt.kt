/*
 * Formats a track's millisecond duration as zero-padded mm:ss, rounded to the nearest second; for
 * example, 125600 ms gives 126 s, shown as 02:06.
 */
@file:JvmName("MusicDataKt")

package com.jalvetec.business.creative

fun MusicData.durationStr():String {
    val txt = Math.round(duration / 1000f)
    val min = txt / 60
    val sec =txt - min * 60
    var minStr = timeStr(min)
    var secStr = timeStr(sec)
    return "$minStr:$secStr"
}

private fun timeStr(value: Int): String {
    return if (value < 10) {
        "0$value"
    } else {
        "$value"
    }
}
