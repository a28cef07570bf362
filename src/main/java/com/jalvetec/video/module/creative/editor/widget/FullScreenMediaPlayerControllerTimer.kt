/*
 * Each invoke builds a new five-second linear animator that drives the player's controller. The
 * controller is shown when the animator starts and hidden when it ends or is cancelled.
 */
package com.jalvetec.video.module.creative.editor.widget

import com.jalvetec.kt.module.unclassed.widget.FullScreenMediaPlayer

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

// The controller stays visible while this animator runs
internal class FullScreenMediaPlayerControllerTimer(private val player: FullScreenMediaPlayer) : Function0<ValueAnimator> {
    override fun invoke(): ValueAnimator =
        ValueAnimator.ofInt(3).apply {
            duration = 5000L
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    player.setControllerVisible(false)
                }

                override fun onAnimationCancel(animator: Animator) {
                    player.setControllerVisible(false)
                }

                override fun onAnimationStart(animator: Animator) {
                    player.setControllerVisible(true)
                }
            })
        }
}
