/*
 * Sets a view's visibility to a stored value when an animation ends. Cancel, repeat and start
 * events do nothing.
 */
package com.jalvetec.kt.module.media_selector.music2

import android.animation.Animator
import android.view.View

class MusicSelectV2ActivityHeightAnimEndListener(val view: View, val visibilityOrigin: Int) : Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator) {
        view.visibility = visibilityOrigin
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationRepeat(animator: Animator) {

    }

    override fun onAnimationStart(animator: Animator) {

    }
}
