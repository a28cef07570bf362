/*
 * Rewinds the view's exoPlayer to the start, ignoring the Long argument.
 */
package com.jalvetec.laihuabase.widget

internal class SeekToStartListener(private val view: ExoVideoView) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        view.exoPlayer.seekTo(0)
    }
}
