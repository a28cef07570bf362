/*
 * Paint for draft text that stores 0.9 times any requested text size but reports the requested
 * size back. It also carries strike-through and underline flags, applies a fixed skew for italic,
 * and loads fonts from the font cache.
 */
package com.jalvetec.kt.module.creative.core.utils.text

import android.text.TextPaint
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.laihuabase.utils.getFontCachePath
import com.jalvetec.laihuabase.utils.getTypeFace

/**
 * 文字绘制画笔，字号按0.9比例缩放
 */
class DraftTextPaint: TextPaint() {

    /**是否绘制中划线*/
    var centerLine = false

    /**是否绘制底线*/
    var bottomLine = false

    fun charHeight(): Float {
        return datumLineHeight()
    }

    fun charWidth(string: String): Float {
    return measureText(string)
    }

    fun defaultCharWidth(): Float {
        return  measureText("国")
    }

    /**
     * Full glyph height from ascent to descent; ascent is negative, so the difference is positive.
     */
    private fun datumLineHeight(): Float {
        return descent() - ascent()
    }

    fun hasItalic(): Boolean {
        return textSkewX != 0F
    }

    fun setItalic(italic: Boolean) {
        textSkewX =  if (italic) {
            -0.25F
        } else {
            0F
        }
    }

    fun setFontTypeFace(fontTypeFace: String?) {
        this.typeface = if (fontTypeFace.isValid()) {
            getTypeFace(getFontCachePath(fontTypeFace))
        } else {
            null
        }
    }

    /**
     * Round trip: setTextSize(20f) makes glyphs use 18f while getTextSize() still returns 20f.
     */
    override fun setTextSize(textSize: Float) {
        super.setTextSize(textSize * 0.9f)
    }

    override fun getTextSize(): Float {
        return super.getTextSize() / 0.9f
    }
}
