package com.jalvetec.design.editor.canvas.render.element.text

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.SizeF
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.Property
import com.jalvetec.design.editor.canvas.render.data.TextStyle
import com.jalvetec.design.editor.canvas.render.manager.ResourceManager
import com.jalvetec.design.editor.common.bean.TextEffectBean
import kotlin.math.max

/**
 * Shared state of a text element's layout: the text, its style and effect, and the paint the style
 * is applied to. Subclasses lay the text out (horizontal rows or vertical columns) and draw it.
 */
abstract class TextContent(
    text: String,
    val mProperty: Property,
    textStyle: TextStyle,
    var mTextEffect: TextEffectBean?
) {

    val mTextPaint = TextPaint()

    /** Background drawn behind the text by [drawTextBg]: the text colour at a fifth of its alpha. */
    val mBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var mText: String = text

    /** Setting the style applies it to [mTextPaint] again. */
    var mTextStyle: TextStyle = textStyle
        set(value) {
            field = value
            applyDataToPaint()
        }

    /** Underline and strike-through width: a fifteenth of the text size, at least one pixel. */
    val mLineStrokeWidth: Float get() = max(1f, mTextStyle.textSize / 15f)

    /** Effect widths and distances are given for the initial text size and grow with it. */
    val sizeScale: Float
        get() = if (mTextStyle.initTextSize > 0f) mTextStyle.textSize / mTextStyle.initTextSize else 1f

    private var measuredWidth = -1f
    private var measuredHeight = -1f

    init {
        applyDataToPaint()
    }

    fun applyDataToPaint() {
        val style = mTextStyle
        mTextPaint.isAntiAlias = true
        mTextPaint.textSize = style.textSize
        ElementRender.setPaintColor(mTextPaint, style.textColor, mProperty)
        mTextPaint.isFakeBoldText = style.bold
        mTextPaint.textSkewX = if (style.italic) -0.25f else 0f
        mTextPaint.letterSpacing = style.getPaintCharSpacingExtra()
        mTextPaint.typeface = Typeface.DEFAULT
        style.fontStyle?.fontUrl?.takeIf { it.isNotEmpty() }?.let { url ->
            ResourceManager.getInstance().getCachedTypeFace(url) { mTextPaint.typeface = it }
        }
        mBgPaint.color = style.textColor
        mBgPaint.alpha = (Color.alpha(style.textColor) * mProperty.alphaValue / 5).toInt()
    }

    /** Lays the text out in a box of the given size and returns the size it takes. */
    fun measureText(width: Float, height: Float): SizeF {
        applyDataToPaint()
        val size = measureTextInternal(width, height)
        measuredWidth = size.width
        measuredHeight = size.height
        return size
    }

    /** True when the box differs from the one the text was last laid out for. */
    fun isSizeChanged(width: Float, height: Float): Boolean = width != measuredWidth || height != measuredHeight

    protected abstract fun measureTextInternal(width: Float, height: Float): SizeF

    abstract fun drawText(canvas: Canvas, viewBox: RectF)

    abstract fun drawTextBg(canvas: Canvas, viewBox: RectF)
}
