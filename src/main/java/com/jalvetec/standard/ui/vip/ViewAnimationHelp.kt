package com.jalvetec.standard.ui.vip

import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation

/**
 * The VIP pages' animations: the auto-renew panel slides up from below ([showAnimation]) and back
 * down ([hideAnimation]), each [animationDuration] long; the count-down row's shown state is kept
 * for the pages that show and hide it.
 */
class ViewAnimationHelp {

    val animationDuration = 300L

    val showAnimation: Animation by lazy { slide(1f, 0f) }

    val hideAnimation: Animation by lazy { slide(0f, 1f) }

    /** Whether the count-down row is showing. */
    var isCountDownShowing = false
        private set

    private fun slide(fromY: Float, toY: Float) = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY
    ).apply {
        duration = animationDuration
        interpolator = DecelerateInterpolator(2f)
    }

    fun showCountDown() {
        isCountDownShowing = true
    }

    fun hideCountDown() {
        isCountDownShowing = false
    }

    fun release() {
        showAnimation.cancel()
        hideAnimation.cancel()
        showAnimation.setAnimationListener(null)
        hideAnimation.setAnimationListener(null)
    }
}
