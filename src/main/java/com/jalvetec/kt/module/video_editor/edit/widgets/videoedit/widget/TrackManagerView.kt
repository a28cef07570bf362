/*
 * Interface for the container that hosts timeline tracks. It converts between pixels and
 * milliseconds using a pixels-per-second base times a scale factor, and it owns the track list and
 * the total duration. It also keeps the preview time and handles selecting, deleting, enabling and
 * disabling elements for the tracks it holds.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget

import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.TrackElement

interface TrackManagerView {

    fun getTrackParent(): TrackParent?

    fun pixelToTime(pixelX: Float): Long = (pixelX * 1000 / baseScaleAfterPixel()).toLong()
    /**
     * This is the inverse of pixelToTime. With basePixel 100 and scaleValue 2, 1500 ms gives 200 *
     * 1500 / 1000 = 300 px. Converting back with pixelToTime truncates toward zero.
     */
    fun timeToPixel(timeMs: Long): Float = baseScaleAfterPixel() * timeMs / 1000
    /**
     * pixelPerSecond
     * 一秒轨道多少像素
     * */
    fun basePixel(): Float

    /** 刻度缩放，精度之后换算过*/
    fun scaleValue(): Float = 1f

    /**
     * 基础的像素
     *  scaleValue缩放的数值
     * */
    fun baseScaleAfterPixel(): Float = basePixel() * scaleValue()

    /**
     * 编辑轨道总时长
     *
     * */
    fun getTrackDurationMs(): Long

    fun setTrackMaxDuration(totalTime: Long)

    fun getAdsorbTime(startTime: Long): Long

    fun addTrack(trackView: TrackView)

    fun removeTrack(trackView: TrackView)

    fun onPreviewTimeChangeTo(previewTimeMs: Long, isTouchOrFilingChange: Boolean)

    /**
     * App实际逻辑处理，需要修改业务数据
     * */
    fun delElement(trackView: TrackView, trackElement: TrackElement)

    fun alignBase(baseX: Int)

    fun getPreviewTime(): Long

    fun selectElement(trackView: TrackView, trackElement: TrackElement)

    fun cancelSelectElement(trackView: TrackView, trackElement: TrackElement): Boolean
    fun trackList(): List<TrackView>

    fun enableTrack(trackView: TrackView)
    fun disableTrack(trackView: TrackView)

    fun updateTrack(trackView: TrackView? = null)

    fun onSmoothScrollExecute()
}
