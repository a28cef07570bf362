/*
 * Builds one horizontal segment per non-empty line of a text Layout and gives each segment a time
 * window proportional to its character count, so the lines play one after another. The segments
 * sit at each line's vertical middle and run from its left edge to its right edge. totalTime adds
 * up those windows, and setting progress maps a fraction onto currentTime for subclasses to use in
 * onDraw. draw undoes scaleX and scaleY, delegates to onDraw, and at progress zero parks pointF at
 * the first segment's start. initPath runs from init, so the segments exist before any subclass
 * code runs.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.text.Layout

abstract class TextTool(private val textLayout: Layout) {

    companion object {
        protected const val CHAR_TIME = 100
    }

    protected var currentTime = 0

    var totalTime = 0
        private set

    protected val pointList = ArrayList<LineText>()

    protected val pointF = PointF()

    /**
     * Rounds to the nearest unit: with totalTime 1250, a progress of 0.5 gives a currentTime of
     * 625.
     */
    var progress = 1f
        set(value) {
            field = value
            currentTime = Math.round(totalTime * value)
        }

    /**
     * Created on first use, which is inside initPath during construction; its stroke is as wide as
     * the layout's text size.
     */
    private val linePaint: Paint by lazy {
        Paint().apply {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = textLayout.paint.textSize
        }
    }

    init {
        initPath()
    }

    private fun initPath() {
        pointList.clear()
        for (i in 0 until textLayout.lineCount) {
            // Lines that start at or past the end of the text, or that start with a newline, get
            // no segment and no time.
            if (isEmptyLine(textLayout, i)){
                continue
            }
            println("lineleft = ${textLayout.getLineLeft(i)} lineRight = ${textLayout.getLineRight(i)}")
            val start = PointF(
                textLayout.getLineLeft(i),
                lineMid(textLayout, i).toFloat()
            )
            val end = PointF(
                textLayout.getLineRight(i),
                lineMid(textLayout, i).toFloat()
            )
            val startIndex = textLayout.getLineStart(i)
            val endIndex = textLayout.getLineEnd(i)

            val startTime = totalTime
            // Example: lines holding 5 and then 7 characters get windows 0 to 500 and 500 to 1200,
            // leaving totalTime at 1200.
            val endTime = totalTime + (endIndex - startIndex) * CHAR_TIME
            totalTime = endTime

            // Every LineText shares the same linePaint, so a change to its stroke width affects
            // all segments.
            pointList.add(
                LineText(
                    startIndex,
                    endIndex,
                    start,
                    end,
                    startTime,
                    endTime,
                    linePaint
                )
            )
        }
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

    fun draw(canvas: Canvas) {
        if (pointList.isNotEmpty()) {
            canvas.run {
                save()
                // Dividing by the scale cancels an outer scale; with scaleX 2, content is drawn at
                // half the width.
                scale(1/scaleX, 1/scaleY)
                onDraw(this)
                // This runs after onDraw, so at progress 0 the first segment's start replaces any
                // pointF value set while drawing.
                if (progress == 0f && pointList.isNotEmpty()) {
                    pointF.x = pointList[0].startPointF.x
                    pointF.y = pointList[0].startPointF.y
                }
                restore()

            }
        }
    }

    abstract fun onDraw(canvas: Canvas)

    /**
     * Uses integer division, so a top of 10 and a bottom of 25 give 17.
     */
    private fun lineMid(layout: Layout, line: Int) = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2

    /**
     * The length check comes first so the character lookup never indexes past the end of the text.
     */
    private fun isEmptyLine(layout: Layout, line: Int) = layout.text.length <=layout.getLineStart(line) ||
            layout.text[layout.getLineStart(line)] == '\n'

    class LineText (
        var start: Int,
        var end: Int,
        var startPointF: PointF,
        var endPointF: PointF,
        val startTime: Int,
        val endTime: Int,
        val paint: Paint
    )
}
