/*
 * Slides a bottom drawer: the second child is the comment panel, resting either just below the
 * bottom edge (closed) or bottom-aligned (open). A ViewDragHelper moves it for both finger drags
 * and animated slides, computeScroll advances those slides frame by frame, and onLayout puts the
 * panel at the rest position of the current state. When a drag ends the panel snaps open or
 * closed, and resting closed fires dismissListener. A drag is allowed only while the inner list is
 * at its top and the finger moves down.
 */
package com.jalvetec.standard.ui.comment

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.standard.R
import com.jalvetec.framework.utils.view.ViewDragHelper
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.max
import kotlin.math.min

class DrawerCommentLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr){

    val TAG: String = "EditDrawerLayout"
    lateinit var commentView: View
    enum class State {
        OPEN, CLOSE
    }

    // 阈值
    val thresholdDistance: Int = dip2px(50f)

    var state: State = State.CLOSE

    var dismissListener: (() -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        JalvetecLogger.d("onFinishInflate")
        // Index 1 assumes the panel is the second child; the drag and slide code reads it, so it
        // must be set before any of them run.
        commentView = getChildAt(1)
        if (commentView == null) {
            JalvetecLogger.d("onFinishInflate 1111")
        }
    }

    // 控制 drawer 打开、关闭
    fun toggleState() {
        if (state == State.CLOSE) {
            openDrawer()
        } else {
            closeDrawer()
        }
    }

    /**
     * Slides the panel so its top is height minus its measured height; state flips at once, and
     * invalidate starts the computeScroll loop that animates the move.
     */
    private fun openDrawer() {
        viewDragHelper.smoothSlideViewTo(commentView,0, height - commentView.measuredHeight)
        state = State.OPEN
        invalidate()
    }

    private fun closeDrawer() {
        viewDragHelper.smoothSlideViewTo(commentView, 0, height)
        state = State.CLOSE
        invalidate()
    }

    private val viewDragHelperCallBack = ViewDragHelperCallBack()
    private val viewDragHelper: ViewDragHelper by lazy {
        ViewDragHelper.create(this, 1f, viewDragHelperCallBack)
    }

    override fun computeScroll() {
        super.computeScroll()
        // continueSettling moves the panel one step per frame; re-invalidating while it returns
        // true keeps the slide going until it reaches its target.
        if (viewDragHelper.continueSettling(true)) {
            invalidate()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val result = viewDragHelper.shouldInterceptTouchEvent(ev)

        JalvetecLogger.d("onInterceptTouchEvent drawer Intercept = $result")
        return result
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        JalvetecLogger.d("onTouchEvent drawer")
        viewDragHelper.processTouchEvent(event)
        // Always claims the event so the rest of a gesture keeps arriving here.
        return true
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, left, top, right, bottom)
        JalvetecLogger.d("onFinishInflate onLayout")
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("height = ${height} menuHeight = ${commentView.measuredHeight}")

        if (!::commentView.isInitialized) return

        // Runs after the default layout, so the panel ends up at the rest position of the current
        // state rather than where FrameLayout placed it.
        if (state == State.OPEN) {
            commentView.layout(0, measuredHeight - commentView.measuredHeight,
                    commentView.measuredWidth, measuredHeight)
        } else {
            commentView.layout(0, measuredHeight,
                    commentView.measuredWidth, measuredHeight + commentView.measuredHeight)
        }
    }


    private inner class ViewDragHelperCallBack: ViewDragHelper.Callback() {

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return child == commentView
        }
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            return 0
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {

            JalvetecLogger.t(TAG)
            JalvetecLogger.d("clampViewPositionVertical top = $top dy = $dy")
            val topBound = height - commentView.measuredHeight
            val bottomBound = height
            // Keeps the top between the open and closed positions; with height 1000 and panel 600,
            // a top of 300 becomes 400 and 1200 becomes 1000.
            return min(max(topBound, top), bottomBound)
        }

        override fun onViewDragStateChanged(mState: Int) {
            super.onViewDragStateChanged(mState)
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("onViewDragStateChanged state = $mState")

            // 0: drag idle
            if(mState == 0) {
                // Snaps closed when less than two thirds of the panel shows; with height 1000 and
                // panel 600 the cut is 600, so top 650 closes and top 550 opens.
                if (commentView.top > height - commentView.measuredHeight * 2 / 3) {
                    closeDrawer()
                } else {
                    openDrawer()
                }
                // Compares the current top, so state is settled and dismissListener fires only
                // when idle is reported with the panel already at a rest position.
                if (commentView.top == height) {
                    state = State.CLOSE
                    dismissListener?.invoke()
                } else if (commentView.top == height - commentView.measuredHeight) {
                    state = State.OPEN
                }
            }
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            super.onViewPositionChanged(changedView, left, top, dx, dy)
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("onViewPositionChanged top = $top")
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return child.top
        }

        /**
         * Nonzero only when the list is at its first item, not scrolling, and dy is positive; then
         * the panel's current top is returned, otherwise 0.
         */
        override fun getViewVerticalDragRange(child: View, y: Int, dy: Int): Int {
            val result1 = checkRecyclerIsTop(dy)

            return if(result1) child.top else 0
        }

        fun tryFindRecyclerView(parent: View): RecyclerView? {
            return parent.findViewById<RecyclerView>(R.id.rv_menu_comment)
        }

        fun checkRecyclerIsTop(dy: Int): Boolean {

            // Returns false when no list with that id is found or its manager is not a
            // LinearLayoutManager, so the drag range stays 0.
            val recycler = tryFindRecyclerView(commentView)

            var result = false
            if (recycler != null) {
                val layoutManager = recycler.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    if (layoutManager.findFirstVisibleItemPosition() == 0
                            && recycler.scrollState == RecyclerView.SCROLL_STATE_IDLE && dy > 0) {
                        result =  true
                    }
                }
            }
            return result
        }
    }

    fun setOnDismissListener(listener: (() -> Unit)?) {
        this.dismissListener = listener
    }

}
