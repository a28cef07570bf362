/*
 * Animates a view's top margin, bottom margin or height with ValueAnimator, writing each frame's
 * integer value back into its layout params. Margin and height animators go into a shared set, and
 * a listener drops each one when it ends, so release can cancel those still running. verticalClose
 * is an extension callable only in this class's scope; it collapses the height, then the top
 * margin, and hides the view at the end.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.jalvetec.framework.utils.ext.setVisible

class ViewAnimationHelp {

    /**
     * Default duration in milliseconds for the margin animations; verticalClose and changeHeightTo
     * use a fixed 400 ms instead.
     */
    private val animDuration = 300L
    /**
     * Shared by both margin animations; a factor of 2 slows the end more sharply than the default
     * of 1.
     */
    private val interpolator1 = DecelerateInterpolator(2F)
    private val animatorSet = mutableSetOf<Animator>()

    /**
     * Tracks the animator until it ends; the listener removes the receiver, not the callback's
     * argument.
     */
    private fun Animator.addSelfToReleaseSet(){
        animatorSet.add(this)
        this.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {
                animatorSet.remove(this@addSelfToReleaseSet)
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }

        })
    }

    fun viewMarginTopChangTo(
        view: View,
        newMarginTop: Int,
        duration: Long = animDuration,
        onEnd: (Animator) -> Unit = {}
    ) {
        // Throws ClassCastException unless the params are margin params; this same object is
        // mutated every frame.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // Starts from the current margin, so 0 to 48 eases the view 48 px down over 300 ms.
        val animator = ValueAnimator.ofInt(params.topMargin, newMarginTop).apply {
            this.duration = duration
            interpolator = interpolator1
            addUpdateListener {
                val newValue = it.animatedValue as Int
                // Assigning layoutParams triggers a layout pass, so repeated frame values are
                // skipped.
                if (params.topMargin != newValue) {
                    params.topMargin = newValue
                    view.layoutParams = params
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {

                }

                // Also runs after cancel, because cancelling an animator dispatches onAnimationEnd
                // too.
                override fun onAnimationEnd(animator: Animator) {
                    onEnd(animator)
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationStart(animator: Animator) {

                }

            })
        }
        animator.start()
        animator.addSelfToReleaseSet()
    }

    /**
     * Mirrors viewMarginTopChangTo for bottomMargin, including skip-unchanged and onEnd behaviour.
     */
    fun viewMarginBottomChangTo(
        view: View,
        newMarginBottom: Int,
        duration: Long = animDuration,
        onEnd: (Animator) -> Unit = {}
    ) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        val animator = ValueAnimator.ofInt(params.bottomMargin, newMarginBottom).apply {
            this.duration = duration
            interpolator = interpolator1
            addUpdateListener {
                val newValue = it.animatedValue as Int
                if (params.bottomMargin != newValue) {
                    params.bottomMargin = newValue
                    view.layoutParams = params
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    onEnd(animator)
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationStart(animator: Animator) {

                }

            })
        }
        animator.start()
        animator.addSelfToReleaseSet()
    }

    fun release() {
        // cancel() ends the animator, whose end listener removes it from the set
        animatorSet.toList().forEach {
            it.cancel()
        }
    }

    fun View.verticalClose() {
        val params = layoutParams as ViewGroup.MarginLayoutParams
        val viewParamsMarginTop = params.topMargin
        // The range covers height plus top margin: height 100 and margin 20 animate 0 to 120.
        val valueAnimation = ValueAnimator.ofInt(0, this.measuredHeight + viewParamsMarginTop)
        val measuredHeight = this.measuredHeight
        valueAnimation.duration = 400
        valueAnimation.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val newHeight = measuredHeight - value
            if (newHeight > 0) {
                layoutParams.height = newHeight
            } else {
                // Leftover beyond the height eats the margin: value 110 gives height 1 and margin
                // 20 − 10 = 10.
                layoutParams.height = 1
                params.topMargin = viewParamsMarginTop + newHeight
            }
            requestLayout()
            if (layoutParams.height == 0 && params.topMargin == 0) {
                setVisible(false)
            }
        }
        valueAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {

            }

            // Hides the view whatever the final sizes; this animator is never added to the release
            // set.
            override fun onAnimationEnd(animator: Animator) {
                this@verticalClose.setVisible(false)
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationStart(animator: Animator) {

            }

        })
        valueAnimation.interpolator = DecelerateInterpolator()
        valueAnimation.start()
    }

    fun changeHeightTo(view: View, newHeight: Int) {
        // Uses the measured height, which is 0 before the view's first measure pass.
        val oldHeight = view.measuredHeight
        if (oldHeight == newHeight) {
            return
        }
        val valueAnimation = ValueAnimator.ofInt(oldHeight, newHeight)
        valueAnimation.duration = 400
        valueAnimation.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            view.layoutParams.height = value
            view.requestLayout()
        }
        valueAnimation.interpolator = DecelerateInterpolator()
        valueAnimation.start()
        valueAnimation.addSelfToReleaseSet()
    }

}
