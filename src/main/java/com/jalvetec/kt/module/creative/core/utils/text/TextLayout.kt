/*
 * Splits the text into one item per code point, lets a subclass position each item's box, then
 * shifts every box so the union of visible boxes starts at the draw area's top-left corner.
 * requestLayout must run after the text changes and before drawing: it rebuilds the list, calls
 * onLayoutText, then measureText. Newline items stay in the list but are skipped when measuring.
 * Drawing goes through onDraw, whose base version only outlines the area and boxes when drawDebug
 * is set.
 */
package com.jalvetec.kt.module.creative.core.utils.text

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

/**
 * 逐字布局的文字：把文字拆成字符[CharItem]，交给子类布局（[onLayoutText]），
 * 再按绘制区域[drawRectF]对齐（[measureText]），绘制时逐字绘制。
 */
abstract class TextLayout(drawText: CharSequence, protected val drawTextPaint: DraftTextPaint) {

    /** 要绘制的文字，改动后需 [requestLayout] */
    var text: CharSequence = drawText

    /** 绘制区域，布局后的字符按它对齐 */
    val drawRectF = RectF()

    var drawDebug = false

    private val textInfoList = mutableListOf<CharItem>()

    /** 布局后的全部字符（含换行符） */
    val allTextInfoList: List<CharItem>
        get() = textInfoList

    private val debugPaint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            color = Color.RED
            strokeWidth = 1f
        }
    }

    fun defaultCharWidth(): Float = drawTextPaint.defaultCharWidth()

    fun charHeight(): Float = drawTextPaint.charHeight()

    abstract fun onLayoutText(textInfoList: List<CharItem>, drawTextPaint: DraftTextPaint)

    /**
     * 拆字、布局、对齐
     */
    fun requestLayout() {
        textInfoList.clear()
        val str = text.toString()
        var index = 0
        while (index < str.length) {
            // A surrogate pair advances as one step, so a two-char emoji becomes one item and
            // index moves from 0 to 2.
            val next = str.offsetByCodePoints(index, 1)
            textInfoList.add(CharItem(str.substring(index, next), drawTextPaint))
            index = next
        }
        onLayoutText(textInfoList, drawTextPaint)
        measureText()
    }

    /**
     * 把布局好的字符整体移到绘制区域的左上角
     */
    open fun measureText() {
        val rect = measureRect()
        // Nothing moves when there is no visible item, such as empty or newline-only text; visible
        // items are moved even if their union has zero size.
        if (rect.isEmpty && textInfoList.none { !it.isNewlineCharacter() }) return
        // For example, a union left of 10 with drawRectF.left 0 gives dx -10, and every box,
        // newlines included, shifts by it.
        val dx = drawRectF.left - rect.left
        val dy = drawRectF.top - rect.top
        if (dx != 0f || dy != 0f) {
            textInfoList.forEach { it.charBox.offset(dx, dy) }
        }
    }

    /**
     * 所有可见字符占的范围
     */
    fun measureRect(): RectF {
        val rect = RectF()
        var first = true
        for (item in textInfoList) {
            // Newline boxes never widen the measured range.
            if (item.isNewlineCharacter()) continue
            if (first) {
                rect.set(item.charBox)
                first = false
            } else {
                rect.union(item.charBox)
            }
        }
        return rect
    }

    fun measureWidth(): Float = measureRect().width()

    fun measureHeight(): Float = measureRect().height()

    fun draw(canvas: Canvas) {
        onDraw(canvas, drawTextPaint, textInfoList)
    }

    open fun onDraw(canvas: Canvas, drawTextPaint: DraftTextPaint, textInfoList: MutableList<CharItem>) {
        if (drawDebug) {
            canvas.drawRect(drawRectF, debugPaint)
            textInfoList.forEach { canvas.drawRect(it.charBox, debugPaint) }
        }
    }
}

/**
 * 一个字符（按码点，emoji 为一个字符）与它布局后的位置
 */
class CharItem(val oneChar: String, private val paint: DraftTextPaint) {

    val charBox = RectF()

    fun layout(left: Float, top: Float, right: Float, bottom: Float) {
        charBox.set(left, top, right, bottom)
    }

    fun charWidth(): Float = paint.charWidth(oneChar)

    fun charHeight(): Float = paint.charHeight()

    fun isNewlineCharacter(): Boolean = oneChar == "\n"

    fun isEmojiChar(): Boolean {
        if (oneChar.isEmpty()) return false
        val cp = oneChar.codePointAt(0)
        // A supplementary code point or an OTHER_SYMBOL character counts as emoji.
        return Character.charCount(cp) > 1 || Character.getType(cp) == Character.OTHER_SYMBOL.toInt()
    }
}

/**
 * 列表补足到 size 个元素
 */
fun <T> MutableList<T>.alignSize(size: Int, create: () -> T) {
    // A list already at or above size is left unchanged; it never shrinks.
    while (this.size < size) {
        add(create())
    }
}
