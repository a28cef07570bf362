/*
 * Slides a CreativeBaseView vertically into place by animating its translationalAnimationY
 * property from an offset down to 0. The view is marked TRANSLATIONAL at construction and again on
 * start, and SHOW on end. The stored start and end runnables run at those two points.
 */
package com.jalvetec.laihuabase.creative.effect

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.RectF
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.creative.base.CreativeBaseView

class BottomInOutAnimation(private val baseView: CreativeBaseView, private val mRectf: RectF) : BaseAnimation() {
    private val end: Float = 0f
    /**
     * Bottom minus height is the rect's top, so with a ViewUtils.getScreenHeight() of 1920 and a
     * top of 300 the animation starts at 1620.
     */
    private val start = ViewUtils.getScreenHeight() - (mRectf.bottom - mRectf.height())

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

            // Translation is reset to the rect's corner, then Y is replaced by the negated current
            // animated value, e.g. -400 if cancelled at 400. Android then calls onAnimationEnd, so
            // SHOW and the end runnable still follow.
            baseView.translationX = mRectf.left
            baseView.translationY = mRectf.top

            val value = (animation as ObjectAnimator).animatedValue as Float
            baseView.translationY = -value

        }

        override fun onAnimationStart(animation: Animator) {
            baseView.setType(CreativeBaseView.Type.TRANSLATIONAL)
            if (startRunnable != null) {
                startRunnable!!.run()
            }
        }
    }

    init {
        baseView.setType(CreativeBaseView.Type.TRANSLATIONAL)
        animator = ObjectAnimator.ofFloat(baseView, "translationalAnimationY", start, end)
        animator?.addListener(listener)
    }

}
