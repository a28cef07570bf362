/*
 * Holds one subtitle's start and end, in seconds, plus its text; the millisecond getters, the
 * VipTips flag and the overlap check all read those two times.
 */
package com.jalvetec.kt.module.entity.local.creative.tempalte

import java.io.Serializable

data class SubtitleItemData(
        val startTime: Float,
        val endTime: Float,
        var text: String
) : Serializable {
    var timeOffset = 0f
    val startTimeMs: Long
        get() = (startTime * 1000L).toLong()
    val endTimeMs: Long
        get() = (endTime * 1000L).toLong()

    /**
     * 商业化的 VipTips
     */
    val isVipTips: Boolean
        get() = startTime == -1f

    //是否被其它时间包含了
    fun showed(startTime: Float, endTime: Float): Boolean {
        // True when either endpoint of this item falls inside the inclusive range, e.g. item 2..5
        // against range 4..10 matches through its end 5.
        return (startTime <= this.startTime && this.startTime <= endTime
                || startTime <= this.endTime && this.endTime <= endTime)
    }

    /**
     * timeOffset is declared outside the constructor, so it is set by hand here to carry it into
     * the copy.
     */
    fun deepCopy() = SubtitleItemData(startTime, endTime, text).also { it.timeOffset = timeOffset }
}
