/*
 * Supplies the full-screen player's view binding on demand. It inflates the layout with the
 * player's context and attaches it to the player itself, so the layout's views become the player's
 * children.
 */
package com.jalvetec.kt.module.unclassed.widget

import android.view.LayoutInflater
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedLayoutFullScreenMediaplayerBinding

internal class FullScreenMediaPlayerBindingInflater(
  private val player: FullScreenMediaPlayer
) : () -> KtUnclassedLayoutFullScreenMediaplayerBinding {

  override fun invoke(): KtUnclassedLayoutFullScreenMediaplayerBinding {
    return KtUnclassedLayoutFullScreenMediaplayerBinding.inflate(LayoutInflater.from(player.context), player, true)
  }

}
