/*
 * Splits the character list into source lines at newline characters and hands those lines to a
 * subclass for positioning, then aligns them. On draw it adds strike-through and underline bars
 * with a paint matched to the text. Subclasses supply line layout, per-character drawing,
 * alignment, and the visual lines the bars are drawn from.
 */
package com.jalvetec.kt.module.creative.core.utils.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.jalvetec.framework.utils.ext.getSafeNull

/**
 * 按行进行字符布局
 * 按换行符将字符拆分成多行，然后将每一行的字符交给[onLayoutTextLine]布局
 * 绘制时可按每一行的范围绘制中划线和底线
 */
abstract class LineTextLayout(drawText: CharSequence, drawTextPaint: DraftTextPaint) :
    TextLayout(drawText, drawTextPaint) {
    /**按行保存的所有字符*/
    private val textLineInfoList = mutableListOf<MutableList<CharItem>>()

    /**水平分布时候的文字间距*/
    var textSpace = 0F

    /**水平分布时候的行间距*/
    var lineSpace = 0F

    abstract fun onLayoutTextLine(
        textLineInfoList: List<List<CharItem>>,
        drawTextPaint: DraftTextPaint
    )

    abstract fun drawCharItem(charItem: CharItem, canvas: Canvas)

    /**
     * One visual line: the characters placed on it and the bar rects filled in during drawing.
     */
    class OneLineInfo {
        val charItemList: MutableList<CharItem> = mutableListOf()
        val centerLineRectF: RectF = RectF()
        val bottomLineRectF: RectF = RectF()

        fun emptyLine(): Boolean {
            return charItemList.isEmpty()
        }
    }

    abstract fun lineSetInfo(): List<OneLineInfo>


    /**
     * 如果最后一行为空行，自动移除
     */
    protected fun removeLastBlankLine(list: MutableList<OneLineInfo>) {
        while (list.isNotEmpty() && list.getSafeNull(list.lastIndex)?.charItemList?.isEmpty() == true) {
            list.removeAt(list.lastIndex)
        }
    }

    /**
     * Each newline stays as the last item of the line it ends. Example: "ab\nc" gives [a, b, \n]
     * and [c]; "ab\n" leaves an empty last line, which the while loop drops.
     */
    override fun onLayoutText(textInfoList: List<CharItem>, drawTextPaint: DraftTextPaint) {
        textLineInfoList.clear()
        if (textInfoList.isEmpty()) {
            return
        }
        //第一个文字直接添加
        textLineInfoList.add(mutableListOf())
        var lineIndex = 0
        for (item in textInfoList) {
            if (item.isNewlineCharacter()) {
                textLineInfoList[lineIndex].add(item)
                lineIndex++
                //对齐至目标个数
                textLineInfoList.alignSize(lineIndex + 1) {
                    mutableListOf()
                }
                continue
            }
            if (textLineInfoList.size < lineIndex) {
                textLineInfoList.add(mutableListOf())
            }
            textLineInfoList[lineIndex].add(item)
        }
        // List 0 always receives the first item, and every earlier line holds at least its
        // newline, so this loop never empties the list.
        while (textLineInfoList[textLineInfoList.lastIndex].isEmpty()){
            textLineInfoList.removeAt(textLineInfoList.lastIndex)
        }
        onLayoutTextLine(textLineInfoList, drawTextPaint)
    }

    /**
     * Alignment runs after the base measurement, so it shifts finished boxes.
     */
    override fun measureText() {
        super.measureText()
        applyAlignment()
    }

    /**
     * 分布完成后对每一行中的字符进行对齐
     */
    abstract fun applyAlignment()

    override fun onDraw(
        canvas: Canvas,
        drawTextPaint: DraftTextPaint,
        textInfoList: MutableList<CharItem>
    ) {
        super.onDraw(canvas, drawTextPaint, textInfoList)
        // Without a decoration nothing more is done, so the subclass's line rects are not updated
        // then.
        if (!drawTextPaint.centerLine && !drawTextPaint.bottomLine) {
            return
        }
        linePaint.color = drawTextPaint.color
        linePaint.alpha = drawTextPaint.alpha
        linePaint.style = Paint.Style.FILL
        // Bar thickness follows the font: a fontMetrics.bottom of 7 gives 2.
        val lineHeight = drawTextPaint.fontMetrics.bottom / 3.5f // 自定义线条宽度
        drawTextLine(canvas, drawTextPaint, linePaint, lineHeight)
    }

    private val linePaint by lazy {
        Paint()
    }

    protected abstract fun drawTextLine(
        canvas: Canvas,
        drawTextPaint: DraftTextPaint,
        linePaint: Paint,
        lineHeight: Float
    )
}
