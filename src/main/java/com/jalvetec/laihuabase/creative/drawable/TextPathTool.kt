/*
 * Reveals each line segment of pointList over its own time window. The segment that contains
 * currentTime is drawn partway, with its tip found by linear interpolation between its start and
 * end points. Segments whose window has passed are drawn whole, and later ones are not drawn.
 * pointF follows the last tip drawn, and updatePoint hands it out.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Canvas
import android.graphics.PointF
import android.text.Layout
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderer

/**
 * 文字绘制相关业务
 */
//动画随着进度一点一点显示
class TextPathTool(textLayout: Layout) : TextTool(textLayout),SpriteRenderer.HandDraw {


    override fun onDraw(canvas: Canvas) {
        for (i in 0 until pointList.size) {
            val lineText: LineText = pointList[i]
            // Both window bounds are inclusive.
            if (currentTime >= lineText.startTime && currentTime <= lineText.endTime) {
                // For example, a window of 100–300 at currentTime 200 gives 0.5, so an x running
                // from 10 to 110 is drawn up to 60.
                val percent = 1.0f * (currentTime-lineText.startTime) / (lineText.endTime-lineText.startTime)
                //绘制文字
                val x = (lineText.endPointF.x - lineText.startPointF.x) * percent + lineText.startPointF.x
                val y = (lineText.endPointF.y - lineText.startPointF.y) * percent + lineText.startPointF.y
                canvas.drawLine(lineText.startPointF.x, lineText.startPointF.y, x, y, lineText.paint)
                pointF.x = x
                pointF.y = y
            } else if (currentTime > lineText.endTime) {
                //绘制文字
                canvas.drawLine(lineText.startPointF.x, lineText.startPointF.y, lineText.endPointF.x, lineText.endPointF.y, lineText.paint)
                pointF.x = lineText.endPointF.x
                pointF.y = lineText.endPointF.y
            }
        }
    }

    override fun updatePoint(point: PointF) {
        // Copies the last tip position written by onDraw.
        point.x = pointF.x
        point.y = pointF.y
    }

}
