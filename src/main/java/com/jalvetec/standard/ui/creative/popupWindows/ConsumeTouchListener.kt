package com.jalvetec.standard.ui.creative.popupWindows

import android.view.MotionEvent
import android.view.View

// Swallows every touch so the mask blocks the views beneath it.
internal object ConsumeTouchListener : View.OnTouchListener {
    /**
     * Returning true claims the whole gesture, so no touch reaches the views under the mask.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return true
    }
}
