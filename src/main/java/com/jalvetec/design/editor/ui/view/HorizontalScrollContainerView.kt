/*
 * Horizontal scroll view that reports its scroll position to a single listener, along with whether
 * scrolling has settled and whether a fling was seen. Each scroll change reports (x, false,
 * isFling) and pushes an end runnable 500 ms into the future. When no change arrives for 500 ms,
 * the runnable clears isFling and reports (scrollX, true, false). A gesture detector fed from
 * onTouchEvent sets isFling, and setScrollingEnable(false) makes the view ignore and stop
 * intercepting touches.
 */
package com.jalvetec.design.editor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import androidx.core.view.GestureDetectorCompat
import com.jalvetec.xlog.JalvetecLogger

class HorizontalScrollContainerView : HorizontalScrollView, GestureDetector.OnGestureListener {

    /**
     * Set only by onFling and cleared only by the end runnable, so it stays true for every scroll
     * callback until scrolling pauses for 500 ms.
     */
    private var isFling = false

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        isFling = true
        JalvetecLogger.i("onFling: ")
        // The detector's result is ignored in onTouchEvent; super.onTouchEvent still performs the
        // fling itself.
        return false
    }

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {
    }


    /**
     * Only one listener is held; setting a new one replaces the old.
     */
    private var listener: ((scrollX: Int, end: Boolean, fling: Boolean) -> Unit)? = null
    /**
     * The detector is fed touches from onTouchEvent so that flings are recorded in onFling.
     */
    private val gesture = GestureDetectorCompat(context, this)
    private val end = Runnable {
        isFling = false
        // isFling is cleared before the call, so the end callback always reports fling as false.
        listener?.invoke(scrollX, true, isFling)
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    fun setOnScrollChangeListenerCompat(listener: (x: Int, end: Boolean, fling: Boolean) -> Unit) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.invoke(l, false, isFling)
        // Removing and reposting debounces the end: changes at 0, 100 and 300 ms fire the end
        // callback once, at 800 ms.
        removeCallbacks(end)
        postDelayed(end, 500)
    }

    private var mScrollable = true

    fun setScrollingEnable(enable: Boolean) {
        mScrollable = enable
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When disabled, the gesture detector sees no events either, so isFling cannot be set.
        if (!mScrollable) return false
        gesture.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return mScrollable && super.onInterceptTouchEvent(ev)
    }
}
