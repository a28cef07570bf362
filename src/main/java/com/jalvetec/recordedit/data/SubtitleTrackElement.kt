/*
 * A subtitle clip: a track span with an id and text, and an intervalMin of 500.
 */
package com.jalvetec.recordedit.data

class SubtitleTrackElement(val id: String, startTime: Long, endTime: Long, var text: String)
    : TrackElement(startTime, endTime) {
    override var intervalMin: Long = 500
    override fun toString(): String {
        return "${super.toString()},text:${text}"
    }
}
