/*
 * A LinearLayout whose first child slides vertically as a bottom drawer, moved by a
 * ViewDragHelper. Touches reach the helper only while enableDrag is true. The callback keeps the
 * child between top 0 (open) and height - minDistance (closed). When a drag stops, it snaps the
 * child open or closed depending on how far it moved past thresholdDistance. computeScroll keeps
 * redrawing until the slide finishes, and onLayout places the child from the current state, so
 * menuView must be set in onFinishInflate before layout runs.
 */
package com.jalvetec.standard.ui.creative.edit

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.standard.R
import com.orhanobut.logger.Logger

/**
 * 拖拽控件
 * */
class DrawerLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val TAG = "DrawerLayout"
    // 最小的高度，也就是露出的高度
    var minDistance:Int = dip2px(110f)
    // 阈值
    val thresholdDistance:Int = dip2px(50f)

    interface OnStateChangeListener {
        fun onStateChange(state: Boolean)
    }

    init {
        Logger.t(TAG).d("init")
    }

    enum class State {
        OPEN, CLOSE
    }

    var stateChangeListener: OnStateChangeListener? = null
    var state: State = State.CLOSE

    /**
     * Set to the first child in onFinishInflate; reading it before inflation throws because it is
     * lateinit.
     */
    lateinit var menuView:View
    var enableDrag = true
    //滑动辅助类
    private val viewDragHelper: ViewDragHelper by lazy {
        (ViewDragHelper.create(this, 1.0f, viewDragHelperCallBack))
    }
    /**
     * Declared after the lazy viewDragHelper; this is fine because the lazy initializer reads it
     * only on first use, after construction has finished.
     */
    private val viewDragHelperCallBack:ViewDragHelperCallBack = ViewDragHelperCallBack()

    fun updateDrawerLayout(enable: Boolean, isClose: Boolean = true) {
        // The toggle is posted only if the view found by that id is open and isClose is true, and
        // it runs 150 ms later, while enableDrag changes at once.
        if (findViewById<DrawerLayout>(R.id.drawerLayout).isOpen() && isClose) {
            //因为关闭时有动效 带延时
            postDelayed({
                findViewById<DrawerLayout>(R.id.drawerLayout).toggleState()
            }, 150)
        }
        enableDrag = enable
    }

    fun toggleState () {
        if (state == State.CLOSE) {
            openDrawer()
        } else {
            closeDrawer()
        }
    }

    private fun openDrawer() {
        viewDragHelper.smoothSlideViewTo(menuView, 0, 0)
        state = State.OPEN
        invalidate()
    }

    /**
     * Only closing posts the new state on RxBus with code 514. The closed top leaves minDistance
     * pixels showing, e.g. height 1000 and minDistance 330 give top 670.
     */
    private fun closeDrawer() {
        viewDragHelper.smoothSlideViewTo(menuView, 0, height - minDistance)
        state = State.CLOSE
        invalidate()
        (RxBus.getDefault().send(514, state))
    }

    private inner class ViewDragHelperCallBack : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return child == menuView
        }

        override fun getViewVerticalDragRange(child: View): Int {
            // Reports no vertical range while open and the full height while closed.
            return if (state == State.OPEN) 0 else height
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            val min = 0
            val max = height - minDistance
            return Math.min(Math.max(min, top), max)
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            return 0
        }

        override fun onViewDragStateChanged(state: Int) {
            super.onViewDragStateChanged(state)
            Logger.t(TAG).d("onViewDragStateChanged state = $state")
            // 拖拽已停止（空闲状态）
            if (state == 0) {
                val top = menuView.top
                if (this@DrawerLayout.state == State.CLOSE) {
                    if (top >= height - minDistance - thresholdDistance&& top <= height - minDistance) {
                        closeDrawer()
                    }  else if (top < height - minDistance - thresholdDistance&& top >= height - menuView.measuredHeight) {
                        openDrawer()
                    }
                } else {
                    if(top>thresholdDistance && top <= height - minDistance) {
                        closeDrawer()
                    }else if(top <= thresholdDistance){
                        openDrawer()
                    }
                }
            }
        }


        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int,
                                           dy: Int) {
            super.onViewPositionChanged(changedView, left, top, dx, dy)
            Logger.t(TAG).d("onViewDragStateChanged dy = $dy")
            // state and the listener change only at the exact ends, so mid-drag the old state is
            // kept. Slides started by openDrawer/closeDrawer also pass through here when they
            // arrive.
            if (top == 0) {
                state = State.OPEN
                stateChangeListener?.onStateChange(true)
            } else if (top == height - minDistance) {
                state = State.CLOSE
                stateChangeListener?.onStateChange(false)
            }

            // Forwards the raw dx and dy only while the top is inside the drag range.
            if (top >= 0 && top <= height - minDistance){
                dragPositionChangeListener?.invoke(dx, dy.toFloat())
            }

        }

    }

    override fun computeScroll() {
        super.computeScroll()
        // continueSettling advances the slide one step; invalidate schedules another computeScroll
        // until it reports done.
        if (viewDragHelper.continueSettling(true)) {
            invalidate()
        }
    }


    fun setOnStateChangeListener(listener: OnStateChangeListener?) {
        this.stateChangeListener = listener
    }

    var dragPositionChangeListener: ((Int,Float) -> Unit)? = null

    fun setOnDragPositionChangeListener(listener: ((Int,Float) -> Unit)?) {
        this.dragPositionChangeListener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        menuView = getChildAt(0)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With dragging disabled, every touch goes to the children.
        return if(enableDrag) {
            viewDragHelper.shouldInterceptTouchEvent(ev)
        } else {
            false
        }

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        Logger.d("onTouchEvent drawer")
        if (enableDrag) {
            viewDragHelper.processTouchEvent(event)
        }
        // Decides whether this view takes the gesture: all touches while open, and only touches in
        // the bottom minDistance strip while closed.
        return isHandleEvent(event)
    }

    private fun isHandleEvent(event: MotionEvent): Boolean {
        event.getX(0)
        val y = event.getY(0)
        return when (state) {
            State.OPEN -> true
            State.CLOSE -> y <= height && y >= height - minDistance
            else -> {
                false
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Only menuView is placed, using this view's measured height, so a relayout puts it back
        // at the end matching state.
        val top = if (state == State.CLOSE) measuredHeight - minDistance else 0

        menuView.layout(0, top, menuView.measuredWidth, top + menuView.measuredHeight)

    }

    /**
     * 展开状态
     */
    fun isOpen():Boolean {
        return state == State.OPEN
    }



}
