/*
 * Slides a CreativeBaseView in horizontally by animating its translationalAnimationX property from
 * a negative offset to 0. The view is marked TRANSLATIONAL on start and SHOW on end, and the
 * stored start and end runnables run at those points.
 */
package com.jalvetec.laihuabase.creative.effect

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.RectF
import com.jalvetec.laihuabase.creative.base.CreativeBaseView

class LeftInOutAnimation(private val baseView: CreativeBaseView, private val mRectf: RectF) : BaseAnimation() {

    /**
     * The getter always yields 0, whatever the field holds.
     */
    private var end: Float = 0f
        get() {
            return 0F
        }
    /**
     * Negating the rect's right edge puts the start just left of it: a right of 500 animates from
     * -500 to 0.
     */
    private val start = -mRectf.right
    var listener: Animator.AnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            baseView.setType(CreativeBaseView.Type.SHOW)
            if (endRunnable != null) {
                endRunnable!!.run()
            }
        }

        override fun onAnimationCancel(animation: Animator) {

            // Translation resets to the rect's corner, then X becomes the negated animated value
            // at cancel time. Android follows a cancel with onAnimationEnd, so SHOW and the end
            // runnable still apply.
            baseView.translationX = mRectf.left
            baseView.translationY = mRectf.top

            val value = (animation as ObjectAnimator).animatedValue as Float
            baseView.translationX = -value

        }

        override fun onAnimationStart(animation: Animator) {
            baseView.setType(CreativeBaseView.Type.TRANSLATIONAL)
            if (startRunnable != null) {
                startRunnable!!.run()
            }
        }
    }

    init {
        animator = ObjectAnimator.ofFloat(baseView, "translationalAnimationX", start, end)
        animator?.addListener(listener)
    }


}
