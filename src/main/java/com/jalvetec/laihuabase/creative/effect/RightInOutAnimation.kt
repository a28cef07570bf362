/*
 * Slides a CreativeBaseView in from the right by animating translationalAnimationX from an offset
 * to 0. On start it marks the view TRANSLATIONAL, clears isEdit and runs the start runnable. On
 * end it marks the view SHOW and runs the end runnable.
 */
package com.jalvetec.laihuabase.creative.effect

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.RectF
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.creative.base.CreativeBaseView

class RightInOutAnimation(private val baseView: CreativeBaseView, private val mRectf: RectF) : BaseAnimation() {
    private val TAG = RightInOutAnimation::class.java.simpleName
    /**
     * Right minus width is the rect's left, so with a ViewUtils.getScreenWidth() of 1080 and a
     * left of 200 the slide starts at 880.
     */
    private val start: Float = ViewUtils.getScreenWidth() - (mRectf.right - mRectf.width())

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

            // After resetting to the rect's corner, X becomes the negated animated value. Android
            // follows a cancel with onAnimationEnd, so SHOW and the end runnable still apply.
            baseView.setTranslationX(mRectf.left)
            baseView.setTranslationY(mRectf.top)

            val value = (animation as ObjectAnimator).animatedValue as Float
            baseView.setTranslationX(-value)

        }

        override fun onAnimationStart(animation: Animator) {
            baseView.setType(CreativeBaseView.Type.TRANSLATIONAL)
            // isEdit is cleared only here and is not set back on end.
            baseView.isEdit = false
            if (startRunnable != null) {
                startRunnable!!.run()
            }
        }
    }

    init {
        animator = ObjectAnimator.ofFloat(baseView, "translationalAnimationX", start, 0F)
        animator?.addListener(listener)
    }

}
