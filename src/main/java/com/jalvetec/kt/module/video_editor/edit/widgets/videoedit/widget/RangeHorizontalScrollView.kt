/*
 * Scrolls its first child horizontally between minScrollX and maxScrollX, through finger drags,
 * flings and calls to smoothScrollBy or smoothScrollTo. onInterceptTouchEvent takes the gesture
 * once the finger passes the slop. onTouchEvent then turns finger movement into clamped scroll
 * targets and hands the release to an OverScroller, and computeScroll applies the scroller's
 * position on each frame. Every position change goes through childScrollTo, which keeps the
 * private mScrollX in step with the view's scrollX. onScrollChanged reports each change to the
 * listener and, once no change has come for 500 ms, sends one last report with isSkipSys true.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.OverScroller
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 用法：
 * 1. 只处理第一个子 View
 * 2. minScrollX、maxScrollX 需要手动设置
 */
class RangeHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val showDebug = true

    /**
     * One scroller, created on first use, serves fling, springBack and smoothScrollBy, and
     * computeScroll reads it on each frame.
     */
    private val mScroller by lazy { OverScroller(context) }

    /**
     * 最小可滚动 X
     */
    var minScrollX = 0

    /**
     * 最大可滚动 X
     */
    var maxScrollX : Int = 0

    /**
     * Copy of scrollX, written only by childScrollTo and computeScroll; fling and springBack start
     * from it, so calling scrollTo directly leaves it stale.
     */
    private  var mScrollX: Int = 0

    /**
     * Written only by computeScroll; the vertical ranges given to the scroller are always 0..0.
     */
    private  var mScrollY: Int = 0

    //手指落点的 Id
    private val INVALID_POINTER = -1
    /**
     * The X of this pointer drives the drag; it is reset on up or cancel in onInterceptTouchEvent.
     */
    private var mActivePointerId = INVALID_POINTER
    //上次移动的手指坐标点
    private var mLastMotionX = 0
    /**
     * scrollX at touch-down; the drag target is this plus (mLastMotionX - current x).
     */
    private var mLastScrollX = 0
    //速度相关
    private var mVelocityTracker: VelocityTracker

    private var mIsBeingDragged = false
    /**
     * In pixels, fixed rather than read from ViewConfiguration.
     */
    private var mTouchSlop = 8// 最小的滑动距离

    /**
     * Velocities in px/s: ACTION_UP caps them at mMaximumVelocity and flings only above
     * mMinimumVelocity.
     */
    private val mMinimumVelocity = 500
    private val mMaximumVelocity = 8000

    //防止 触摸和调用 scrollTo 时冲突
    private var isTouchControl = false
    /**
     * Set by fling and cleared only by the end runnable, so the listener sees true from fling
     * start until scrolling has been quiet for 500 ms.
     */
    private var isFling = false

    /**
     * Gap in ms; mLastScroll holds the time of the last smoothScrollBy call on the AnimationUtils
     * clock.
     */
    private val ANIMATED_SCROLL_GAP = 250
    private var mLastScroll: Long = 0

    private var listener : ((scrollX : Int, isSkipSys : Boolean, isFling : Boolean)->Unit)? = null

    /**
     * Posted again on every scroll change with the earlier post removed, so it runs only after 500
     * ms without change; it clears isFling before invoking, so this final report always carries
     * isFling false.
     */
    private val end = Runnable {
        isTouchControl = false
        isFling = false
        listener?.invoke(scrollX,true,isFling)
    }

    init {
        setWillNotDraw(false)//设置后 ViewGroup 可画自己
        // A single tracker serves the whole lifetime of the view and is cleared at the start of
        // each gesture.
        mVelocityTracker = VelocityTracker.obtain()
    }

    /**
     * Draws a yellow circle of radius 80 centred on the canvas origin; onDraw runs before
     * dispatchDraw, so the children paint over it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val p = Paint()
        p.color = Color.YELLOW
        canvas.drawCircle(0f, 0f, 80f, p)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        /*
         * This method JUST determines whether we want to intercept the motion.
         * If we return true, onMotionEvent will be called and we do the actual
         * scrolling there.
         */

        /*
         * Shortcut the most recurring case: the user is in the dragging
         * state and he is moving his finger.  We want to intercept this
         * motion.
         */
        val action = ev.action
        if (action == MotionEvent.ACTION_MOVE && mIsBeingDragged) {
            return true
        }

        if (super.onInterceptTouchEvent(ev)) {
            return true
        }

        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_MOVE -> {

                /*
                * mIsBeingDragged == false, otherwise the shortcut would have caught it. Check
                * whether the user has moved far enough from his original down touch.
                */

                /*
                * Locally do absolute value. mLastMotionX is set to the x value
                * of the down event.
                */
                val activePointerId = mActivePointerId
                if (activePointerId == INVALID_POINTER) {
                    // If we don't have a valid id, the touch down wasn't on
                    // content.
                    return mIsBeingDragged
                }

                val pointerIndex = ev.findPointerIndex(activePointerId)
                if (pointerIndex == -1) {
                    return mIsBeingDragged
                }

                val x = ev.getX(pointerIndex).toInt()
                val xDiff = abs(x - mLastMotionX)
                // The slop is measured from the touch-down X, and mLastMotionX then moves to the
                // crossing point: a down at 300 crossing at 291 makes later drags measure from
                // 291.
                if (xDiff > mTouchSlop) {
                    mIsBeingDragged = true
                    mLastMotionX = x
                    mVelocityTracker.addMovement(ev)

                    val parent = parent
                    parent?.requestDisallowInterceptTouchEvent(true) // 拦截后，把事件给自己
                }
            }

            MotionEvent.ACTION_DOWN -> {

                /*
                * Remember location of down touch. ACTION_DOWN always refers to pointer index 0.
                */
                val x = ev.x.toInt()

                // The hit test shifts the child's bounds by mScrollX, so a touch is tested against
                // where the child currently appears.
                if (!inChild(x, ev.y.toInt())) {
                    mIsBeingDragged = false // 不拦截
                    mVelocityTracker.clear()
                    return mIsBeingDragged
                }
                mLastMotionX = x
                mLastScrollX = scrollX
                mActivePointerId = ev.getPointerId(0)

                mVelocityTracker.clear()
                mVelocityTracker.addMovement(ev)
                // mScroller 滚动没有结束，当前滚动处于 fling 状态
                mIsBeingDragged = !mScroller.isFinished
            }

            /* Release the drag */
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                mIsBeingDragged = false
                mActivePointerId = INVALID_POINTER

                // springBack returns true only when mScrollX lies outside [minScrollX,
                // maxScrollX]; invalidating lets computeScroll animate it back.
                if (mScroller.springBack(mScrollX,mScrollY,minScrollX,maxScrollX,0,0)) {
                    postInvalidateOnAnimation()
                }
            }

            MotionEvent.ACTION_POINTER_UP -> {
                onSecondaryPointerUp(ev)
                // After a pointer leaves, the X is read again from whichever pointer is now
                // active, so the next move does not jump.
                mLastMotionX = ev.getX(ev.findPointerIndex(mActivePointerId)).toInt()
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                val index = ev.actionIndex
                mLastMotionX = ev.getX(index).toInt()
                mActivePointerId = ev.getPointerId(index)
            }
        }
        /*
         * The only time we want to intercept motion events is if we are in the
         * drag mode.
         */
        return mIsBeingDragged
    }

    private fun onSecondaryPointerUp(ev: MotionEvent) {
        // Takes the index of the departing pointer from the action bits, the same value as
        // actionIndex.
        val pointerIndex = ev.action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
        val pointerId = ev.getPointerId(pointerIndex)
        if (pointerId == mActivePointerId) {
            // If the active pointer lifts, the other of the first two pointers takes over, and the
            // tracker is cleared so velocities from two fingers are not mixed.
            val index = if (pointerIndex == 0) 1 else 0 //找到新的有效点
            mLastMotionX = ev.getX(index).toInt()
            mActivePointerId = ev.getPointerId(index)
            mVelocityTracker.clear()
        }
    }

    /**
     * Returns false when there is no child, and otherwise whether (x, y) falls inside the first
     * child's bounds after they are shifted by mScrollX.
     */
    private fun inChild(x: Int, y: Int): Boolean {
        val childCount = childCount
        if (childCount > 0) {
            val scrollX = mScrollX
            val child = getChildAt(0)
            if (y >= child.top && y < child.bottom && x >= child.left - scrollX && x < child.right - scrollX
            ) {
                return true
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Every event reaching this handler feeds the tracker, including moves made before the
        // slop is passed.
        mVelocityTracker.addMovement(ev)
        val action = ev.action
        // Matches the masked action, so pointer up events with an index bit set are handled
        // here too.
        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                mLastMotionX = ev.x.toInt()
                mLastScrollX = scrollX

                printLog("touch down: mLastMotionX:$mLastMotionX  mLastScrollX:$mLastScrollX")
                mActivePointerId = ev.getPointerId(0)
                mVelocityTracker.clear()
                // Stops any fling or smooth scroll under the finger, so the drag starts from the
                // position where it stopped.
                mScroller.abortAnimation()

            }
            MotionEvent.ACTION_MOVE -> {
                val activePointerIndex = ev.findPointerIndex(mActivePointerId)
                if (activePointerIndex == -1) {
                    return false
                }
                val x = ev.getX(activePointerIndex)

                val deltaX = mLastMotionX - x
                if (!mIsBeingDragged && abs(deltaX) > mTouchSlop) {
                    parent?.requestDisallowInterceptTouchEvent(true) // 拦截后，把事件给自己
                    mIsBeingDragged = true
                }
                if (mIsBeingDragged) {
                    // Example: mLastScrollX 100, mLastMotionX 300, x 150 gives deltaX 150 and a
                    // target of 250; with maxScrollX 200 the target becomes 200.
                    var targetX = (deltaX + mLastScrollX).toInt()
                    //防止越界
                    targetX = targetX.coerceAtMost(maxScrollX)
                    targetX = targetX.coerceAtLeast(minScrollX)
                    childScrollTo(targetX)
                }
            }
            // Only a drag ends in motion: the velocity is negated because a finger moving left
            // (negative velocity) must increase scrollX; a slow release springs back into range.
            MotionEvent.ACTION_UP -> {
                printLog("action up")
                if (mIsBeingDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity.toFloat())
                    var xVelocity = mVelocityTracker.getXVelocity(mActivePointerId).toInt()
                    printLog("滑动速度:$xVelocity")
                    if (abs(xVelocity) > mMinimumVelocity) {
                        fling(-xVelocity)
                    } else {
                        if (mScroller.springBack(mScrollX, mScrollY, minScrollX,maxScrollX,0,0)) {
                            postInvalidateOnAnimation()
                        }
                    }
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                onSecondaryPointerUp(ev)
                mLastMotionX = ev.getX(ev.findPointerIndex(mActivePointerId)).toInt()
                // Both baselines are reset so the drag continues from the current scroll with the
                // remaining finger.
                mLastScrollX = scrollX
            }

        }
        // Consumes every event it receives, including ones it ignores.
        return true
    }

    /**
     * Does nothing when there is no child; the scroller's final X is kept within [minScrollX,
     * maxScrollX], and the width values are used only in the log.
     */
    private fun fling(velocityX: Int) {
        val childCount = childCount

        if (childCount > 0) {
            val width = width
            val width1 = getChildAt(0).width
            printLog("滚动参数: mScrollX:$mScrollX,mScrollY:$mScrollY,velocityX:$velocityX,maxX:${max(0, width1 - width)},overX:${width / 2}")
            isFling = true
            mScroller.fling(mScrollX, mScrollY, velocityX, 0, minScrollX,maxScrollX, 0, 0)
            postInvalidateOnAnimation()
        }
    }

    // 滚动并记录当前的 mScrollX
    private fun childScrollTo(scrollX: Int) {
        // scrollTo calls onScrollChanged, and through it the listener, before mScrollX is
        // assigned; the listener gets l directly. y is always 0 here.
        this.scrollTo(scrollX,0)
        mScrollX = scrollX
    }

    override fun scrollTo(x: Int, y: Int) {
        super.scrollTo(x, y)
    }

    //滚动代理方法
    override fun computeScroll() {
        // While the scroller runs, each frame applies its current X if it changed and requests
        // another frame; once the scroller reports done, frames stop.
        if (mScroller.computeScrollOffset()) {
            val oldX = mScrollX
            val oldY = mScrollY
            val x = mScroller.currX
            val y = mScroller.currY


            printLog("当前需要滚动:$oldX -> $x    起点终点:${mScroller.startX} -> ${mScroller.finalX}")
            if (oldX != x || oldY != y) {
                mScrollX = x
                mScrollY = y
                // 通知滚动变化（由 scrollTo 内部回调 onScrollChanged）
                childScrollTo(x)
            }

            postInvalidateOnAnimation()
        }
    }

    private fun printLog(message: String) {
        if (!showDebug) return
        // Tags the message with the method, file and line of the fixed stack frame at index 3.
        val stackTraceElement = Thread.currentThread().stackTrace[3]
        Log.i("${stackTraceElement.methodName}(${stackTraceElement.fileName}:${stackTraceElement.lineNumber})", message)
    }

    /**
     * Only the end runnable writes this flag, and always to false.
     */
    fun isTouchControl(): Boolean {
        return isTouchControl
    }

    /**
     * With a child and a non-zero delta, an unclamped startScroll begins first. More than 250 ms
     * after the previous call, it is replaced by a horizontal scroll from mScrollX with a clamped
     * delta. Within 250 ms, the view jumps straight to the clamped target instead.
     */
    fun smoothScrollBy(dx:Int,dy:Int) {
        if (childCount == 0) {
            // Nothing to do.
            return
        }
        if (dx != 0 || dy != 0) {
            mScroller.startScroll(scrollX, scrollY, dx, dy)
            postInvalidateOnAnimation()
        }

        // Calls within 250 ms of the previous one jump directly instead of animating, so
        // rapid repeated requests do not stack animations.
        if (AnimationUtils.currentAnimationTimeMillis() - mLastScroll > ANIMATED_SCROLL_GAP) {
            val oldX = mScrollX
            // Target is clamped to [minScrollX, maxScrollX]: oldX 100, dx 500, maxScrollX 500
            // gives deltaX 400.
            val deltaX = max(minScrollX, min(oldX + dx, maxScrollX)) - oldX
            mScroller.startScroll(oldX, mScrollY, deltaX, 0)
            postInvalidateOnAnimation()
        } else {
            if (!mScroller.isFinished) {
                mScroller.abortAnimation()
            }
            childScrollTo(max(minScrollX, min(mScrollX + dx, maxScrollX)))
        }
        // Recorded on every call that has a child, including calls with a zero delta.
        mLastScroll = AnimationUtils.currentAnimationTimeMillis()
    }

    /**
     * Turns an absolute target into deltas from the current scrollX and scrollY.
     */
    fun smoothScrollTo(x:Int,y:Int){
        val dx = x - getScrollX()
        val dy = y - getScrollY()
        smoothScrollBy(dx,dy)
    }

    /**
     * Keeps a single listener; each call replaces the one before.
     */
    fun setOnScrollChangeListenerCompat(listener : ((scrollX : Int, isSkipSys : Boolean, isFling : Boolean)->Unit)) {
        this.listener = listener
    }

    /**
     * Each change is reported with isSkipSys false, and the end runnable is scheduled again for
     * 500 ms later.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.invoke(l,false,isFling)
        removeCallbacks(end)
        postDelayed(end,500)
    }

    /**
     * Ignores the bounds it is given and pins the first child at (0, 0) at its measured size;
     * other children are not laid out here.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if(childCount == 0) {
            return
        }
        val child = getChildAt(0)
        child.layout(0, 0, child.measuredWidth, child.measuredHeight)
        printLog("onLayout:l:$left,t:$top,r:$right,b:$bottom")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if(childCount == 0) {
            return
        }
        val child = getChildAt(0)
        // After FrameLayout measures the children, the first child is measured again with an
        // AT_MOST width of (1 shl 30) - 1, the largest size a MeasureSpec can hold, so it can be
        // wider than this view and needs scrolling.
        measureChild(child, MeasureSpec.makeMeasureSpec((1 shl 30) - 1,MeasureSpec.AT_MOST),heightMeasureSpec)
        // The mode name is used only in the log.
        val wMode = when(MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.AT_MOST -> "AT_MOST"
            MeasureSpec.EXACTLY -> "EXACTLY"
            MeasureSpec.UNSPECIFIED -> "UNSPECIFIED"
            else -> "un know"
        }
        printLog("measuredChild:${child.measuredWidth} * ${child.measuredHeight}  wMode:$wMode")
    }
}
