/*
 * Plays a ready preview file from currentAudioSee, then on each tick moves the record progress bar
 * to the player position.
 */
package com.jalvetec.design.ai.tp.ui.fragment

import com.jalvetec.xlog.JalvetecLogger

internal class TPRecordFragmentPreviewPlayer(private val fragment: TPRecordFragment) : (String?) -> Unit {
    override fun invoke(it: String?) {
        JalvetecLogger.i("试听文件${it}")
        fragment.hideLoadingDialog()
        // Throws when the path is null.
        fragment.audioPlayUtils.playAudio(it!!, fragment.currentAudioSee)
        fragment.tickAudioPlay.start {
            val currentPlayPosition = fragment.audioPlayUtils.currentPlayPosition()
            JalvetecLogger.i("updateViewTick:$currentPlayPosition")
            fragment.layout.pgRecordTime.seeTo(currentPlayPosition)
        }
    }
}
