/*
 * Canvas pager whose swiping can be switched off and which decides, one move at a time, whether to
 * take a horizontal drag from the current page's EditorElementLayout. The current page is the
 * child tagged with SceneEntitySetMgr.mCurrSceneIndex, so pages must carry their scene index as
 * tag. mLastOffsetX carries the previous MOVE x between intercept calls and is reset on DOWN and
 * UP.
 */
package com.jalvetec.kt.module.creative.editor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.widget.editor.EditorElementLayout

/**
 * 1.捕获测量时的异常
 * 2.解决滑动冲突问题
 */
class CreativeCanvasViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    /**
     * Smallest x change between two MOVE events that can lead to interception; the layout editor
     * preview uses a raw 20.
     */
    private val INTERCEPTE_DISTANCE = if (isInEditMode) 20 else ViewUtils.dip2px(10f)
    private var mEnableScroll = true

    fun setEnableScroll(enable: Boolean) {
        mEnableScroll = enable
    }

    /**
     * Returns null when no child has the current scene index as tag or that child has no
     * editorElementLayout.
     */
    fun getCurrView(): EditorElementLayout? {
        val currentPagerItem = findViewWithTag<View>(SceneEntitySetMgr.mCurrSceneIndex)
        return currentPagerItem?.findViewById(R.id.editorElementLayout)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } catch (e: Exception) {
            e.printStackTrace()
            e.throwDevelopmentExceptionWhenDebug()
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            mLastOffsetX = -1f
        }
        // With scrolling off every touch is refused, and the && also skips the ViewPager's own
        // handling.
        return mEnableScroll && super.onTouchEvent(ev)
    }

    var mLastOffsetX = -1f
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // A new gesture starts with no previous x.
        if (ev.action == MotionEvent.ACTION_DOWN) mLastOffsetX = -1f
        if (!mEnableScroll) return false
        val currView = getCurrView()
        //解决图层在viewpager左边缘滑不动的问题，需要图层显示边缘检测接口
        if (ev.action == MotionEvent.ACTION_MOVE) {
            // On the first MOVE mLastOffsetX is -1, so this holds ev.x + 1 and is not used.
            val offsetX = ev.x - mLastOffsetX
            val isToLeft = ev.x < mLastOffsetX
            if (ev.pointerCount > 1) {
                //多指时不拦截
                return false
            }
            if (mLastOffsetX == -1f) {
                //第一次记录下初始移动坐标
                mLastOffsetX = ev.x
                return false
            }
            mLastOffsetX = ev.x
            // With a 30 px threshold, moving from x=100 to 120 gives 20 and is left to the page,
            // while 100 to 140 gives 40 and goes on to the edge check.
            if (Math.abs(offsetX) <= INTERCEPTE_DISTANCE) {
                //如果一次移动距离过短 不拦截
                return false
            }
            // A left drag asks whether the content is at its right edge and a right drag asks
            // about its left edge; offsetX is negative for a left drag.
            val isViewEdge = if (isToLeft) {
                //向左移动
                currView?.isRightEdge(offsetX)
            } else {
                //向右移动
                currView?.isLeftEdge(offsetX)
            }
            // Only an explicit false blocks interception; null, when there is no current page
            // view, falls through to the ViewPager's normal decision.
            if (isViewEdge == false) return false
        }
        return super.onInterceptTouchEvent(ev)
    }
}
