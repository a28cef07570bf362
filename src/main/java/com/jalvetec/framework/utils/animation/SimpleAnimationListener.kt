/*
 * Adapts Animation.AnimationListener to optional lambdas. The builder overloads store a start or
 * end callback and return the same listener for chaining, the interface callbacks run whichever
 * one is set, and repeats are ignored.
 */
package com.jalvetec.framework.utils.animation

import android.view.animation.Animation

class SimpleAnimationListener : Animation.AnimationListener {
    private var onStart : (() -> Unit)? = null
    private var onEnd : (() -> Unit)? = null

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) { onEnd?.invoke() }

    override fun onAnimationStart(animation: Animation?) { onStart?.invoke() }

    fun onAnimationEnd(onEnd:() -> Unit):SimpleAnimationListener {
        this.onEnd = onEnd
        return this
    }

    fun onAnimationStart(onStart:() -> Unit):SimpleAnimationListener {
        this.onStart = onStart
        return this
    }
}
