/*
 * Maps positions between the editing track and the clip's own source media. startTime and endTime
 * place the clip on the track. playStartTime and playEndTime choose the span of the source that is
 * played. playSpeed scales between the two through playSpeedFactor, which is 1 / playSpeed. The
 * Anim variants use TrackElement's animated start while a change animation is running, so mappings
 * follow the clip as it is drawn moving.
 */
package com.jalvetec.recordedit.data

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong

//定义内部片段元素，如视频，音频，作为轨道片段，时长为片段自身时长，区别如下：
//1.记录playStartTime,playEndTime,playSpeed，决定当前是完整片段，还是全段
//2.外部使用的真实时长由trackElement的开始时间，结束时间，以及playSpeed决定
//3.外部操作轨道的真实StartTime和实际时间轴上片段的开始时间对应
abstract class InnerFragmentTrackElement(playStartTime: Long, startTime: Long, endTime: Long)
    : TrackElement(startTime, endTime) {
    private var playStartTime: Long = playStartTime
    /**
     * The initializer reads durationMs, so it relies on the superclass constructor having already
     * set startTime and endTime; for example, a track span of 0..4000 with playStartTime 1000
     * gives playEndTime 5000.
     */
    private var playEndTime: Long = playStartTime + this.durationMs //默认和开始时间及前面的开始结束时间一致
    abstract fun getPlayTotalDuration(): Long   //获得真正的片段总时长，如视频片段为自身视频时长，音频片段为自身音频时长
    var playSpeed = 1f //默认加速比列，最终真实播放时长为 (playEndTime - playStartTime) / playSpeed

    /**
     * Example: a source length of 10000 at speed 2 gives a factor of 0.5, so the result is 5000.
     */
    fun getRealPlayTotalDuration(): Long = (getPlayTotalDuration() * playSpeedFactor()).roundToLong()

    fun trackTimeMapToSelfTime(trackTime: Long): Long {
        // Example: startTime 1000, playStartTime 2000, speed 2 (factor 0.5). A trackTime of 3000
        // gives 2000 / 0.5 = 4000, so the result is 6000. toLong truncates any fraction.
        val relativeTime = ((trackTime - startTime()) / playSpeedFactor()).toLong()
        return playStartTime + relativeTime
    }

    fun selfTimeMapToTrackTime(videoTime: Long): Long {
        // This is the inverse of trackTimeMapToSelfTime: source time 6000 gives 4000 * 0.5 = 2000,
        // so the result is track time 3000.
        val relativeTime = ((videoTime - playStartTime) * playSpeedFactor()).toLong()
        return startTime() + relativeTime
    }

    fun playStartTime(): Long {
        return playStartTime
    }

    fun playEndTime(): Long {
        return playEndTime
    }

    fun setPlayStartTime(playStartTime: Long) {
        this.playStartTime = playStartTime
    }

    fun setPlayEndTime(playEndTime: Long) {
        this.playEndTime = playEndTime
    }

    fun offsetPlayStartTime(dTime: Long, rangeMin: Long = DEFAULT_RANGE_MIN_TIME, rangeMax: Long = DEFAULT_RANGE_MAX_TIME) {
        // rangeMin is applied first and rangeMax last, so if rangeMin exceeds rangeMax the result
        // is rangeMax.
        playStartTime = min(rangeMax, max(rangeMin, playStartTime + dTime))
    }

    fun offsetPlayEndTime(dTime: Long, rangeMin: Long = DEFAULT_RANGE_MIN_TIME, rangeMax: Long = DEFAULT_RANGE_MAX_TIME) {
        playEndTime = min(rangeMax, max(rangeMin, playEndTime + dTime))
    }

    override fun set(trackElement: TrackElement) {
        super.set(trackElement)
        // The play fields are copied only from another inner fragment; a plain TrackElement source
        // leaves them unchanged.
        if (trackElement is InnerFragmentTrackElement) {
            playStartTime = trackElement.playStartTime
            playEndTime = trackElement.playEndTime
            playSpeed = trackElement.playSpeed
        }
    }

    fun checkValid() = playStartTime >= 0 && playStartTime <= playEndTime

    fun playDuration() = playEndTime - playStartTime

    /**
     * The source span converted to track time: a playDuration of 4000 at speed 2 gives 2000.
     */
    fun playRealDuration() = (playDuration() * playSpeedFactor()).roundToLong()

    override fun toString(): String {
        val sb = StringBuilder(super.toString())
        sb.append(" playSpeed:").append(playSpeed).append(" playStartTime:").append(playStartTime).append(" playEndTime:").append(playEndTime)
        return sb.toString()
    }

    fun playSpeedFactor(): Float {
        return 1 / playSpeed
    }

    fun restoreInitPlaySpeed() {
        if (playSpeed == 1f) return
        // Resizes the track span to match the source span at speed 1, keeping startTime and the
        // play range. Example: start 1000 with play 0..4000 at speed 2 moves the end from 3000 to
        // 5000.
        val applyTime = this.playEndTime - this.playStartTime
        this.endTime = this.startTime + applyTime
        this.playSpeed = 1f
    }

    fun selfTimeMapToTrackTimeAnim(videoTime: Long): Long {
        // While the animation is running, the animated start replaces startTime so that the mapped
        // position moves with the drawn clip.
        return if (onPlayAnim()) {
            val relativeTime = ((videoTime - playStartTime()) * playSpeedFactor()).toLong()
            this.startTimeAnim() + relativeTime
        } else {
            this.selfTimeMapToTrackTime(videoTime)
        }
    }

    fun trackTimeMapToSelfTimeAnim(trackTime:Long) : Long {
        return if (onPlayAnim()) {
            val relativeTime = ((trackTime - this.startTimeAnim()) / playSpeedFactor()).toLong()
            playStartTime + relativeTime
        } else {
            this.trackTimeMapToSelfTime(trackTime)
        }
    }
}
