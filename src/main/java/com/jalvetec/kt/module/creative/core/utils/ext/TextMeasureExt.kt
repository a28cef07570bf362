/*
 * Measures and lays out text with StaticLayout: total height, widest line, wrapped line count, a
 * font size that fits a box, and page splits. It also copies a TextSprite's text, box, spacing and
 * alignment into vertical or horizontal text layouts. Most measuring functions build a
 * StaticLayout the same way: no extra spacing, multiplier 1, font padding included, wrapped at the
 * given width. Because of that, their results agree with each other. getTextLineSpaceValue changes
 * the text size of the paint it is given, so any caller sharing that paint sees the new size.
 */
package com.jalvetec.kt.module.creative.core.utils.ext

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.core.utils.text.DraftTextPaint
import com.jalvetec.kt.module.creative.core.utils.text.HorizontalTextLayout
import com.jalvetec.kt.module.creative.core.utils.text.VerticalTextLayout
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Splits only on "\n" and compares character counts, not drawn width. On a tie the earlier line is
 * kept, text with no newline comes back whole, and an empty input returns "".
 */
fun getMaxLineStr(str: String): String {
    var maxLineStr = ""
    for (s in str.split("\n")) {
        if (s.length > maxLineStr.length) {
            maxLineStr = s
        }
    }
    return maxLineStr
}

fun measureTextHeight(text: String, textPaint: TextPaint, width: Int): Int {
    // Blank text returns 0 without building a layout. Otherwise the height runs from the first
    // wrapped line's top to the last line's bottom, with font padding included.
    if (LhStringUtils.isBlank(text)) return 0
    val alignment = Layout.Alignment.ALIGN_NORMAL
    val layout =
        StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width).apply {
            setLineSpacing(0f, 1f)
            setIncludePad(true)
            setAlignment(alignment)
        }.build()

    return layout.getTextTotalHeight()
}

/**
 * Returns the widest wrapped line in pixels, rounded, for text wrapped at width; blank text gives
 * 0.
 */
fun measureTextMaxWidth(text: String, textPaint: TextPaint, width: Int): Int {
    if (LhStringUtils.isBlank(text)) return 0
    val alignment = Layout.Alignment.ALIGN_NORMAL
    val layout =
        StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width).apply {
            setLineSpacing(0f, 1f)
            setIncludePad(true)
            setAlignment(alignment)
        }.build()

    return layout.getMaxLineWidth()
}

fun getStaticLayout(
    source: String,
    paint: TextPaint,
    width: Int,
    align: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
    lineSpaceAdd: Float = 0.0f,
    lineSpaceMult: Float = 1f,
): StaticLayout {
    return StaticLayout.Builder.obtain(source, 0, source.length, paint, width).apply {
        setLineSpacing(lineSpaceAdd, lineSpaceMult)
        setIncludePad(true)
        setAlignment(align)
    }.build()
}

/**
 * Measures from the first line's top to the last line's bottom, so padding included at build time
 * is counted.
 */
fun StaticLayout.getTextTotalHeight(): Int {
    return getLineBottom(lineCount - 1) - getLineTop(0)
}

/**
 * Counts wrapped lines, not newline-separated pieces: one paragraph wider than width yields
 * several lines.
 */
fun getLineCount(source: String, paint: TextPaint, width: Int): Int {
    val alignment = Layout.Alignment.ALIGN_NORMAL
    return StaticLayout.Builder.obtain(source, 0, source.length, paint, width).apply {
        setLineSpacing(0f, 1f)
        setIncludePad(true)
        setAlignment(alignment)
    }.build().lineCount
}

/**
 * Takes each line's drawn width from the layout as a float and rounds it before comparing, so the
 * result is a whole pixel count.
 */
fun StaticLayout.getMaxLineWidth(): Int {
    var maxWidth = 0
    for (i in 0 until lineCount) {
        maxWidth = maxWidth.coerceAtLeast(getLineWidth(i).roundToInt())
    }
    return maxWidth
}

fun StaticLayout.getMaxLineWidthIndex(): Int {
    var index = 0
    var maxWidth = 0
    for (i in 0 until lineCount) {
        val width = getLineWidth(i).roundToInt()
        // Because the test is >=, the later line wins a tie. For example, widths 80, 120, 120 give
        // index 2.
        if (width >= maxWidth) {
            index = i
            maxWidth = width
        }
    }
    return index
}

/**
 * Subtracts character offsets, so this is the number of characters on the line, not a pixel width.
 */
fun StaticLayout.getLineWidth(line: Int): Int {
    return getLineEnd(line) - getLineStart(line)
}

fun measureTextMaxWidth(text: String, paint: TextPaint): Int {
    // Strips leading and trailing characters up to the space code and drops trailing empty pieces
    // after the split. Each piece is then measured unwrapped with measureText, so "" or whitespace
    // alone gives 0.
    val str = text.trim { it <= ' ' }
    val strs = str.split("\n").dropLastWhile { it.isEmpty() }.toTypedArray()
    var width = 0f
    for (s in strs) {
        width = width.coerceAtLeast(paint.measureText(s))
    }
    return width.roundToInt()
}


/**
 * Alignments other than CENTER and BOTTOM become TOP; the height limit is taken from the viewbox.
 */
fun VerticalTextLayout.setParam(textSprite: TextSprite, textPaint: DraftTextPaint) {
    text = textSprite.text
    drawRectF.set(textSprite.localData.viewbox)
    lineSpace = textSprite.getStaticLayoutLineSpace(textPaint)
    textSpace = textSprite.getTextLayoutTextSpace()
    maxHeight = textSprite.localData.viewbox.height()
    when (textSprite.textAlignment) {
        TextSprite.TextAlignment.CENTER ->
            setVerticalAlign(VerticalTextLayout.AlignmentVertical.CENTER)
        TextSprite.TextAlignment.BOTTOM ->
            setVerticalAlign(VerticalTextLayout.AlignmentVertical.BOTTOM)
        else ->
            setVerticalAlign(VerticalTextLayout.AlignmentVertical.TOP)
    }
}

/**
 * Alignments other than CENTER and RIGHT become LEFT; the width limit is taken from the viewbox.
 */
fun HorizontalTextLayout.setParam(textSprite: TextSprite, textPaint: DraftTextPaint) {
    text = textSprite.text
    drawRectF.set(textSprite.localData.viewbox)
    lineSpace = textSprite.getStaticLayoutLineSpace(textPaint)
    textSpace = textSprite.getTextLayoutTextSpace()
    maxWidth = textSprite.localData.viewbox.width()
    when (textSprite.textAlignment) {
        TextSprite.TextAlignment.CENTER ->
            align = HorizontalTextLayout.AlignmentHorizontal.CENTER
        TextSprite.TextAlignment.RIGHT ->
            align = HorizontalTextLayout.AlignmentHorizontal.RIGHT
        else ->
            align = HorizontalTextLayout.AlignmentHorizontal.LEFT
    }
}

fun getTextLineSpaceValue(
    lineSpace: Float,
    fontSize: Float,
    textPaint: DraftTextPaint,
    isVertical: Boolean = false
): Float {
    // This changes the size of the paint passed in, and that size stays set after the call.
    textPaint.setTextSize(fontSize)
    // Turns a spacing multiplier into extra pixels: lineSpace 1.5 with a char height of 40 gives
    // 20. lineSpace 1 gives 0, and values below 1 give a negative gap.
    return if (isVertical) {
        (lineSpace - 1) * textPaint.defaultCharWidth()
    } else {
        (lineSpace - 1) * textPaint.charHeight()
    }
}

// Grows the text size step by step until the laid-out text no longer fits below vH.
fun adjustSize(text: String, vW: Float, vH: Float): Float {
    // A fresh TextPaint is used, so its default settings decide the fit, not any sprite's paint;
    // the width is truncated to an int.
    val textPaint = TextPaint()
    var textSize = 6F
    // The size stays in the range 6 to 150. If even 6 does not fit, 6 is returned. The returned
    // size is the last one that fit below vH.
    while (textSize <= 150) {
        textPaint.textSize = textSize
        val alignment = Layout.Alignment.ALIGN_NORMAL
        val layout =
            StaticLayout.Builder.obtain(text, 0, text.length, textPaint, vW.toInt()).apply {
                setLineSpacing(0f, 1f)
                setIncludePad(true)
                setAlignment(alignment)
            }.build()
        // Example: if sizes 6 through 20 stay below vH and 21 does not, the loop steps back and
        // returns 20.
        if (layout.getTextTotalHeight() < vH) {
            textSize += 1
        } else {
            textSize = (textSize - 1).coerceAtLeast(6F)
            break
        }
    }
    // If every size up to 150 fits, the loop ends at 151 and this cap brings the result back to
    // 150.
    return textSize.coerceAtMost(150F)
}

// Splits the source into pages of at most maxPagerLine laid-out lines each.
fun getPagerContentList(source: String,
                        paint: TextPaint,
                        width: Int,
                        align: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
                        maxPagerLine: Int): ArrayList<String> {
    val pagerContentList = ArrayList<String>()
    val staticLayout =
        StaticLayout.Builder.obtain(source, 0, source.length, paint, width)
            .setLineSpacing(0f, 1f)
            .setIncludePad(true)
            .setAlignment(align)
            .build()
    val lineCount = staticLayout.lineCount
    // Example: 25 wrapped lines with maxPagerLine 10 give 3 pages.
    val pagerCount = ceil(lineCount.toFloat() / maxPagerLine).toInt()
    // Text that fits on one page is returned as is, without cutting.
    if (pagerCount == 1) {
        pagerContentList.add(source)
        return pagerContentList
    }
    var nextPagerFirstLineIndex = 0
    for (i in 1..pagerCount) {
        val lastPagerLineCount = maxPagerLine * i
        val currentPagerLastIndex = if (lastPagerLineCount > lineCount) {
            lineCount
        } else {
            lastPagerLineCount
        }
        val tempIndex = staticLayout.getLineStart(currentPagerLastIndex)
        // Each page runs from the previous cut to this one. The pages are consecutive,
        // non-overlapping ranges that join back into the source, and no wrapped line is split
        // between pages.
        val pagerContent = source.substring(nextPagerFirstLineIndex, tempIndex)
        pagerContentList.add(pagerContent)
        nextPagerFirstLineIndex = tempIndex
    }
    // Logs the source and then every page.
    JalvetecLogger.i("=================================1111", "=============\n原始数据=$source\n")
    for (pagerContent in pagerContentList) {
        JalvetecLogger.i("=================================1111", "=======切割数据=$pagerContent\n\n")
    }
    return pagerContentList
}
