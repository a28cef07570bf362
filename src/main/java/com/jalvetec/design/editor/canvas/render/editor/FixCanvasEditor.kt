/*
 * An editor box that covers the whole canvas and is built on an empty render, with its size taken
 * from the background's canvas size. When drawn, it shows a rule-of-thirds grid inside its view
 * box and dims everything outside it within the mapped canvas rect.
 */
package com.jalvetec.design.editor.canvas.render.editor

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import com.jalvetec.design.editor.canvas.render.Render
import com.jalvetec.design.editor.canvas.render.data.BgRenderData
import com.jalvetec.design.editor.canvas.render.data.EmptyRenderData
import com.jalvetec.design.editor.canvas.render.element.EmptyRender

class FixCanvasEditor(val backgroundData: BgRenderData) : EditorBoxRender(EmptyRender(EmptyRenderData())),Render.OnRenderDataChanged {

    private val mPaint by lazy {
        Paint()
    }

    /**
     * The box is centred at half the canvas size: for a 1080x1920 canvas, transX=540, transY=960,
     * width=1080, height=1920. updateMatrix must run after these are set so the derived matrix
     * sees them.
     */
    init {
        with(editPosition) {
            transX = backgroundData.privData.canvasSize.width * 0.5f
            transY = backgroundData.privData.canvasSize.height * 0.5f
            width = backgroundData.privData.canvasSize.width.toFloat()
            height = backgroundData.privData.canvasSize.height.toFloat()
        }
        updateMatrix()
        mIsAdsorbViewBox = false
    }

    override fun renderSelector(canvas: Canvas) {
        val l = editPosition.viewBox.left
        val r = editPosition.viewBox.right
        val t = editPosition.viewBox.top
        val b = editPosition.viewBox.bottom
        mPaint.color = Color.WHITE
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = lineStroke

        // For a view box with top 0 and bottom 300, the horizontal lines fall at 100 and 200. All
        // four lines are inset by 1 from the box edges.
        val tt = t + (b - t) * 2 / 3
        val ll = l + (r - l) / 3f
        val rr = l + (r - l) * 2 / 3f
        canvas.drawLine(l + 1, t + (b - t) / 3f, r - 1, t + (b - t) / 3f,mPaint)
        canvas.drawLine(l + 1, tt, r - 1, tt, mPaint)
        canvas.drawLine(ll, t + 1, ll, b - 1, mPaint)
        canvas.drawLine(rr, t + 1, rr, b - 1, mPaint)
        mTempRectF.set(mCanvasViewRect)
        coordinateMatrix.mapRect(mTempRectF)

        // The layer is first filled with translucent black. The view box is then drawn with
        // SRC_OUT using a colour whose alpha is zero, which clears the layer inside the box, so
        // only the outside stays dimmed.
        val sp = canvas.saveLayer(mTempRectF.left, mTempRectF.top, mTempRectF.right, mTempRectF.bottom, null)
        canvas.drawColor(0x1f000000)
        mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        mPaint.style = Paint.Style.FILL
        mPaint.color = 0xFFFFFF
        canvas.drawRect(editPosition.viewBox, mPaint)
        canvas.restoreToCount(sp)
        // Clearing the xfermode stops the next call's grid strokes from being drawn with SRC_OUT.
        mPaint.xfermode = null
    }

    /**
     * Half a unit passed through getRealPx.
     */
    private val lineStroke: Float
        get() = getRealPx(0.5f)

    /**
     * Returns a new rect: the view box offset by transX and transY, with no rotation applied.
     * editPosition.viewBox itself is left unchanged.
     */
    fun getViewBoxWithoutRotate() : RectF {
        return RectF(editPosition.viewBox).apply {
            val m = Matrix()
            m.postTranslate(editPosition.transX, editPosition.transY)
            m.mapRect(this)
        }
    }

}
