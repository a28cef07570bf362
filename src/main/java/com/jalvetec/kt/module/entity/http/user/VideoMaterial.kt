/*
 * Holds one selectable video with a float duration in seconds, and formats that duration as clock
 * text in two ways.
 */
package com.jalvetec.kt.module.entity.http.user

import java.io.Serializable
import kotlin.math.roundToInt

data class VideoMaterial(val id: String,val url: String,val thumbnailUrl: String?,val during: Float, var mIsChoose: Boolean = false) :Serializable {
    fun durationStr(): String {
        // 四舍五入
        val totalSeconds = during.roundToInt()
        val minutes = totalSeconds / 60
        // Minutes are not capped at 59, so 125.6 rounds to 126 and gives "02:06", and 3700 gives
        // "61:40".
        val seconds = totalSeconds - minutes * 60

        val minuteStr = String.format("%02d", minutes)
        val secondStr = String.format("%02d", seconds)

        return "$minuteStr:$secondStr"
    }

    fun durationFormatString(): String {
        // Truncates rather than rounds, so 59.9 gives "00:00:59".
        val total = during.toInt()
        val hour = total / 3600
        val minute = total % 3600 / 60
        val second = total % 60
        return String.format("%02d:%02d:%02d", hour, minute, second)
    }

}
