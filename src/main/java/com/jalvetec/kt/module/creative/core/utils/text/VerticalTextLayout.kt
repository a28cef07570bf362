/*
 * Lays out text in vertical columns and draws it, with columns stepping from x = 0 toward negative
 * x, so reading runs right to left. onLayoutTextLine gives every CharItem a box and groups the
 * items into OneLineInfo columns kept in textLineInfoListShow. drawTextLine, applyAlignment and
 * lineSetInfo then read that list, so layout has to run before them. A column ends when the next
 * character would pass maxHeight, and at the end of every input line. Characters below code 127
 * are drawn turned 90 degrees, and each column can be shifted vertically to match the chosen
 * alignment.
 */
package com.jalvetec.kt.module.creative.core.utils.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.graphics.withSave

import com.jalvetec.xlog.JalvetecLogger

/**
 * 竖排文字布局
 *
 * 技术要求 左右两行限制范围, 从右向左
 *
 */
class VerticalTextLayout(drawText: CharSequence, drawTextPaint: DraftTextPaint) :
    LineTextLayout(drawText, drawTextPaint) {

    enum class AlignmentVertical {
        CENTER,
        TOP,
        BOTTOM
    }

    /**
     * Float.MAX_VALUE means no height limit, so only the input line breaks split columns.
     */
    var maxHeight = Float.MAX_VALUE
        set(value) {
            field = value
            // Floored at charHeight(), so the limit is never below that height.
            field = value.coerceAtLeast(charHeight())
        }

    private val textLineInfoListShow = mutableListOf<OneLineInfo>()
    override fun onLayoutTextLine(
        textLineInfoList: List<List<CharItem>>,
        drawTextPaint: DraftTextPaint
    ) {
        // Cleared first so that a repeated layout does not keep the old columns.
        textLineInfoListShow.clear()
        val size = textLineInfoList.size
        if (size == 0) {
            return
        }
        var lineColumnCount = 0 //总列数
        var currentWidth = 0F
        var currentHeight = 0F
        var maxLineHeight = 0F
        var currentLineInfo = OneLineInfo()
        textLineInfoListShow.add(currentLineInfo)
        // Steps x left by the widest character in the column plus lineSpace, e.g. widest 20 and
        // lineSpace 4 moves currentWidth from 0 to -24. An empty column uses defaultCharWidth() as
        // its width.
        fun makeNewLine() {
            if (maxLineHeight == 0F) {
                maxLineHeight = drawTextPaint.defaultCharWidth() // 使用默认行宽评估
            }
            currentWidth -= maxLineHeight
            currentWidth -= lineSpace
            currentHeight = 0F
            maxLineHeight = 0F
            lineColumnCount++
            currentLineInfo = OneLineInfo()
            textLineInfoListShow.add(currentLineInfo)
        }
        textLineInfoList.forEachIndexed { _, chars ->
            chars.forEachIndexed { _, charItem ->
                if (charItem.isNewlineCharacter()) {
                    // A newline gets a zero-size box and is not added to the column, so it is
                    // never drawn or measured for lines.
                    charItem.layout(
                        currentWidth + charItem.charWidth() / 2,
                        currentHeight - textSpace,
                        currentWidth + charItem.charWidth() / 2,
                        currentHeight - textSpace
                    )
                } else {
                    // Rotated characters swap width and height, because they are drawn on their
                    // side.
                    val (w, h) = if (isRotateDraw(charItem)) {
                        charItem.charHeight() to charItem.charWidth()
                    } else {
                        charItem.charWidth() to charItem.charHeight()
                    }
                    if (currentHeight + h > maxHeight) {
                        makeNewLine()
                    }
                    charItem.layout(currentWidth, currentHeight, currentWidth + w, currentHeight + h)
                    currentHeight += h
                    currentHeight += textSpace
                    maxLineHeight =
                        maxLineHeight.coerceAtLeast(w)
                    currentLineInfo.charItemList.add(charItem)
                }
            }
            // Every input line closes its column, so the next line always starts a new column.
            makeNewLine()
        }
        // The final makeNewLine always appends an empty column, and the list is passed to
        // removeLastBlankLine after that.
        removeLastBlankLine(textLineInfoListShow)
    }

    override fun onDraw(canvas: Canvas, drawTextPaint: DraftTextPaint, textInfoList: MutableList<CharItem>) {
        super.onDraw(canvas, drawTextPaint, textInfoList)
        textInfoList.forEach{ charItem ->
            drawCharItem(charItem, canvas)
        }
    }

    override fun drawCharItem(charItem: CharItem, canvas: Canvas) {
        if (charItem.isNewlineCharacter()) {
            return
        }
        if (isRotateDraw(charItem)) {
            canvas.withSave {
                // Rotates about the box centre; in the turned frame the box height runs along x,
                // so the text starts at -height/2 and its baseline sits at width/2 minus descent.
                canvas.translate(charItem.charBox.centerX(), charItem.charBox.centerY())
                canvas.rotate(90f)
                if (drawDebug){
                    canvas.drawCircle(0f, 0f, 1f, drawTextPaint)
                }
                canvas.drawText(
                    charItem.oneChar,
                    -charItem.charBox.height() / 2f,
                    charItem.charBox.width() / 2f - drawTextPaint.descent(),
                    drawTextPaint
                )
            }
        } else {
            // Italic is turned off only for emoji and restored afterwards; a null value means no
            // emoji, so nothing is restored.
            val isItalic = if (charItem.isEmojiChar()) {
                drawTextPaint.hasItalic().also { drawTextPaint.setItalic(false) }
            } else {
                null
            }
            canvas.drawText(
                charItem.oneChar,
                charItem.charBox.left,
                charItem.charBox.bottom - drawTextPaint.descent(),
                drawTextPaint
            )
           isItalic?.let {  drawTextPaint.setItalic(it) }
        }
    }

    /**
     * Scratch rect that is reused for every column on each draw.
     */
    private val drawLineRectF = RectF()
    override fun drawTextLine(
        canvas: Canvas,
        drawTextPaint: DraftTextPaint,
        linePaint: Paint,
        lineHeight: Float
    ) {
        textLineInfoListShow.forEach { lineInfo ->
            drawLineRectF.setEmpty()
            // 绘制 居中线 居右线
            // 找边界, 没有字或者字是换行, 不设置边界, 边界是空
            drawLineRectF.left = Float.MAX_VALUE
            drawLineRectF.top = Float.MAX_VALUE
            drawLineRectF.right = -Float.MAX_VALUE
            drawLineRectF.bottom = -Float.MAX_VALUE
            lineInfo.charItemList.forEach {
                if (!it.isNewlineCharacter()){
                    drawLineRectF.left = drawLineRectF.left.coerceAtMost(it.charBox.left)
                    drawLineRectF.top = drawLineRectF.top.coerceAtMost(it.charBox.top)
                    drawLineRectF.right = drawLineRectF.right.coerceAtLeast(it.charBox.right)
                    drawLineRectF.bottom = drawLineRectF.bottom.coerceAtLeast(it.charBox.bottom)
                }
            }
            lineInfo.centerLineRectF.setEmpty()
            // Both rects are stored on the column even when they are not drawn. Example: a column
            // spanning left 10 to right 30 with lineHeight 2 gives a centre rect of 19..21 and a
            // bottom rect of 8..10, left of the column.
            if (!lineInfo.emptyLine()) {
                //设置一个固定宽度 lineHeight
                lineInfo.centerLineRectF.set(
                    drawLineRectF.centerX() - lineHeight / 2f,
                    drawLineRectF.top,
                    drawLineRectF.centerX() + lineHeight / 2f,
                    drawLineRectF.bottom
                )
                if (drawTextPaint.centerLine) {
                    canvas.drawRect(lineInfo.centerLineRectF, linePaint)
                }
            }
            lineInfo.bottomLineRectF.setEmpty()
            if (!lineInfo.emptyLine()) {
                lineInfo.bottomLineRectF.set(
                    drawLineRectF.left - lineHeight,
                    drawLineRectF.top,
                    drawLineRectF.left,
                    drawLineRectF.bottom
                )
                if (drawTextPaint.bottomLine) {
                    canvas.drawRect(lineInfo.bottomLineRectF, linePaint)
                }
            }
        }
    }

    private var alignmentVertical = AlignmentVertical.TOP

    fun setVerticalAlign(alignment: AlignmentVertical) {
        alignmentVertical = alignment
        // Shifts the current boxes at once, without a new layout.
        applyAlignment()
    }

    fun getAlign(): AlignmentVertical = alignmentVertical

    /***
     * 按垂直对齐方式平移每一列
     */
    override fun applyAlignment() {
        textLineInfoListShow.forEach {
            if (it.charItemList.isNotEmpty()) {
                if (drawDebug) {
                    it.charItemList.forEach { charItem ->
                        JalvetecLogger.i("摆放位置:${charItem.oneChar}  ${charItem.charBox}")
                    }
                }
                // Offsets are measured from the current boxes, so repeating the same alignment
                // gives 0. Example: for TOP, with drawRectF.top 0 and a first top of 5, the offset
                // is -5. CENTER relies on the first and last items being the top and bottom of the
                // column.
                val offsetY = when (alignmentVertical) {
                    AlignmentVertical.CENTER -> {
                        val centerY =
                            (it.charItemList.first().charBox.top + it.charItemList.last().charBox.bottom) / 2
                        drawRectF.centerY() - centerY
                    }
                    AlignmentVertical.TOP -> {
                        drawRectF.top - it.charItemList.first().charBox.top
                    }
                    AlignmentVertical.BOTTOM -> {
                        drawRectF.bottom - it.charItemList.last().charBox.bottom
                    }
                }
                if (drawDebug){
                    JalvetecLogger.i(
                        "摆放位置   -----------移动: $alignmentVertical" +
                                "  $offsetY $drawRectF"
                    )
                }
                if (offsetY == 0f) {
                    // Skips only this column and goes on to the next.
                    return@forEach
                }
                it.charItemList.forEach { it.charBox.offset(0f, offsetY) }
            }
        }
    }

    private fun isRotateDraw(charItem: CharItem) =
        if (charItem.oneChar.isEmpty()) {
            false
        } else {
            // An empty oneChar is never rotated.
            charItem.oneChar[0].code < 127    // 0-127 ASC码内的字符旋转绘制
        }

    override fun lineSetInfo(): List<OneLineInfo> {
        // Returns the live list, which the next layout clears and refills.
        return textLineInfoListShow
    }
}
