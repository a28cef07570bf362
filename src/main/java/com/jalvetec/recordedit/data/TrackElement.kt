package com.jalvetec.recordedit.data

import android.os.SystemClock
import android.view.animation.DecelerateInterpolator
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * A time span on an editing track with clamped moves and resizing, overlap tests, and a short
 * eased animation from a saved earlier state. The order of calls is saveCurState (a deepCopy
 * snapshot), then the time changes, then playAnim. For ANIM_DURATION milliseconds after that,
 * startTimeAnim and endTimeAnim blend from the snapshot to the current values. The try setters
 * reject an inverted span, while the force setters allow it.
 */
abstract class TrackElement {
    protected var startTime: Long = 0
    protected var endTime: Long = 0
         // -----------------------是否能向前扩展的时间最小值-----------------------
    open var intervalMin: Long = 0
         // -----------------------是否能向后扩展的时间最大值-----------------------
    open var intervalMax: Long = DEFAULT_RANGE_MAX_TIME
    /**
     * An ease-out curve with a factor of 0.7, applied to the raw animation progress.
     */
    private val interpolator = DecelerateInterpolator(0.7f)
    private var playAnimStartTime: Long? = null //片段变化引起的动画开始标识
    /**
     * Holds the snapshot taken by saveCurState. It is the origin that the animated getters
     * interpolate from.
     */
    private var saveLastState: TrackElement? = null

    constructor(startTime: Long, endTime: Long) {
        this.startTime = startTime
        this.endTime = endTime
    }

    constructor()

    fun startTime(): Long {
        return startTime
    }

    fun endTime(): Long {
        return endTime
    }

    /**
     * This can be negative after the force setters have been used.
     */
    val durationMs: Long
        get() = (endTime - startTime)

    fun trySetStartTime(time: Long) : Boolean {
        // Equal times are accepted, which gives a span of zero length.
        if (time > endTime) return false
        startTime = time
        return true
    }

    fun trySetEndTime(time: Long) : Boolean {
        if (time < startTime) return false
        endTime = time
        return true
    }

    //强制设置时间，不校验startTime与endTime的大小关系
    fun setStartTimeForce(time: Long) {
        startTime = time
    }

    fun setEndTimeForce(time: Long) {
        endTime = time
    }

    /***
     * 比较传进的TrackElement与当前的TrackElement，是否有交集
     * @param trackElement 传进的TrackElement
     * @return true：有交集；false：无交集
     */
    fun intersects(trackElement: TrackElement): Boolean {
        val curStartTime = startTime
        val curEndTime = endTime
        val otherTrackStartTime = trackElement.startTime
        val otherTrackEndTime = trackElement.endTime
        // The intervals are closed, so spans that only touch count as intersecting: 0..1000 and
        // 1000..2000 return true.
        return (curStartTime <= otherTrackStartTime && otherTrackStartTime <= curEndTime) ||
                (curStartTime <= otherTrackEndTime && otherTrackEndTime <= curEndTime) ||
                (otherTrackStartTime <= curStartTime && curStartTime <= otherTrackEndTime) ||
                (otherTrackStartTime <= curEndTime && curEndTime <= otherTrackEndTime)
    }

    //偏移时间，为移动组件
    fun offsetTime(dTime: Long, startTimeLimit: Long = DEFAULT_RANGE_MIN_TIME, endTimeLimit: Long = DEFAULT_RANGE_MAX_TIME) {
        // Duration is kept fixed and only the leading edge is clamped. Example: 1000..3000 with
        // dTime 500 and endTimeLimit 3200 gives an end of 3200 and a start of 1200, so the shift
        // is cut short.
        if (dTime == 0L) return
        if (dTime > 0) {  //向后推，则endTime变化
            val d = durationMs
            // A limit of 0, or of the current start, stops the shifted edge from moving the wrong way;
            // the other edge is then rebuilt so duration stays fixed.
            offsetEndTime(dTime, 0, endTimeLimit)
            startTime = endTime - d
        } else if (dTime < 0) {  //向前推，则startTime变化
            val d = durationMs
            // Using startTime as rangeMax stops a negative shift from moving the start later.
            offsetStartTime(dTime, startTimeLimit, startTime)
            endTime = startTime + d
        }
    }

    fun offsetStartTime(dTime: Long, rangeMin: Long = DEFAULT_RANGE_MIN_TIME, rangeMax: Long = DEFAULT_RANGE_MAX_TIME) {
        startTime = min(rangeMax, max(rangeMin, startTime + dTime))
    }

    fun offsetEndTime(dTime: Long, rangeMin: Long = DEFAULT_RANGE_MIN_TIME, rangeMax: Long = DEFAULT_RANGE_MAX_TIME) {
        endTime = min(rangeMax, max(rangeMin, endTime + dTime))
    }

    fun contains(time: Long): Boolean {
        return (startTime <= time) && (time <= endTime)
    }

    //深拷贝实现
    open fun deepCopy(): TrackElement {
        // The copy is an anonymous plain TrackElement filled by the base set, so it carries only
        // the base fields unless a subclass overrides deepCopy.
        return object : TrackElement(startTime(), endTime()) {}.apply { set(this@TrackElement) }
    }

    //区别于深拷贝的拷贝，实质是对其的赋值
    open fun set(trackElement: TrackElement) {
        startTime = trackElement.startTime
        endTime = trackElement.endTime
        intervalMin = trackElement.intervalMin
        intervalMax = trackElement.intervalMax
    }

    override fun toString(): String {
        val maxTimeStr = if (intervalMax == DEFAULT_RANGE_MAX_TIME) "max" else intervalMax.toString()
        // Shows "min" for the minimum default.
        val minTimeStr = if(intervalMin == DEFAULT_RANGE_MIN_TIME) "min" else intervalMin.toString()
        val sb = StringBuilder()
        sb.append("startTime:").append(startTime)
        sb.append(" endTime:").append(endTime)
        sb.append(" intervalMin:").append(minTimeStr)
        sb.append(" intervalMax:").append(maxTimeStr).append(" ")
        return sb.toString()
    }

    fun trackMaxTime(): Long {
        // Example: with startTime 1000 and intervalMax 5000 the result is 6000.
        return min(startTime() + intervalMax, DEFAULT_RANGE_MAX_TIME)
    }

    fun proximateStartTime(time: Long): Boolean {
       // When both distances are equal the result is false, meaning the end is treated as closer.
       return abs(time - startTime()) < abs(time - endTime())
    }

    fun saveCurState() {
        saveLastState = deepCopy()
    }

    /**
     * This is false if playAnim was never called or if ANIM_DURATION has passed since it was
     * called.
     */
    fun onPlayAnim() = playAnimStartTime?.let {
        val curTime = SystemClock.elapsedRealtime()
        curTime - it < ANIM_DURATION
    } ?: false

    fun playAnim() {
        playAnimStartTime = SystemClock.elapsedRealtime()
    }

    fun startTimeAnim(): Long {
        return if (onPlayAnim()) {
            (saveLastState!!.startTime() + (startTime() - saveLastState!!.startTime()) * getAnimProgress()).toLong()
        } else {
            startTime()
        }
    }

    fun endTimeAnim(): Long {
        return if (onPlayAnim()) {
            (saveLastState!!.endTime() + (endTime() - saveLastState!!.endTime()) * getAnimProgress()).toLong()
        } else {
            endTime()
        }
    }

    private fun getAnimProgress(): Float {
        return if (playAnimStartTime == null) {
            1f
        } else {
            // The elapsed fraction is clamped to 0..1 before easing, so later calls settle on the
            // current value.
            val progress: Float = Math.min(1f, Math.max(0f, (SystemClock.elapsedRealtime() - playAnimStartTime!!) / ANIM_DURATION.toFloat()))
            interpolator.getInterpolation(progress)
        }
    }

    companion object {
        const val DEFAULT_RANGE_MIN_TIME = Long.MIN_VALUE / 2
        /**
         * These act as unbounded sentinels; toString prints them as min and max.
         */
        const val DEFAULT_RANGE_MAX_TIME =  Long.MAX_VALUE / 2
        //动画时间总时长
        private const val ANIM_DURATION = 300
    }
}
