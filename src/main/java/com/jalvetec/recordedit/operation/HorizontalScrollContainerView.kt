/*
 * Horizontal scroll container that reports every scroll offset to one listener, then reports a
 * final stop event once no new offset arrives for 500 ms. Touch events go both to the platform
 * scroll handling and to a gesture detector. The detector's scroll and fling callbacks only set
 * flags, and those flags travel along in the listener calls. maxScrollX caps the offset at the
 * over-scroll step, before the platform applies it.
 */
package com.jalvetec.recordedit.operation

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import androidx.annotation.RequiresApi
import androidx.core.view.GestureDetectorCompat
import com.jalvetec.xlog.JalvetecLogger

class HorizontalScrollContainerView : HorizontalScrollView,GestureDetector.OnGestureListener{
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs:AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Passes this view as the gesture listener, so onScroll and onFling below receive the detected
     * gestures.
     */
    private  val gesture = GestureDetectorCompat(context, this)

    /**
     * Single listener slot; setting a new one replaces the old. While it is null, scroll changes
     * are still tracked but not reported.
     */
    private var listener: ((scrollX:Int, stop: Boolean, fling:Boolean)->Unit)? = null

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, or until the end runnable sees the scroll settle.
     */
    var isTouchControl = false
        private set

    /**
     * Upper bound applied in onOverScrolled; the default leaves the offset as the platform
     * computes it.
     */
    var maxScrollX = Int.MAX_VALUE

    /**
     * Set by onFling and cleared only by the end runnable, so every scroll report during a fling
     * carries fling = true.
     */
    private var isFling = false

    fun setOnScrollChangeListenerCompat(listener: (scrollX: Int, stop: Boolean, fling: Boolean) -> Unit) {
        this.listener = listener
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            isTouchControl = true
        } else if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            isTouchControl = false
        }
        // Runs after the flag update on purpose: on ACTION_UP the detector can call onFling, which
        // sets isTouchControl back to true, so a fling keeps it true until the end runnable clears
        // it.
        gesture.onTouchEvent(ev)
        return super.onTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.invoke(l, false, isFling)
        // report the scroll as stopped once no change arrives for 500 ms
        removeCallbacks(end)
        postDelayed(end, 500)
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
        isTouchControl = true
        return false
    }

    override fun onLongPress(e: MotionEvent) {

    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        isFling = true
        isTouchControl = true
        JalvetecLogger.i("onFling: ")
        return false
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        // The offset is clamped before super applies it; for example, with maxScrollX 500, a
        // requested 620 becomes 500.
        var x = scrollX
        if (x > maxScrollX) {
            x = maxScrollX
        }
        super.onOverScrolled(x, scrollY, clampedX, clampedY)
    }

    /**
     * Clears both flags before calling the listener, so the stop report always passes fling =
     * false; scrollX is read when the runnable runs, not when it was posted.
     */
    private val end = Runnable {
        isTouchControl = false
        isFling = false
        listener?.invoke(scrollX, true, isFling)
    }
}
