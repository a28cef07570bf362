/*
 * Extension that starts the framework ShakeAnimator on the receiving View for a given duration.
 */
package com.jalvetec.laihuabase.utils

import android.view.View
import com.jalvetec.framework.utils.animation.ShakeAnimator

fun View.startShakeAnimate(duration: Long) {
    ShakeAnimator.start(this, duration)
}
