/*
 * Callback interface through which a player reports a failure as a Throwable.
 */
package com.jalvetec.media.player.listener;

/**
 * 播放过程的错误监听
 */
public interface OnErrorListener {

    void onError(Throwable error);
}
