package com.elrerex.studio.editor.ai_report.canvas.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import com.jalvetec.framework.utils.ext.RectVertices
import kotlin.math.hypot

/**
 * The selection frame of the AI report canvas: the outline through the element's four corners, a
 * delete button on the top-left corner and a zoom (and, for text, rotate) handle on the
 * bottom-right one. Sizes are in template units (setSize).
 */
class RectImageBorder(context: Context) {

    /** A round button at a corner; hit-tested within its radius. */
    class CornerButton {
        val center = PointF()
        var radius = 0f
        var enable = false

        fun isTouchIn(x: Float, y: Float): Boolean =
            enable && hypot((x - center.x).toDouble(), (y - center.y).toDouble()) <= radius
    }

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeJoin = Paint.Join.ROUND
        setShadowLayer(1f, 0f, 0f, Color.GRAY)
    }
    private val buttonPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeCap = Paint.Cap.ROUND
    }
    private val path = Path()
    private val lt = CornerButton()
    private val rb = CornerButton()
    private var buttonSize = 100f

    fun btnLT(): CornerButton = lt

    fun btnRB(): CornerButton = rb

    fun setSize(strokeWidth: Float, buttonSize: Float) {
        linePaint.strokeWidth = strokeWidth
        markPaint.strokeWidth = strokeWidth
        this.buttonSize = buttonSize
    }

    fun draw(
        canvas: Canvas,
        vertices: RectVertices,
        deleteButton: Boolean,
        zoomButton: Boolean,
        showRotate: Boolean = false,
        alpha: Int = 255
    ) {
        linePaint.alpha = alpha
        path.reset()
        path.moveTo(vertices.topLeft.x, vertices.topLeft.y)
        path.lineTo(vertices.topRight.x, vertices.topRight.y)
        path.lineTo(vertices.bottomRight.x, vertices.bottomRight.y)
        path.lineTo(vertices.bottomLeft.x, vertices.bottomLeft.y)
        path.close()
        canvas.drawPath(path, linePaint)
        val r = buttonSize / 2
        lt.center.set(vertices.topLeft)
        lt.radius = r
        lt.enable = deleteButton
        rb.center.set(vertices.bottomRight)
        rb.radius = r
        rb.enable = zoomButton
        if (deleteButton) {
            // delete: a red disc with a cross
            buttonPaint.color = Color.rgb(0xE5, 0x39, 0x35)
            buttonPaint.alpha = alpha
            canvas.drawCircle(lt.center.x, lt.center.y, r, buttonPaint)
            val d = r / 2.5f
            canvas.drawLine(lt.center.x - d, lt.center.y - d, lt.center.x + d, lt.center.y + d, markPaint)
            canvas.drawLine(lt.center.x - d, lt.center.y + d, lt.center.x + d, lt.center.y - d, markPaint)
        }
        if (zoomButton) {
            // zoom: a blue disc with a diagonal arrow line; rotate adds a ring
            buttonPaint.color = Color.rgb(0x1E, 0x88, 0xE5)
            buttonPaint.alpha = alpha
            canvas.drawCircle(rb.center.x, rb.center.y, r, buttonPaint)
            val d = r / 2.5f
            canvas.drawLine(rb.center.x - d, rb.center.y - d, rb.center.x + d, rb.center.y + d, markPaint)
            if (showRotate) canvas.drawCircle(rb.center.x, rb.center.y, r * 0.7f, markPaint)
        }
    }
}
