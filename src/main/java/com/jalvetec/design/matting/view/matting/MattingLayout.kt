package com.jalvetec.design.matting.view.matting

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Holds the [MattingView], fitted to the cut-out's aspect in the middle of this layout. Strokes reach
 * the matting view only while matting is enabled (erase or restore chosen).
 */
class MattingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val mattingView = MattingView(context)

    init {
        addView(mattingView, LayoutParams(0, 0, Gravity.CENTER))
    }

    fun setOriginalBitmap(bm: Bitmap) = mattingView.setOriginalBitmap(bm)

    fun setIsReverse(isReverse: Boolean) = mattingView.setIsReverse(isReverse)

    fun setOnRedoUndoListener(listener: UndoRedoListener) = mattingView.setOnRedoUndoListener(listener)

    fun undo() = mattingView.undo()

    fun redo() = mattingView.redo()

    fun setEnableMatting(enable: Boolean) {
        mattingView.enableMatting = enable
    }

    fun clear() {
        mattingView.clear()
        mattingView.invalidate()
    }

    fun setPaintSize(paintSize: Int) = mattingView.setPaintSize(paintSize)

    /** Shows the cut-out: the matting view takes the picture's aspect, as large as this layout holds it. */
    fun setBitmap2MattingView(bm: Bitmap) {
        post {
            val scale = minOf(width.toFloat() / bm.width, height.toFloat() / bm.height)
            mattingView.layoutParams = LayoutParams((bm.width * scale).toInt(), (bm.height * scale).toInt(), Gravity.CENTER)
            mattingView.setMattingBitmap(bm)
        }
    }

    /** The cut-out with the strokes applied, at the matting view's size (without the frame), or null before one shows. */
    fun getBitmapAfterMatting(): Bitmap? {
        if (mattingView.width == 0 || mattingView.height == 0) return null
        val result = Bitmap.createBitmap(mattingView.width, mattingView.height, Bitmap.Config.ARGB_8888)
        mattingView.setIsSavingBitmap(true)
        mattingView.draw(Canvas(result))
        mattingView.setIsSavingBitmap(false)
        return result
    }

    override fun onInterceptTouchEvent(ev: MotionEvent) = !mattingView.enableMatting

    override fun onTouchEvent(event: MotionEvent) = !mattingView.enableMatting
}
