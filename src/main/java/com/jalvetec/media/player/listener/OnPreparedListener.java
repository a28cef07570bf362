/*
 * Single-method callback that is handed the player once preparation completes.
 */
package com.jalvetec.media.player.listener;

import com.jalvetec.media.player.IMultiMediaPlayer;

/**
 * #IMultiMediaPlayer#prepare 执行成功会回调
 */
public interface OnPreparedListener {

    void onPrepared(IMultiMediaPlayer player);
}
