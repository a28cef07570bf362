/*
 * A time span on a track with start and end in ms, plus clamped moves and a short animation from a
 * saved state. offsetTime moves the whole span while keeping its length. saveCurState snapshots a
 * deepCopy, and playAnim then marks a start time. For 300 ms after that, startTimeAnim and
 * endTimeAnim blend from the snapshot to the current values with a decelerating curve.
 * saveCurState must run before playAnim, because the animated getters read the snapshot with !!.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data

import android.os.SystemClock
import android.view.animation.DecelerateInterpolator
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

abstract class TrackElement(protected var startTime: Long = 0, protected var endTime: Long = 0) {
    fun startTime() = startTime
    fun endTime() = endTime
    fun setStartTime(time: Long): Boolean{
        // A start past endTime is refused and leaves the span unchanged; setEndTime likewise
        // refuses an end before the start.
        if(time > endTime) return false
        startTime = time
        return true
    }
    fun setEndTime(time: Long): Boolean{
        if(time < startTime) return false
        endTime = time
        return true
    }

    fun offsetTime(
        dTime: Long,
        startTimeLimit: Long = DEFAULT_RANGE_MIN_TIME,
        endTimeLimit: Long = DEFAULT_RANGE_MAX_TIME
    ) {
        if(dTime == 0L){
            return
        }
        // Only the edge that moves toward its limit is clamped, and the other edge is then derived
        // from the saved length. Example: 100..400 with dTime 200 and endTimeLimit 500 gives an
        // end of 500, then a start of 500 - 300 = 200.
        if(dTime > 0){
           val duration = durationMs
           offsetEndTime(dTime, rangeMax = endTimeLimit)
           startTime = endTime - duration
        }else if(dTime < 0){
            val duration = durationMs
            offsetStartTime(dTime, rangeMin = startTimeLimit)
            endTime = startTime + duration
        }
    }

    fun offsetStartTime(
        dTime: Long,
        rangeMin: Long = DEFAULT_RANGE_MIN_TIME,
        rangeMax: Long = DEFAULT_RANGE_MAX_TIME
    ){
        // Clamped into rangeMin..rangeMax; the start is not checked against endTime here.
        startTime = min(rangeMax, max(rangeMin, startTime + dTime))
    }

    fun offsetEndTime(
        dTime: Long,
        rangeMin: Long = DEFAULT_RANGE_MIN_TIME,
        rangeMax: Long = DEFAULT_RANGE_MAX_TIME
    ){
        endTime = min(rangeMax, max(rangeMin, endTime + dTime))
    }
    open var intervalMin = 0L
    /**
     * The defaults are half of Long's range, so sums such as startTime + intervalMax cannot
     * overflow.
     */
    open var intervalMax = DEFAULT_RANGE_MAX_TIME

    fun contains(time: Long): Boolean{
        return startTime <= time && time <= endTime
    }
    open fun deepCopy(): TrackElement{
        // An anonymous subclass is used because the class is abstract; subclasses override this so
        // their own fields are kept.
        val element = object : TrackElement(startTime, endTime){}
        element.set(this)
        return element
    }
    open fun set(trackElement: TrackElement){
        this.startTime = trackElement.startTime
        this.endTime = trackElement.endTime
        this.intervalMin = trackElement.intervalMin
        this.intervalMax = trackElement.intervalMax
    }
    override fun toString(): String {
        val max = if(intervalMax == DEFAULT_RANGE_MAX_TIME) "max" else intervalMax.toString()
        // The label here reads "min" for the minimum default.
        val min = if(intervalMin == DEFAULT_RANGE_MIN_TIME) "min" else intervalMin.toString()
        return "startTime:$startTime endTime:$endTime " +
                "intervalMin:${min} " +
                "intervalMax:${max} "
    }

    val durationMs: Long
        get() = endTime - startTime

    /**
     * The latest end allowed when the span is capped at intervalMax.
     */
    fun trackMaxTime(): Long = min(startTime() + intervalMax, DEFAULT_RANGE_MAX_TIME)

    /**
     * On a tie, the time counts as nearer the end.
     */
    fun proximateStartTime(time: Long) = abs(time - startTime()) < abs(time - endTime())

    private var saveLastState: TrackElement? = null
    fun saveCurState(){
        saveLastState = deepCopy()
    }
    private var playAnimStartTime:Long? = null
    private val interpolator = DecelerateInterpolator(0.7f)
    fun onPlayAnim() : Boolean{
        // Returns false if no animation was started, or once ANIM_DURATION ms have passed since
        // playAnim.
        return (playAnimStartTime ?: return false).run {
            return@run SystemClock.elapsedRealtime() - this < ANIM_DURATION
        }
    }
    fun playAnim(){
       playAnimStartTime = SystemClock.elapsedRealtime()
    }
    fun startTimeAnim(): Long{
        // Example: a saved start of 1000, a current start of 2000 and an interpolated progress of
        // 0.5 give 1500.
        return if (onPlayAnim()) (saveLastState!!.startTime() + (startTime() - saveLastState!!.startTime()) * getAnimProgress()).toLong() else startTime()
    }

    fun endTimeAnim(): Long{
        return if (onPlayAnim()) (saveLastState!!.endTime() + (endTime() - saveLastState!!.endTime()) * getAnimProgress()).toLong() else endTime()
    }

    private fun getAnimProgress(): Float {
        val playAnimStartTime = playAnimStartTime ?: return 1f
        // Elapsed time is clamped to 0..1 before it is eased.
        val progress = min(1f, max(0f, ((SystemClock.elapsedRealtime() - playAnimStartTime) / ANIM_DURATION.toFloat())))
        return interpolator.getInterpolation(progress)
    }

    companion object {
        private const val ANIM_DURATION = 300
        const val DEFAULT_RANGE_MIN_TIME = Long.MIN_VALUE/2
        const val DEFAULT_RANGE_MAX_TIME = Long.MAX_VALUE/2
    }
}
