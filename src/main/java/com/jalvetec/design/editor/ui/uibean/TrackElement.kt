/*
 * Models a time span on an editing track. Setters refuse values that would invert the span, and
 * the single-edge offsets clamp to caller limits. offsetTime moves both edges: it clamps the
 * leading edge, then rebuilds the other edge from the saved duration.
 */
package com.jalvetec.design.editor.ui.uibean

import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.max
import kotlin.math.min

abstract class TrackElement() {
    private var startTime = 0
    private var endTime = 0

    open var intervalMin = 0
    open var intervalMax = Int.MAX_VALUE

    constructor(startTime: Int, endTime: Int) : this() {
        this.startTime = startTime
        this.endTime = endTime
    }

    fun getDurationMs() = endTime - startTime
    fun startTime() = startTime
    fun endTime() = endTime

    /**
     * Returns false and leaves startTime unchanged if the new start lies after endTime; an equal
     * value gives a zero-length span.
     */
    fun setStartTime(time: Int): Boolean {
        if (time > endTime) {
            return false
        }
        startTime = time
        return true
    }

    fun setEndTime(time: Int): Boolean {
        if (time < startTime) {
            return false
        }
        endTime = time
        return true
    }

    /**
     * 平移元素的开始和结束时间
     * @param dTime 正表示向后平移，负表示向前平移，时长保持不变
     * @param startTimeLimit 仅当dTime为负时，限制startTime的最小值，时间范围不变
     * @param endTimeLimit 仅当dTime为正时，限制endTime的最大值，时间范围不变
     */
    fun offsetTime(dTime: Int, startTimeLimit: Int = Int.MIN_VALUE, endTimeLimit: Int = Int.MAX_VALUE) {
        // Only the leading edge is clamped. For example, span 100..300 with dTime 500 and
        // endTimeLimit 600 gives end 600 and start 400. A dTime of 0 changes nothing.
        when {
            dTime > 0 -> {
                val durationMs = getDurationMs()
                offsetEndTime(dTime, rangeMax = endTimeLimit)
                startTime = endTime - durationMs
            }

            dTime < 0 -> {
                val durationMs = getDurationMs()
                offsetStartTime(dTime, startTimeLimit)
                endTime = startTime + durationMs
            }
        }
    }

    fun offsetStartTime(dTime: Int, rangeMin: Int = Int.MIN_VALUE, rangeMax: Int = Int.MAX_VALUE) {
        // max is applied before min, so rangeMax wins if the two limits cross.
        this.startTime = min(rangeMax, max(rangeMin, startTime + dTime))
    }

    fun offsetEndTime(dTime: Int, rangeMin: Int = Int.MIN_VALUE, rangeMax: Int = Int.MAX_VALUE) {
        val shifted = endTime+dTime
        JalvetecLogger.i("1   $shifted")
        val atLeastMin = max(rangeMin,shifted)
        JalvetecLogger.i("2   $atLeastMin")
        val clamped = min(rangeMax,atLeastMin)
        JalvetecLogger.i("3   $clamped \n")
        this.endTime = clamped
    }

    fun contains(time: Int) = time in startTime..endTime

    /**
     * The copy is an anonymous TrackElement, so a subclass's type and fields are not carried over
     * unless the subclass overrides this.
     */
    open fun deepCopy(): TrackElement {
        val deepCopy =  object : TrackElement(startTime, endTime) {}
        deepCopy.intervalMin = intervalMin
        deepCopy.intervalMax = intervalMax
        return deepCopy
    }
}
