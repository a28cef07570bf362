/*
 * Subclasses ExoPlayer's DefaultLoadControl; its shouldContinueLoading override only delegates to
 * the parent, so buffering behaves exactly as the default.
 */
package com.jalvetec.recordedit.play

import com.google.android.exoplayer2.DefaultLoadControl

internal class ExoLoadControl : DefaultLoadControl() {

    override fun shouldContinueLoading(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        playbackSpeed: Float
    ): Boolean {
        return super.shouldContinueLoading(playbackPositionUs, bufferedDurationUs, playbackSpeed)
    }
}
