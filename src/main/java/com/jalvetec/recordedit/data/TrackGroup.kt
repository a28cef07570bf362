/*
 * Holds a track's elements and answers time queries: which element covers a time, which edge is
 * within snapping distance, and which element is nearest. It also passes save and animate calls on
 * to every element. Callers call saveCurrentState before editing and doAnimFormLastState
 * afterwards.
 */
package com.jalvetec.recordedit.data

import kotlin.math.abs

abstract class TrackGroup {
    val elementList: MutableList<TrackElement> = mutableListOf()

    // 获取一个TrackElement在原始TrackData中的下标，如找不到则返回-1
    fun findElementIndex(time: Long): Int {
        // When elements share a boundary time, the first element in list order wins.
        return elementList.find { it.contains(time) }?.let {
            elementList.indexOf(it)
        } ?: FIND_ELEMENT_NONE
    }

    fun findElementByTime(timeMs: Long): TrackElement? {
        return elementList.firstOrNull { it.contains(timeMs) }
    }

    //根据时间查找其附近的吸附时间点
    fun findAdsorbTime(time: Long, ignore: TrackElement? = null): Long? {
        // The snapping threshold is under 100. Each element's start is checked before its end, and
        // the first match in list order is returned.
        elementList.forEach {
            if (ignore != null && ignore == it) return@forEach
            if(Math.abs(it.startTime() - time) <100) {
                return it.startTime()
            }
            val endTime = it.endTime()
            if (Math.abs(endTime - time) < 100) {
                return endTime
            }
        }
        return null
    }

    fun findProximateElement(time: Long): TrackElement? {
        var index = -1
        if (elementList.isEmpty()) {
            return null
        }
        var minTimeInterval = Long.MAX_VALUE
        // Both edges of each element are compared, and ties keep the earlier element. Example: for
        // 0..1000 and 2000..3000, a time of 1600 picks the second element (distance 400).
        elementList.forEachIndexed { it, trackElement ->
            var proximateValue = abs(trackElement.startTime() - time)
            if (proximateValue < minTimeInterval) {
                minTimeInterval = proximateValue
                index = it
            }
            proximateValue = abs(trackElement.endTime() - time)
            if (proximateValue < minTimeInterval) {
                minTimeInterval = proximateValue
                index = it
            }
        }
        return elementList[index]
    }

    fun saveCurrentState() {
        elementList.forEach { it.saveCurState() }
    }

    fun doAnimFormLastState() {
        elementList.forEach { it.playAnim() }
    }

    companion object {
        const val FIND_ELEMENT_NONE = -1
    }
}
