/*
 * Callback interface through which the track manager reports taps on empty space, changes to the
 * total duration, selection and its cancelling, and timing edits to elements. Trim callbacks carry
 * the from and to times, while the end-of-trim callbacks take no arguments. Moves report only the
 * element in its changed state.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget

import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.TrackElement

interface TrackManagerEventListener {
    /**
     * 空白事件
     */
    fun onEmptyTouchEvent(trackManagerLayout: TrackManagerLayout)
    fun onTrackDurationChange(trackManagerLayout: TrackManagerLayout, totalDurationMs: Long)
    fun onSelElement(trackManagerView: TrackManagerView, trackView: TrackView, curSleElement: TrackElement)
    fun onCancelSelElement(trackManagerView: TrackManagerView, trackView: TrackView)
    fun onChangeStartTime(trackManagerView: TrackManagerView, trackView: TrackView, curSleTrackElement: TrackElement, formStartTime: Long, toStartTime: Long)
    fun onChangeEndTime(trackManagerView: TrackManagerView, trackView: TrackView, curSleTrackElement: TrackElement, formEndTime: Long, toEndTime: Long)
    fun onFinishChangeStartTime()
    fun onFinishChangeEndTime()
    fun onMoveElement(trackManagerView: TrackManagerView, trackView: TrackView, curSleTrackElement: TrackElement)
}
