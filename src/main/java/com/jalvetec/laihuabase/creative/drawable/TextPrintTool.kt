/*
 * Draws the "type" effect lines for each segment of pointList. A segment whose window contains
 * currentTime reaches across only the measured width of the characters revealed so far, while y is
 * interpolated linearly. Finished segments are drawn whole and later ones not at all. pointF
 * follows the tip of the last line drawn.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Canvas
import android.text.Layout
import android.text.TextPaint
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.laihuabase.model.Font

//动画随着进度一点一点显示 文字显示的个数将百分比乘以文字总个数确定
class TextPrintTool(textLayout: Layout, val font: Font, val text: String) : TextTool(textLayout) {
    /**
     * This is a separate paint built from the font's colour and size only. No typeface is set on
     * it, so widths are measured with the paint's default typeface.
     */
    private val textPaint = TextPaint().apply {
        this.color = parseColor(font.color)
        textSize = font.fontSize
    }
    override fun onDraw(canvas: Canvas) {
        for (i in 0 until pointList.size) {
            val lineText: LineText = pointList[i]
            if (currentTime >= lineText.startTime && currentTime <= lineText.endTime) {
                val percent = 1.0f * (currentTime-lineText.startTime) / (lineText.endTime-lineText.startTime)
                // The revealed character count is the line's character span times percent. For
                // example, a span of 10 at percent 0.45 gives 4.5, which truncates to 4
                // characters.
                val showWordCount = (lineText.end - lineText.start) * percent

                //绘制文字
                val sun = text.substring(lineText.start, lineText.start + showWordCount.toInt())
                val w = textPaint.measureText(sun)
                // The tip moves right by the pixel width of the revealed substring, starting from
                // the line's start x.
                val x = lineText.startPointF.x + w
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


}
