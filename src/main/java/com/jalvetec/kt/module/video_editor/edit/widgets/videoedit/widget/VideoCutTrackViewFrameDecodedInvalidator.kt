/*
 * Long-taking callback that redraws the VideoCutTrackView through postInvalidate, which works from
 * any thread.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget

internal class VideoCutTrackViewFrameDecodedInvalidator(private val trackView: VideoCutTrackView) :
    (Long) -> Unit {

    override fun invoke(p1: Long) {
        trackView.postInvalidate()
    }

}
