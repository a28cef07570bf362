/*
 * A ViewPager that can switch paging off and decides whether a horizontal drag goes to the pager
 * or stays with the current scene's EditorElementLayout. onInterceptTouchEvent keeps the last move
 * x in mLastOffsetX, which is reset on down and up. It ignores multi-touch and small steps, and
 * hands the drag to ViewPager only when that layout reports an edge or cannot be found.
 */
package com.jalvetec.standard.ui.creative.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.editor.EditorElementLayout
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.adapter.CreativeCanvasAdapter
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.abs

//负责将滑动事件给对应的View 控制是否支持滑动
class CreativeCanvasViewPager : ViewPager {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val TAG = javaClass.simpleName

    /**
     * When false, both touch handlers return false, so the pager neither pages nor intercepts.
     */
    private var mEnableScroll = true
    /**
     * Minimum x change between two move events, in px converted from 10dp, before interception is
     * considered.
     */
    val INTERCEPTE_DISTANCE = ViewUtils.dip2px(10f)

    fun setEnableScroll(enable: Boolean) {
        this.mEnableScroll = enable
    }

    /**
     * Forwards the scale only when the adapter is a CreativeCanvasAdapter; otherwise nothing
     * happens.
     */
    fun scaleMaterialLayout(scale:Int) {
        val adapter = adapter
        if (adapter is CreativeCanvasAdapter){
            adapter.scaleMaterialLayout(scale)
        }
    }

    /**
     * Finds the page tagged with the current scene index, then its editorElementLayout; returns
     * null if either is missing.
     */
    private fun getCurrView(): EditorElementLayout? {
        val currView = this.findViewWithTag<View>(SceneEntitySetMgr.mCurrSceneIndex)
        return currView?.findViewById(R.id.editorElementLayout)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_UP) {
            // Resets the baseline so the next gesture's first move only records a position.
            mLastOffsetX = -1f
        }
        return if (mEnableScroll) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }

    /**
     * -1 means no baseline yet.
     */
    var mLastOffsetX = -1f
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            mLastOffsetX = -1f
        }
        if (!mEnableScroll) {
            return false
        }
        val currView = getCurrView()
        if (ev?.action == MotionEvent.ACTION_MOVE) {
            // Measured from the previous move event, not the down point: last 100 and x 85 give
            // distance -15 and isRight true.
            val distance = ev.x - mLastOffsetX
            val isRight = ev.x < mLastOffsetX
            if (ev.pointerCount > 1) {
                return false
            }
            // The first move after a reset only records x and never intercepts.
            if (mLastOffsetX == -1f) {
                mLastOffsetX = ev.x
                return false
            }
            mLastOffsetX = ev.x
            //设置最小触发值 未超过该值时不拦截
            if (abs(distance) <= INTERCEPTE_DISTANCE) {
                return false
            }
            val isViewEdge = currView?.run {
                //可能已经不在当前Scene了
                if (isRight) {
                    isRightEdge(distance) //往右滑动时 是否可以滑到右侧边界
                } else {
                    isLeftEdge(distance ) //往左滑动时 是否可以滑到左侧边界
                }
            } ?: false
            JalvetecLogger.d("isRight isIntercept $isViewEdge is ViewEdge $isViewEdge isDistance $distance last $mLastOffsetX")
            // A current view that is not at its edge keeps the drag; with no view, ViewPager
            // decides.
            if (currView != null && !isViewEdge) {
                return false
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
