/*
 * Creates the auto-hide timer for FullScreenMediaPlayer's controls. Each call returns a new
 * ValueAnimator that has not been started, so the caller chooses when to start it.
 */
package com.jalvetec.standard.ui.common.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

// Keeps the controller visible while the animator runs and hides it when it ends or is cancelled
internal class FullScreenMediaPlayerControllerTimer(
    private val player: FullScreenMediaPlayer
) : () -> ValueAnimator {
    override fun invoke(): ValueAnimator {
        // ofInt(3) gives a single value and no update listener reads it, so only the 5000 ms
        // duration matters.
        return ValueAnimator.ofInt(3).setDuration(5000).apply {
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    player.setControllerVisible(false)
                }

                // Android also calls onAnimationEnd after a cancel, so the controller is hidden
                // twice; both calls set the same value.
                override fun onAnimationCancel(animation: Animator?) {
                    player.setControllerVisible(false)
                }

                override fun onAnimationStart(animation: Animator?) {
                    player.setControllerVisible(true)
                }
            })
        }
    }
}
