/*
 * Callback that receives the player together with the PlayerState it has just entered.
 */
package com.jalvetec.media.player.listener;

import com.jalvetec.media.player.IMultiMediaPlayer;
import com.jalvetec.media.player.PlayerState;

public interface OnPlayerStateChangedListener {

    void onPlayerStateChanged(IMultiMediaPlayer player, PlayerState newState);
}
