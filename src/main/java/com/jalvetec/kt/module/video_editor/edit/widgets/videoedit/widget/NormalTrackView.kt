/*
 * Supplies default editing behaviour for a timeline track view that has a track manager and an
 * optional listener. Moves and edge drags are clamped against the element's interval limits and
 * the track duration. They are then snapped through the manager's getAdsorbTime and written to the
 * target element, and each change is forwarded to eventListener. The drag methods need
 * trackManagerView to be set, because its !! access throws when it is null. The icon view is built
 * from createTrackIconResId.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalvetec.framework.utils.ext.getDp2pxInt
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.TrackElement
import kotlin.math.max
import kotlin.math.min

interface NormalTrackView : TrackView {

    fun getContext(): Context

    fun createTrackIconResId(): Int?

    override fun createTrackIconView(): View? {
        // A null or zero resource id gives no icon. The layout preview uses a fixed 40 px square;
        // at runtime the icon is 22 dp.
        createTrackIconResId()?.takeIf { it != 0 }?.let { resId ->
            return ImageView(getContext()).apply {
                setImageResource(resId)
                layoutParams = if (isInEditMode) {
                    ViewGroup.LayoutParams(40, 40)
                } else {
                    ViewGroup.LayoutParams(getDp2pxInt(22), getDp2pxInt(22))
                }
            }
        }
        return null
    }

    override fun moveElement(originElementInfo: TrackElement, targetElement: TrackElement, dt: Long) {
        // Unlike the edge drags, this changes originElementInfo directly, keeping it between 0 and
        // the track duration.
        originElementInfo.offsetTime(dt, 0L, trackManagerView!!.getTrackDurationMs())
        // Snapping the start wins; the end is snapped only when the start does not snap, and the
        // duration is kept either way. For example, 1000..3000 with its start snapping to 1200
        // becomes 1200..3200.
        val startTimeNow = trackManagerView!!.getAdsorbTime(originElementInfo.startTime())
        if (startTimeNow == originElementInfo.startTime()) {
            val endTimeNow = trackManagerView!!.getAdsorbTime(originElementInfo.endTime())
            targetElement.setEndTime(endTimeNow)
            targetElement.setStartTime(endTimeNow - originElementInfo.durationMs)
        } else {
            targetElement.setStartTime(startTimeNow)
            targetElement.setEndTime(startTimeNow + originElementInfo.durationMs)
        }
        onMoveElement(targetElement)
    }

    override fun changeStartTime(originElementInfo: TrackElement, targetElement: TrackElement, dt: Long) {
        // Works on a copy, so the drag-start snapshot stays intact for the next dt.
        val newElement = originElementInfo.deepCopy()
        // With end 5000, intervalMin 500 and intervalMax 4000, the start is confined to
        // 1000..4500; the lower bound never drops below 0.
        newElement.offsetStartTime(
                dt,
                max(0L, newElement.endTime() - newElement.intervalMax),
                newElement.endTime() - newElement.intervalMin
        )
        // Snapping comes after clamping, so the start that is stored is the snapped value.
        val startTime = trackManagerView!!.getAdsorbTime(newElement.startTime())
        val oldStartTime = targetElement.startTime()
        targetElement.setStartTime(startTime)
        onChangeStartTime(targetElement, oldStartTime, targetElement.startTime())
    }

    override fun changeEndTime(originElementInfo: TrackElement, targetElement: TrackElement, dt: Long) {
        val newElement = originElementInfo.deepCopy()
        // The end stays at least intervalMin after the start and no later than the smaller of
        // start plus track duration and trackMaxTime.
        newElement.offsetEndTime(
                dt,
                newElement.startTime() + newElement.intervalMin,
                min(newElement.startTime() + trackManagerView!!.getTrackDurationMs(), newElement.trackMaxTime())
        )
        val endTime = trackManagerView!!.getAdsorbTime(newElement.endTime())
        val oldEndTime = targetElement.endTime()
        targetElement.setEndTime(endTime)
        onChangeEndTime(targetElement, oldEndTime, targetElement.endTime())
    }

    /**
     * Receives every callback below; when it is null, the callbacks are dropped.
     */
    var eventListener: TrackViewEventListener?

    override fun onMoveElement(curSleTrackElement: TrackElement) {
        eventListener?.onMoveElement(curSleTrackElement)
    }

    override fun onChangeStartTime(element: TrackElement, formStartTime: Long, toStartTime: Long) {
        eventListener?.onChangeStartTime(element, formStartTime, toStartTime)
    }

    override fun onChangeEndTime(element: TrackElement, formEndTime: Long, toEndTime: Long) {
        eventListener?.onChangeEndTime(element, formEndTime, toEndTime)
    }

    /**
     * Called once an edge drag finishes; InnerFragmentTrackView extends it to repack its elements.
     */
    override fun onChangeStartTimeEnd() {
        eventListener?.onChangeStartTimeEnd()
    }

    override fun onChangeEndTimeEnd() {
        eventListener?.onChangeEndTimeEnd()
    }

    override fun onCancelSelElement() {
        eventListener?.onCancelSelElement()
    }

    override fun onSelElement(curSleElement: TrackElement) {
        eventListener?.onSelElement(curSleElement)
    }

    override fun onDoubleTapElement(curSleElement: TrackElement) {
        eventListener?.onDoubleTapElement(curSleElement)
    }

    override fun onTrackManagerDurationChange(timeMs: Long) {
        eventListener?.onTrackManagerDurationChange(timeMs)
    }
}
