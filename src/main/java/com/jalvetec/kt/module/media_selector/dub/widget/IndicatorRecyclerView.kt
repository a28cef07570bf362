/*
 * A RecyclerView that slides a separate indicator view under the child tagged with a given
 * position. indicatorScrollTo finds that child after layout, compares the window-space centers of
 * the child and the indicator, and animates the indicator's marginStart by the difference.
 */
package com.jalvetec.kt.module.media_selector.dub.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.jalvetec.framework.utils.ext.marginLayoutParam
import com.jalvetec.laihuabase.widget.rcl.BindVp2RecyclerView

class IndicatorRecyclerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    theme: Int = 0
) : BindVp2RecyclerView(context, attributeSet, theme) {
    var indicatorView: View? = null
    /**
     * Reused buffer for getLocationInWindow, so both centers are compared in the same window
     * coordinates.
     */
    private val locationTip = IntArray(2) { 0 }
    private var currentIndicatorPosition = 0
    private var animatorCurrent: ValueAnimator? = null

    fun indicatorScrollTo(position: Int) {
        currentIndicatorPosition = position
        // Deferred with post so the search runs after pending layout. Only attached children are
        // searched, so a position that is off screen moves nothing.
        post {
            val views = children
            for (item in views) {
                val tag = item.tag
                // Children must carry their position as an Int tag to be matched here.
                if (tag is Int && tag == position) {
                    playMoveAnimation(getViewCenterX(item))
                }
            }
        }
    }

    private fun getViewCenterX(view: View): Int {
        view.getLocationInWindow(locationTip)
        return locationTip[0] + view.measuredWidth / 2
    }

    private fun playMoveAnimation(centerXTarget: Int) {
        val indicatorView = this.indicatorView ?: return
        val centerXCurrent = getViewCenterX(indicatorView)
        if (centerXTarget == centerXCurrent) return
        // Any running move is cancelled first, so two animators never write the margin at the same
        // time.
        animatorCurrent?.cancel()
        // The indicator moves by the center difference: a target center of 300, an indicator
        // center of 200 and a marginStart of 40 animate marginStart from 40 to 140 over 300 ms.
        // The indicator's layout params must be margin params.
        animatorCurrent = ValueAnimator.ofInt(
            indicatorView.marginLayoutParam!!.marginStart,
            indicatorView.marginLayoutParam!!.marginStart + (centerXTarget - centerXCurrent)
        ).apply {
            duration = 300
            addUpdateListener {
                val layoutParam = indicatorView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParam.marginStart = it.animatedValue as Int
                indicatorView.layoutParams = layoutParam
            }
            start()
        }
    }

    /**
     * Stops a running move so that it no longer updates the indicator after the list leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (animatorCurrent?.isRunning == true) {
            animatorCurrent?.cancel()
        }
    }
}
