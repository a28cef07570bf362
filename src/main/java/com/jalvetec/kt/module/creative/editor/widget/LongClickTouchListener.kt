/*
 * Turns a touch into a click, a long click and repeated triggers. On DOWN it records the time and
 * schedules a message for 500 ms later. Each message calls onTrigger and schedules the next one
 * frequencyMils later while the press lasts. UP, a MOVE outside the view's bounds, or any other
 * action ends the press through touchFinish, which clears the pending messages.
 */
package com.jalvetec.kt.module.creative.editor.widget

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import com.jalvetec.xlog.JalvetecLogger

class LongClickTouchListener(
    val frequencyMils: Long,
    val longTouchListener: LongTouchListener) : View.OnTouchListener {

    private val rect = Rect()

    private var touchDownTime:Long = 0L

    private var touching = false

    private var view:View? = null

    /**
     * view!! holds because onTouch sets view before DOWN can schedule any message.
     */
    private var mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_KEEP_TOUCH_EVENT) {
                longTouchListener.onTrigger(view!!)
                sendEmptyMessageDelayed(MSG_KEEP_TOUCH_EVENT, frequencyMils)
            }
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        view = v
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownTime = System.currentTimeMillis()
                touching = true
                mHandler.sendEmptyMessageDelayed(MSG_KEEP_TOUCH_EVENT,500)
            }
            MotionEvent.ACTION_UP -> {
                if (touching) touchFinish(v, event)
            }
            MotionEvent.ACTION_MOVE -> {

                v.getDrawingRect(rect)

                // getDrawingRect and event.x/y share the view's own coordinates, so this tests
                // whether the finger left the view.
                if (touching && !rect.contains(event.x.toInt(), event.y.toInt())) {
                    JalvetecLogger.i("超过范围")
                    touchFinish(v, event)
                }
            }
            else -> {
                if (touching) touchFinish(v, event)
            }
        }
        // Every event is consumed, so the view's own click handling never sees it.
        return true
    }

    fun  touchFinish(v:View,event: MotionEvent) {
        // Released after 400 ms it counts as a click; after 700 ms it counts as a long click,
        // following at least one trigger.
        if (System.currentTimeMillis()-touchDownTime<= 500){
            v.performClick()
        } else {
            v.performLongClick()
        }
        // Passing null removes every pending message, which stops the repeat.
        mHandler.removeCallbacksAndMessages(null)
        touching = false
    }

    companion object {
        const val MSG_KEEP_TOUCH_EVENT = 1
    }
}
