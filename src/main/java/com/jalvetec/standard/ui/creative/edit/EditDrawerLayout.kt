package com.jalvetec.standard.ui.creative.edit

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.customview.widget.ViewDragHelper
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.xlog.JalvetecLogger

//drawer whose first child can be dragged between close, half open and complete open positions
class EditDrawerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    val TAG = javaClass.simpleName
    lateinit var menuView: View
    /**
     * Distances are measured up from the bottom of this layout, so the closed top is height -
     * minDistance.
     */
    var minDistance: Int = dip2px(110f)    //auto hide position offset from screen bottom
    var maxDistance: Int = dip2px(240f)    //half open position offset from screen bottom
    val thresholdDistance = dip2px(50f)    //auto open or hide position point change state threshold

    var stateChangeListener: OnStateChangeListener? = null
    var dragPositionChangeListener: ((dx: Int, dy: Float) -> Unit)? = null
    var viewPortChangeListener: ((viewGroupHeight: Int, childTop: Float) -> Unit)? = null

    var state = State.CLOSE
    /**
     * Kept across closes so that opening again returns to the last open mode, half or full.
     */
    var openState = State.HALF_OPEN   //for memory open state, decide expand complete or half
    var enableDrag = true        //whether the menu can be dragged

    private val viewDragHelperCallBack = ViewDragHelperCallBack()
    /**
     * Created lazily so the helper is only built on first use, after the view exists. A
     * sensitivity of 1f keeps the helper's default touch slop.
     */
    private val viewDragHelper: ViewDragHelper by lazy {
        ViewDragHelper.create(this, 1f, viewDragHelperCallBack)
    }

    /**
     * While closed, a requested open state is only remembered and applied on the next openDrawer.
     */
    fun updateDrawerLayout(enable: Boolean, state: State) {
        if (isOpen() && state == State.CLOSE) {
            this.postDelayed({
            }, 150)
        } else if ((state == State.HALF_OPEN || state == State.OPEN) && isOpen() && this.state != state) {
            this.postDelayed({
            }, 150)
        } else if (!isOpen() && state != State.CLOSE) {
            openState = state
        }
        enableDrag = enable
    }

    fun toggleState() {
        if (state == State.CLOSE) {
            this.openDrawer()
        } else {
            this.closeDrawer()
        }
    }

    /**
     * Switches between half and full open; it also opens a closed drawer.
     */
    fun toggleOpenState() {
        if (openState == State.HALF_OPEN) {
            this.openCompleteDrawer()
        } else {
            this.openHalfDrawer()
        }
    }

    private fun openDrawer() {
        when (openState) {
            State.HALF_OPEN -> this.openHalfDrawer()
            State.OPEN -> this.openCompleteDrawer()
            else -> {
            }
        }
    }

    //half open menuView
    private fun openHalfDrawer() {
        //carry menuView to target position
        viewDragHelper.smoothSlideViewTo(menuView, 0, this.height - maxDistance)
        //calculate current state
        state = State.HALF_OPEN
        openState = State.HALF_OPEN
        //invalidate to receive the computeScroll callback
        invalidate()
    }

    //complete open menuView
    private fun openCompleteDrawer() {
        //carry menuView to target position
        viewDragHelper.smoothSlideViewTo(menuView, 0, 0)
        //calculate current state
        state = State.OPEN
        openState = State.OPEN
        //invalidate to receive the computeScroll callback
        invalidate()
    }

    //auto close menuView
    private fun closeDrawer() {
        //carry menuView to target position
        viewDragHelper.smoothSlideViewTo(menuView, 0, this.height - minDistance)
        //calculate current state
        state = State.CLOSE
        //invalidate to receive the computeScroll callback
        invalidate()
        RxBus.getDefault().send(514, state)
    }

    override fun computeScroll() {
        super.computeScroll()
        // Keeps redrawing while a smooth slide runs. With true, the idle callback is deferred to a
        // posted runnable rather than sent from this drawing pass.
        if (viewDragHelper.continueSettling(true)) {
            invalidate()
        }
    }

    fun setOnStateChangeListener(listener: OnStateChangeListener?) {
        this.stateChangeListener = listener
    }

    fun setOnDragPositionChangeListener(listener: ((dx: Int, dy: Float) -> Unit)?) {
        this.dragPositionChangeListener = listener
    }

    //get child view menu, MUST be the first child view
    override fun onFinishInflate() {
        super.onFinishInflate()
        // menuView is lateinit, so any touch or layout before inflation finishes would throw.
        menuView = getChildAt(0)
    }

    //ViewDragHelper needs to intercept touch events
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While dragging is disabled, touches are never intercepted and go to the children.
        return if (enableDrag) {
            viewDragHelper.shouldInterceptTouchEvent(ev)
        } else false
    }

    //ViewDragHelper needs to process touch events
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (enableDrag) {
            viewDragHelper.processTouchEvent(event)
        }
        return isHandleEvent(event)
    }

    /**
     * Returning false outside the menu area lets the touch reach views behind the drawer. A fully
     * open menu takes every touch.
     */
    private fun isHandleEvent(event: MotionEvent): Boolean {
        event.getX(0)
        val y = event.getY(0)
        return when {
            state == State.OPEN -> //complete open can click on anywhere
                true
            state == State.HALF_OPEN -> //semi open can only handle click events on the menu area
                y <= height && y >= height - maxDistance
            state == State.CLOSE -> //close can only handle click events on the menu area
                y <= height && y >= height - minDistance
            else -> false
        }
    }

    //base on view state, reload child positions on view size
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        //reload menu position
        val top = when (state) {
            State.CLOSE -> measuredHeight - minDistance
            State.HALF_OPEN -> measuredHeight - maxDistance
            else -> 0
        }
        menuView.layout(0, top, menuView.measuredWidth, top + menuView.measuredHeight)
    }

    fun isOpen(): Boolean {
        return state == State.OPEN || state == State.HALF_OPEN
    }

    interface OnStateChangeListener {
        /**
         * @param state menu state
         */
        fun onStateChange(state: Boolean)
    }

    //State enum
    enum class State {
        HALF_OPEN, OPEN, CLOSE
    }

    private inner class ViewDragHelperCallBack : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Only the menu can be captured; other children never start a drag.
            return child == menuView
        }

        override fun getViewVerticalDragRange(child: View): Int {
            //calculate maximum drag extent
            return if (state == State.OPEN || state == State.HALF_OPEN) 0 else this@EditDrawerLayout.height
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Drag bounds for the menu top. The upper bound depends on the remembered openState,
            // so from closed a drag can only reach the position that openDrawer would settle to.
            // Example with height 1000, minDistance 330, maxDistance 720: half mode clamps top to
            // 280..670, full mode to 0..670.
            val openTop = if (openState == State.OPEN) 0 else this@EditDrawerLayout.height - maxDistance
            val closeTop = this@EditDrawerLayout.height - minDistance
            return Math.min(Math.max(openTop, top), closeTop)
        }

        /**
         * Pinning left to 0 keeps the menu horizontally fixed during any drag.
         */
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            //don't allow horizontal drag
            return 0
        }

        override fun onViewDragStateChanged(mState: Int) {
            super.onViewDragStateChanged(mState)
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("onViewDragStateChanged state = $mState")
            when (mState) {
                // The helper reports this when a drag, fling or smooth slide ends. Every settle
                // therefore ends here again, and since top then equals the target, the same state
                // is kept.
                ViewDragHelper.STATE_IDLE -> {  //when drag, settle, smooth finish callback
                    val top = menuView.top
                    JalvetecLogger.t(TAG)
                    JalvetecLogger.d("onViewDragStateChanged mState = $mState state = $state top = $top")
                    when {
                        state == State.CLOSE -> {
                            //current menu is close, judge whether close or open
                            when {
                                // From closed, a release within thresholdDistance above the closed
                                // top snaps back. Example with height 1000, minDistance 330 and a
                                // 150 px threshold: top 520..670 closes, anything higher opens to
                                // openState.
                                top >= this@EditDrawerLayout.height - minDistance - thresholdDistance && top <= this@EditDrawerLayout.height - minDistance -> {
                                    //auto close menuView
                                    closeDrawer()
                                }
                                top < this@EditDrawerLayout.height - minDistance - thresholdDistance && top >= height - menuView.measuredHeight -> {
                                    //auto open menuView
                                    openDrawer()
                                }
                            }
                        }
                        state == State.HALF_OPEN -> {
                            //current menu is half open, judge whether close or open
                            when {
                                // From half open, moving down more than thresholdDistance closes;
                                // smaller moves return to half open.
                                top >= this@EditDrawerLayout.height - maxDistance + thresholdDistance && top <= this@EditDrawerLayout.height - minDistance -> {
                                    //auto close menuView
                                    closeDrawer()
                                }
                                top >= this@EditDrawerLayout.height - maxDistance && top <= this@EditDrawerLayout.height - maxDistance + thresholdDistance -> {
                                    //auto open menuView
                                    openDrawer()
                                }
                            }
                        }
                        else -> {
                            //current menu state is open, judge whether close or no close
                            when {
                                // From fully open, anything lower than thresholdDistance from the
                                // top closes.
                                top > thresholdDistance && top <= this@EditDrawerLayout.height - minDistance -> {
                                    //auto close menuView
                                    closeDrawer()
                                }
                                top <= thresholdDistance -> {
                                    //auto open menuView
                                    openDrawer()
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * State changes only when top lands exactly on one of the three rest positions. In
         * between, state keeps its value from where the drag started, and the STATE_IDLE branch
         * relies on that.
         */
        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            super.onViewPositionChanged(changedView, left, top, dx, dy)
            //callback the menu drag position
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("onViewPositionChanged view height ${changedView.height} top $top dy $dy")
            viewPortChangeListener?.invoke(changedView.height, top.toFloat())
            when {
                top == 0 -> {
                    //menu complete open
                    state = State.OPEN
                    stateChangeListener?.onStateChange(true)
                }
                top == this@EditDrawerLayout.height - minDistance -> {
                    //menu auto close
                    state = State.CLOSE
                    stateChangeListener?.onStateChange(false)
                }
                top == this@EditDrawerLayout.height - maxDistance -> {
                    //menu semi opening
                    state = State.HALF_OPEN
                    stateChangeListener?.onStateChange(true)
                }
            }
            // Drag deltas are reported only while top lies between fully open and closed.
            if (top in 0..(this@EditDrawerLayout.height - minDistance)) {
                dragPositionChangeListener?.invoke(dx, dy.toFloat())
            }
        }
    }
}
