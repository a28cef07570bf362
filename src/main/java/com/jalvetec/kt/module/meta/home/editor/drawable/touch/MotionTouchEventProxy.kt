/*
 * Adapts a raw MotionEvent as the root of the proxy chain: action, pointer count and coordinates
 * are read straight from the event field, which the caller sets before querying. Positions come
 * back as cached PointF objects, one per index, overwritten on every call.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.touch

import android.graphics.PointF
import android.util.SparseArray
import android.view.MotionEvent

/**
 * 描述：底层MotionEvent事件代理
 */
class MotionTouchEventProxy : AbsTouchEventProxy(null) {

    /**
     * One reusable PointF per pointer index; a caller that keeps a returned point sees it change
     * on the next getPointer call for that index.
     */
    private val pointArray = SparseArray<PointF>()

    /**
     * Fixed tag 1 lets traceTag(1) stop at this root level.
     */
    override val tag: Int
        get() {
            return 1
        }

    var event: MotionEvent? = null

    override val action: Int?
        get() = event?.action

    override fun getPointer(pointerIndex: Int): PointF {
        val cachePoint = getPointerFromCache(pointerIndex)

        val pointerCount = getPointerCount()
        // An out-of-range index or a null event gives (0,0) without reading the event.
        val x = if (pointerIndex >= 0 && pointerIndex < pointerCount) {
            event?.getX(pointerIndex) ?: 0f
        } else {
            0f
        }
        val y = if (pointerIndex >= 0 && pointerIndex < pointerCount) {
            event?.getY(pointerIndex) ?: 0f
        } else {
            0f
        }
        cachePoint.set(x, y)
        return cachePoint
    }

    private fun getPointerFromCache(pointerIndex: Int): PointF {
        var point = pointArray.get(pointerIndex)
        if (point == null) {
            point = PointF()
            pointArray.put(pointerIndex, point)
        }
        return point
    }

    override fun getPointerCount(): Int {
        return event?.pointerCount ?: 0
    }

}
