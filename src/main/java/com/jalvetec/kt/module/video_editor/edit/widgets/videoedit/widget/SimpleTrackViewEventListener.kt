/*
 * Implements every TrackViewEventListener callback with an empty body, so a subclass overrides
 * only the ones it needs. These cover element selection and deselection, start and end time
 * changes with their end events, moves, double taps and changes of the track manager's duration.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget

import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.TrackElement

abstract class SimpleTrackViewEventListener : TrackViewEventListener {
    override fun onCancelSelElement() {
    }

    override fun onChangeEndTime(element: TrackElement, formEndTime: Long, toEndTime: Long) {
    }

    override fun onChangeEndTimeEnd() {
    }

    override fun onChangeStartTime(element: TrackElement, formStartTime: Long, toStartTime: Long) {
    }

    override fun onChangeStartTimeEnd() {
    }

    override fun onDoubleTapElement(curSleElement: TrackElement) {
    }

    override fun onMoveElement(curSleTrackElement: TrackElement) {
    }

    override fun onSelElement(curSleElement: TrackElement) {
    }

    override fun onTrackManagerDurationChange(timeMs: Long) {
    }
}
