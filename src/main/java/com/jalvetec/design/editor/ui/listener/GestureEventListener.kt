/*
 * Callback contract for touch gestures that reports positions as Float coordinates. Only onFling
 * and onPointerDown receive raw MotionEvent objects.
 */
package com.jalvetec.design.editor.ui.listener

import android.view.MotionEvent

interface GestureEventListener {
    /*downevent*/
    fun onDown(x: Float, y: Float)

    /*longpress*/
    fun onLongPress(x: Float, y: Float)

    /*scroll*/
    fun onScroll(fromX: Float, fromY: Float, toX: Float,
                 toY: Float, disX: Float, disY: Float)

    /*singletapup*/
    fun onSingleTapUp(x: Float, y: Float)

    /*doubletap*/
    fun onDoubleTap(x: Float, y: Float)

    fun onSingleTap(x: Float, y: Float)

    fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float)

    /**
     * scaleFactor is reported together with the focal point fX, fy.
     */
    fun onScale(fX: Float, fy: Float, scaleFactor: Float)

    fun onUp(x: Float, y: Float)

    fun onPointerUp(x: Float, y: Float)

    /**
     * Unlike onPointerUp, which gets only a point, this method receives the whole event.
     */
    fun onPointerDown(event: MotionEvent)
    fun onMove(x: Float, y: Float)
}
