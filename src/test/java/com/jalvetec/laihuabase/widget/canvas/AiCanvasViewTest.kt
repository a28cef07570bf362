/*
 * Draws strokes on an AiCanvasView by feeding it touch events. Its operation listener must still
 * report undo as enabled after an undo, a new stroke and another undo.
 */
package com.jalvetec.laihuabase.widget.canvas

import android.app.Activity
import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The video editor's paint panel: strokes drawn on the canvas, with undo. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiCanvasViewTest {

    /**
     * One gesture of down, move and up, 20 ms long, from (20, y) to (220, y + 80).
     */
    private fun AiCanvasView.stroke(y: Float) {
        val t = SystemClock.uptimeMillis()
        onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, y, 0))
        onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120f, y + 40f, 0))
        onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 220f, y + 80f, 0))
    }

    @Test
    fun aStrokeDrawnAfterAnUndoKeepsTheStrokeBeforeIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val canvas = AiCanvasView(activity)
        activity.setContentView(canvas, FrameLayout.LayoutParams(600, 600))
        var undoEnable = false
        // The listener's first argument is kept, so undoEnable holds the last undo state reported.
        canvas.setOnOperationEnableListener { undo, _ -> undoEnable = undo }

        // Two strokes, undo the second, draw a third, undo it: only the first stroke is left.
        canvas.stroke(50f)
        canvas.stroke(200f)
        canvas.undo()
        canvas.stroke(350f)
        canvas.undo()

        // the first stroke is still drawn, so it can still be undone
        assertTrue(undoEnable)
    }
}
