/*
 * A timed subtitle line with times in seconds, plus millisecond views and a VIP tips flag.
 */
package com.jalvetec.laihuabase.model

import java.io.Serializable

data class SubtitleItemData(
        val startTime: Float,
        val endTime: Float,
        var text: String
) : Serializable {
    /**
     * Seconds become milliseconds with truncation, so an endTime of 1.5f gives 1500.
     */
    val endTimeMs get() = (endTime * 1000L).toLong()
    val startTimeMs get() = (startTime * 1000L).toLong()

    val isVipTips get() = startTime == -1f
}
