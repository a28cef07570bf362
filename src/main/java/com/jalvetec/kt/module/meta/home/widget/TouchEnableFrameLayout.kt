/*
 * Frame layout that can block touches: when enableTouch is false, it consumes every event instead
 * of passing it on.
 */
package com.jalvetec.kt.module.meta.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class TouchEnableFrameLayout : FrameLayout {

    var enableTouch = true

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (enableTouch) {
            super.dispatchTouchEvent(ev)
        } else {
            // Returning true marks the event as handled, so no child receives it.
            true
        }
    }

}
