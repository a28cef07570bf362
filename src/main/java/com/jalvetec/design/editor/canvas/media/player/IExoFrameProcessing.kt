package com.jalvetec.design.editor.canvas.media.player

import com.google.android.exoplayer2.SimpleExoPlayer

/** Takes the frames a player decodes and hands each one on as a bitmap. */
interface IExoFrameProcessing {
    var player: SimpleExoPlayer?
    fun setOnProcessImageListener(listener: OnProcessImageListener)
    fun release()
}
