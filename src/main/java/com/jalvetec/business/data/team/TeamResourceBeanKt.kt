/*
 * Formats a resource's length in seconds as zero-padded minutes and seconds, preferring the during
 * field over duration.
 */
package com.jalvetec.business.data.team

import kotlin.math.roundToInt

fun TeamResourceBean.durationStr(): String {
    val duration = this.duration
    // Rounds to whole seconds first, so 125.6 gives 126, which splits into 2 minutes and 6
    // seconds, giving "02:06".
    val roundToInt = duration.roundToInt()
    val minute: Int = roundToInt / 60
    return "${minute.timeStr()}:${(roundToInt - minute * 60).timeStr()}"
}

fun TeamResourceBean.getCloudVideoTime(): String {
    // Fall back to the duration field when no playing time is set
    if (this.during==0f){
        return this.durationStr()
    }
    val duringTime = this.during
    val duringInt = duringTime.roundToInt()
    val minute: Int = duringInt / 60
    return "${minute.timeStr()}:${(duringInt - minute * 60).timeStr()}"
}

private fun Int.timeStr() =
    if (this < 10) {
        "0$this"
    } else "$this"
