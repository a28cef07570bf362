/*
 * Callback told of a player's new state, receiving both the player and that state.
 */
package com.jalvetec.recordedit.play.listener

import com.jalvetec.recordedit.operation.PlayerState
import com.jalvetec.recordedit.play.IMultiMediaPlayer

interface OnPlayerStateChangedListener {
    fun onPlayerStateChanged(player: IMultiMediaPlayer, newState: PlayerState)
}
