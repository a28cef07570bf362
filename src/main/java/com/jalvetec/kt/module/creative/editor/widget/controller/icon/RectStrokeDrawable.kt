/*
 * Strokes the outline of the controller box in white with a slight grey shadow. vertexs holds four
 * points as x, y pairs. The path visits points 0, 1, 3 and 2 in that order, then closes back to 0.
 */
package com.jalvetec.kt.module.creative.editor.widget.controller.icon

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path

import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.kt.module.creative.editor.widget.controller.ControllerInfo

/**
 * "描边"矩形
 */
internal class RectStrokeDrawable {

    private val paint by lazy {
        Paint().apply {
            color = Color.parseColor("#ffffff")
            strokeWidth = 1.5f.dp
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            setShadowLayer(1f, 0f, 0f, Color.GRAY)
        }
    }

    fun setStrokeColor(color : String){
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, for
        // example one with neither a leading # nor a known colour name.
        paint.color = Color.parseColor(color)
    }

    fun onDraw(canvas: Canvas, info : ControllerInfo){
        //绘制path
        val vertex = info.vertexs
        val path = Path()
        path.moveTo(vertex[0], vertex[1])
        path.lineTo(vertex[2], vertex[3])
        path.lineTo(vertex[6], vertex[7])
        path.lineTo(vertex[4], vertex[5])
        path.close()
        canvas.drawPath(path, paint)
    }
}
