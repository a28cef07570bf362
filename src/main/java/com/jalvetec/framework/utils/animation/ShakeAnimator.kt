/*
 * Passes this view and the duration to ShakeAnimator.start.
 */
package com.jalvetec.framework.utils.animation

import android.view.View

fun View.startShakeAnimate(duration: Long) {
    ShakeAnimator.start(this, duration)
}
