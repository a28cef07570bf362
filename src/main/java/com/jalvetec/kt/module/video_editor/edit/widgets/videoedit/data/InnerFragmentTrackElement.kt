/*
 * Maps between a time range on the editing track and a play range inside a source clip, scaled by
 * playSpeed. trackTimeMapToSelfTime and selfTimeMapToTrackTime convert in either direction through
 * playSpeedFactor (the inverse of playSpeed), so a clip at 2x covers two units of source time per
 * unit of track time. The Anim variants swap in the animated start from TrackElement while an
 * animation is running, so the mapping follows the element as it moves. set copies the play range
 * and speed, and restoreInitPlaySpeed reshapes the track range back to the 1x length.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong

abstract class InnerFragmentTrackElement(
    private var playStartTime: Long,
    startTime: Long,
    endTime: Long
) : TrackElement(startTime, endTime) {
    var playSpeed = 1f //播放变速
    private var playEndTime: Long
    init {
        // At construction the play range is as long as the track range, which matches a speed of
        // 1.
        playEndTime = playStartTime + durationMs
    }

    fun trackTimeMapToSelfTime(trackTime: Long): Long {
        // Example: startTime 1000, playStartTime 200, playSpeed 2 gives factor 0.5, so track time
        // 1500 maps to 200 + 500 / 0.5 = 1200.
        return playStartTime + ((trackTime - startTime()) / playSpeedFactor()).toLong()
    }

    fun selfTimeMapToTrackTime(videoTime: Long): Long {
        return startTime() + ((videoTime - playStartTime) * playSpeedFactor()).toLong()
    }

    fun playStartTime() = playStartTime

    fun playEndTime() = playEndTime

    fun setPlayStartTime(playStartTime: Long) {
        this.playStartTime = playStartTime
    }

    fun setPlayEndTime(playEndTime: Long) {
        this.playEndTime = playEndTime
    }

    fun offsetPlayStartTime(
        dTime: Long,
        rangeMin: Long = DEFAULT_RANGE_MIN_TIME,
        rangeMax: Long = DEFAULT_RANGE_MAX_TIME
    ){
        // The shifted value is clamped into rangeMin..rangeMax; the end of the play range is not
        // checked against it.
        playStartTime = min(rangeMax, max(rangeMin, playStartTime + dTime))
    }

    fun offsetPlayEndTime(
        dTime: Long,
        rangeMin: Long = DEFAULT_RANGE_MIN_TIME,
        rangeMax: Long = DEFAULT_RANGE_MAX_TIME
    ){
        playEndTime = min(rangeMax, max(rangeMin, playEndTime + dTime))
    }

    override fun set(trackElement: TrackElement) {
        super.set(trackElement)
        // The play fields are copied only when the source is also an inner fragment; otherwise
        // only the base times and limits change.
        if(trackElement is InnerFragmentTrackElement){
            playStartTime = trackElement.playStartTime
            playEndTime = trackElement.playEndTime
            playSpeed = trackElement.playSpeed
        }
    }
    abstract val playTotalDuration: Long

    val realPlayTotalDuration: Long
        get() = (playTotalDuration * playSpeedFactor()).roundToLong()

    fun checkValid(): Boolean{
        return playStartTime >= 0 && playStartTime <= playEndTime
    }

   fun playDuration(): Long{
        return playEndTime - playStartTime
    }

    override fun toString(): String {
        return super.toString() + " playSpeed:$playSpeed playStartTime:$playStartTime playEndTime:$playEndTime"
    }
    fun playSpeedFactor(): Float = 1 / playSpeed

    fun restoreInitPlaySpeed(){
        // endTime must be reset before the speed changes, so that the track length becomes the
        // source length at 1x.
        if(playSpeed == 1f) return
        // Example: a play range of 200..1200 with startTime 5000 gives endTime 6000.
        endTime = startTime() + playEndTime - playStartTime
        playSpeed = 1f
    }

    fun selfTimeMapToTrackTimeAnim(videoTime: Long): Long {
       return if (onPlayAnim()) {
           // The interpolated start is used so that times stay tied to the element while it slides
           // from its saved state.
           startTimeAnim() + ((videoTime - playStartTime) * playSpeedFactor()).toLong()
       } else {
           selfTimeMapToTrackTime(videoTime)
       }
    }

    fun trackTimeMapToSelfTimeAnim(trackTime: Long): Long {
        return if (onPlayAnim()){
            playStartTime + ((trackTime - startTimeAnim()) / playSpeedFactor()).toLong()
        } else{
            trackTimeMapToSelfTime(trackTime)
        }
    }
}
