package com.jalvetec.recordedit.play.listener

import com.jalvetec.recordedit.play.IMultiMediaPlayer

/**
 * Reports the actual video dimensions in pixels when they change.
 */
interface OnVideoSizeChangeListener {
    /**
     * @param videoWidth 视频实际宽度
     * @param videoHeight 视频实际高度
     * */
    fun onVideoSizeChanged(player: IMultiMediaPlayer, videoWidth: Int, videoHeight: Int)
}
