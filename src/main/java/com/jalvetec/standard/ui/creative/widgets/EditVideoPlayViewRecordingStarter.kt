/*
 * RxJava Action whose run starts the wrapped MusicPlayer, exactly like the music starter's body.
 */
package com.jalvetec.standard.ui.creative.widgets

import com.jalvetec.standard.ui.creative.music.MusicPlayer

import io.reactivex.functions.Action

internal class EditVideoPlayViewRecordingStarter(private val player: MusicPlayer) : Action {
    override fun run() {
        player.start()
    }
}
