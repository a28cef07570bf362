/*
 * Callback that receives the player when a seek has finished.
 */
package com.jalvetec.recordedit.play.listener

import com.jalvetec.recordedit.play.IMultiMediaPlayer

interface OnSeekChangeListener {
    fun onSeekFinish(player: IMultiMediaPlayer)
}
