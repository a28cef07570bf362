/*
 * Hosts a PuzzleView as its first child and turns touches into either a selection tap or a scroll
 * callback. When touch is enabled and the pointer is outside the padded area of the piece being
 * handled, the container intercepts the gesture and feeds it to a gesture detector. The detector
 * reports scroll distances to the registered listener, zeroing them past an edge buffer. A tap
 * that reaches this view with no move in between, and that lands inside the child, is passed to
 * the child's judgeSelected in child coordinates.
 */
package com.jalvetec.design.puzzle.view

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat
import com.jalvetec.framework.utils.ext.getDp2px

class PuzzleContainerView : FrameLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    /**
     * This is lazy, so the first child must be a PuzzleView by the first touch or scroll, or the
     * cast throws.
     */
    val mPuzzleView: PuzzleView by lazy { getChildAt(0) as PuzzleView }

    /**
     * While this is false, needIntercept always returns false and every gesture goes to the
     * children.
     */
    var mEnableTouch = false //是否能进行手势操作

    /**
     * Any ACTION_MOVE after DOWN sets this, so even a tiny movement cancels the tap selection on
     * UP.
     */
    private var hasMoved = false

    private var downX = 0f
    private var downY = 0f

    private var mOnScrollListener: ((Float, Float) -> Unit)? = null
    fun setOnScrollListener(listener: (distanceX: Float, distanceY: Float) -> Unit) {
        mOnScrollListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning true takes the stream away from the child, and later events arrive at
        // onTouchEvent.
        if (needIntercept(ev))
            return true
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // This is re-evaluated for each event against the current handling piece, so the detector
        // only sees the events that fall outside the padded piece area.
        val need = needIntercept(event)
        if (need) {
            mGestureDetectorCompat.onTouchEvent(event)
        }
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                hasMoved = false
            }

            MotionEvent.ACTION_MOVE -> {
                hasMoved = true
            }

            MotionEvent.ACTION_UP -> {
                if (hasMoved == false) {
                    if (getChildRectF().contains(event.x, event.y)) {
                        // Converts to the child's coordinates using its x/y, which include
                        // translation. For example, a tap at 300,500 on a child at 100,200 gives
                        // 200,300.
                        val offsetX = event.x - mPuzzleView.x
                        val offsetY = event.y - mPuzzleView.y
                        mPuzzleView.judgeSelected(offsetX, offsetY)
                    }
                }
            }
            else -> {

            }
        }
        if (need)
            return true
        return super.onTouchEvent(event)
    }

    private fun needIntercept(ev: MotionEvent): Boolean {
        return isInHandlingPieces(ev).not() && mEnableTouch
    }

    /**
     * 判断点击的位置是否在当前操作的piece内
     */
    private fun isInHandlingPieces(ev: MotionEvent): Boolean {
        // With no handling piece nothing is excluded, so the container may intercept anywhere.
        val handlingPiece = mPuzzleView.handlingPiece ?: return false
        if (handlingContain(ev.x - mPuzzleView.x, ev.y - mPuzzleView.y, 40f))
            return true
        return false
    }

    private fun handlingContain(x: Float, y: Float, extra: Float): Boolean {
        val rectF = RectF()
        // The non-null assertion holds only because isInHandlingPieces checks handlingPiece before
        // calling this.
        val area = mPuzzleView.handlingPiece!!.area
        val areaRect = area.getAreaRect()

        // extra is the total padding, so half goes on each side. With 40, an area spanning x
        // 100..200 accepts x from 80 to 220.
        rectF.left = areaRect.left - extra / 2
        rectF.top = areaRect.top - extra / 2
        rectF.right = areaRect.right + extra / 2
        rectF.bottom = areaRect.bottom + extra / 2

        return rectF.contains(x, y)
    }

    private fun getChildRectF(): RectF {
        return mPuzzleView.let {
            // Gives the child's bounds in this container's coordinates, including any translation
            // from scrolling.
            RectF(it.x, it.y, it.x + it.width, it.y + it.height)
        }
    }

    private fun init(attrs: AttributeSet?) {

    }

    private val mGestureDetectorCompat: GestureDetectorCompat by lazy {
        GestureDetectorCompat(context, SimpleGestureDetectorCompat())
    }

    inner class SimpleGestureDetectorCompat : GestureDetector.SimpleOnGestureListener() {

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            var outX = distanceX
            var outY = distanceY
            // Jumps larger than 200 px per event on either axis are not reported to the listener.
            if (Math.abs(distanceX) > 200f) return super.onScroll(e1, e2, distanceX, distanceY)
            if (Math.abs(distanceY) > 200f) return super.onScroll(e1, e2, distanceX, distanceY)
            // Once the free gap between the child and the container's edge exceeds this buffer,
            // motion further in that direction is zeroed.
            val buffer = 100.getDp2px() //预留100dp
            getChildRectF()?.let {
                // Positive distanceY means the finger moved up. For example, with container height
                // 2000, child bottom 1600 and a buffer of 300, the gap is 400, so a distanceY of
                // 15 becomes 0.
                val bottom = this@PuzzleContainerView.height - it.bottom //距离底部的距离
                //向上移动，已经超出屏幕底部
                if (bottom > buffer && distanceY > 0f) {
                    outY = 0f
                }
                val top = it.top
                //向下移动，已经超出屏幕顶部
                if (top > buffer && outY < 0f) {
                    // This tests outY, which has the same sign as distanceY here, because the
                    // earlier check only zeroes it.
                    outY = 0f
                }
                val right = this@PuzzleContainerView.width - it.right
                if (right > buffer && distanceX > 0f) {
                    outX = 0f
                }
                val left = it.left
                if (left > buffer && outX < 0f) {
                    outX = 0f
                }
            }

            // The listener receives the possibly zeroed distances; moving the child is left to it.
            mOnScrollListener?.invoke(outX, outY)
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return super.onFling(e1, e2, velocityX, velocityY)
        }
    }


}
