/*
 * A subtitle on the track with an id and editable text, whose intervalMin is raised to 500 ms.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data

class SubtitleTrackElement(val id: String, startTime: Long, endTime: Long, var text: String) : TrackElement(startTime, endTime) {
    override var intervalMin = 500L

    override fun toString(): String {
        return super.toString() + ",text:$text"
    }
}
