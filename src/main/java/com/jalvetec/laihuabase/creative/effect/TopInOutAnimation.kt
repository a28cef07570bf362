/*
 * Slides a CreativeBaseView down from above by animating translationalAnimationY from the negated
 * rect bottom to 0, so a bottom of 500 runs from -500 to 0. The view is TRANSLATIONAL while moving
 * and SHOW after end or cancel. The stored start and end runnables run at start and end.
 */
package com.jalvetec.laihuabase.creative.effect

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.RectF
import com.jalvetec.laihuabase.creative.base.CreativeBaseView

class TopInOutAnimation(private val baseView: CreativeBaseView, private val mRectf: RectF) : BaseAnimation() {
    private val start: Float = -mRectf.bottom
    private val end: Float = 0f

    /**
     * Private here, so only this class holds a reference to the listener it attaches.
     */
    private val listener: Animator.AnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            baseView.setType(CreativeBaseView.Type.SHOW)
            if (endRunnable != null) {
                endRunnable?.run()
            }
        }

        override fun onAnimationCancel(animation: Animator) {

            baseView.translationX = mRectf.left
            baseView.translationY = mRectf.top

            // SHOW is set here as well as in onAnimationEnd, which Android calls after a cancel. Y
            // is then replaced by the negated animated value at cancel time.
            baseView.setType(CreativeBaseView.Type.SHOW)

            val value = (animation as ObjectAnimator).animatedValue as Float
            baseView.translationY = -value
        }

        override fun onAnimationStart(animation: Animator) {
            baseView.setType(CreativeBaseView.Type.TRANSLATIONAL)
            if (startRunnable != null) {
                startRunnable?.run()
            }
        }
    }

    init {
        animator = ObjectAnimator.ofFloat(baseView, "translationalAnimationY", start, end)
        animator?.addListener(listener)
    }


}
