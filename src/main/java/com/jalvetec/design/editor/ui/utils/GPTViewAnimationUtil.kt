/*
 * Switches between two views by animating their heights: the visible one shrinks to zero, is set
 * GONE, and then the other becomes VISIBLE and grows to its recorded height. initView must run
 * before showList, because both views are lateinit. heightMap caches each view's height the first
 * time it is seen, and currentAnim holds the single running animator so that a new toggle can
 * cancel it.
 */
package com.jalvetec.design.editor.ui.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.jalvetec.design.meta.R
import com.jalvetec.xlog.JalvetecLogger

class GPTViewAnimationUtil {
    private lateinit var view1:View
    private lateinit var view2:View

    private val heightMap = mutableMapOf<View,Int>()

    private var showList = false
    private var currentAnim:ValueAnimator? = null

    // 动画时长
    private val ANIMATION_DURATION = 300L

    fun initView(view1: View,view2:View){
        this.view1 = view1
        this.view2 = view2
    }

    fun showList(show:Boolean){
        // showList starts false, so a first showList(false) does nothing. Only a change of
        // direction animates.
        if(showList == show){
            return
        }
        // Cancel also fires onAnimationEnd, but the chained expand of the previous direction is
        // skipped for a cancelled animation, so it is dropped.
        currentAnim?.cancel()
        showList = show

        // Heights are saved before any animation rewrites layoutParams. saveHeight keeps only the
        // first value per view, so a toggle in the middle of a collapse does not cache a shrunken
        // height.
        saveHeight(view1)
        saveHeight(view2)

        JalvetecLogger.i("view1:${view1.hashCode()} view2:${view2.hashCode()}")

        if(show){
            getMoveAnimation(view1, 0) {
                setVisible(view1, false)
                setVisible(view2, true)

                getMoveAnimation(view2,heightMap[view2] ?: 0)
            }
        }else{
            getMoveAnimation(view2, 0) {
                setVisible(view2, false)
                setVisible(view1, true)

                getMoveAnimation(view1,heightMap[view1] ?: 0)
            }
        }
    }

    private fun setVisible(view:View, visible: Boolean){
        val hide = if(visible) View.VISIBLE else View.GONE
        if(hide != view.visibility){
            view.visibility = hide
        }
    }

    private fun saveHeight(view: View){
        // A view that has never been laid out reports zero, so it is measured here before its
        // height is cached.
        if(view.measuredHeight == 0){
            measureManually(view)
        }
        if(!heightMap.containsKey(view)){
            if(view.id == com.jalvetec.design.editor.R.id.cl_ai_help_tips){
                //时间tip使用统一高度
                heightMap[view] = view.resources.getDimensionPixelSize(R.dimen.report_edit_ai_time_tip_list_height)
            }else{
                heightMap[view] = view.measuredHeight
            }
        }
    }

    // 手动设置测量规则并测量控件
    fun measureManually(target: View) {
        // Int.MAX_VALUE shr 1 is the largest size a MeasureSpec can hold, so AT_MOST with this
        // value lets the view take its full wrap-content size in both axes.
        target.measure(
            View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 1, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 1, View.MeasureSpec.AT_MOST)
        )
    }

    private fun getMoveAnimation(view: View, targetHeight: Int, endListener:() ->Unit = {}) {
        JalvetecLogger.i("播放动画:${view.hashCode()} ${view.measuredHeight} -> ${targetHeight}")
        // The animation starts from the view's current measuredHeight, so a toggle during a
        // running animation continues from the last laid-out height.
        ObjectAnimator.ofInt(view.measuredHeight, targetHeight).apply {
            duration = ANIMATION_DURATION
            interpolator = DecelerateInterpolator()

            addUpdateListener {
                val layoutParams = view.layoutParams
                layoutParams.height = it.animatedValue as Int
                view.layoutParams = layoutParams
            }

            addListener(object : Animator.AnimatorListener {
                private var canceled = false

                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // currentAnim is cleared before endListener runs, because endListener may
                    // start the chained expand and store it in currentAnim. Clearing it afterwards
                    // would lose that animator, and the next showList could not cancel it.
                    currentAnim = null
                    if(!canceled){
                        endListener()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            start()
            currentAnim = this
        }
    }
}
