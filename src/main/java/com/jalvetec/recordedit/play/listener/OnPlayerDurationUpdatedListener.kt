package com.jalvetec.recordedit.play.listener

import com.jalvetec.recordedit.play.IMultiMediaPlayer

/**
 * Reports playback progress; both positions are Long values.
 */
interface OnPlayerDurationUpdatedListener {
    /**
     * @param currentDuration 当前祯位置
     * @param totalDuration 视频总时长
     */
    fun onProgressChanged(player: IMultiMediaPlayer, currentDuration: Long, totalDuration: Long)
}
