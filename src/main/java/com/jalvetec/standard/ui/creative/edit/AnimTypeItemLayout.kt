/*
 * Drives a two-child row that slides vertically between two states: hidden, with the top child at
 * y 0, and shown, with both children lifted by childHeight so the bottom child stacked beneath
 * comes into view. setState runs a 300 ms decelerating slide up or a 250 ms accelerating slide
 * down, shifting both children together on each frame. restoreState instead jumps straight to a
 * wrapper's saved state without animating. onLayout places the children from the state field, so
 * that field must match the current offsets. onFinishInflate must run first, because it captures
 * the two children that everything else uses.
 */
package com.jalvetec.standard.ui.creative.edit

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.xlog.JalvetecLogger

class AnimTypeItemLayout @JvmOverloads constructor(ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(ctx, attributeSet, defStyle) {

    private var animator: ValueAnimator? = null
    private var state = STATE_HIDE
    /**
     * 37dp in pixels; this is both the distance the row slides and the top offset used in the
     * shown state.
     */
    private var childHeight = 37f.dip2px()
    private lateinit var topChild: View
    private lateinit var bottomChild: View

    private fun show(pos: Int) {
        JalvetecLogger.d("AnimTypeItemLayout show  pos = ${pos}")
        if (state == STATE_SHOW) {
            return
        }
        cancelAnim()
        // Starts from the top child's current top rather than from 0, so a slide that begins
        // mid-way continues from where the row already is.
        animator = ValueAnimator.ofFloat(topChild.top.toFloat(), -childHeight.toFloat())
        animator?.apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val offsetY = it.animatedValue as Float
                JalvetecLogger.d("AnimTypeItemLayout show  pos = ${pos} offsetY = $offsetY childHeight = ${childHeight}")

                // offsetView shifts relative to the current position, so the absolute target
                // becomes a delta: a current top of -10 and a target of -30 give an offset of -20.
                val offset = (offsetY - topChild.top)
                offsetView(offset.toInt())
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    state = STATE_SHOW
                }

                override fun onAnimationCancel(animator: Animator) {
                    // On cancel, jump straight to the fully shown position and mark the state
                    // shown.
                    val offsetY = -childHeight - topChild.top
                    offsetView(offsetY.toInt())
                    state = STATE_SHOW
                }

                override fun onAnimationStart(animator: Animator) {
                    // The bottom child becomes visible as soon as the slide begins, so it is shown
                    // while it moves in.
                    bottomChild.setVisible(true)
                }

            })
            start()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        topChild = getChildAt(0)
        bottomChild = getChildAt(1)
    }

    /**
     * Only a running animator is cancelled and cleared; a finished one stays referenced until it
     * is replaced.
     */
    private fun cancelAnim() {
        if (animator?.isRunning == true) {
            animator?.cancel()
            animator = null
        }
    }

    /**
     * The earlier cancel snaps any running slide to its own end and sets state to match. For
     * example, calling setState with STATE_SHOW halfway through a hide snaps the row to hidden,
     * and the show then animates up from 0. Asking for the state the row already has does nothing.
     * The field is set to the target right away, before the animation finishes.
     */
    fun setState(state: Int, pos: Int) {
        cancelAnim()
        when(state) {
            STATE_HIDE -> hide(pos)
            else -> show(pos)
        }
        this.state = state
    }

    private fun hide(pos: Int) {
        JalvetecLogger.d("AnimTypeItemLayout hide pos = ${pos}")
        if (state == STATE_HIDE) {
            return
        }
        cancelAnim()
        animator = ValueAnimator.ofFloat(topChild.top.toFloat(), 0f)
        animator?.apply {
            duration = 250
            interpolator = AccelerateInterpolator()
            addUpdateListener {
                val offsetY =  it.animatedValue as Float
                val offset = offsetY - topChild.top
                offsetView(offset.toInt())
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    state = STATE_HIDE
                    // The bottom child is hidden only after the slide down has completed.
                    bottomChild.setVisible(false)
                }

                override fun onAnimationCancel(animator: Animator) {
                    // Subtracting the current top always brings the top child back to 0, whatever
                    // the animation's progress.
                    offsetView(-topChild.top)
                    state = STATE_HIDE
                }

                override fun onAnimationStart(animator: Animator) {
                }

            })
            start()
        }
    }

    // Moves both children vertically by the same amount
    private fun offsetView(offsetY: Int) {
        val topChild = getChildAt(0)
        val bottomChild = getChildAt(1)
        ViewCompat.offsetTopAndBottom(topChild, offsetY)
        ViewCompat.offsetTopAndBottom(bottomChild, offsetY)
    }

    // Stacks the bottom child directly below the top child
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val topChild = getChildAt(0)
        val bottomChild = getChildAt(1)
        // Laying the top child out at -childHeight when shown keeps a relayout from undoing the
        // slide. With childHeight 100 px and a 100 px tall top child, the top child spans -100 to
        // 0 and the bottom child starts at 0.
        val top = if (state == STATE_SHOW) -childHeight.toInt() else 0
        val left = 0
        val right = topChild.measuredWidth
        val bottom = top + topChild.measuredHeight
        JalvetecLogger.d("topChild left = ${left} top = ${top} right =${right} bottom =${bottom}")
        topChild.layout(left, top, right, bottom)
        bottomChild.layout(left, bottom, right, bottom + bottomChild.measuredHeight)
    }

    /**
     * Shown also makes the bottom child visible, while hidden leaves its visibility unchanged.
     */
    fun restoreState(it: AnimItemWrapper) {
        cancelAnim()
        if (it.state == STATE_HIDE) {
            offsetView(-topChild.top)
        } else {
            offsetView((-childHeight - topChild.top).toInt())
            bottomChild.setVisible(true)
        }
        this.state = it.state
    }
}
