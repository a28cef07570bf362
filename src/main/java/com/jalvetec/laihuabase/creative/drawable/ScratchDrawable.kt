/*
 * Draws a sprite's bitmap and, during a write enter animation, reveals it through stroked scratch
 * paths. Subclasses build the strokes in createPaths, which runs once at construction, and the
 * strokes' total length is cached. Mid-animation, the bitmap goes into an offscreen layer and the
 * revealed strokes into a second layer, whose DST_IN blend keeps bitmap pixels only under the
 * strokes.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Xfermode

import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.Sprite

abstract class ScratchDrawable(sprite: Sprite) : PathDrawable(sprite) {

    open fun hasContent(): Boolean {
        return bitmap != null
    }

    open fun drawContent(canvas: Canvas) {
        bitmap?.let {
            // The current alpha is copied into the paint on each call, so a change shows on the
            // next draw.
            bitmapPaint.alpha = alpha
            canvas.drawBitmap(it, 0f, 0f, bitmapPaint)
        }
    }

    private var totalLength: Float = 0.toFloat()
    private val viewBox: RectF = sprite.localData.viewbox
    private val maskPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bitmapPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var bitmap: Bitmap? = null
    private val mMaskXfermode: Xfermode =
        PorterDuffXfermode(PorterDuff.Mode.DST_IN)

    init {
        initPaint()
        refreshPath()
    }

    private fun initPaint() {
        mPaint.strokeWidth = DEFAULT_PAINT_STROKE + 3
        mPaint.alpha = 255
        mPaint.style = Paint.Style.STROKE
        maskPaint.isFilterBitmap = false
    }

    /** Fills mPaths with the scratch strokes that cover the view box (each subclass has its own). */
    protected abstract fun createPaths(viewBox: RectF)

    private fun refreshPath() {
        createPaths(sprite.localData.viewbox)
        // Cached so each draw only has to scale it by progress.
        totalLength = mPathLength
    }

    override fun draw(renderType: RenderType, canvas: Canvas) {
        if (hasContent()) {
            // The mask is used only mid-way through an enter effect of type write; every other
            // case draws the bitmap whole.
            if (progress == 1f || renderType != RenderType.Enter || sprite.enterEffect == null || sprite.enterEffect!!.type != ValueOf.ElementsAniType.write) {
                drawContent(canvas)
            } else {
                // Draw the content, then mask it with the strokes revealed so far
                val sc = canvas.saveLayer(0f, 0f, viewBox.width(), viewBox.height(), null)
                // With a total of 400 and progress 0.25, for example, the length passed is 100.
                setLength(totalLength * progress)
                drawContent(canvas)
                maskPaint.xfermode = mMaskXfermode
                // Restoring this layer keeps the content below only where the strokes are opaque.
                val sc2 = canvas.saveLayer(0f, 0f, viewBox.width(), viewBox.height(), maskPaint)
                drawPath(canvas)
                canvas.restoreToCount(sc2)
                maskPaint.xfermode = null
                canvas.restoreToCount(sc)
            }
        }
    }

    private fun drawPath(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT)
        // Paths below index are drawn in reverse order, and mPath is drawn last.
        for (i in index - 1 downTo 0) {
            val svgPath = mPaths[i].path
            canvas.drawPath(svgPath, mPaint)
        }
        canvas.drawPath(mPath, mPaint)
    }
}
