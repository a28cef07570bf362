/*
 * Animates between two ARGB colors and passes each frame's color to a callback. It observes a
 * Lifecycle so that on destroy the update listeners are removed and the animator is dropped.
 */
package com.jalvetec.framework.utils.animation

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ColorAnimator(val lifecycle: Lifecycle) :
    LifecycleObserver {

    private val argbEvaluator by lazy { ArgbEvaluator() }

    private var animator: ValueAnimator? = null

    fun start(fromColor: Int, toColor: Int, duration: Long, listener: (color: Int) -> Unit) {
        // Removing first leaves a single registration however many times start runs.
        lifecycle.removeObserver(this)
        lifecycle.addObserver(this)
        // The old animator is silenced rather than cancelled, so its frames stop reaching the
        // callback.
        animator?.removeAllUpdateListeners()
        // ofInt alone would interpolate raw ints; the ArgbEvaluator set next blends each color
        // channel instead.
        animator = ValueAnimator.ofInt(fromColor, toColor).setDuration(duration)
        animator!!.setEvaluator(argbEvaluator)
        animator!!.addUpdateListener {
            listener(it.animatedValue as Int)
        }
        animator!!.start()
    }

    fun calculateColorPercent(fraction: Float, fromColor: Int, toColor: Int): Int {
        return argbEvaluator.evaluate(fraction, fromColor, toColor) as Int
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun destroy() {
        animator?.removeAllUpdateListeners()
        lifecycle.removeObserver(this)
        animator = null
    }
}
