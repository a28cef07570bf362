package com.jalvetec.media.player.listener;

import com.jalvetec.media.player.IMultiMediaPlayer;

/**
 * SeekBar拖动播放时进度更新监听
 */

public interface OnSeekChangeListener {

    /**
     * 停止拖动SeekBar，表示已经停止拖动seek
     * @param player 发起者
     */
    void onSeekFinish(IMultiMediaPlayer player);
}
