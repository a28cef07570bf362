/*
 * Feeds each touch event to a pinch detector and a gesture detector and turns their results into
 * calls on the bound preview's touch listener and on the owner's callbacks. The listener is looked
 * up from the bound view on every event. The flag mMoveTaken is reset on each press and links a
 * gesture's scroll steps to its fling. bindIllustrateView should run before touches arrive if
 * renders are to see them. onDestroy drops every reference, and after it events are still consumed
 * but reach no one.
 */
package com.jalvetec.video.module.creative.editor.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.jalvetec.video.module.creative.core.base.ITouchListener
import kotlin.math.abs

/**
 * The touch layer over the illustrate preview ([IllustrateLayout] stacks it on the
 * [IllustrateView]): presses, taps, double taps, drags and pinches go to the preview's renders as
 * [ITouchListener] events in view coordinates. A tap that no render takes toggles the settings
 * panel; a horizontal fling that no drag took swipes to the next (leftwards) or previous scene.
 */
class IllustrateControlView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** Told of each pinch step's scale factor. */
    interface ScaleListeners {
        fun onScale(scale: Float)
    }

    /**
     * While this is null, listener is null too, so render calls are skipped and every tap counts
     * as unclaimed.
     */
    private var mIllustrateView: IllustrateView? = null
    private var mScaleCallBack: ScaleListeners? = null
    private var mDoubleClickCallBack: Runnable? = null
    private var mSwipeCallback: ((isNext: Boolean) -> Unit)? = null
    private var mSettingShowCallback: ((open: Boolean) -> Unit)? = null
    private var mSettingOpen = false
    /**
     * Set once a render claims any scroll step, and it then blocks the swipe of that gesture's
     * fling.
     */
    private var mMoveTaken = false

    private val listener: ITouchListener? get() = mIllustrateView?.touchListener

    private val mGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            mMoveTaken = false
            listener?.onDown(ITouchListener.Event(e.x, e.y))
            return true
        }

        // Fires only after the double-tap timeout passes without a second tap, so a double tap
        // never also toggles the panel.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (listener?.onSingleTap(ITouchListener.Event(e.x, e.y)) != true) {
                mSettingOpen = !mSettingOpen
                mSettingShowCallback?.invoke(mSettingOpen)
            }
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            listener?.onDoubleClick(ITouchListener.Event(e.x, e.y))
            mDoubleClickCallBack?.run()
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (listener?.onMove(ITouchListener.Event(e2.x, e2.y)) == true) mMoveTaken = true
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Example: velocityX -1200 with velocityY 300 is mostly horizontal and leftwards, so
            // the callback gets true; velocityX 800 gets false; a mostly vertical fling does
            // nothing.
            if (!mMoveTaken && abs(velocityX) > abs(velocityY)) mSwipeCallback?.invoke(velocityX < 0)
            return true
        }
    })

    private val mScaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            listener?.onScale(detector.scaleFactor)
            mScaleCallBack?.onScale(detector.scaleFactor)
            return true
        }
    })

    fun bindIllustrateView(view: IllustrateView) {
        mIllustrateView = view
    }

    fun setScaleCallBack(callBack: ScaleListeners) {
        mScaleCallBack = callBack
    }

    fun setDoubleClickCallBack(callBack: Runnable) {
        mDoubleClickCallBack = callBack
    }

    fun bindSwipeCallback(cb: ((isNext: Boolean) -> Unit)?) {
        mSwipeCallback = cb
    }

    fun bindSettingShowCallback(cb: (open: Boolean) -> Unit) {
        mSettingShowCallback = cb
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        mScaleDetector.onTouchEvent(event)
        // The scale detector sees each event first, so while a pinch runs, its moves never reach
        // onScroll or onFling.
        if (!mScaleDetector.isInProgress) mGestureDetector.onTouchEvent(event)
        // Sent for the last finger up or a cancel, whatever the detectors did, so renders end a
        // press even after a pinch.
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) listener?.onUp()
        return true
    }

    fun onDestroy() {
        mIllustrateView = null
        mScaleCallBack = null
        mDoubleClickCallBack = null
        mSwipeCallback = null
        mSettingShowCallback = null
    }
}
