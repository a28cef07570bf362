/*
 * Lays characters out left to right and wraps to a new visual line whenever the next character
 * would pass maxWidth. Layout, alignment and line drawing share the resulting lines under a lock
 * on that list. Layout builds the boxes, and applyAlignment then shifts each line inside
 * drawRectF. Drawing paints the decoration bars first and the glyphs over them.
 */
package com.jalvetec.kt.module.creative.core.utils.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.max
import kotlin.math.min

/**
 * 水平字体布局
 */
class HorizontalTextLayout(drawText: CharSequence, drawTextPaint: DraftTextPaint) :
    LineTextLayout(drawText, drawTextPaint) {
    /**
     * 最大边框宽度，超过后自动换行，不能小于一个字体宽度
     */
    var maxWidth: Float = Float.MAX_VALUE
        set(value) {
            // Clamped so a line always fits one default-width character; values below
            // defaultCharWidth() are raised to it.
            field = value
            field = max(value, defaultCharWidth())
        }

    /**
     * 用于保存绘制后的行数据
     */
    private val textLineInfoListShow = mutableListOf<OneLineInfo>()

    override fun onLayoutTextLine(
        textLineInfoList: List<List<CharItem>>,
        drawTextPaint: DraftTextPaint
    ) {
        // Each call rebuilds the visual lines from scratch; empty input leaves no lines.
        synchronized(textLineInfoListShow) {
            textLineInfoListShow.clear()
            if (textLineInfoList.isEmpty()) return
            var currentLeft = 0F
            var currentBottom = 0F
            var currentMaxHeight = 0F
            var currentOneLineInfo = OneLineInfo()
            textLineInfoListShow.add(currentOneLineInfo)
            // Closes the current visual line; a line with no placed characters still advances by
            // the paint's charHeight. Example: height 10 and lineSpace 2 move the next top from 0
            // to 12.
            val nextLine = {
                if (currentMaxHeight == 0F) {
                    currentMaxHeight = drawTextPaint.charHeight()
                }
                currentBottom += currentMaxHeight
                currentBottom += lineSpace
                currentLeft = 0F
                currentMaxHeight = 0F
                currentOneLineInfo = OneLineInfo()
                textLineInfoListShow.add(currentOneLineInfo)
            }
            for (line in textLineInfoList) {
                for (item in line) {
                    // A newline gets a zero-size box at the previous character's right edge
                    // (currentLeft minus the trailing textSpace). It is not added to the line's
                    // list, so alignment and bars ignore it.
                    if (item.isNewlineCharacter()) {
                        val top = currentBottom + item.charHeight() / 2
                        val bottom = top
                        val left = currentLeft - textSpace
                        val right = left
                        item.layout(left, top, right, bottom)
                        /*最后一个字不用留空格*/
                        continue
                    }
                    val width = item.charWidth()
                    val height = item.charHeight()
                    // Wrap before placing: with maxWidth 100, a character of width 30 at
                    // currentLeft 80 starts the next line.
                    if (currentLeft + width > maxWidth) {
                        nextLine()
                    }
                    val left = currentLeft
                    val top = currentBottom
                    val right = currentLeft + width
                    val bottom = currentBottom + height
                    item.layout(left, top, right, bottom)
                    currentLeft += width
                    currentLeft += textSpace
                    currentMaxHeight = max(currentMaxHeight, height)
                    currentOneLineInfo.charItemList.add(item)
                }
                // Every source line ends its visual line, so the loop leaves one trailing empty
                // line for removeLastBlankLine to drop.
                nextLine()
            }
            /*在布局完成后如果发现最后一行为空行，自动移除*/
            removeLastBlankLine(textLineInfoListShow)
        }
    }

    @Synchronized
    override fun onDraw(
        canvas: Canvas,
        drawTextPaint: DraftTextPaint,
        textInfoList: MutableList<CharItem>
    ) {
        // The parent draws the bars before the glyphs, so text paints over them.
        super.onDraw(canvas, drawTextPaint, textInfoList)
        textInfoList.forEach {
            drawCharItem(it, canvas)
        }
    }

    override fun drawCharItem(charItem: CharItem, canvas: Canvas) {
        if (charItem.isNewlineCharacter()) {
            return
        }
        // Emoji are drawn unskewed; the italic state is saved here and restored after drawing so
        // later characters keep it.
        var isContinue: Boolean? = null
        if (charItem.isEmojiChar()) {
            isContinue = drawTextPaint.hasItalic()
            drawTextPaint.setItalic(false)
        }
        // The baseline sits one descent above the box bottom, so the glyph's descent ends exactly
        // at charBox.bottom.
        canvas.drawText(
            charItem.oneChar,
            charItem.charBox.left,
            charItem.charBox.bottom - drawTextPaint.descent(),
            drawTextPaint
        )
        if (isContinue != null) {
            drawTextPaint.setItalic(isContinue)
        }
    }

    override fun drawTextLine(
        canvas: Canvas,
        drawTextPaint: DraftTextPaint,
        linePaint: Paint,
        lineHeight: Float
    ) {
        synchronized(textLineInfoListShow) {
            for (it in textLineInfoListShow) {
                // Left and top start at Float.MAX_VALUE and right and bottom at 0, so the min and
                // max below collect the line's visible extent.
                drawLineRectF.setEmpty()
                drawLineRectF.left = Float.MAX_VALUE
                drawLineRectF.top = Float.MAX_VALUE
                for (charItem in it.charItemList) {
                    if (charItem.isNewlineCharacter()) {
                        continue
                    }
                    drawLineRectF.left = min(drawLineRectF.left, charItem.charBox.left)
                    drawLineRectF.top = min(drawLineRectF.top, charItem.charBox.top)
                    drawLineRectF.right = max(drawLineRectF.right, charItem.charBox.right)
                    drawLineRectF.bottom = max(drawLineRectF.bottom, charItem.charBox.bottom)
                }
                //字体中间线
                it.centerLineRectF.setEmpty()
                if (!it.emptyLine()) {
                    it.centerLineRectF.left = drawLineRectF.left
                    // The strike-through band is lineHeight thick and centred on the line's
                    // middle. Rects are stored on the line even when the flag is off, and empty
                    // lines keep empty rects.
                    it.centerLineRectF.top = drawLineRectF.centerY() - lineHeight / 2
                    it.centerLineRectF.right = drawLineRectF.right
                    it.centerLineRectF.bottom = drawLineRectF.centerY() + lineHeight / 2
                    if (drawTextPaint.centerLine) {
                        canvas.drawRect(it.centerLineRectF, linePaint)
                    }
                }
                //字体底部线
                it.bottomLineRectF.setEmpty()
                if (!it.emptyLine()) {
                    it.bottomLineRectF.left = drawLineRectF.left
                    it.bottomLineRectF.top = drawLineRectF.bottom
                    it.bottomLineRectF.right = drawLineRectF.right
                    it.bottomLineRectF.bottom = drawLineRectF.bottom + lineHeight
                    if (drawTextPaint.bottomLine) {
                        canvas.drawRect(it.bottomLineRectF , linePaint)
                    }
                }
            }
        }
    }

    enum class AlignmentHorizontal {
        CENTER, LEFT, RIGHT
    }

    private val drawLineRectF = RectF()

    /**
     * Offsets are measured from each line's current position, so reapplying the same alignment
     * moves nothing, and changing align shifts lines from where they are now.
     */
    override fun applyAlignment() {
        synchronized(textLineInfoListShow) {
            textLineInfoListShow.forEach {
                if (it.charItemList.isEmpty()) {
                    return@forEach
                }
                val offsetX = when (alignmentHorizontal) {
                    AlignmentHorizontal.RIGHT -> {
                        drawRectF.right - it.charItemList.last().charBox.right
                    }
                    AlignmentHorizontal.CENTER -> {
                        //最左字符到最右字符
                        val lineSize =
                            it.charItemList.first().charBox.left + it.charItemList.last().charBox.right
                        // lineSize is twice the line's midpoint, not its width: chars spanning 10
                        // to 50 give 60, and with centerX 100 the offset is 70, moving the line to
                        // 80..120.
                        drawRectF.centerX() - lineSize / 2
                    }
                    else -> {
                        drawRectF.left - it.charItemList.first().charBox.left
                    }
                }
                if (offsetX != 0f) {
                    it.charItemList.forEach { charItem ->
                        charItem.charBox.offset(offsetX, 0f)
                    }
                }
                if (drawDebug) {
                    it.charItemList.forEach { item ->
                        JalvetecLogger.i("摆放位置:${item.oneChar}  ${item.charBox}")
                    }
                }
            }
        }
    }

    /**
     * Setting align reapplies alignment at once to the current boxes.
     */
    var align: AlignmentHorizontal
        get() = alignmentHorizontal
        set(value) {
            alignmentHorizontal = value
            applyAlignment()
        }

    private var alignmentHorizontal = AlignmentHorizontal.LEFT

    /**
     * Returns the internal list itself, so its contents change with the next layout.
     */
    override fun lineSetInfo(): List<OneLineInfo> {
        return textLineInfoListShow
    }

}
