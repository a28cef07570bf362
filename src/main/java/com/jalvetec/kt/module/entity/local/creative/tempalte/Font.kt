/*
 * Holds the styling of one template text element as CSS-like keyword strings plus colours, size,
 * gradient and stroke, and is Serializable so it can be passed as a whole. Bold and italic live as
 * keywords in fontWeight and fontStyle, which getFontTypeStyle folds into an Android Typeface
 * style constant. Underline and line-through share the space-separated textDecoration string,
 * which setUnderLine and setCenterLine edit and the has checks read back. setFontSizeHasLimit is
 * the clamped way to change fontSize.
 */
package com.jalvetec.kt.module.entity.local.creative.tempalte

import android.graphics.Typeface
import com.jalvetec.framework.utils.ext.getDp
import java.io.Serializable
import kotlin.math.max
import kotlin.math.min

data class Font(
    var resourceId: String? = null,
    var fontSize: Float = getDp(14f),
    var color: String = "#FFFFFFFF",
    var fontFamilyUrl: String? = null,
    var fontStretch: String = "",
    var fontWeight: String = "",
    var fontStyle: String = "",
    var textDecoration: String = "",
    var textAlign: String = "",
    var bgColor: String? = null,
    var textGradient: FontGradient? = null,
    var textStrokeColor: String? = null,
    var styleId: String? = null
) : Serializable {

    /*字体路径（本地路径或者网络路径）*/
    val fontTypeFace: String? get() {
        return fontFamilyUrl
    }

    /**
     * Only exact keyword matches count: fontWeight "bold" with fontStyle "" gives BOLD, while
     * "700" or "Bold" fall through to NORMAL.
     */
    fun getFontTypeStyle(): Int {
        return when {
            hasBold() && hasItalic() -> Typeface.BOLD_ITALIC
            hasBold() && !hasItalic() -> Typeface.BOLD
            !hasBold() && hasItalic() -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
    }

    fun debugInfo(): String {
        return "fontSize:$fontSize\n" +
                "color:$color"
    }

    /**
     * Clearing writes "normal" rather than an empty string; hasBold is false for both.
     */
    fun setBold(bold: Boolean) {
        fontWeight = if (bold) {
            FONT_WEIGHT_BOLD
        } else {
            FONT_WEIGHT_NORMAL
        }
    }

    fun hasBold(): Boolean {
        return fontWeight == FONT_WEIGHT_BOLD
    }

    fun setItalic(italic: Boolean) {
        fontStyle = if (italic) {
            FONT_STYLE_ITALIC
        } else {
            FONT_STYLE_ITALIC_NONE
        }
    }

    fun hasItalic(): Boolean {
        return fontStyle == FONT_STYLE_ITALIC
    }

    fun setUnderLine(hasUnderLine: Boolean) {
        if (hasUnderLine) {
            val decoration = textDecoration
            // A blank or "none" decoration is replaced outright; otherwise underline goes in
            // front, so "line-through" becomes "underline line-through".
            if (decoration.isNotBlank() && textDecoration != LINE_NONE) {
                if (!decoration.contains(LINE_UNDER)) {
                    textDecoration = "$LINE_UNDER ${decoration.trim()}"
                }
            } else {
                textDecoration = LINE_UNDER
            }
        } else {
            val decoration = textDecoration
            // Removing the only value leaves an empty string, not "none"; "underline line-through"
            // becomes "line-through".
            textDecoration = if (decoration.isNotBlank()) {
                decoration.replace(LINE_UNDER, "").trim()
            } else {
                LINE_NONE
            }
        }
    }

    fun setCenterLine(hasCenterLine: Boolean) {
        if (hasCenterLine) {
            val decoration = textDecoration
            if (decoration.isNotBlank() && textDecoration != LINE_NONE) {
                if (!decoration.contains(LINE_CENTER)) {
                    // line-through is appended after existing values, so "underline" becomes
                    // "underline line-through".
                    textDecoration = "${textDecoration.trim()} $LINE_CENTER"
                }
            } else {
                textDecoration = LINE_CENTER
            }
        } else {
            val decoration = textDecoration
            textDecoration = if (decoration.isNotBlank()) {
                decoration.replace(LINE_CENTER, "").trim()
            } else {
                LINE_NONE
            }
        }
    }

    fun hasUnderLine(): Boolean {
        // The match ignores case, so "Underline" also counts.
        return textDecoration.isNotEmpty() && textDecoration.contains(LINE_UNDER, true)
    }

    fun hasCenterLine(): Boolean {
        return textDecoration.isNotEmpty() && textDecoration.contains(LINE_CENTER, true)
    }

    /**
     * 字号限制在 6 到 150 之间
     */
    fun setFontSizeHasLimit(newSize: Float) {
        // Clamps to 6..150: 200 becomes 150, 3 becomes 6, and 20 is kept.
        fontSize = max(min(newSize, 150f), 6f)
    }


    companion object {
        private const val FONT_WEIGHT_NORMAL = "normal"
        private const val FONT_WEIGHT_BOLD = "bold"

        private const val FONT_STYLE_ITALIC = "italic"
        private const val FONT_STYLE_ITALIC_NONE = "normal"

        private const val LINE_NONE = "none"
        private const val LINE_UNDER = "underline"
        private const val LINE_CENTER = "line-through"
    }
}
