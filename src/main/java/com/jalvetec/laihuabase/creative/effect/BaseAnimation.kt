/*
 * Holds one Android Animator that a subclass builds and assigns, and passes start, pause, resume,
 * cancel and end straight to it. Chainable with-methods store optional start, end, pause and
 * resume runnables for subclass listeners to run. Setting duration scales the value into the
 * animator's milliseconds.
 */
package com.jalvetec.laihuabase.creative.effect

import android.animation.Animator
import com.jalvetec.laihuabase.constants.ValueOf

abstract class BaseAnimation {

    protected val tag = javaClass.simpleName

    /**
     * Every state property and control method below dereferences this with !!, so a subclass must
     * assign it during construction or those calls throw a NullPointerException.
     */
    var animator: Animator? = null
        protected set
    protected var endRunnable: Runnable? = null
    protected var startRunnable: Runnable? = null
    protected var pauseRunnable: Runnable? = null
    protected var resumeRunnable: Runnable? = null

    /**
     * The initializer writes the field without calling the setter, so the animator only receives a
     * duration once this is assigned; a value of 5 becomes 500 ms.
     */
    var duration: Float = ValueOf.TemplateDefault.enterAnimationTime
        set(value) {
            field = value
            animator!!.setDuration((value * 100).toLong())
        }

    var animatorType = ValueOf.ElementsAniType.typeIn
        protected set


    val isRunning: Boolean
        get() {
            return animator!!.isRunning
        }

    val isStarted: Boolean
        get() = animator!!.isStarted

    val isPaused: Boolean
        get() {
            return animator!!.isPaused
        }

    fun start() {
        animator!!.start()
    }

    fun pause() {
        animator!!.pause()
    }

    fun resume() {
        animator!!.resume()
    }

    open fun cancel() {
        animator!!.cancel()
    }

    fun end() {
        animator!!.end()
    }

    /**
     * Each with-method fills one slot, so a later call replaces the earlier runnable, and returns
     * this so calls can be chained.
     */
    fun withEnd(runnable: Runnable): BaseAnimation {
        this.endRunnable = runnable
        return this
    }

    fun withStart(runnable: Runnable): BaseAnimation {
        this.startRunnable = runnable
        return this
    }

    fun withPause(runnable: Runnable): BaseAnimation {
        this.pauseRunnable = runnable
        return this
    }

    fun withResume(runnable: Runnable): BaseAnimation {
        this.resumeRunnable = runnable
        return this
    }
}
