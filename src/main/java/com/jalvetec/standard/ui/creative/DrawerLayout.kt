/*
 * Hosts a bottom menu panel that a finger can drag vertically between a closed position, where
 * only the bottom minDistance strip shows, and an open position, where its full height shows.
 * Three attached views ride on the panel's top edge. onFinishInflate binds the children by index,
 * so the layout XML must list the three attached views first and the menu fourth. Touches go to
 * viewDragHelper, whose callbacks clamp the menu top, move the attached views with it and snap to
 * open or closed when the drag goes idle. openDrawer and closeDrawer record the new state and
 * broadcast it on RxBus, and onLayout places every child from that state.
 */
package com.jalvetec.standard.ui.creative

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.max
import kotlin.math.min

class DrawerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    enum class State {
        OPEN, CLOSE
    }

    /**
     * Created eagerly because the lazy viewDragHelper is built around this same callback instance.
     */
    private val viewDragHelperCallBack = ViewDragHelperCallBack()
    private val viewDragHelper by lazy {
        ViewDragHelper.create(this, 1.0f, viewDragHelperCallBack)
    }

    var topDistance = 0
    /**
     * Menu top when closed, refreshed in every onLayout as measuredHeight - minDistance.
     */
    var minTop = 0;

    lateinit var attachView: View
    lateinit var attachView1: View
    lateinit var attachView2: View
    lateinit var menuView: View

    /**
     * Decides where onLayout places the children, which touches isHandleEvent consumes and which
     * snap rule applies on release.
     */
    var state = State.CLOSE

    val TAG: String = this::class.java.simpleName
    /**
     * Height of the menu strip left visible when closed.
     */
    val minDistance = dip2px(100f)
    /**
     * Drag distance that decides the snap direction on release.
     */
    val thresholdDistance = dip2px(50f)

    init {
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("init")
    }

    /**
     * Called only from onViewPositionChanged, with true when the menu top lands exactly on the
     * open top and false when it lands on the closed top.
     */
    var stateChangeListener: ((Boolean) -> Unit)? = null

    fun setOnStateChangeListener(listener: ((Boolean) -> Unit)?) {
        stateChangeListener = listener
    }

    private fun openDrawer() {
        // Starts an animated slide only; computeScroll keeps it advancing frame by frame.
        viewDragHelper.smoothSlideViewTo(menuView, 0, height - menuView.measuredHeight)
        topDistance = 0
        state = State.OPEN
        invalidate()
        // 514: drawer state event
        RxBus.getDefault().send(514, state)
    }

    private fun closeDrawer() {
        viewDragHelper.smoothSlideViewTo(menuView, 0, minTop)
        topDistance = menuView.measuredHeight - minDistance
        state = State.CLOSE
        invalidate()

        RxBus.getDefault().send(514, state)
    }

    fun toggleState() {
        if(state == State.CLOSE){
            openDrawer()
        }else{
            closeDrawer()
        }
    }

    /**
     * Re-invalidating while continueSettling reports motion keeps smoothSlideViewTo animating;
     * without it the menu would stop after one step.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (viewDragHelper.continueSettling(true)) {
            invalidate()
        }
    }
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Index order is fixed: children 0 to 2 are the attached views and child 3 is the menu.
        attachView = getChildAt(0)
        attachView1 = getChildAt(1)
        attachView2 = getChildAt(2)
        menuView = getChildAt(3)

    }
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When the view is disabled, touches are never intercepted.
        return if (isEnabled) viewDragHelper.shouldInterceptTouchEvent(ev) else false
    }
    override fun onTouchEvent(event: MotionEvent): Boolean {
        JalvetecLogger.d("onTouchEvent drawer")
        if (isEnabled) {
            viewDragHelper.processTouchEvent(event)
        }
        // The result depends only on where the touch is, even when the view is disabled and the
        // helper saw nothing.
        return isHandleEvent(event)
    }
    /**
     * When open, claims touches at or below the menu's top; when closed, claims touches only in
     * the bottom minDistance strip.
     */
    private fun isHandleEvent(event: MotionEvent): Boolean{
        event.getX(0)
        val y = event.getY(0)
        return if(state == State.OPEN){
            y >= height - menuView.measuredHeight
        }else{
            y <= height && y >= height - minDistance
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        minTop = measuredHeight - minDistance
        val param = attachView.layoutParams as LayoutParams
        topDistance = if(state == State.CLOSE){
            0
        }else{
            minTop
        }
        val ll = param.leftMargin
        // Bottom-aligns attachView at its left margin against the menu's current top, less its
        // bottom margin.
        var tt = (if(state == State.CLOSE){measuredHeight - minDistance}else{measuredHeight - menuView.measuredHeight}) - param.bottomMargin - attachView.measuredHeight
        val lr = param.leftMargin + attachView.measuredWidth
        val lb =  (if(state == State.CLOSE){measuredHeight - minDistance}else{measuredHeight - menuView.measuredHeight}) -  param.bottomMargin
        attachView.layout(ll, tt, lr, lb)

        val param1 = attachView1.layoutParams as LayoutParams
        val param2 = attachView2.layoutParams as LayoutParams
        // attachView1 ends up with left = width - w1 - m1 - w2 - m2, so it sits left of
        // attachView2.
        var rl = measuredWidth - attachView1.measuredWidth  - param1.rightMargin
        var rr = rl - attachView2.measuredWidth - param2.rightMargin
        tt = (if(state == State.CLOSE){measuredHeight - minDistance}else{measuredHeight - menuView.measuredHeight}) -  param1.bottomMargin - attachView1.measuredHeight
        rl = rr
        rr = rl + attachView1.measuredWidth

        var rb = (if(state == State.CLOSE){measuredHeight - minDistance}else{measuredHeight - menuView.measuredHeight}) -  param1.bottomMargin
        attachView1.layout(rl, tt, rr, rb)

        // attachView2 is right-aligned at measuredWidth minus its own right margin.
        rl = measuredWidth - attachView2.measuredWidth - param2.rightMargin
        rr = rl + attachView2.measuredWidth
        tt = (if(state == State.CLOSE){measuredHeight - minDistance}else{measuredHeight - menuView.measuredHeight}) -  param2.bottomMargin - attachView2.measuredHeight
        rb = (if(state == State.CLOSE){measuredHeight - minDistance}else{measuredHeight - menuView.measuredHeight}) -  param2.bottomMargin
        attachView2.layout(rl, tt, rr, rb)

        // The menu top follows the state: measuredHeight - minDistance when closed, measuredHeight
        // - menu height when open.
        tt = if(state == State.CLOSE){measuredHeight - minDistance}else{measuredHeight - menuView.measuredHeight}

        menuView.apply {
            layout(0, tt, menuView.measuredWidth,tt+menuView.measuredHeight )
        }

    }

    fun isOpen(): Boolean = state == State.OPEN

    private inner class ViewDragHelperCallBack : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Only the menu can be dragged; the attached views follow it through
            // onViewPositionChanged.
            return child == menuView
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Pins the menu to x = 0 so it moves vertically only.
            return 0
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("clampViewPositionVertical top = $top dy = $dy")
            // Keeps the top between the open top and the closed top. Example: height 1000, menu
            // 600, minDistance 300 keeps the top within 400..700.
            return min(
                max(height - menuView.measuredHeight, top),
                height - minDistance
            )
        }

        override fun onViewDragStateChanged(state: Int) {
            super.onViewDragStateChanged(state)
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("onViewDragStateChanged state = $state")
            // 0: idle
            if (state == 0) {
                val top = menuView.top
                if (this@DrawerLayout.state == State.CLOSE) {
                    // Continuing the example with threshold 150, starting closed: a release at top
                    // 550..700 falls back closed and 400..549 opens.
                    if (top >= height - minDistance - thresholdDistance &&
                        top <= height - minDistance
                    ) {
                        closeDrawer()
                    } else if (
                        top < height - minDistance - thresholdDistance &&
                        top >= height - menuView.measuredHeight
                    ) {
                        openDrawer()
                    }
                } else {
                    // Starting open: a release at top 551..700 closes and 400..550 stays open, so
                    // each direction needs more than the threshold of travel.
                    if (
                        top > height - menuView.measuredHeight + thresholdDistance &&
                        top <= height - minDistance
                    ) {
                        closeDrawer()
                    } else if (
                        top <= height - menuView.measuredHeight + thresholdDistance &&
                        top >= height - menuView.measuredHeight
                    ) {
                        openDrawer()
                    }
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
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("onViewPositionChanged left = $left top = $top")
            // Exact equality means the listener fires only when the menu reaches an end position,
            // not during the drag.
            if (top == height - menuView.measuredHeight) {
                this@DrawerLayout.state = State.OPEN
                stateChangeListener?.invoke(true)
            } else if (top == height - minDistance) {
                this@DrawerLayout.state = State.CLOSE
               stateChangeListener?.invoke(false)
            }

            val param = attachView1.layoutParams as LayoutParams
            // dT is the gap between the new menu top and attachView1's bottom plus its margin.
            // Offsetting all three views by it keeps them resting on the menu edge.
            val dT = top - (attachView1.top + attachView1.measuredHeight + param.bottomMargin)
            ViewCompat.offsetTopAndBottom(attachView, dT)
            ViewCompat.offsetTopAndBottom(attachView1, dT)
            ViewCompat.offsetTopAndBottom(attachView2, dT)
            if(this@DrawerLayout.state == State.OPEN && dT < 0){
            }else if(this@DrawerLayout.state == State.CLOSE){
            }
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return if (state == State.CLOSE) {
                min(
                    max(height - menuView.measuredHeight, top),
                    height - minDistance
                )
            } else {
                min(
                    max(height - menuView.measuredHeight, top),
                    height - minDistance
                )
            }
        }

        /**
         * When closed, returns the child's top clamped to the open..closed range.
         */
        override fun getViewVerticalDragRange(child: View, y: Int, dy: Int): Int {
            return if (state == State.CLOSE) {
                min(
                    max(height - menuView.measuredHeight, child.top),
                    height - minDistance
                )
            } else {
                //用一点点余量来兼容手指的精度损失问题
                val maxDragRange = height - menuView.measuredHeight + dip2px(20f)
                // When open, returns 0 for a touch y outside the band from the open top to 20dp
                // below it. Inside the band, it returns the child's top clamped to that band.
                if( maxDragRange < y ||  height - menuView.measuredHeight > y) {
                    0
                } else {
                    min(
                        max(height - menuView.measuredHeight, child.top),
                        maxDragRange
                    )
                }
            }
        }
    }
}
