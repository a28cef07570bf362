/*
 * Callback that receives the player when it reports being prepared.
 */
package com.jalvetec.recordedit.play.listener

import com.jalvetec.recordedit.play.IMultiMediaPlayer

interface OnPreparedListener {
    fun onPrepared(player: IMultiMediaPlayer)
}
