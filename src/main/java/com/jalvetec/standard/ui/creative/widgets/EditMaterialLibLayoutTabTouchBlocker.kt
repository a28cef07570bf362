package com.jalvetec.standard.ui.creative.widgets

import android.view.MotionEvent
import android.view.View

/**
 * Touch listener for one tab; the flag is fixed at construction, so toggling needs a new instance.
 */
internal class EditMaterialLibLayoutTabTouchBlocker(private val disable: Boolean) : View.OnTouchListener {
    // Consuming the touch while disabled keeps the tab from reacting
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Returning true consumes every event, so the tab never sees the touch.
        return disable
    }
}
