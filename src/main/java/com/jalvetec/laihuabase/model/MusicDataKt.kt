/*
 * Formats a MusicData duration given in milliseconds as zero-padded minutes and seconds.
 */
@file:JvmName("MusicDataKt")

package com.jalvetec.laihuabase.model

/** 以 mm:ss 格式返回时长 */
fun MusicData.durationStr(): String {
    // Rounds to whole seconds, so 125400 ms gives 125 and then 02:05; minutes never roll over into
    // hours.
    val time = Math.round((duration.toFloat()/1000f))
    val m = time/60
    val s = time-m*60
    return "${m.timeStr()}:${s.timeStr()}"
}

/**
 * Pads single digits only, so 5 becomes "05" while 100 stays "100".
 */
private fun Int.timeStr() = if (this < 10) "0${this}" else "${this}"
