/*
 * Handles a decoded video frame: it maps the element's own time onto the track timeline and asks
 * for a redraw only when that frame lies in the visible drawing range.
 */
package com.jalvetec.recordedit.widget

import android.graphics.Bitmap

import com.jalvetec.recordedit.data.VideoTrackElement

internal class VideoTrackViewFrameInRangeInvalidator(
    private val element: VideoTrackElement,
    private val view: VideoTrackView,
    private val imgDurationSpace: Long)
    : Function2<Long, Bitmap, Unit>{
    override fun invoke(selfTime: Long, bmp: Bitmap) {
        val selfTimeMapToTrackTimeAnim = element.selfTimeMapToTrackTimeAnim(selfTime)
        // postInvalidate may be called from a non-UI thread. If either range check fails, no
        // redraw happens.
        if (view.timeInDrawRange(selfTimeMapToTrackTimeAnim) && with(view) { element.onDrawRange(selfTime, imgDurationSpace) }) {
            view.postInvalidate()
        }
    }

}
