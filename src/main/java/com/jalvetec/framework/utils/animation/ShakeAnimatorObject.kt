package com.jalvetec.framework.utils.animation

import android.animation.ObjectAnimator
import android.view.View

/**
 * Shakes a view sideways (a few quick swings that die down), e.g. to point at an unchecked box.
 */
object ShakeAnimator {

    fun start(view: View, duration: Long) {
        val d = view.resources.displayMetrics.density * 8
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, -d, d, -d * 0.75f, d * 0.75f, -d * 0.4f, d * 0.4f, 0f).apply {
            this.duration = duration
            start()
        }
    }
}
