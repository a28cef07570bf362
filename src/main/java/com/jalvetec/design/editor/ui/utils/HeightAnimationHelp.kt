/*
 * Animates a view's layoutParams.height between two values over animationDuration, passes each
 * frame's height to an optional update callback, and calls playFinish at the end. Only one
 * animator is kept. Each new call and release cancel the previous animator, and because a cancel
 * still fires onAnimationEnd, the cancelled animation's playFinish runs too.
 */
package com.jalvetec.design.editor.ui.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

class HeightAnimationHelp {

    private var animator: ValueAnimator? = null

    val animationDuration = 200L

    fun playHeightChangeAnimation(
        targetView: View,
        startHeight: Int,
        endHeight: Int,
        playFinish: () -> Unit,
    ) {
        playHeightChangeAnimation(targetView, startHeight, endHeight, null, playFinish)
    }

    fun playHeightChangeAnimation(
        targetView: View,
        startHeight: Int,
        endHeight: Int,
        update: ((Int) -> Unit)? = null,
        playFinish: () -> Unit,
    ) {
        animator?.cancel()
        animator = ObjectAnimator.ofInt(startHeight, endHeight).apply {
            duration = animationDuration
            addUpdateListener {
                val layoutParams = targetView.layoutParams
                layoutParams.height = it.animatedValue as Int
                // update receives the new height before layoutParams is reassigned and a layout is
                // requested.
                update?.invoke(layoutParams.height)
                targetView.layoutParams = layoutParams
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    playFinish()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            start()
        }
    }

    /**
     * Returns false once the animator has ended or been cancelled, even though the field still
     * holds it.
     */
    fun isPlaying() = animator != null && animator?.isRunning == true

    fun release() {
        animator?.cancel()
    }
}
