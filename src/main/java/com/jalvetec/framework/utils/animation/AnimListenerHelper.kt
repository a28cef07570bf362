/*
 * Adapts Animator.AnimatorListener to lambdas. Each of the four events has a setter overload that
 * stores a callback and an override that forwards the event to it. An event with no stored
 * callback is ignored.
 */
package com.jalvetec.framework.utils.animation

import android.animation.Animator

class AnimListenerHelper : Animator.AnimatorListener{

    /**
     * Each slot holds one callback, so calling a setter again replaces the earlier lambda instead
     * of adding another.
     */
    private var  animationStart: ((animation: Animator)->Unit)? = null
    private var  animationRepeat: ((animation: Animator)->Unit)? = null
    private var  animationCancel: ((animation: Animator)->Unit)? = null
    private var  animationEnd: ((animation: Animator)->Unit)? = null

    /**
     * The stored lambda runs when the animator calls the override below.
     */
    fun onAnimationStart(onAnimationStart: (animation: Animator) -> Unit) {
        this.animationStart = onAnimationStart
    }

    override fun onAnimationStart(animation: Animator) {
        animationStart?.invoke(animation)
    }

    fun onAnimationRepeat(onAnimationRepeat: (animation: Animator) -> Unit) {
        animationRepeat = onAnimationRepeat
    }

    override fun onAnimationRepeat(animation: Animator) {
        animationRepeat?.invoke(animation)
    }

    fun onAnimationCancel(onAnimationCancel: (animation: Animator) -> Unit) {
        animationCancel = onAnimationCancel
    }

    override fun onAnimationCancel(animation: Animator) {
        animationCancel?.invoke(animation)
    }

    fun onAnimationEnd(onAnimationEnd: (animation: Animator) -> Unit) {
        animationEnd = onAnimationEnd
    }

    override fun onAnimationEnd(animation: Animator) {
        animationEnd?.invoke(animation)
    }

}
