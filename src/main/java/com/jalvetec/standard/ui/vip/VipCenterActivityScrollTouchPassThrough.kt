/*
 * Touch callback that always returns false, leaving every event unconsumed for normal view
 * handling.
 */
package com.jalvetec.standard.ui.vip

import android.view.MotionEvent
import android.view.View

/**
 * 触摸回调，不消费事件
 */
object VipCenterActivityScrollTouchPassThrough : (View, MotionEvent) -> Boolean {
    override fun invoke(view: View, motionEvent: MotionEvent): Boolean {
        return false
    }
}
