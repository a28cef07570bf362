/*
 * A function object whose invoke creates a new VideoTrackView from the stored context on every
 * call.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.time.track

import android.content.Context
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget.VideoTrackView

internal class EditVideoOperationalLayoutVideoTrackView(private val context: Context) : () -> VideoTrackView {
    override fun invoke(): VideoTrackView {
        return VideoTrackView(context)
    }


}
