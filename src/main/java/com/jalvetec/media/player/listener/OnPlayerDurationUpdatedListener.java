package com.jalvetec.media.player.listener;

import com.jalvetec.media.player.IMultiMediaPlayer;

/**
 * 播放进度监听
 */

public interface OnPlayerDurationUpdatedListener {

    /**
     * 播放进度更新的时候调用
     * @param player 发起者
     * @param currentDuration 当前的播放时间
     * @param totalDuration 总时长
     */
    void onProgressChanged(IMultiMediaPlayer player, long currentDuration, long totalDuration);
}
