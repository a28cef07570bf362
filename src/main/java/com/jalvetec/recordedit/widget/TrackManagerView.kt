/*
 * Defines the timeline host that tracks attach to. It owns the preview time, total duration and
 * pixel/time scale, and tracks call into it to add, enable, select or delete elements. Every
 * conversion goes through baseScaleAfterPixel, which is pixels per second of timeline.
 */
package com.jalvetec.recordedit.widget

import com.jalvetec.recordedit.data.TrackElement

interface TrackManagerView {

    val previewTime: Long

    val trackDurationMs: Long

    val trackParent: TrackParent?

    //通知当前预览时间
    fun onPreviewTimeChangeTo(previewTimeMs: Long, isTouchOrFilingChange: Boolean)

    //设置轨道管理最大的时间
    fun setTrackMaxDuration(totalTime: Long)

    fun onSmoothScrollExecute()

    fun basePixel(): Float

    /**
     * Defaults to 1, so an implementation with no zoom uses basePixel directly as pixels per
     * second.
     */
    fun scaleValue() = 1F

    fun baseScaleAfterPixel() = basePixel() * scaleValue()

    /**
     * Milliseconds come from pixelX * 1000 / pixels-per-second, truncated by toLong. With
     * basePixel 100 and scale 1, 250 px gives 2500 ms, and timeToPixel(2500) gives back 250F.
     */
    fun pixelToTime(pixelX: Float) = (pixelX * 1000 / baseScaleAfterPixel()).toLong()

    fun timeToPixel(timeMs: Long) = baseScaleAfterPixel() * timeMs / 1000

    //更新所有轨道
    fun updateTrack(trackView: TrackView? = null)

    fun getAdsorbTime(startTime: Long): Long

    fun addTrack(trackView: TrackView)

    fun removeTrack(trackView: TrackView)

    fun enableTrack(trackView: TrackView)

    fun disableTrack(trackView: TrackView)

    fun trackList(): List<TrackView>

    fun alignBase(baseX: Int)

    fun selectElement(trackView: TrackView, trackElement: TrackElement)

    fun cancelSelectElement(trackView: TrackView, trackElement: TrackElement): Boolean

    fun delElement(trackView: TrackView, trackElement: TrackElement)
}
