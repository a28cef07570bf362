/*
 * Renders a text sprite's lines and spans into the canvas, wrapping each piece to the sprite's
 * surface width and stacking the pieces downward. onPrepare applies any shadow, then requests each
 * span's font. It calls onPrepared once every request has reported back, or at once when no span
 * has a font URL. onDraw sets up the shared paint for each span and splits the span text on
 * newlines. drawTextAdaptWidth then measures, aligns and draws one fitted line and recurses on the
 * rest. Every line advances the shared dlPoint.y cursor. Lines are placed from the sprite's
 * location, and the rect passed to onDraw is grown to the union of their bounds.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.sprite.rect

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface

import com.jalvetec.framework.utils.ext.addFlag
import com.jalvetec.framework.utils.ext.cleanFlag
import com.jalvetec.kt.module.entity.http.template.sprite.Sprite
import com.jalvetec.kt.module.entity.http.template.sprite.value.TextSpriteValue
import com.jalvetec.kt.module.entity.http.template.text.TextSpan
import com.jalvetec.kt.module.meta.home.editor.drawable.base.AbsRectDrawable
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class TextRectDrawable(private val sprite: Sprite, rectF: RectF) : AbsRectDrawable(rectF) {

    /**
     * This is null when the sprite value is not text, in which case no fonts are requested and
     * nothing is drawn.
     */
    private val spriteValue = (sprite.info.value as? TextSpriteValue)

    /**
     * Typefaces are keyed by font URL; the list holds URLs whose download has not reported back
     * yet.
     */
    private val fontTypeFaceMap = mutableMapOf<String, Typeface>()
    private val downloadingFontList = mutableListOf<String>()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
    }

    override fun onPrepare(onPrepared: () -> Unit) {
        //设置阴影
        sprite.surface.shadow?.run {
            val color = this.color
            if (color != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                val colorInt = Color.parseColor(color)
                // The blur maps as blur / 100 * 80, so 50 becomes 40. It is floored at 0.1 because
                // a radius of 0 removes the shadow layer.
                paint.setShadowLayer(
                    max(this.blur / 100F * 80, 0.1f),
                    this.dx,
                    this.dy,
                    colorInt
                )
            }
        }
        prepareFont(onPrepared)
    }

    private fun prepareFont(onPrepared: () -> Unit) {
        //获取字体路径
        spriteValue?.getTextLines()?.forEach { textLine ->
            textLine.spans?.forEach { span ->
                span.fontUrl?.let {
                    // A URL is added once per span that uses it. This matches the one download and
                    // one removal made per span, so the list empties only after every callback.
                    downloadingFontList.add(it)
                }
            }
        }

        if (downloadingFontList.isNotEmpty()) {
            spriteValue?.getTextLines()?.forEach { textLine ->
                textLine.spans?.forEach { span ->
                    val key = span.fontUrl
                    if (key != null) {
                        downloadFile(key) { success, path ->
                            if (success) {
                                // A failed download still removes its key, so preparation
                                // completes and that span draws with the default typeface.
                                fontTypeFaceMap[key] = Typeface.createFromFile(path)
                            }
                            downloadingFontList.remove(key)
                            if (downloadingFontList.isEmpty()) {
                                //初始化完成后结束初始化，标记为可以开始绘制
                                onPrepared.invoke()
                            }
                        }
                    }
                }
            }
        } else {
            //没有要初始化的字体，直接标记为可以开始绘制
            onPrepared.invoke()
        }
    }

    private fun setPaintConfig(fontUrl: String?, span: TextSpan) {
        //设置文本绘制字体
        paint.typeface = if (fontUrl.isNullOrEmpty()) null else fontTypeFaceMap[fontUrl]
        if (span.hasLineThrough == true) {
            // Both flags are set or cleared for each span because one paint is shared by all
            // spans.
            paint.addFlag(Paint.STRIKE_THRU_TEXT_FLAG)
        } else {
            paint.cleanFlag(Paint.STRIKE_THRU_TEXT_FLAG)
        }
        if (span.hasUnderLine == true) {
            paint.addFlag(Paint.UNDERLINE_TEXT_FLAG)
        } else {
            paint.cleanFlag(Paint.UNDERLINE_TEXT_FLAG)
        }
    }


    private val measureTextRect = Rect()
    private val textRectF = RectF()
    private val mLocation = sprite.transform.location
    private val mSize = sprite.surface.info.size
    private val dlPoint = PointF()
    override fun onDraw(canvas: Canvas, progress: Float, rectF: RectF) {
        // The vertical cursor restarts at the top on every frame.
        dlPoint.y = 0f
        spriteValue?.getTextLines()?.forEach { textLine ->
            textLine.spans?.forEach { span ->
                setPaintConfig(span.fontUrl, span)
                val text = span.text
                // Each newline-separated piece starts on a new line.
                text.split("\n").forEach {
                    drawTextAdaptWidth(canvas, it, span, rectF)
                }
            }
        }
    }

    private fun drawTextAdaptWidth(canvas: Canvas, text: String, span: TextSpan, rectF: RectF) {
        val textSize = span.textSize ?: 0f
        paint.textSize = textSize
        // letterSpacing is in ems, so the pixel padding is divided by the text size: padding 6 at
        // size 24 gives 0.25. It is 0 when the art style disables padding or the size is not
        // positive.
        val letterPadding = if (spriteValue?.textStyle?.art?.isLetterPaddingEnable() != true
            || textSize <= 0
        )
            0f
        else
            (span.letterPadding ?: 0f) / textSize
        paint.letterSpacing = letterPadding
        val textWidth: Float
        val lineText: String
        val dx: Float
        val dy: Float
        var pair =
            measureAvailableText(text, mSize.width, textSize * 0.05f, measureTextRect, paint)
        if (pair.first.isEmpty() && text.isNotEmpty()) {
            // A line always takes at least one character, even when it overflows the width.
            pair = measureAvailableText(text.substring(0, 1), 0f, 0f, measureTextRect, paint)
        }
        lineText = pair.first
        textWidth = pair.second.toFloat()
        // A missing art style falls back to align 0, which draws flush left.
        val align = spriteValue?.textStyle?.art?.align ?: 0
        val dxPair = measureDxByTextAlign(align, lineText, textWidth, mSize.width)
        dx = dxPair.first
        val dxLetterPadding = dxPair.second
        // Only align 3 returns a positive extra spacing, which replaces the letter spacing set
        // above.
        if (dxLetterPadding > 0 && textSize > 0) {
            paint.letterSpacing = dxLetterPadding / textSize
        }
        dy = dlPoint.y
        // Line height equals the text size; the line spacing multiplier only affects where the
        // next line starts.
        val lineHeight = textSize * 1f
        drawText(
            canvas,
            span,
            dx,
            dy,
            textWidth,
            lineHeight,
            lineText,
            rectF
        )
        dlPoint.y += lineHeight * (span.lineSpacing ?: 1f)
        // Every call consumes at least one character of non-empty text, so the recursion ends. An
        // empty piece draws nothing visible but still advances the cursor.
        if (lineText.length < text.length) {
            println("字体绘制: lineText:$lineText text:$text")
            val substring = text.substring(lineText.length)
            drawTextAdaptWidth(canvas, text = substring, span, rectF)
        }
    }

    private fun measureAvailableText(
        text: String,
        maxWidth: Float,
        errorRange: Float,
        rect: Rect,
        paint: Paint
    ): Pair<String, Int> {
        // The width comes from the glyph bounds rounded to an integer Rect, not from the advance
        // width.
        paint.getTextBounds(text, 0, text.length, rect)
        val width = rect.width()
        // A maxWidth of zero or less disables wrapping, which the single-character fallback relies
        // on.
        if (maxWidth <= 0) {
            return Pair(text, width)
        }

        if (width <= maxWidth + errorRange) {
            return Pair(text, width)
        } else {
            // One trailing character is dropped per step until the text fits. An empty string
            // measures 0 and always fits.
            val dstText = text.substring(0, text.length - 1)
            return measureAvailableText(dstText, maxWidth, errorRange, rect, paint)
        }
    }

    private fun measureDxByTextAlign(
        align: Int,
        text: String,
        textWidth: Float,
        maxWidth: Float
    ): Pair<Float, Float> {
        when (align) {
            1 -> {
                // Example: max 300 and text 200 gives dx 50.
                return Pair((maxWidth - textWidth) / 2, 0f)
            }
            2 -> {
                return Pair(maxWidth - textWidth, 0f)
            }
            3 -> {
                if (text.length == 1) {
                    return Pair((maxWidth - textWidth) / 2, 0f)
                } else {
                    // Example: 5 characters, width 200 and max 300 give spacing 100 / 4 = 25 and
                    // dx -12.5. Because of abs, text wider than the max also gets positive
                    // spacing.
                    val dValue = abs(maxWidth - textWidth) / (text.length - 1)
                    return Pair(-dValue / 2f, dValue)
                }
            }
            else -> {
                return Pair(0f, 0f)
            }
        }
    }

    private fun drawText(
        canvas: Canvas,
        span: TextSpan,
        dx: Float,
        dy: Float,
        lineWidth: Float,
        lineHeight: Float,
        lineText: String,
        textRectF: RectF
    ) {
        // Placement starts from the sprite's location, not from the rect passed to onDraw.
        val left = mLocation.x + dx
        val top = mLocation.y + dy

        val right = left + lineWidth
        val bottom = top + lineHeight

        updateAllTextRealRectF(
            textRectF,
            left,
            top,
            right,
            bottom
        )
        // The baseline sits 12% of the line height above the bottom, which is 4.8px for a 40px
        // line.
        val baseline = bottom - lineHeight * 0.12f
        // The stroke pass runs only when both a stroke colour and width are set. With
        // FILL_AND_STROKE style it draws thicker glyphs that the fill pass then covers.
        span.strokeColor?.let { strokeColor ->
            span.strokeWidth?.let { strokeWidth ->
                paint.strokeWidth = strokeWidth
                paint.color = strokeColor
                canvas.drawText(lineText, left, baseline, paint)
            }
        }
        // The stroke width is reset before the fill pass so the fill keeps the glyphs' normal
        // thickness.
        paint.strokeWidth = 0f
        paint.color = span.textColor ?: Color.BLACK
        canvas.drawText(lineText, left, baseline, paint)
        if (span.hasOverLine == true) {
            drawOverLine(canvas, left, top, right, lineHeight)
        }
    }

    private fun drawOverLine(
        canvas: Canvas,
        l: Float,
        t: Float,
        r: Float,
        lineHeight: Float
    ) {
        // The rectangle runs from t up to t minus 5% of the line height, drawn in the paint's
        // current text colour.
        canvas.drawRect(l, t, r, t - lineHeight * 0.05f, paint)
    }

    private fun updateAllTextRealRectF(
        rectF: RectF,
        l: Float,
        t: Float,
        r: Float,
        b: Float
    ) {
        // An empty rect starts the union; otherwise a line can only grow the rect, so the bounds
        // from earlier draws are kept.
        if (rectF.isEmpty) {
            rectF.set(l, t, r, b)
        } else {
            rectF.set(
                min(rectF.left, l), min(rectF.top, t),
                max(rectF.right, r), max(rectF.bottom, b)
            )
        }
        // The result is mirrored into the textRectF field.
        textRectF.set(rectF)
    }

    override fun release() {
        // The caches are cleared so that a later prepare starts from no fonts.
        super.release()
        fontTypeFaceMap.clear()
        downloadingFontList.clear()
    }

}
