/*
 * Logs the issue_click_title_import event on every touch of the title view. It returns false so
 * the view's normal touch handling still runs.
 */
package com.jalvetec.standard.ui.creative

import android.view.MotionEvent
import android.view.View
import com.jalvetec.laihuabase.statics.eventU

object PublishActivityTitleTouchTracker : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        eventU("issue_click_title_import")
        return false
    }
}
