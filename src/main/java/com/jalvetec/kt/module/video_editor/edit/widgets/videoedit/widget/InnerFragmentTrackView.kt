/*
 * Trims inner fragment elements by their edges and keeps them packed back to back with no gaps.
 * Dragging an edge clamps the new track time, then shifts the play start or end by the same amount
 * scaled by playSpeed, and notifies listeners. When the drag is released, newSortElement repacks
 * the whole list from zero and pushes the summed duration to the track manager. Dragging a whole
 * element does nothing.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget

import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.InnerFragmentTrackElement
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.TrackElement
import com.jalvetec.xlog.JalvetecLogger

interface InnerFragmentTrackView : NormalTrackView {

    /**
     * Left empty, so a whole element cannot be dragged; positions come only from doSortElement.
     */
    override fun moveElement(
        originElementInfo: TrackElement,
        targetElement: TrackElement,
        dt: Long
    ) {
    }

    override fun changeStartTime(
        originElementInfo: TrackElement,
        targetElement: TrackElement,
        dt: Long
    ) {
        // Both arguments must be inner fragment elements; anything else throws before any state
        // changes.
        if (targetElement !is InnerFragmentTrackElement || originElementInfo !is InnerFragmentTrackElement) {
            throw IllegalArgumentException("需要使用正确的对象 ${InnerFragmentTrackElement::class.simpleName}")
        }
        // Clamping works on a copy of the drag-start snapshot, so dt is measured from where the
        // drag began rather than piling up on targetElement.
        val newElement =
            originElementInfo.deepCopy() as InnerFragmentTrackElement
        val oldStart = originElementInfo.startTime()

        // The upper bound keeps at least intervalMin of length: end 10000 and intervalMin 1000 cap
        // the start at 9000. The lower bound is the end minus playEndTime scaled by
        // playSpeedFactor.
        newElement.offsetStartTime(
            dt,
            targetElement.endTime() - (targetElement.playEndTime() * targetElement.playSpeedFactor()).toLong(),
            targetElement.endTime() - targetElement.intervalMin
        )
        targetElement.setStartTime(newElement.startTime())
        // The clamped track shift becomes a play-time shift: start 2000 to 2500 with playSpeed 2.0
        // moves the play start by 1000.
        newElement.offsetPlayStartTime(((newElement.startTime() - oldStart) * newElement.playSpeed).toLong())
        targetElement.setPlayStartTime(newElement.playStartTime())

        onChangeStartTime(targetElement, oldStart, targetElement.startTime())
        // An invalid result is only logged, not rolled back.
        if (!targetElement.checkValid()) {
            JalvetecLogger.e("修改异常,可能会出问题")
        }
    }

    override fun changeEndTime(
        originElementInfo: TrackElement,
        targetElement: TrackElement,
        dt: Long
    ) {
        if (targetElement !is InnerFragmentTrackElement || originElementInfo !is InnerFragmentTrackElement) {
            throw IllegalArgumentException("需要使用正确的对象 ${InnerFragmentTrackElement::class.simpleName}")
        }
        val newElement =
            originElementInfo.deepCopy() as InnerFragmentTrackElement
        val oldEnd = originElementInfo.endTime()
        // The end may come no closer than intervalMin to the start and may not pass the track time
        // that realPlayTotalDuration maps to.
        newElement.offsetEndTime(
            dt,
            targetElement.startTime() + targetElement.intervalMin,
            targetElement.selfTimeMapToTrackTime(targetElement.realPlayTotalDuration)
        )
        targetElement.setEndTime(newElement.endTime())
        // The play end follows the clamped track delta, not the raw dt.
        newElement.offsetPlayEndTime(((newElement.endTime() - oldEnd) * newElement.playSpeed).toLong())
        targetElement.setPlayEndTime(newElement.playEndTime())
        onChangeEndTime(targetElement, oldEnd, targetElement.endTime())
        if (!targetElement.checkValid()) {
            JalvetecLogger.e("修改异常,可能会出问题")
        }
    }

    override fun onChangeStartTimeEnd() {
        super.onChangeStartTimeEnd()
        // Repacks once the edge drag is released, closing any gap or overlap the trim left.
        newSortElement()
    }

    override fun onChangeEndTimeEnd() {
        super.onChangeEndTimeEnd()
        newSortElement()
    }


    /**
     * Returns at once on an empty list. With playAnim, the current state is saved before packing,
     * so the list can animate from old to new positions.
     */
    fun newSortElement(playAnim: Boolean = true) {
        if (trackData.elementList.isEmpty()) {
            return
        }
        if (playAnim)
            trackData.saveCurrentState()
        doSortElement(trackData.elementList)
        if (playAnim)
            trackData.doAnimFormLastState()
        onTotalTimeChange()
    }

    // Lays the elements end to end, starting at 0
    private fun doSortElement(sortElementList: List<TrackElement>) {
        // Elements at 300..800 and 1000..1500 shift by -300 and -500, ending at 0..500 and
        // 500..1000. The order follows the list, not the start times.
        sortElementList[0].offsetTime(0L - sortElementList[0].startTime())
        if (sortElementList.size > 1) {
            for (i in 1 until sortElementList.size) {
                sortElementList[i].offsetTime(sortElementList[i - 1].endTime() - sortElementList[i].startTime())
            }
        }
        // The cast throws if any element is not an inner fragment element.
        sortElementList.forEach { trackElement ->
            trackElement as InnerFragmentTrackElement
            if (!trackElement.checkValid()) {
                JalvetecLogger.e("设置异常")
            }
        }
    }

    /**
     * The track length is the sum of every element's durationMs, and it is pushed only when a
     * track manager is attached.
     */
    private fun onTotalTimeChange() {
        var totalMs = 0L
        trackData.elementList.forEach {
            totalMs += it.durationMs
        }
        trackManagerView?.setTrackMaxDuration(totalMs)
    }
}
