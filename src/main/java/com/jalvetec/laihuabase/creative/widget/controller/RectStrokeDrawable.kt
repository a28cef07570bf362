/*
 * Draws the component outline as four white 3 px lines with a gray shadow, joining the corner
 * points in info.vertexs.
 */
package com.jalvetec.laihuabase.creative.widget.controller

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/**
 *@desc 线条
 **/
class RectStrokeDrawable {
    /**
     * Created on the first draw, then reused.
     */
    private val paint by lazy {
        Paint().apply {
            this.color = Color.parseColor("#ffffff")
            this.strokeWidth = 3f
            this.isAntiAlias = true
            this.isDither = true
            this.style = Paint.Style.STROKE
            this.setShadowLayer(3f, 0f, 1f, Color.GRAY)
        }
    }

    fun onDraw(canvas: Canvas, info: ControllerInfo) {
        val vertexs = info.vertexs
        // Edges join points (0,1)-(2,3), (0,1)-(4,5), (2,3)-(6,7) and (4,5)-(6,7), so the corners
        // are stored row by row, not around the perimeter.
        canvas.drawLine(vertexs[0], vertexs[1], vertexs[2], vertexs[3], paint)
        canvas.drawLine(vertexs[0], vertexs[1], vertexs[4], vertexs[5], paint)
        canvas.drawLine(vertexs[2], vertexs[3], vertexs[6], vertexs[7], paint)
        canvas.drawLine(vertexs[4], vertexs[5], vertexs[6], vertexs[7], paint)
    }
}
