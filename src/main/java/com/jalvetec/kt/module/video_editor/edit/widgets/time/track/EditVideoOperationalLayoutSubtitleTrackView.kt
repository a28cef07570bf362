/*
 * A function object that builds a SubtitleTrackView with an empty SubtitleTrackGroup and its track
 * hidden, so each invoke returns a fresh, blank subtitle track.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.time.track

import android.content.Context
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.SubtitleTrackGroup
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget.SubtitleTrackView

internal class EditVideoOperationalLayoutSubtitleTrackView(private val context: Context) : () -> SubtitleTrackView {

    override fun invoke(): SubtitleTrackView {
        val subtitle = SubtitleTrackView(context)
        subtitle.setData(SubtitleTrackGroup())
        subtitle.setTrackVisibility(false)
        return subtitle
    }
}
