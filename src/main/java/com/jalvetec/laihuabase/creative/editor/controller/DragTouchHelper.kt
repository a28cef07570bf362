/*
 * Touch handler that calls cancel() on each first-finger down and reads the new pointer's id and
 * coordinates on a second-finger down. It returns false for every event, so it never consumes a
 * touch.
 */
package com.jalvetec.laihuabase.creative.editor.controller

import android.view.MotionEvent

class DragTouchHelper {

    private val ACTION_SCALE_CANVAS = 1
    private var ACTION_ROTATE_CANVAS = 0
    private var ACTION_MOVE_CANVAS = 0
    private var ACTION_MOVE_ELEMENT = 0
    private var ACTION_SCALE_ELEMENT = 0
    private var currentAction = 0


    fun onTouchEvent(event: MotionEvent): Boolean{
        val action = event.actionMasked
        val count = event.pointerCount
        if(action == MotionEvent.ACTION_DOWN){
            cancel()
        }
        if (event.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {  //第二根手指接触屏幕
            val id = event.getPointerId(event.actionIndex)
            val x = event.x
            val y = event.y

        }

        return  false
    }

    fun cancel(){
    }
}
