/*
 * Measures text-sprite boxes and searches for a font size that fits a given box. It reuses one
 * lazily built paint, one vertical layout and one horizontal layout. Every public method is
 * @Synchronized on this object because each writes text size, typeface, text and spacing into
 * those shared instances, requests layout and then reads measureRect. Nothing restores the paint,
 * so each call must set every value it relies on. The font-size searches pass a scoring lambda to
 * twoSplitFindValue with bounds 6 and 300, then lay out once more at the returned size.
 */
package com.jalvetec.kt.module.creative.core.utils

import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.core.utils.ext.getTextLineSpaceValue
import com.jalvetec.kt.module.creative.core.utils.text.DraftTextPaint
import com.jalvetec.kt.module.creative.core.utils.text.HorizontalTextLayout
import com.jalvetec.kt.module.creative.core.utils.text.LineTextLayout
import com.jalvetec.kt.module.creative.core.utils.text.VerticalTextLayout
import com.jalvetec.utils.twoSplitFindValue
import kotlin.math.max

object TextSpriteMeasureUtil {
    private const val printDebug = false

    /**
     * Shared by both layouts below, so any size or typeface change made for one affects the other.
     */
    private val textPaint: DraftTextPaint by lazy {
        DraftTextPaint().apply {
            color = Color.RED
            flags = Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG
        }
    }

    private val verticalLayout: VerticalTextLayout by lazy {
        VerticalTextLayout("", textPaint).apply {
            drawDebug = printDebug
        }
    }

    private val horizontalTextLayout: HorizontalTextLayout by lazy {
        HorizontalTextLayout("", textPaint)
    }

    @Synchronized
    fun measureVerticalTextBoxSize(textSprite: TextSprite, maxHeight: Float = Float.MAX_VALUE): RectF {
        textPaint.setFontTypeFace(textSprite.font.fontTypeFace)
        textPaint.textSize = textSprite.font.fontSize
        // Clamp so the column is at least one character tall; for example, maxHeight 10 with
        // charHeight 24 lays out with 24.
        val maxH = max(maxHeight, textPaint.charHeight())
        setParamAndMeasure(verticalLayout.apply {
            this.maxHeight = maxH
        }, textSprite, textPaint)
        // Read after setParamAndMeasure has called requestLayout, so the rect reflects the new
        // parameters.
        return verticalLayout.measureRect()
    }

    @Synchronized
    fun measureHorizontalTextBoxSize(textSprite: TextSprite, maxWidth: Float = Float.MAX_VALUE): RectF {
        textPaint.setFontTypeFace(textSprite.font.fontTypeFace)
        textPaint.textSize = textSprite.font.fontSize
        val maxW = max(maxWidth, textPaint.defaultCharWidth())
        setParamAndMeasure(horizontalTextLayout.apply {
            this.maxWidth = maxW
        }, textSprite, textPaint)
        return horizontalTextLayout.measureRect()
    }

    @Synchronized
    fun measureHorizontalTextBoxSize(
        text: String,
        fontSize: Float,
        lineSpace: Float = 0f,
        textSpace: Float = 0f,
        maxWidth: Float = Float.MAX_VALUE
    ): RectF {
        // Typeface is not set here, so the paint keeps whichever typeface the previous call gave
        // it.
        textPaint.textSize = fontSize
        val maxW = max(maxWidth, textPaint.defaultCharWidth())
        horizontalTextLayout.apply {
            this.maxWidth = maxW
            this.text = text
            this.lineSpace = lineSpace
            this.textSpace = textSpace
        }.requestLayout()
        return horizontalTextLayout.measureRect()
    }

    /**
     * Line space is derived from the paint, so callers set typeface and size before calling.
     * requestLayout comes last so that the new text and spacing are applied together.
     */
    private fun setParamAndMeasure(layout: LineTextLayout, textSprite: TextSprite, paint: DraftTextPaint) {
        layout.text = textSprite.text
        layout.lineSpace = textSprite.getStaticLayoutLineSpace(paint)
        layout.textSpace = textSprite.getTextLayoutTextSpace()
        layout.requestLayout()
    }

    /**
     * Result of a font-size search: the chosen size and the box measured at that size.
     */
    data class MeasureFontSize(val fontSize: Int, val rectF: RectF)

    @Synchronized
    fun measureHorizontalTextFontSizeFromBox(
        textSprite: TextSprite,
        adjustWidth: Float,
        adjustHeight: Float
    ): MeasureFontSize {
        textPaint.setFontTypeFace(textSprite.font.fontTypeFace)
        textPaint.textSize = textSprite.font.fontSize
        // Lays the text out at the given size and measures it.
        fun layoutAt(fontSize: Int): RectF {
            textPaint.textSize = fontSize.toFloat()
            // Clamped to one default character width and then truncated; for example, 199.8
            // becomes 199.
            val width = max(adjustWidth, textPaint.defaultCharWidth()).toInt()
            horizontalTextLayout.apply {
                this.maxWidth = width.toFloat()
                text = textSprite.text
                // Line space is recomputed for each probed size, not taken from the sprite's own
                // font size.
                this.lineSpace = getTextLineSpaceValue(textSprite.lineSpace(), fontSize.toFloat(), textPaint, textSprite.isVertical)
                this.textSpace = textSprite.getTextLayoutTextSpace()
            }.requestLayout()
            return horizontalTextLayout.measureRect()
        }
        val maxFontSize = 300
        var count = 0
        // Each probe yields the height overflow; any overflow counts as Float.MAX_VALUE
        val size = twoSplitFindValue(6, maxFontSize) { fontSize ->
            val measureRect = layoutAt(fontSize)
            // adjustHeight is truncated before subtracting. With a box of 100.7 and a measured
            // height of 120, r is 20 and the score is Float.MAX_VALUE. A height of 90 gives r =
            // -10, returned as is.
            val r = measureRect.height() - adjustHeight.toInt()
            count++
            if (r > 0) Float.MAX_VALUE else r
        }
        // The box is measured again at the returned size, since the last probe need not be there.
        return MeasureFontSize(size, RectF(layoutAt(size)))
    }

    @Synchronized
    fun measureVerticalTextFontSizeFromBox(
        textSprite: TextSprite,
        adjustWidth: Float,
        adjustHeight: Float
    ): MeasureFontSize {
        textPaint.setFontTypeFace(textSprite.font.fontTypeFace)
        textPaint.textSize = textSprite.font.fontSize
        fun layoutAt(fontSize: Int): RectF {
            textPaint.textSize = fontSize.toFloat()
            // Unlike the horizontal search, the limit is clamped to one character height but not
            // truncated.
            val height = max(adjustHeight, textPaint.charHeight())

            verticalLayout.apply {
                this.maxHeight = height
                text = textSprite.text
                this.lineSpace = getTextLineSpaceValue(textSprite.lineSpace(), fontSize.toFloat(), textPaint, textSprite.isVertical)
                this.textSpace = textSprite.getTextLayoutTextSpace()
            }.requestLayout()
            return verticalLayout.measureRect()
        }
        val maxFontSize = 300
        var count = 0
        // Each probe yields the width overflow; any overflow counts as Float.MAX_VALUE
        val size = twoSplitFindValue(6, maxFontSize) { fontSize ->
            val measureRect = layoutAt(fontSize)
            // Same scoring as the horizontal search, but on width: a box of 80.4 with a measured
            // width of 85 gives r = 5, so that size is scored Float.MAX_VALUE.
            val r = measureRect.width() - adjustWidth.toInt()
            count++
            if (r > 0) Float.MAX_VALUE else r
        }
        // The result holds its own RectF copy of the final layout's rect.
        return MeasureFontSize(size, RectF(layoutAt(size)))
    }

    /**
     * Changes the shared paint's text size without restoring it.
     */
    @Synchronized
    fun minFontWidth(fontSize: Float): Float {
        textPaint.textSize = fontSize
        return textPaint.defaultCharWidth()
    }

    @Synchronized
    fun minFontHeight(fontSize: Float): Float {
        // Like minFontWidth, this leaves the shared paint at the new size, and later calls set
        // their own size first.
        textPaint.textSize = fontSize
        return textPaint.charHeight()
    }
}
