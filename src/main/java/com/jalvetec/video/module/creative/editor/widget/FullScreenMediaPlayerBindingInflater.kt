/*
 * Creates the full-screen player's view binding on demand, inflating the layout with the player's
 * own context so its resources and theme match the view it fills.
 */
package com.jalvetec.video.module.creative.editor.widget

import com.jalvetec.kt.module.unclassed.widget.FullScreenMediaPlayer

import android.view.LayoutInflater
import com.jalvetec.video.module.creative.editor.databinding.LayoutFullScreenMediaplayerBinding

internal class FullScreenMediaPlayerBindingInflater(private val player: FullScreenMediaPlayer) : Function0<LayoutFullScreenMediaplayerBinding> {
    /**
     * Passing true attaches the inflated layout to the player itself.
     */
    override fun invoke(): LayoutFullScreenMediaplayerBinding =
        LayoutFullScreenMediaplayerBinding.inflate(LayoutInflater.from(player.context), player, true)
}
