/*
 * Holds the image being matted, an undo stack of drawn shapes and a redo stack, and paints them as
 * one composite. initRect must run before draw, because it sets bitmap together with the lateinit
 * rectangles that draw reads. setOriginalBitmap supplies the image that reverse shapes reveal.
 * draw renders the base bitmap and the shapes in an offscreen layer, then adds a red outline
 * outside that layer unless a save is in progress.
 */
package com.jalvetec.design.matting.view.matting

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import com.jalvetec.design.matting.view.matting.shape.ShapeAndPaint
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getClr
import java.util.Stack

class MattingItem(context: Context) {

    companion object {
        const val MAX_UNDO_REDO = 30
        private const val MIN_SCALE = 0.15f
        const val DEFAULT_PATIN_SIZE = 20
    }

    private var originalBitmap: Bitmap? = null
    /**
     * Drawn in push order, so the newest shape is painted last and sits on top.
     */
    val shapePaints: Stack<ShapeAndPaint> = Stack()
    val redoPaints: Stack<ShapeAndPaint> = Stack()
    /**
     * Set while rendering for export so the helper outline is left out of the output.
     */
    var isSavingBitmap = false

    lateinit var viewRect: Rect
    lateinit var srcRect: Rect
    lateinit var originalSrcRect: Rect

    var bitmap: Bitmap? = null

    lateinit var helpBox: RectF
    private val helpBoxPaint: Paint = Paint()

    var isDebug = false

    fun setOriginalBitmap(bm: Bitmap) {
        originalBitmap = bm
        // The whole original image is the source region and is later scaled into viewRect.
        originalSrcRect = Rect(0, 0, bm.width, bm.height)
    }

    init {
        helpBoxPaint.color = helpBoxPaint.getClr(R.color.theme_red)
        helpBoxPaint.style = Paint.Style.STROKE
        helpBoxPaint.isAntiAlias = true
        // Stroke style with width 4 draws only a 4-pixel outline of helpBox.
        helpBoxPaint.strokeWidth = 4f
    }

    fun initRect(addBit: Bitmap, parentView: View) {
        bitmap = addBit
        // The whole bitmap is stretched into the view without keeping its aspect ratio, e.g.
        // 1000x500 into 500x500 halves the width only.
        srcRect = Rect(0, 0, addBit.width, addBit.height)
        viewRect = Rect(0, 0, parentView.width, parentView.height)
        helpBox = RectF(viewRect)
    }

    /**
     * Keeps originalBitmap and the rectangles, so a later initRect only needs a new bitmap and
     * view.
     */
    fun clear() {
        bitmap = null
        shapePaints.clear()
        redoPaints.clear()
    }

    fun draw(canvas: Canvas) {
        val bm = bitmap ?: return
        // The offscreen layer makes SRC_IN below combine only with what is drawn in this layer,
        // not with content already on the canvas.
        val saveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG)
        canvas.drawBitmap(bm, srcRect, viewRect, null)
        for (shapePaint in shapePaints) {
            val shape = shapePaint.shape
            // A null shape also takes this branch; its draw call then does nothing, but the
            // original is still drawn with SRC_IN.
            if (shape?.isReverse != false) {
                // Reverse shapes reveal the original bitmap through the drawn shape
                shapePaint.paint.xfermode = null
                shapePaint.shape?.draw(canvas, shapePaint.paint)
                // With SRC_IN, the original is drawn only where the layer already has pixels,
                // replacing them.
                shapePaint.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                originalBitmap?.let {
                    canvas.drawBitmap(it, originalSrcRect, viewRect, shapePaint.paint)
                }
            } else {
                shape.draw(canvas, shapePaint.paint)
            }
        }
        // Merges the layer, with all of its shapes, back onto the canvas in one step.
        canvas.restoreToCount(saveCount)
        if (!isSavingBitmap) {
            // Drawn after the layer is restored, so the outline is not affected by the transfer
            // modes.
            canvas.drawRect(helpBox, helpBoxPaint)
        }
    }
}
