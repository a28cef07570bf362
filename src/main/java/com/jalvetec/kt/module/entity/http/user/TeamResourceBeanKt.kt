/*
 * Formats a resource's during value, taken as seconds, into a zero-padded minutes:seconds string
 * for display.
 */
package com.jalvetec.kt.module.entity.http.user

import kotlin.math.roundToInt

/**
 * Rounds during, splits out whole minutes and pads each part, e.g. 125.4 rounds to 125, giving
 * 02:05; minutes are not capped, so 6000 gives 100:00.
 */
fun TeamResourceBean.durationStr(): String {
    val duration = this.during.roundToInt()
    val min = duration / 60
    return "${min.timeStr()}:${(duration - min * 60).timeStr()}"

}

fun TeamResourceBean.getCloudVideoTime(): String {
    if (during == 0f) {
        return durationStr()
    }
    val duration = this.during.roundToInt()
    val min = duration / 60
    return "${min.timeStr()}:${(duration - min * 60).timeStr()}"
}

/**
 * Adds one leading zero to values below 10.
 */
private fun Int.timeStr(): String {
    return if (this < 10) "0$this" else "$this"
}
