/*
 * Hosts a comment panel, the second child, that slides up from the bottom edge. toggleState and
 * drag releases call openDrawer or closeDrawer to start a smooth slide, and computeScroll keeps
 * the helper settling each frame. Touches pass through the drag helper, which can grab only the
 * panel and keeps its top between fully shown and just below the layout. The state field is shared
 * by onLayout, toggleState and the release logic.
 */
package com.jalvetec.kt.module.unclassed.widget.card.comment

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.view.ViewDragHelper
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.max
import kotlin.math.min

class DrawerCommentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val TAG = "EditDrawerLayout"

    val thresholdDistance = dip2px(50f)

    lateinit var commentView: View


    /**
     * Read by onLayout to place the panel and by toggleState to pick a direction; set when a slide
     * starts, not when it ends.
     */
    var state = State.CLOSE

    //监听手势
    private val viewDragHelperCallBack = ViewDragHelperCallBack()
    private val viewDragHelper by lazy {
        ViewDragHelper.create(this, 1f, viewDragHelperCallBack)
    }

    /**
     * Runs when a drag settles with the panel's top at the layout height, fully hidden.
     */
    var dismissListener: (() -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        JalvetecLogger.d("onFinishInflate")
        // The panel is the second child in inflation order; the helper only ever drags this view.
        commentView = getChildAt(1)
    }

    fun setOnDismissListener(action: () -> Unit) {
        dismissListener = action
    }

    fun toggleState() {
        if (state == State.CLOSE) {
            openDrawer()
        } else {
            closeDrawer()
        }
    }

    /**
     * The target top is height minus panel height, so the panel's bottom meets this layout's
     * bottom; invalidate starts the computeScroll loop.
     */
    private fun openDrawer() {
        viewDragHelper.smoothSlideViewTo(
            commentView,
            0, height - commentView.measuredHeight
        )
        state = State.OPEN
        invalidate()
    }

    private fun closeDrawer() {
        viewDragHelper.smoothSlideViewTo(
            commentView,
            0, height
        )
        state = State.CLOSE
        invalidate()
    }

    override fun computeScroll() {
        super.computeScroll()
        // Each step moves the panel a little, and invalidating again schedules the next step until
        // settling ends.
        if (viewDragHelper.continueSettling(true)) {
            invalidate()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val intercept = viewDragHelper.shouldInterceptTouchEvent(ev)
        JalvetecLogger.d("onInterceptTouchEvent drawer Intercept = $intercept")
        return intercept
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        JalvetecLogger.d("onTouchEvent drawer")
        viewDragHelper.processTouchEvent(event)
        // Returning true claims the gesture, so later move and up events also reach the helper.
        return true
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, left, top, right, bottom)
        JalvetecLogger.d("onFinishInflate onLayout")
        JalvetecLogger.d("height = $height menuHeight = ${commentView.measuredHeight}")
        // Places the panel where state says, so a relayout shows it fully open or fully hidden
        // below the bottom edge.
        if (this::commentView.isInitialized) {
            if (state == State.OPEN) {
                commentView.layout(
                    0,
                    measuredHeight - commentView.measuredHeight,
                    commentView.measuredWidth,
                    measuredHeight
                )
            } else {
                commentView.layout(
                    0,
                    measuredHeight,
                    commentView.measuredWidth,
                    measuredHeight + commentView.measuredHeight
                )
            }
        }
    }

    private inner class ViewDragHelperCallBack : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return child == commentView
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            JalvetecLogger.d("clampViewPositionVertical top = $top dy = $dy")
            // With height 1000 and panel height 600, any top is held between 400 and 1000.
            return min(max(height - commentView.measuredHeight, top), height)
        }

        override fun onViewDragStateChanged(state: Int) {
            super.onViewDragStateChanged(state)
            JalvetecLogger.d("onViewDragStateChanged state = $state")
            if (state == 0) {
                // Snaps by how much is showing: with height 1000 and panel height 600 the cutoff
                // is 600, so a release at top 700 closes and one at top 500 opens.
                if (commentView.top > height - commentView.measuredHeight * 2 / 3) {
                    closeDrawer()
                } else {
                    openDrawer()
                }
                // Once the panel rests fully hidden, state becomes CLOSE and the dismiss listener
                // runs; resting fully open sets OPEN.
                if (commentView.top == height) {
                    this@DrawerCommentLayout.state = State.CLOSE
                    dismissListener?.invoke()
                } else if (commentView.top == height - commentView.measuredHeight) {
                    this@DrawerCommentLayout.state = State.OPEN
                }
            }
        }

        override fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        ) {
            super.onViewPositionChanged(changedView, left, top, dx, dy)
            JalvetecLogger.d("onViewPositionChanged top = $top")
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return child.top
        }

        /**
         * The range is the panel's top only while checkRecyclerIsTop holds, and 0 otherwise.
         */
        override fun getViewVerticalDragRange(child: View, y: Int, dy: Int): Int {
            var range = 0
            //判断RecyclerView是否已滑动到顶部
            if (checkRecyclerIsTop(dy)) {
                range = child.top
            }
            return range
        }

        fun checkRecyclerIsTop(dy: Int): Boolean {
            val rv = tryFindRecyclerView(commentView)
            if (rv != null) {
                val layoutManager = rv.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    // All three must hold: first item visible, list idle, and dy positive, which
                    // in Android coordinates means a downward move.
                    if (firstVisibleItemPosition == 0 && rv.scrollState == RecyclerView.SCROLL_STATE_IDLE && dy > 0) {
                        return true
                    }
                }
            }
            return false
        }

        fun tryFindRecyclerView(parent: View): RecyclerView? {
            // Without this list, or with a non-linear layout manager, checkRecyclerIsTop returns
            // false.
            return parent.findViewById(R.id.rv_comment_list)
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) = 0

    }

    enum class State {
        OPEN,
        CLOSE
    }
}
