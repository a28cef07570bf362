/*
 * Touch hit test run once per child view: it sets the shared flag to true when the event's raw
 * screen position falls inside an EditText child's visible rectangle.
 */
package com.jalvetec.kt.module.creative.editor.activity.aitalk

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import java.util.concurrent.atomic.AtomicReference

internal class AiTalkActivityEditTextHitTest(
    private val rect: Rect,
    private val event: MotionEvent,
    private val touchEdittext: AtomicReference<Boolean?>
) : (Int, View) -> Unit {
    override fun invoke(index: Int, child: View) {
        if (child is EditText) {
            // The rect is filled in global coordinates, which match rawX and rawY.
            child.getGlobalVisibleRect(rect)
            if (rect.contains(event.rawX.toInt(), event.rawY.toInt()))
                // Only ever sets true, so a single hit sticks and misses leave the flag as it was.
                touchEdittext.set(true)
        }
    }
}
