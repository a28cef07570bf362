/*
 * Factory function that builds a fresh VideoTrackView from the held context on every invoke, with
 * no further setup.
 */
package com.jalvetec.recordedit.operation

import android.content.Context
import com.jalvetec.recordedit.widget.VideoTrackView

internal class VideoTrackViewCreator(private val context: Context) : Function0<VideoTrackView> {
    override fun invoke() = VideoTrackView(context)
}
