/*
 * Splits a text Layout into timed line segments and turns a 0..1 progress into a millisecond clock
 * for subclasses to draw against. At construction, initPath walks the layout lines, skips empty
 * ones, and gives each line a back-to-back time window of CHAR_TIME ms per character, adding up
 * totalTime. Callers set progress and then call draw. draw undoes the scaleX/scaleY factors on the
 * canvas, delegates to onDraw, and resets pointF to the first line's start when progress is 0.
 */
package com.jalvetec.kt.module.creative.render.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.text.Layout
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.roundToInt

abstract class TextTool(private val textLayout: Layout) {
    /**
     * The stroke width equals the text size, so a line's stroke roughly covers its glyph height.
     */
    private val linePaint: Paint by lazy {
        Paint().apply {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = textLayout.paint.textSize
        }
    }

    /**
     * Kept in layout line order, with each entry's startTime equal to the previous entry's
     * endTime.
     */
    protected val pointList = ArrayList<LineText>()

    protected val pointF = PointF()

    //毫秒为单位, 每100毫秒走一个字
    protected var currentTime = 0

    var totalTime = 0
        private set

    /**
     * The initial 1f is not passed through this setter, so currentTime stays 0 until progress is
     * assigned. For example, totalTime 1200 and progress 0.5 give currentTime 600.
     */
    var progress = 1f
        set(value) {
            field = value
            currentTime = (totalTime * value).roundToInt()
        }

    var scaleX = 1f
        set(value) {
            field = value
            linePaint.strokeWidth = textLayout.paint.textSize
        }

    var scaleY = 1f
        set(value) {
            field = value
            linePaint.strokeWidth = textLayout.paint.textSize
        }

    /**
     * This must stay below the pointList and totalTime initializers, because Kotlin runs them in
     * declaration order and initPath uses both.
     */
    init {
        initPath()
    }

    private fun initPath() {
        pointList.clear()
        for (line in 0 until textLayout.lineCount) {
            if (isEmptyLine(textLayout, line)) {
                //当是空行时忽略
                continue
            }
            val msg = "lineleft = ${textLayout.getLineLeft(line)} lineRight = ${textLayout.getLineRight(line)}"
            System.out.println(msg)
            val startPointF = PointF(textLayout.getLineLeft(line), lineMid(textLayout, line).toFloat())
            val endPointF = PointF(textLayout.getLineRight(line), lineMid(textLayout, line).toFloat())
            val start = textLayout.getLineStart(line)
            val end = textLayout.getLineEnd(line)
            val startTime = totalTime
            // getLineEnd includes any trailing newline. A 12-character line costs 1200 ms, and the
            // next line starts at that total.
            totalTime += (end - start) * CHAR_TIME
            val point = LineText(start, end, startPointF, endPointF, startTime, totalTime, linePaint)
            pointList.add(point)
        }
        JalvetecLogger.d("totalTime = $totalTime")
    }

    fun draw(canvas: Canvas) {
        if (pointList.isNotEmpty()) {
            canvas.save()
            // Inverse scaling, so a canvas already scaled by scaleX/scaleY draws the strokes at
            // layout coordinates.
            canvas.scale(1 / scaleX, 1 / scaleY)
            onDraw(canvas)
            if (progress == 0f) {
                if (pointList.isNotEmpty()) {
                    pointF.x = pointList[0].startPointF.x
                    pointF.y = pointList[0].startPointF.y
                }
            }
            canvas.restore()
        }
    }

    abstract fun onDraw(canvas: Canvas)

    private fun lineMid(layout: Layout, line: Int): Int {
        // Integer division, so an odd top+bottom sum rounds down.
        return (layout.getLineTop(line) + layout.getLineBottom(line)) / 2
    }

    private fun isEmptyLine(layout: Layout, line: Int): Boolean {
        // A line counts as empty when it starts at or past the end of the text or begins with a
        // newline.
        return layout.text.length <= layout.getLineStart(line) || layout.text[layout.getLineStart(line)] == '\n'
    }

    /**
     * Holds a character range [start, end) of the layout text, its left and right midpoints, and
     * its millisecond window.
     */
    class LineText(
        var start: Int,
        var end: Int,
        var startPointF: PointF,
        var endPointF: PointF,
        val startTime: Int,
        val endTime: Int,
        val paint: Paint
    )

    companion object {
        protected const val CHAR_TIME = 100
        private const val TAG = "TextTool"
    }
}
