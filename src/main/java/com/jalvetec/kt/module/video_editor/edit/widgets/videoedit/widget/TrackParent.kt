/*
 * Receives a callback when a track's own visibility actually changes.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget

interface TrackParent {
    fun onTrackVisibilityChange(trackView: TrackView, visibility: Boolean)
}
