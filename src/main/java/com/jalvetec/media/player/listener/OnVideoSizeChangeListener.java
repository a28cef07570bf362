/*
 * Callback receiving the player plus its new video width and height, in that order.
 */
package com.jalvetec.media.player.listener;

import com.jalvetec.media.player.IMultiMediaPlayer;

/**
 * 视频宽高改变的回调
 */
public interface OnVideoSizeChangeListener {
    void onVideoSizeChanged(IMultiMediaPlayer player, int vWidth, int vHeight);
}
