/*
 * Draws a stroke that grows along each line of text as the shared clock advances, like a
 * highlighter following the characters. For each timed line from TextTool, a line whose time
 * window contains currentTime is drawn partly, and its length comes from the measured width of the
 * characters revealed so far. A line whose window has passed is drawn in full, and a line not yet
 * reached is skipped. pointF is left at the tip of the last stroke drawn.
 */
package com.jalvetec.kt.module.creative.render.utils

import android.graphics.Canvas
import android.text.Layout
import android.text.TextPaint
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.kt.module.entity.local.creative.tempalte.Font

class TextPrintTool(textLayout: Layout, val font: Font, val text: String) : TextTool(textLayout) {
    /**
     * Only used to measure text width, so its size and color must match how the text is shown.
     */
    private val textPaint = TextPaint().apply {
        color = parseColor(font.color)
        textSize  = font.fontSize
    }
    override fun onDraw(canvas: Canvas) {
        for (i in 0 until pointList.size) {
            val point = pointList[i]
            val startTime = point.startTime
            val endTime = point.endTime
            if (startTime <= currentTime && currentTime <= endTime) {
                // Fraction of this line's window that has elapsed. For example, window 1000..1500
                // and currentTime 1200 gives c = 0.4, so a 5-character line reveals (5 *
                // 0.4).toInt() = 2 characters.
                val c = (currentTime - point.startTime) * 1.0f / (point.endTime - point.startTime)
                val currentLen= ((point.end - point.start) * c).toInt()
                val printE = point.start + currentLen
                val subString = text.substring(point.start, printE)
                val printW = textPaint.measureText(subString)
                // The end x comes from the measured glyph width rather than endPointF, so the
                // stroke follows the real text width, while y is interpolated linearly.
                val endX = point.startPointF.x+printW
                val endY = (point.endPointF.y - point.startPointF.y) * c + point.startPointF.y
                canvas.drawLine(point.startPointF.x, point.startPointF.y, endX, endY, point.paint)
                pointF.x = endX
                pointF.y = endY
                continue
            }
            // Finished lines are drawn to their full layout right edge and move the tip there.
            if (currentTime > point.endTime) {
                canvas.drawLine(point.startPointF.x, point.startPointF.y, point.endPointF.x, point.endPointF.y, point.paint)
                pointF.x = point.endPointF.x
                pointF.y = point.endPointF.y
            }
        }
    }
}
