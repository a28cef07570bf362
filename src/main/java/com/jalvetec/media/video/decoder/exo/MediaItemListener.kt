/*
 * Resumes a coroutine suspended on loading a media item: it resumes normally when the player
 * reaches the ready state, or with the error when the player reports one, removing itself from the
 * player first in both cases.
 */
package com.jalvetec.media.video.decoder.exo

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.jalvetec.xlog.JalvetecLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 监听Media资源加载的结果
 */
internal class MediaItemListener(
    private val mediaItem: MediaItem,
    private val decoder: ExoCommonDecoder,
    private val continuation: Continuation<Unit>
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // Other states, such as buffering, leave the listener attached and the caller still
        // suspended.
        if (playbackState == Player.STATE_READY) {
            JalvetecLogger.d("加载Media成功 ${mediaItem.mediaId}")
            decoder.mSimpleExoPlayer.removeListener(this)
            continuation.resume(Unit)
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        JalvetecLogger.d("设置Media失败 ${error.localizedMessage}")
        decoder.mSimpleExoPlayer.removeListener(this)
        continuation.resumeWithException(error)
    }
}
