package com.jalvetec.media.player.listener;

import com.jalvetec.media.player.IMultiMediaPlayer;

/**
 * 用于监听视频帧开始渲染
 */
public interface OnVideoFrameRenderListener {

    /**
     * 开始渲染某一帧
     * @param player        发起者
     * @param isCache       是否命中缓存
     * @param renderTime    渲染时间
     */
    void onFrameRender(IMultiMediaPlayer player, int isCache, long renderTime);
}
