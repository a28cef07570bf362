package com.jalvetec.design.matting

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.jalvetec.AppHarness
import com.jalvetec.design.matting.view.matting.MattingLayout
import com.jalvetec.laihuacommon.base.mApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * Editing a cut-out by hand as the matting screen does: an eraser stroke across the cut-out takes
 * those pixels out of the mask; undo brings them back; with matting off a stroke changes nothing.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MattingBrushTest : AppHarness() {

    private fun MattingLayout.stroke(fromX: Float, toX: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0))
        for (i in 1..10) dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, toX, y, 0))
    }

    @Test
    fun anEraserStrokeTakesItsPathOutOfTheMask() {
        // as BaseDesignAppInit does at the start (DesignModuleApp waits for the design editor's part)
        mApplication = app
        val host = open(Intent(app, FragmentActivity::class.java))
        val layout = MattingLayout(host)
        host.setContentView(FrameLayout(host).apply { addView(layout, FrameLayout.LayoutParams(400, 400)) })
        advance(100)
        val cutOut = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        layout.setOriginalBitmap(cutOut)
        layout.setBitmap2MattingView(cutOut)
        advance(200)

        // matting off: the stroke does not reach the cut-out
        layout.stroke(50f, 350f, 200f)
        assertEquals(Color.RED, layout.getBitmapAfterMatting()!!.getPixel(200, 100))

        layout.setEnableMatting(true)
        layout.setIsReverse(false)
        layout.stroke(50f, 350f, 200f)
        val erased = layout.getBitmapAfterMatting()!!
        assertEquals(400, erased.width)
        assertEquals(200, erased.height)
        assertEquals(0, Color.alpha(erased.getPixel(200, 100)))
        assertEquals(Color.RED, erased.getPixel(200, 20))

        layout.undo()
        assertEquals(Color.RED, layout.getBitmapAfterMatting()!!.getPixel(200, 100))
    }
}
