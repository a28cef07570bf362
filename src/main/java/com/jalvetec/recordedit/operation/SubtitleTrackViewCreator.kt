/*
 * Factory function: each invoke builds a new SubtitleTrackView for the held context, gives it an
 * empty SubtitleTrackGroup and hides its track before returning it.
 */
package com.jalvetec.recordedit.operation

import android.content.Context
import com.jalvetec.recordedit.data.SubtitleTrackGroup
import com.jalvetec.recordedit.widget.SubtitleTrackView

internal class SubtitleTrackViewCreator(private val context: Context) : Function0<SubtitleTrackView> {
    override fun invoke(): SubtitleTrackView {
        return SubtitleTrackView(context).apply {
            this.setData(SubtitleTrackGroup())
            this.setTrackVisibility(false)
        }
    }
}
