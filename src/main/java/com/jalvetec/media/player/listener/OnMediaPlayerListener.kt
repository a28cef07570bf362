/*
 * Adapter that implements six player listener interfaces with empty bodies. A subclass overrides
 * only the callbacks it needs and can still be registered wherever any of these listener types is
 * expected.
 */
package com.jalvetec.media.player.listener

import com.jalvetec.media.player.IMultiMediaPlayer
import com.jalvetec.media.player.PlayerState

open class OnMediaPlayerListener : OnPreparedListener, OnPlayerDurationUpdatedListener, OnPlayerStateChangedListener, OnErrorListener, OnVideoSizeChangeListener, OnSeekChangeListener {
    override fun onVideoSizeChanged(player: IMultiMediaPlayer, videoWidth: Int, videoHeight: Int) {
        //do nothing
    }

    override fun onSeekFinish(player: IMultiMediaPlayer) {
        //do nothing
    }

    /**
     * Only the Throwable is passed here, not the player. The default swallows it, so a subclass
     * must override this to see failures.
     */
    override fun onError(e: Throwable) {
        //do nothing
    }

    override fun onPrepared(player: IMultiMediaPlayer) {
        //do nothing
    }

    override fun onPlayerStateChanged(player: IMultiMediaPlayer, newState: PlayerState) {
        //do nothing
    }

    override fun onProgressChanged(player: IMultiMediaPlayer, currentDuration: Long, totalDuration: Long) {
        //do nothing
    }

}
