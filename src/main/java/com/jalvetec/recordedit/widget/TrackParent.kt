/*
 * Notified when a track's own visibility actually changes.
 */
package com.jalvetec.recordedit.widget

interface TrackParent {
    fun onTrackVisibilityChange(trackView: TrackView, visibility: Boolean)
}
