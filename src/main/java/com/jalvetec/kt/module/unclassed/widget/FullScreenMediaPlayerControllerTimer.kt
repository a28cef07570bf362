/*
 * Builds the animator that works as the player's controller auto-hide timer: starting it shows the
 * controller, and after 5000 ms, or on cancel, the controller is hidden.
 */
package com.jalvetec.kt.module.unclassed.widget

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.core.animation.addListener

internal class FullScreenMediaPlayerControllerTimer(
  private val player: FullScreenMediaPlayer
) : () -> ValueAnimator {
  override fun invoke(): ValueAnimator {
    // No update listener is attached, so the animated int value goes unused and only the duration
    // matters.
    return ValueAnimator.ofInt(3).apply {
      duration = 5000
      interpolator = LinearInterpolator()
      // The controller stays visible while the countdown animation runs
      addListener(
        onEnd = { player.setControllerVisible(false) },
        onStart = { player.setControllerVisible(true) },
        onCancel = { player.setControllerVisible(false) }
      )
    }
  }

}
