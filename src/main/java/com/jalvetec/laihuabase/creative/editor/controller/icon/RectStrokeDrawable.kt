/*
 * Strokes the four edges of the controlled quad with one shared Paint. The colour is white by
 * default and can be changed with setStrokeColor.
 */
package com.jalvetec.laihuabase.creative.editor.controller.icon

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.jalvetec.laihuabase.creative.editor.controller.ControllerInfo

class RectStrokeDrawable {
    private val paint by lazy {
        Paint().apply {
            color = Color.parseColor("#ffffff")
            strokeWidth = 5f
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            setShadowLayer(1f, 0f, 0f, Color.GRAY)
        }
    }

    fun setStrokeColor(color: String) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, and in
        // that case the old colour stays.
        paint.color = Color.parseColor(color)
    }

    fun onDraw(canvas: Canvas, info: ControllerInfo) {
        // vertexs holds the corners as x,y pairs: 0-1 left-top, 2-3 right-top, 4-5 left-bottom,
        // 6-7 right-bottom. The lines below draw the top, left, right and bottom edges.
        val vertexs = info.vertexs

        canvas.drawLine(vertexs[0], vertexs[1], vertexs[2], vertexs[3], paint)
        canvas.drawLine(vertexs[0], vertexs[1], vertexs[4], vertexs[5], paint)
        canvas.drawLine(vertexs[2], vertexs[3], vertexs[6], vertexs[7], paint)
        canvas.drawLine(vertexs[4], vertexs[5], vertexs[6], vertexs[7], paint)
    }

}
