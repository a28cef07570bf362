/*
 * Draws the crop rectangle outline, an optional 3x3 guide grid and four corner handle icons, and
 * reports whether a touch lands on a handle. Stroke widths and handle size are divided by
 * canvasScale so they keep the same on-screen size when the canvas is zoomed. The handle hit tests
 * use the rects stored by the latest draw, so draw must run before touch checks mean anything.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.jalvetec.kt.module.creative.editor.R

class RectCropBorder(context: Context) {
    private var paint: Paint
    private val imageCropButtonLT: RectButton //左上按钮
    private val imageCropButtonRT: RectButton //右上按钮
    private val imageCropButtonLB: RectButton //左下按钮
    private val imageCropButtonRB: RectButton //右下按钮
    /**
     * The value set in init is replaced on the first draw and recomputed on every draw after that.
     */
    private var buttonSize: Float = 0f
    fun lt(): RectButton {
        return imageCropButtonLT
    }

    fun rt(): RectButton {
        return imageCropButtonRT
    }

    fun lb(): RectButton {
        return imageCropButtonLB
    }

    fun rb(): RectButton {
        return imageCropButtonRB
    }

    fun isTouchInLT(x: Float, y: Float): Boolean {
        return lt().isTouchIn(x, y)
    }

    fun isTouchInRT(x: Float, y: Float): Boolean {
        return rt().isTouchIn(x, y)
    }

    fun isTouchInLB(x: Float, y: Float): Boolean {
        return lb().isTouchIn(x, y)
    }

    fun isTouchInRB(x: Float, y: Float): Boolean {
        return rb().isTouchIn(x, y)
    }

    fun draw(canvas: Canvas, imageCropRect: RectF, canvasScale: Float, drawGrid: Boolean, buttonAlpha: Int) {
        //画3X3格归类线
        if (drawGrid) {
            // The grid sits at thirds of the crop size: for a 300 by 300 rect the lines are 100
            // and 200 from the left and top edges.
            val offsetY = imageCropRect.height() / 3
            val offsetX = imageCropRect.width() / 3
            // Dividing by canvasScale keeps the grid one screen pixel wide; at scale 2 the stroke
            // is 0.5 canvas units.
            paint.strokeWidth = 1.0f / canvasScale
            canvas.drawLine(
                imageCropRect.left,
                imageCropRect.top + offsetY,
                imageCropRect.right,
                imageCropRect.top + offsetY,
                paint
            )
            canvas.drawLine(
                imageCropRect.left,
                imageCropRect.top + 2 * offsetY,
                imageCropRect.right,
                imageCropRect.top + 2 * offsetY,
                paint
            )
            canvas.drawLine(
                imageCropRect.left + offsetX,
                imageCropRect.top,
                imageCropRect.left + offsetX,
                imageCropRect.bottom,
                paint
            )
            canvas.drawLine(
                imageCropRect.left + 2 * offsetX,
                imageCropRect.top,
                imageCropRect.left + 2 * offsetX,
                imageCropRect.bottom,
                paint
            )
        }
        // Also replaces the width the grid used, so the border is drawn 2 screen pixels wide
        // whether or not the grid was drawn.
        paint.strokeWidth = 2.0f / canvasScale
        canvas.drawRect(imageCropRect, paint)
        // The offset equals the full stroke width and pushes the handle box outward. At scale 1, a
        // 0,0,300,300 crop rect gives left and top of -2 and right and bottom of 302.
        val lineWidthHalf: Float = paint.strokeWidth / 1
        val left = imageCropRect.left - lineWidthHalf
        val top = imageCropRect.top - lineWidthHalf
        val right = imageCropRect.right + lineWidthHalf
        val bottom = imageCropRect.bottom + lineWidthHalf

        // Keeps handles 20 screen pixels wide at any zoom. At scale 1 the right-bottom handle
        // spans 282 to 302 on both axes.
        buttonSize = 20f / canvasScale

        // The alpha is applied to every handle before drawing, so all four fade together.
        imageCropButtonLT.setAlpha(buttonAlpha)
        imageCropButtonRT.setAlpha(buttonAlpha)
        imageCropButtonLB.setAlpha(buttonAlpha)
        imageCropButtonRB.setAlpha(buttonAlpha)
        // The left-top handle spans buttonSize from the offset corner, the same as the others.
        imageCropButtonLT.drawButton(canvas, left, top, left + buttonSize, top + buttonSize)
        imageCropButtonRT.drawButton(canvas, right - buttonSize, top, right, top + buttonSize)
        imageCropButtonLB.drawButton(canvas, left, bottom - buttonSize, left + buttonSize, bottom)
        imageCropButtonRB.drawButton(canvas, right - buttonSize, bottom - buttonSize, right, bottom)
    }

    init {
        imageCropButtonLT = RectButton(context, R.drawable.ic_crop_lt)
        imageCropButtonRT = RectButton(context, R.drawable.ic_crop_rt)
        imageCropButtonLB = RectButton(context, R.drawable.ic_crop_lb)
        imageCropButtonRB = RectButton(context, R.drawable.ic_crop_rb)
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isAntiAlias = true
        paint.isDither = true
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeWidth = 3.0f
        paint.setShadowLayer(1f, 0f, 0f, Color.GRAY)
        buttonSize = 20.0f
    }
}
