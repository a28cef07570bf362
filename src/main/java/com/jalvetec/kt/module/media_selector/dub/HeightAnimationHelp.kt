/*
 * Animates a view's layout height from a start value to an end value over 200 ms. Each frame
 * writes the new height into the view's layout params and also passes it to an optional callback.
 * Only the latest animator is tracked: starting a new one cancels the previous one, isPlaying
 * reports on the latest, and release cancels it.
 */
package com.jalvetec.kt.module.media_selector.dub

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

class HeightAnimationHelp {
    private var animator: ValueAnimator?=null
    val animationDuration = 200L
    @JvmOverloads
    fun playHeightChangeAnimation(targetView: View, startHeight:Int, endHeight:Int, update:((Int)->Unit)?=null, playFinish:()->Unit) {
        // On Android, cancelling a started animator also fires its onAnimationEnd, so the previous
        // call's playFinish still runs here.
        animator?.cancel()
        val animator = ObjectAnimator.ofInt(startHeight, endHeight)
        animator.duration = animationDuration
        animator.addUpdateListener {
            val layoutParams = targetView.layoutParams as ViewGroup.LayoutParams
            layoutParams.height = it.animatedValue as Int
            // The callback sees the new height before the params are reassigned to the view and a
            // relayout is requested.
            update?.invoke(layoutParams.height)
            targetView.layoutParams = layoutParams
        }
        animator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                playFinish.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        animator.start()
        this.animator = animator
    }

    fun isPlaying() = animator?.isRunning ?: false

    fun release(){
        animator?.cancel()
    }
}
