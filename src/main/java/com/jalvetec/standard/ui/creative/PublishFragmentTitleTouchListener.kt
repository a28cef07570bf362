/*
 * Touch listener that always returns false, so it never consumes touches and the view's normal
 * handling proceeds.
 */
package com.jalvetec.standard.ui.creative

import android.view.MotionEvent
import android.view.View

internal object PublishFragmentTitleTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return false
    }
}
