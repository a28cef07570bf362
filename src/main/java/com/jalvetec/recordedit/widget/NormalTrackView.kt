/*
 * Default drag handling for timeline track elements. Resizing the end or start and moving a whole
 * element each compute the new times, snap them with trackManagerView.getAdsorbTime, write them to
 * targetElement through trySet calls, and then report the change. Most callbacks just forward to
 * the optional eventListener. Every drag method dereferences trackManagerView with !!, so it must
 * be set first.
 */
package com.jalvetec.recordedit.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.jalvetec.recordedit.data.TrackElement
import com.jalvetec.recordedit.ext.dpInt

interface NormalTrackView : TrackView {

    /**
     * Works on a deep copy, so originElementInfo is left unchanged. For start 1000, intervalMin
     * 500, trackDurationMs 10000 and trackMaxTime 8000, offsetEndTime gets bounds 1500 and 8000.
     */
    override fun changeEndTime(originElementInfo: TrackElement, targetElement: TrackElement, dt: Long) {
        val newElement = originElementInfo.deepCopy()

        val newTime = newElement.startTime() + newElement.intervalMin
        newElement.offsetEndTime(dt, newTime, Math.min(newElement.startTime() + trackManagerView!!.trackDurationMs, newElement.trackMaxTime()))
        // The old end is read before trySetEndTime so that the callback receives both the old and
        // the new value.
        val originEndTime = targetElement.endTime()
        targetElement.trySetEndTime(trackManagerView!!.getAdsorbTime(newElement.endTime()))
        onChangeEndTime(targetElement, originEndTime, targetElement.endTime())
    }

    override fun changeStartTime(originElementInfo: TrackElement, targetElement: TrackElement, dt: Long) {
        val newElement = originElementInfo.deepCopy()

        // For end 5000, intervalMax 3000 and intervalMin 500, offsetStartTime gets bounds 2000 and
        // 4500. The max call keeps the lower bound from going below 0.
        val newTime = Math.max(0, newElement.endTime() - newElement.intervalMax)
        newElement.offsetStartTime(dt, newTime, newElement.endTime() - newElement.intervalMin)

        val originStartTime = targetElement.startTime()
        targetElement.trySetStartTime(trackManagerView!!.getAdsorbTime(newElement.startTime()))

        onChangeStartTime(targetElement, originStartTime, targetElement.startTime())
    }

    override fun moveElement(originElementInfo: TrackElement, targetElement: TrackElement, dt: Long) {
        // Unlike the resize methods, this mutates originElementInfo directly, with bounds 0 and
        // trackDurationMs.
        originElementInfo.offsetTime(dt, 0, trackManagerView!!.trackDurationMs)
        val starTime = trackManagerView!!.getAdsorbTime(originElementInfo.startTime())
        // If the start did not snap, try snapping the end instead
        if (starTime == originElementInfo.startTime()) {
            val endTime = trackManagerView!!.getAdsorbTime(originElementInfo.endTime())
            targetElement.trySetEndTime(endTime)
            // The start is derived from the snapped end, so the length stays durationMs if both
            // sets succeed.
            targetElement.trySetStartTime(endTime - originElementInfo.durationMs)
        } else {
            targetElement.trySetStartTime(starTime)
            targetElement.trySetEndTime(starTime + originElementInfo.durationMs)
        }
        onMoveElement(targetElement)
    }

    override fun onTrackManagerDurationChange(timeMs: Long) {
        eventListener?.onTrackManagerDurationChange(timeMs)
    }

    override fun onChangeEndTimeEnd() {
        eventListener?.onChangeEndTimeEnd()
    }

    override fun onCancelSelElement() {
        eventListener?.onCancelSelElement()
    }

    override fun onSelElement(curSleElement: TrackElement, invalidate: Boolean) {
        eventListener?.onSelElement(curSleElement, invalidate)
    }

    override fun onMoveElement(curSleTrackElement: TrackElement) {
        eventListener?.onMoveElement(curSleTrackElement)
    }

    /**
     * This does not forward to eventListener.
     */
    override fun onMoveElementEnd(curSleTrackElement: TrackElement) {
    }

    override fun onDoubleTapElement(curSleElement: TrackElement) {
        eventListener?.onDoubleTapElement(curSleElement)
    }

    override fun onLongPress(longPressTime: Long, trackElement: TrackElement) {
        eventListener?.onLongPress(longPressTime, trackElement)
    }

    override fun onChangeEndTime(element: TrackElement, formEndTime: Long, toEndTime: Long) {
        eventListener?.onChangeEndTime(element, formEndTime, toEndTime)
    }

    override fun onChangeStartTime(element: TrackElement, formStartTime: Long, toStartTime: Long) {
        eventListener?.onChangeStartTime(element, formStartTime, toStartTime)
    }

    override fun onChangeStartTimeEnd() {
        eventListener?.onChangeStartTimeEnd()
    }

    /**
     * Returns null when the resource id is null or 0. In edit mode the size is 40 by 40 raw
     * pixels; otherwise it is 22dp converted to pixels.
     */
    override fun createTrackIconView(): View? {
        val resId = createTrackIconResId()
        return if (resId == null || resId == 0) {
            null
        } else {
            ImageView(getContext()).apply {
                setImageResource(resId)
                layoutParams = if (isInEditMode) {
                    ViewGroup.LayoutParams(40, 40)
                } else {
                    ViewGroup.LayoutParams(22f.dpInt, 22f.dpInt)
                }
            }
        }
    }

    /**
     * Returning null or 0 means no icon view is created.
     */
    fun createTrackIconResId(): Int?

    fun getContext(): Context

    /**
     * Receives all forwarded events except onMoveElementEnd. When it is null, events are dropped.
     */
    var eventListener: TrackViewEventListener?
}
