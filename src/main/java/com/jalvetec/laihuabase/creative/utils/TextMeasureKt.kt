/*
 * Measures text for text sprites with Android's TextPaint and StaticLayout. setMeasureTextPaint
 * prepares a paint from a sprite's font, and callers then pass that paint to the measuring
 * functions. Those functions either wrap the text at a given width through a StaticLayout (height,
 * widest line, line count) or measure only manual line breaks with measureText. Blank text gives 0
 * without building a layout, and the StaticLayout extensions only read lines from a layout that is
 * already built.
 */
package com.jalvetec.laihuabase.creative.utils

import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.utils.getFontCachePath
import com.jalvetec.laihuabase.utils.getTypeFace
import kotlin.math.roundToInt

/**
 * 获取文字部分的画笔
 */
fun TextSprite.setMeasureTextPaint(textPaint: TextPaint) {
    textPaint.textSize = font.fontSize
    // Only a valid face name loads a typeface; if loading from the font cache path returns null,
    // the paint keeps whatever typeface it had before.
    if (font.fontTypeFace.isValid()) {
        val typeFace = getTypeFace(getFontCachePath(font.fontTypeFace))
        if (typeFace != null) {
            textPaint.typeface = typeFace
        }
    } else {
        // With no face name the paint falls back to the default typeface.
        textPaint.typeface = null
    }
}


/**
 * 获取最长行的字符串
 */
fun String.getMaxLineStr(): String {
    var maxLen = 0
    var maxStr = ""
    this.split("\n").forEach {
        // Compares character counts, not pixel widths; the strict greater-than keeps the first of
        // equally long lines, and empty input returns an empty string.
        if(it.length > maxLen){
            maxStr = it
            maxLen = it.length
        }
    }
    return maxStr
}

/**
 * 通过画笔计算文字高
 */
fun measureTextHeight(text: String, textPaint: TextPaint, width: Int): Int {
    return if (LhStringUtils.isBlank(text)) {
        0
    } else {
        val align = Layout.Alignment.ALIGN_NORMAL
        // API 23 and up use the builder, older versions the deprecated constructor; both set
        // spacing multiplier 1, extra spacing 0 and font padding on, so the measured layouts
        // match.
        val staticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val builder = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width)
            builder.setLineSpacing(0f, 1f)
            builder.setIncludePad(true)
            builder.setAlignment(align)
            builder.build()
        } else {
            StaticLayout(text, textPaint, width, align, 1f, 0f, true)
        }
        // This return leaves the function directly with the height spanning every wrapped line.
        return staticLayout.getTextTotalHeight()
    }
}

/**
 * 通过画笔计算文字最大行宽
 */
fun measureTextMaxWidth(text: String, textPaint: TextPaint, width: Int): Int {
    return if (LhStringUtils.isBlank(text)) {
        0
    } else {
        val align = Layout.Alignment.ALIGN_NORMAL
        val staticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val builder = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width)
            builder.setLineSpacing(0f, 1f)
            builder.setIncludePad(true)
            builder.setAlignment(align)
            builder.build()
        } else {
            StaticLayout(text, textPaint, width, align, 1f, 0f, true)
        }
        // Widest wrapped line in pixels, rounded, which is at most about the given width unless a
        // single word overflows it.
        return staticLayout.getMaxLineWidth()
    }
}

@Suppress("DEPRECATION")
fun getStaticLayout(source: String, paint: TextPaint, width: Int, align: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL): StaticLayout {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val builder = StaticLayout.Builder.obtain(source, 0, source.length, paint, width)
        builder.setLineSpacing(0f, 1f)
        builder.setIncludePad(true)
        builder.setAlignment(align)
        builder.build()
    } else {
        StaticLayout(source, paint, width, align, 1f, 0f, true)
    }
}

//工具：获取当前Layout的有效高度
fun StaticLayout.getTextTotalHeight(): Int {
    // Bottom of the last line minus top of the first; with font padding on, this includes the top
    // and bottom padding.
    return this.getLineBottom(lineCount - 1) - getLineTop(0)
}

//工具：获取当前Layout的最大宽度
fun StaticLayout.getMaxLineWidth(): Int {
    var maxWidth = 0
    for (i in 0 until lineCount) {
        // This call resolves to Layout's own float getLineWidth in pixels, because a member wins
        // over an extension with the same signature.
        maxWidth = Math.max(maxWidth, getLineWidth(i).roundToInt())
    }
    return maxWidth
}

//工具：获取当前Layout中最宽行的索引
fun StaticLayout.getMaxLineWidthIndex(): Int {
    var maxWidth = 0
    var maxIndex = 0
    for (i in 0 until lineCount) {
        val itemWidth = getLineWidth(i).roundToInt()
        // Greater-or-equal lets the last of equally wide lines win; a layout with no lines returns
        // 0.
        if(itemWidth >= maxWidth){
            maxWidth = itemWidth
            maxIndex = i
        }
    }
    return maxIndex
}

//工具：获取当前line的字符数
fun StaticLayout.getLineWidth(line: Int): Int {
    // Character count of the line, not its pixel width.
    return (getLineEnd(line) - getLineStart(line))
}

/**
 * 计算文本最长行宽.
 * 只按手动换行拆分.
 * 同一行里即使有空格，空格也算有效字符，参与计算
 */
fun measureTextMaxWidth(text: String, paint: TextPaint): Int {
    // Trims leading and trailing chars at or below space, e.g. "  ab\ncd \n" becomes "ab\ncd" and
    // splits into ["ab","cd"]; blank lines and spaces inside are kept.
    var textLines = when (val end = text.indexOfLast { !(it <= ' ') }) {
        -1 -> {
            // 空字符串或者全是空白字符
            ""
        }
        else -> {
            // 第一个不为空白字符的索引
            val firstNotBlankIndex = text.indexOfFirst { !(it <= '\u0020') }
            text.substring(firstNotBlankIndex, end + 1)
        }
    }.split("\n").dropLastWhile { it.isEmpty() }
    // All-blank text splits to [""], which dropLastWhile empties, so the result is 0.
    var maxTextWidth = 0f
    textLines.forEachIndexed { index, s ->
        maxTextWidth = maxOf(maxTextWidth, paint.measureText(s))
    }
    return maxTextWidth.roundToInt()
}

/**
 * 获取指定文本换行后的行数
 */
fun getLineCount(source: String, paint: TextPaint, width: Int): Int {
    // Uses ALIGN_NORMAL; alignment does not change where lines break.
    val layout = getStaticLayout(source, paint, width)
    return layout.lineCount
}
