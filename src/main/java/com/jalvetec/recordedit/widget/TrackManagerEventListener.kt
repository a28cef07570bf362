/*
 * Callbacks a track manager sends to its host as elements are selected, trimmed or moved, the
 * total duration changes, or empty space is touched. Start trims, end trims and moves each have
 * Pre, change and Finish callbacks.
 */
package com.jalvetec.recordedit.widget

import com.jalvetec.recordedit.data.TrackElement

interface TrackManagerEventListener {
  fun onTrackDurationChange(trackManagerLayout: TrackManagerLayout, totalDurationMs: Long)
  fun onEmptyTouchEvent(trackManagerLayout: TrackManagerLayout)
  fun onPreChangeStartTime(trackManagerView: TrackManagerView, trackView: TrackView, curSleTrackElement: TrackElement, formStartTime: Long, toStartTime: Long)
  /**
   * Carries no element or times; a listener needing them has to keep them from
   * onPreChangeStartTime.
   */
  fun onFinishChangeStartTime()
  fun onPreChangeEndTime(trackManagerView: TrackManagerView, trackView: TrackView, curSleTrackElement: TrackElement, formEndTime: Long, toEndTime: Long)
  /**
   * Likewise carries nothing, so state from onPreChangeEndTime must be kept by the listener.
   */
  fun onFinishChangeEndTime()
  fun onPreMoveElement(curSleTrackElement: TrackElement)
  /**
   * Unlike the Pre and Finish move callbacks, this one also receives the manager and track view.
   */
  fun onMoveElement(trackManagerView: TrackManagerView, trackView: TrackView, curSleTrackElement: TrackElement)
  fun onFinishMoveElement(curSleTrackElement: TrackElement)
  fun onSelElement(trackManagerView: TrackManagerView, trackView: TrackView, curSleElement: TrackElement)
  fun onCancelSelElement(trackManagerView: TrackManagerView, trackView: TrackView)
  fun onChangeStartTime(trackManagerView: TrackManagerView, trackView: TrackView, curSleTrackElement: TrackElement, formStartTime: Long, toStartTime: Long)
  fun onChangeEndTime(trackManagerView: TrackManagerView, trackView: TrackView, curSleTrackElement: TrackElement, formEndTime: Long, toEndTime: Long)
}
