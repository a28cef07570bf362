/*
 * Contract for one timeline track. It keeps a back-reference to its manager through attachParent
 * and detachParent, supplies its view and icon view, and receives callbacks when an element is
 * moved, selected or has its start or end time changed. It converts between pixels and times
 * through the attached manager.
 */
package com.jalvetec.design.editor.ui.view

import android.view.View

import com.jalvetec.design.editor.ui.uibean.TrackElement
import com.jalvetec.design.editor.ui.uibean.TrackGroup

interface TrackView {
    var trackManagerView: TrackManagerView?

    val trackData: TrackGroup

    fun attachParent(trackManagerView: TrackManagerView) {
        this.trackManagerView = trackManagerView
    }
    fun detachParent() {
        this.trackManagerView = null
    }

    fun trackView(): View
    fun createTrackIconView(): View

    fun onMoveElement(curSleTrackElement: TrackElement)
    fun onSelElement(curSleElement: TrackElement)
    fun onCancelSelElement()
    fun onChangeStartTime(curSleTrackElement: TrackElement)
    fun onChangeEndTime(curSleTrackElement: TrackElement)
    /**
     * A detached track returns -1 (or -1f) instead of converting, so callers need a manager
     * attached first.
     */
    fun pixelToTime(pixelX: Float) = trackManagerView?.pixelToTime(pixelX) ?: -1
    fun timeToPixel(timeMs: Int) = trackManagerView?.timeToPixel(timeMs) ?: -1f
    /**
     * toInt truncates the fraction toward zero.
     */
    fun timeToPixelInt(timeMs: Int) = timeToPixel(timeMs).toInt()
}
