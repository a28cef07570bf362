/*
 * Lays out text into wrapped horizontal lines and paints it with alignment, list markers,
 * underline, strikethrough, a background box and layered color effects. measureTextInternal must
 * run before drawing, because it fills linesArray and drawContent only walks that list. drawText
 * either paints one plain fill or sends each effect layer through drawEffectInternal, which picks
 * a bitmap, solid or gradient paint source. drawContentAndShadow then adds the optional offset and
 * blur, and drawFillText and drawBorderText set fill or stroke before calling drawContent. Every
 * step mutates the shared mTextPaint, so each layer starts from a paint reset.
 */
package com.jalvetec.design.editor.canvas.render.element.text

import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.util.SizeF

import com.bumptech.glide.Glide
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.ListStyle
import com.jalvetec.design.editor.canvas.render.data.Property
import com.jalvetec.design.editor.canvas.render.data.TextAlign
import com.jalvetec.design.editor.canvas.render.data.TextStyle
import com.jalvetec.design.editor.common.bean.TextEffectBean
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuapublic.ext.localPathOrFullResourceUrl
import com.jalvetec.laihuapublic.ext.parseColor
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

class HorizontalTextContent(
    text:String,
    property: Property,
    textStyle: TextStyle,
    textEffect: TextEffectBean?
) : TextContent(text, property, textStyle, textEffect) {

    /**
     * Filled by measureTextInternal and read by drawContent; it keeps the result of the last
     * measurement only.
     */
    private val linesArray = ArrayList<TextLineData>()
    /**
     * Pixel padding that drawTextBg adds above and below the text.
     */
    val bgTopAndBottomPadding = 30
    /**
     * Pixel padding that drawTextBg adds on each side of the text.
     */
    val bgLeftAndRightPadding = 120

    /**
     * Later draws land on top, so reversing makes the first perspection in the list the topmost
     * shadow layer, and the font color layer, drawn last, covers all of them.
     */
    override fun drawText(canvas: Canvas, viewBox: RectF) {
        // With no effect the paint is reset and refilled before a single fill pass, so no stroke,
        // shader or blur left by an earlier effect pass survives.
        if (mTextEffect == null) {
            mTextPaint.reset()
            applyDataToPaint()
            mTextPaint.style = Paint.Style.FILL
            drawContent(canvas, viewBox)
            return
        }
        mTextEffect?.perspections?.reversed()?.forEach { perspection ->
            drawEffectInternal(perspection, canvas, viewBox)
        }
        mTextEffect?.fontColor?.let { fontColor ->
            val perspection = TextEffectBean.Perspection()
            perspection.bColor = fontColor.bColor
            perspection.bWidth = fontColor.bWidth
            perspection.pColor = fontColor.color
            perspection.pImageUrl = fontColor.imageUrl
            perspection.pColorType = fontColor.type
            drawEffectInternal(perspection, canvas, viewBox)
        }
    }

    /**
     * Example: viewBox 500 wide and text 300 wide gives offset 100, so left moves by -20 and right
     * by +20; the box becomes the centered text plus 120 per side and 30 above and below. When the
     * text is not narrower than viewBox, the box is left unpadded.
     */
    override fun drawTextBg(canvas: Canvas, viewBox: RectF) {
        if (mText.isEmpty()) {
            return;
        }
        val bg = RectF(viewBox)
        val textBounds = getTextBounds(mText)
        if (bg.width() > textBounds.width()) {
            val offset = (bg.width() - textBounds.width()) / 2
            bg.left += offset - bgLeftAndRightPadding
            bg.right -= offset - bgLeftAndRightPadding
            bg.top -= bgTopAndBottomPadding
            bg.bottom += bgTopAndBottomPadding
        }
        canvas.drawRect(bg, mBgPaint)
    }

    /**
     * Empty text yields an empty Rect; API 29 and later accept a CharSequence, while older levels
     * need a String.
     */
    private fun getTextBounds(text: CharSequence) = Rect().apply {
        if (text.isEmpty()) return@apply
        if (Build.VERSION.SDK_INT >= 29) {
            mTextPaint.getTextBounds(text, 0, text.length, this)
        } else {
            mTextPaint.getTextBounds(text.toString(), 0, text.length, this)
        }
    }

    /**
     * Space reserved at the left for the bullet or number, e.g. textSize 40 gives 48.
     */
    private fun getListStyleOffset(): Float {
        return when (mTextStyle.listStyle) {
            ListStyle.LIST_STYLE_POINTS, ListStyle.LIST_STYLE_NUMBER -> {
                mTextStyle.textSize * 1.2f
            }
            else -> 0f
        }
    }

    /**
     * Sums per-character ink bounds plus char spacing. firstInput is cleared only once, so the
     * spacing is skipped only before the very first character of the whole text. Example: "ab"
     * with widths 10 and 12 and spacing 2 gives 24.
     */
    fun maxWidth(): Float {
        if (mText.length <= 0) {
            return 0f
        }
        var maxWidth = 0f
        var lineWidth = 0f
        var firstInput = true
        mText.forEachIndexed { index, ch ->
            if (ch.toString() == "\n") {
                if (lineWidth > maxWidth) {
                    maxWidth = lineWidth
                }
                lineWidth = 0f
            } else {
                val width = getTextBounds(ch.toString()).width()
                if (!firstInput) {
                    lineWidth += mTextStyle.getCharSpacing()
                } else {
                    firstInput = false
                }
                lineWidth += width
                if (index == mText.lastIndex) {
                    if (lineWidth > maxWidth) {
                        maxWidth = lineWidth
                    }
                }
            }
        }
        return maxWidth
    }

    /**
     * Wraps greedily: characters are added to builder one at a time and the whole builder is
     * re-measured, and a line is emitted on overflow or on a newline.
     */
    override fun measureTextInternal(width: Float, height: Float): SizeF {
        linesArray.clear()
        //测量文本的时候宽度要减去列表的偏移，我们要保证文本列表的位置或者图片的位置和文本的位置是一样的。由于无论是有序还是无序列表，他都会在第一行的左侧添加数字或者点，
        // 所以我们需要根据列表类型和列表的字号偏移
        val maxLineWidth = width - getListStyleOffset()
        // Empty text leaves linesArray empty and reports a one-pixel height.
        if (mText.length <= 0) {
            return SizeF(width, 1f)
        }
        var data = TextLineData(true)
        val builder = StringBuilder()
        mText.forEachIndexed { index, ch ->
            val appendEnter = ch == '\n'
            builder.append(ch)
            // appendStr is the same builder, not a copy, so every later measure of it sees the
            // builder's current content.
            val appendStr = builder
            val lineWidth = getTextBounds(appendStr).width().toFloat()
            if (lineWidth > maxLineWidth || appendEnter) {
                // The last character is the overflowing one or the newline; it is left out of the
                // stored line, and an overflowing character starts the next line.
                if (builder.length > 1) {
                    data.data = builder.substring(0, builder.length - 1).toString()
                    linesArray.add(data)
                    data = TextLineData(false)
                    builder.setLength(0)
                    if (!appendEnter) {
                        builder.append(ch)
                    }
                    // At this point the builder holds only the carried character, or nothing after
                    // a newline, so this is that character's width.
                    data.measureLength = getTextBounds(appendStr).width().toFloat()
                } else {
                    // A lone newline makes an empty line, and a single character wider than the
                    // line stays on a line of its own.
                    data.data = if (appendEnter) "" else builder.toString()
                    builder.setLength(0)
                    linesArray.add(data)
                    data = TextLineData(false)
                    data.measureLength = lineWidth
                }
                // The line that follows a newline is flagged so that drawContent gives it a list
                // marker.
                if (appendEnter){
                    data.isParagraph = true
                }
            } else {
                data.measureLength = lineWidth
            }
            if (index == mText.lastIndex) {
                // The pending tail is added only if it is not blank, so a trailing newline or a
                // tail of only spaces adds no line.
                if (!appendStr.isBlank()) {
                    data.data = builder.toString()
                    linesArray.add(data)
                }
            }
        }

        // Example: textSize 40, lineSpacingExtra 1.5 and 3 lines give 40 + 40 × 1.5 × 2 = 160.
        val height = (mTextPaint.textSize + mTextPaint.textSize
                * mTextStyle.lineSpacingExtra * (linesArray.size - 1))

        return SizeF(width, height)
    }

    private fun drawEffectInternal(effect: TextEffectBean.Perspection, canvas: Canvas, viewBox: RectF) {
        mTextPaint.reset()
        val styleStr = mTextStyle
        mTextStyle = styleStr
        when (effect.pColorType) {
            //渐变色
            0 -> {
                // Saved so that an exception thrown while loading the image also unwinds the layer
                // opened inside drawOrder.
                val restoreCount = canvas.saveCount
                try {
                    // The text is drawn black in an offscreen layer, then the bitmap is drawn with
                    // SRC_IN, so the bitmap shows only where text pixels exist. The border is
                    // drawn after the layer is restored, so it is not masked.
                    drawContentAndShadow(effect, canvas, viewBox, drawOrder = {
                        ElementRender.setPaintColor(mTextPaint, Color.BLACK, mProperty)
                        val saveLayerCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG)
                        drawFillText(canvas, viewBox)
                        mTextPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                        val pImageUrl = effect.pImageUrl
                        val cache = Glide.with(AppContext).asBitmap()
                            .load(pImageUrl?.localPathOrFullResourceUrl())
                            .into(viewBox.width().toInt(), viewBox.height().toInt())
                            .get()
                        mTextPaint.shader = BitmapShader(cache, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                        canvas.drawBitmap(
                            cache,
                            Rect(0, 0, cache.width, cache.height),
                            RectF(
                                (-viewBox.width() / 2),
                                (-viewBox.height() / 2),
                                (viewBox.width() / 2),
                                (viewBox.height() / 2)
                            ),
                            mTextPaint
                        )
                        mTextPaint.xfermode = null
                        canvas.restoreToCount(saveLayerCount)
                        drawBorderText(effect,canvas, viewBox)
                    }, paintConfig = {

                    })
                } catch (e: Exception) {
                    canvas.restoreToCount(restoreCount)
                    e.printStackTrace()
                }
            }
            //纯色
            1 -> {
                // Solid color: only the paint color is set, then drawContentAndShadow draws the
                // fill and the border.
                drawContentAndShadow(effect, canvas, viewBox, paintConfig = {
                    ElementRender.setPaintColor(mTextPaint, effect.pColor.parseColor(), mProperty)
                })
            }//角度色
            2 -> {
                // The gradient spans the usable line width and one line's height, from the
                // magnitude of the font's top to its bottom.
                val bitmapWidth = viewBox.width() - getListStyleOffset()
                val bitmapHeight = abs(mTextPaint.fontMetrics.top) + mTextPaint.fontMetrics.bottom
                drawContentAndShadow(effect, canvas, viewBox, paintConfig = {
                    effect.pColor?.let {
                        mTextPaint.shader = ColorAnalysisUtil.convertLinearGradient(
                            bitmapWidth.toInt(),
                            bitmapHeight.toInt(),
                            it
                        )
                    }
                })
            }
        }
    }

    /**
     * drawOrder, when given, replaces the default of paintConfig plus fill plus border.
     */
    private fun drawContentAndShadow(
        effect: TextEffectBean.Perspection, canvas: Canvas, viewBox: RectF,
        drawOrder: (() -> Unit)? = null, paintConfig: () -> Unit
    ) {
        if (effect.pDistance != null && effect.pAngle != null) {
            // The blur radius is fuzziness × 0.2; an empty or non-positive fuzziness gives no
            // blur.
            mTextPaint.maskFilter = if (effect.pFuzziness.isNullOrEmpty() || effect.pFuzziness!!.toFloat() <= 0) {
                null
            } else {
                BlurMaskFilter(
                    effect.pFuzziness!!.toFloat() * 0.2f,
                    BlurMaskFilter.Blur.NORMAL
                )
            }
            // Example: pDistance "10", sizeScale 2 and pAngle "90" give distanceValue 20 and a
            // shift of about (0, 20), straight down in canvas coordinates.
            val distanceValue = (effect.pDistance!!.toInt() * sizeScale).toInt()
            // pAngle is known to be non-null here, but an empty string still falls back to 0°.
            val angleValue = if (effect.pAngle.isNullOrEmpty()) 0.0 else effect.pAngle!!.toDouble()
            val translateX = cos(Math.toRadians(angleValue)).toFloat() * distanceValue
            val translateY = sin(Math.toRadians(angleValue)).toFloat() * distanceValue
            // The shift applies only to this layer and is undone by restoreToCount.
            val saveCount = canvas.save()
            canvas.translate(translateX, translateY)
            if (drawOrder == null) {
                paintConfig()
                drawFillText(canvas, viewBox)
                drawBorderText(effect,canvas, viewBox)
            } else {
                drawOrder()
            }
            canvas.restoreToCount(saveCount)
        } else {
            // A layer without an offset also gets no blur, clearing any blur left from an earlier
            // layer.
            mTextPaint.maskFilter = null
            if (drawOrder == null) {
                paintConfig()
                drawFillText(canvas, viewBox)
                drawBorderText(effect,canvas, viewBox)
            } else {
                drawOrder()
            }
        }

    }

    /**
     * The border is drawn only when it has a color and a positive width. The shader is cleared so
     * the stroke uses a solid color even after a gradient fill, and the style stays STROKE until
     * drawFillText resets it.
     */
    private fun drawBorderText(effect: TextEffectBean.Perspection,canvas: Canvas, viewBox: RectF) {
        if (!effect.bColor.isNullOrEmpty() && !effect.bWidth.isNullOrEmpty() && effect.bWidth!!.toFloat() > 0) {
            mTextPaint.apply {
                style = Paint.Style.STROKE
                strokeWidth = (effect.bWidth!!.toFloat() * sizeScale)
                shader = null
                ElementRender.setPaintColor(mTextPaint, effect.bColor.parseColor(), mProperty)
            }
            drawContent(canvas, viewBox)
        }
    }

    private fun drawFillText(canvas: Canvas, viewBox: RectF) {
        // strokeWidth is reset to zero to undo any border stroke left by a previous layer.
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.strokeWidth = 0f
        drawContent(canvas, viewBox)
    }

    private fun drawContent(canvas: Canvas, viewBox: RectF) {
        if (mText.isEmpty()){
            return
        }
        // Lines start after the list marker space, the same width that measureTextInternal held
        // back.
        val left = getListStyleOffset()
        val maxLineWidth = viewBox.width() - left
        val textLeft = viewBox.left + left
        val underline = mTextStyle.underline
        val strikeThrough = mTextStyle.strikethrough
        val fontSize = mTextPaint.textSize
        //获取下划线的绘制属性
        val underlinePos: Float? = try {
            val method = mTextPaint.javaClass.getMethod("getUnderlinePosition")
            method.invoke(mTextPaint) as Float
        } catch (e: Exception) {
            null
        }

        var paragraphIndex = 0
        val textStrokeWidth = mTextPaint.strokeWidth
        for ((index, data) in linesArray.withIndex()) {
            // Example: maxLineWidth 400 and measureLength 300 put a centered line at textLeft +
            // 50.
            val lineLeft = when (mTextStyle.align) {
                TextAlign.ALIGN_HORIZONTAL_RIGHT -> {
                    textLeft + maxLineWidth - data.measureLength - 1//右对齐时再左移 1 像素
                }
                TextAlign.ALIGN_HORIZONTAL_CENTER -> {
                    textLeft + (maxLineWidth - data.measureLength) / 2
                }
                else -> {
                    textLeft
                }
            }
            // Each line moves down by lineSpacingExtra × fontSize, which matches the height
            // reported by measureTextInternal.
            val lineTop = viewBox.top + (mTextStyle.lineSpacingExtra * index * fontSize)
            val textBound = getTextBounds(data.data)
            // Centers the glyph bounds in a fontSize-high box. Example: fontSize 40, bounds height
            // 30 and bottom 8 give 40 − 5 − 8 = 27.
            val baselineOffset = fontSize - max(0f, (fontSize - textBound.height()) / 2f) - textBound.bottom
            val baseline = lineTop + baselineOffset
            canvas.drawText(
                data.data, lineLeft - if (textBound.left > 0) textBound.left else 0,
                baseline, mTextPaint
            )
            if (underline) {
                // The line stroke width is set only for the decoration lines, and the text's own
                // stroke width is restored below.
                mTextPaint.strokeWidth = mLineStrokeWidth
                val offset = underlinePos ?: textBound.bottom.toFloat()
                val y = lineTop + offset + baselineOffset
                canvas.drawLine(lineLeft, y, lineLeft + data.measureLength, y, mTextPaint)
            }
            if (strikeThrough) {
                mTextPaint.strokeWidth = mLineStrokeWidth
                val y = lineTop + baselineOffset / 2f//以基线偏移的一半作为删除线位置
                canvas.drawLine(lineLeft, y, lineLeft + data.measureLength, y, mTextPaint)
            }
            mTextPaint.strokeWidth = textStrokeWidth
            // Markers go at viewBox.left, inside the reserved offset. The numbering counts only
            // non-blank paragraph lines, so empty paragraphs are not numbered.
            if (data.isParagraph) {
                if (data.data.isNotBlank()) {
                    paragraphIndex++
                    when (mTextStyle.listStyle) {
                        ListStyle.LIST_STYLE_POINTS -> {
                            canvas.drawText("•", viewBox.left, baseline, mTextPaint)
                        }
                        ListStyle.LIST_STYLE_NUMBER -> {
                            canvas.drawText("${paragraphIndex}.", viewBox.left, baseline, mTextPaint)
                        }
                        else -> {}
                    }
                }
            }
        }


    }
}
