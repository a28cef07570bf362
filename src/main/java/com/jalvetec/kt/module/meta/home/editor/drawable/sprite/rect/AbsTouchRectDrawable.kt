/*
 * Turns touch events from an event proxy into overridable hooks, and tracks whether one finger or
 * two fingers currently hold this rect. A down inside the rect starts a one-finger gesture only if
 * onTouchDown accepts it. A second finger going down with both pointers inside switches to
 * two-finger mode and cancels the touch state of other drawables up the parent chain. Moves go to
 * onTouchMove or onDoubleFingerMove along with the stored previous points, which are refreshed
 * only when the hook returns true. Up or cancel clears both flags before onTouchEnd, and any event
 * not consumed goes to the superclass dispatcher.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.sprite.rect

import android.graphics.PointF
import android.graphics.RectF
import android.util.SparseArray
import android.view.MotionEvent

import com.jalvetec.kt.module.meta.home.editor.drawable.base.AbsRectDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.touch.AbsTouchEventProxy
import com.jalvetec.xlog.LogUtils

abstract class AbsTouchRectDrawable(rectF: RectF) : AbsRectDrawable(rectF) {

    //是否双指按住
    private var isDoubleFingerTouching = false
    //是否正在被触摸
    private var isTouching = false
    //上次触摸点
    private val lastPointArray = SparseArray<PointF>()

    override fun onDispatchTouchEvent(event: AbsTouchEventProxy): Boolean {
        val action = event.action
        val point = event.getPointer(0)
        val pointerCount = event.getPointerCount()
        LogUtils.d("触摸事件 ${this::class.java.simpleName} event:$action pointerCount:$pointerCount isTouching:$isTouching isDoubleFingerTouching:$isDoubleFingerTouching 是否在触摸区域内：${isTouchRect(event, point)}")
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // The isTouching guard makes a second down during an active gesture fall through
                // to super instead of restarting it.
                if (!isTouching && isTouchRect(event, point)) {
                    if (onTouchDown(event, point)) {
                        isTouching = true
                        updateLastPoint(0, point)
                        return true
                    }
                }
            }
            MotionEvent.ACTION_POINTER_2_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                //双指按下
                val point1 = event.getPointer(0)
                val point2 = event.getPointer(1)
                // With a third finger pointerCount is 3, so the event is not consumed here and
                // goes to super.
                if (pointerCount == 2 && isTouchRect(event, point2) && isTouchRect(event, point1)) {
                    updateLastPoint(0, point1)
                    updateLastPoint(1, point2)
                    // Claims the gesture by resetting the touch flags of sibling drawables before
                    // entering two-finger mode.
                    setSingleTouching(this)
                    isDoubleFingerTouching = true
                    return true
                }
            }
            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_POINTER_2_UP -> {
                // pointerCount still counts the lifting finger, so 2 means one finger remains;
                // isTouching is left as it was, so a one-finger move can resume from stored point
                // 0.
                if (pointerCount <= 2) {
                    isDoubleFingerTouching = false
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                //双指移动
                if (isDoubleFingerTouching && pointerCount == 2) {
                    val nextLastPoint1 = event.getPointer(0)
                    val nextLastPoint2 = event.getPointer(1)
                    if (onDoubleFingerMove(event, getLastPointSafe(0), getLastPointSafe(1), point, nextLastPoint2)) {
                        // The parent gets code 2 only for moves a hook consumed; rejected moves
                        // keep the old last points, so the next delta spans both events.
                        sendEventToParent(2)
                        updateLastPoint(0, nextLastPoint1)
                        updateLastPoint(1, nextLastPoint2)
                        return true
                    }
                } else if (isTouching && pointerCount == 1) {
                    //单指移动
                    if (onTouchMove(event, getLastPointSafe(0), point)) {
                        sendEventToParent(2)
                        updateLastPoint(0, point)
                        return true
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Only a drawable that holds a gesture consumes the up, so up events for other
                // drawables reach super.
                if (isTouching || isDoubleFingerTouching) {
                    cancelTouching()
                    onTouchEnd(event, point)
                    return true
                }
            }
        }
        return super.onDispatchTouchEvent(event)
    }

    /**
     * Copies the coordinates instead of storing the proxy's PointF, so later changes to that
     * object do not alter the saved point.
     */
    private fun updateLastPoint(pointerIndex: Int, point: PointF) {
        lastPointArray[pointerIndex]?.let {
            it.set(point)
        } ?: let {
            lastPointArray.put(pointerIndex, PointF().apply { set(point) })
        }
    }

    private fun getLastPointSafe(pointerIndex: Int): PointF {
        // Returns a new (0,0) point for an index that was never recorded, without storing it.
        return lastPointArray[pointerIndex] ?: PointF(0f, 0f)

    }

    /**
     * 通知父布局当前为单个触摸事件
     */
    fun setSingleTouching(drawable: AbsTouchRectDrawable) {
        // At each level it cancels every AbsTouchRectDrawable child except the original drawable,
        // then repeats from the parent; because the original drawable is compared at every level,
        // the ancestors on the chain are cancelled too.
        parent?.let { nonNullParent ->
            nonNullParent.getChildren()?.let {
                for (child in it) {
                    if (child != drawable && child is AbsTouchRectDrawable) {
                        child.cancelTouching()
                    }
                }
            }
            if (nonNullParent is AbsTouchRectDrawable) {
                nonNullParent.setSingleTouching(drawable)
            }
        }
    }

    protected abstract fun isTouchRect(event: AbsTouchEventProxy, point: PointF): Boolean

    /**
     * With this default false, a subclass that does not override it never starts a one-finger
     * gesture, and its moves and ups are not consumed.
     */
    protected open fun onTouchDown(event: AbsTouchEventProxy, point: PointF): Boolean = false

    protected open fun onDoubleFingerMove(event: AbsTouchEventProxy, lastPoint1: PointF, lastPoint2: PointF, point1: PointF, point2: PointF): Boolean = false

    protected open fun onTouchMove(event: AbsTouchEventProxy, lastPoint: PointF, point: PointF): Boolean = false

    protected open fun onTouchEnd(event: AbsTouchEventProxy, point: PointF) {}

    /**
     * Clears only the flags; lastPointArray keeps its points until the next down or pointer-down
     * overwrites them.
     */
    fun cancelTouching() {
        isTouching = false
        isDoubleFingerTouching = false
    }
}
