/*
 * Combines six player callback interfaces into one open class whose methods all do nothing, so a
 * subclass overrides only the events it needs.
 */
package com.jalvetec.recordedit.play.listener

import com.jalvetec.recordedit.operation.PlayerState
import com.jalvetec.recordedit.play.IMultiMediaPlayer

open class OnMediaPlayerListener:OnPreparedListener,OnPlayerDurationUpdatedListener,OnPlayerStateChangedListener,OnErrorListener,OnVideoSizeChangeListener,OnSeekChangeListener {  
    override fun onError(e: Throwable) {
    }

    override fun onPlayerStateChanged(player: IMultiMediaPlayer, newState: PlayerState) {
    }

    override fun onPrepared(player: IMultiMediaPlayer) {
    }

    /**
     * Empty here; a subclass that overrides it gets the current and total positions as Long
     * values.
     */
    override fun onProgressChanged(player: IMultiMediaPlayer, currentDuration: Long, totalDuration: Long) {
    }

    override fun onSeekFinish(player: IMultiMediaPlayer) {
    }

    override fun onVideoSizeChanged(player: IMultiMediaPlayer, videoWidth: Int, videoHeight: Int) {
    }
}
