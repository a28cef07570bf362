/*
 * Keeps a custom view on screen as a top-aligned Toast for a timed period by calling Toast.show on
 * every frame of a ValueAnimator. Subclasses supply toastView, which init reads. show and
 * showUnlimited start the animator. Its end or cancel listener hides the view and cancels the
 * toast. closeEngine ends the animator early, so hiding runs through that same listener.
 */
package com.jalvetec.laihuabase.widget.toast

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Toast
import com.jalvetec.framework.inject.Injection

abstract class BaseGlobalToast {
    var isUnlimited: Boolean = false
    /**
     * The toast is built on the application context taken from Injection.
     */
    private val mToast = Toast(Injection.getAppInject().application)
    abstract val toastView: View
    private val DEF_DURATION = 5

    private val mTimeEngine: ValueAnimator

    init {
        mToast.setGravity(Gravity.TOP, 0, 0)
        mToast.duration = Toast.LENGTH_SHORT
        mToast.view = toastView
        // Runs from 0 to 1 over DEF_DURATION seconds (5000 ms); the values are ignored and each
        // update only serves as a tick.
        mTimeEngine = ValueAnimator.ofInt(0, 1)
            .setDuration(DEF_DURATION * 1000L)

        mTimeEngine.interpolator = LinearInterpolator()
        mTimeEngine.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                showInternal()
            }
        })
        mTimeEngine.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                hide()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                hide()
            }
        })
        // Reads the private Toast chain mTN, then mParams, then flags by reflection. If any field
        // is missing, the exception is printed and the toast keeps its default flags.
        try {
            val mTN = mToast.javaClass.getDeclaredField("mTN")
            mTN.isAccessible = true
            val mTNInstance = mTN[mToast]
            val mParamsField = mTNInstance.javaClass.getDeclaredField("mParams")
            mParamsField.isAccessible = true
            val mParamsInstance = mParamsField[mTNInstance]
            val mFlagsField = mParamsInstance.javaClass.getDeclaredField("flags")
            // Overrides the toast window's layout flags
            mFlagsField[mParamsInstance] = 67109000
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun show() {
        // A running animator means the toast is already showing, so a repeat call does not restart
        // the timer.
        if (mTimeEngine.isRunning) {
            return
        }
        mTimeEngine.end()
        mTimeEngine.start()
    }

    fun showUnlimited() {
        // The duration is set before the running check, so it changes even when the call then
        // returns early.
        mTimeEngine.setDuration(0x36EE80L)
        if (mTimeEngine.isRunning) {
            return
        }
        mTimeEngine.end()
        mTimeEngine.start()
    }

    private fun showInternal() {
        mToast.view.visibility=View.VISIBLE
        mToast.show()
    }

    private fun hide() {
        isUnlimited = false
        mToast.view.visibility = View.GONE
        mToast.cancel()
    }

    fun closeEngine() {
        isUnlimited = false
        // Ending the animator fires onAnimationEnd, which calls hide.
        mTimeEngine.end()
    }
}
