/*
 * Lays text out in columns that run from right to left, each read from top to bottom, and draws
 * them with optional underline, strikethrough, list markers and layered text effects.
 * measureTextInternal breaks the text into columns stored in linesArray, so it must run before any
 * draw call; every drawing path only walks those stored columns. Without an effect, drawText fills
 * the columns once. With an effect, each perspection layer and then the font colour go through
 * drawEffectInternal, which picks image, solid or gradient fill and lets drawContentAndShadow
 * shift and blur the layer before filling and stroking the glyphs. All steps share and reconfigure
 * the one mTextPaint, so each layer resets it first.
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
import android.util.SizeF

import com.bumptech.glide.Glide
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.ListStyle
import com.jalvetec.design.editor.canvas.render.data.Property
import com.jalvetec.design.editor.canvas.render.data.TextAlign
import com.jalvetec.design.editor.canvas.render.data.TextStyle
import com.jalvetec.design.editor.common.bean.TextEffectBean
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuapublic.ext.parseColor
import com.jalvetec.laihuapublic.ext.localPathOrFullResourceUrl
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil

import java.util.regex.Pattern
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

class VerticalTextContent(
    text: String,
    property: Property,
    style: TextStyle,
    textEffect: TextEffectBean?
) : TextContent(text, property, style, textEffect) {

    /**
     * Columns in right-to-left drawing order, each holding its characters, its measured length
     * down the column and the paragraph-start flag read back as isParagraph. The draw code only
     * reads this list, so it is empty and nothing is drawn until measuring has run.
     */
    private val linesArray = arrayListOf<TextLineData>()

    override fun drawText(canvas: Canvas, viewBox: RectF) {
        // With no effect the paint is rebuilt from the text data and the text is filled in a
        // single pass.
        if (mTextEffect == null) {
            mTextPaint.reset()
            applyDataToPaint()
            mTextPaint.style = Paint.Style.FILL
            drawContent(canvas, viewBox)
        } else {
            // Layers are drawn from last to first, so the first perspection lands above the
            // others; the font colour is then wrapped as one more perspection so it takes the same
            // fill, border and shadow path and ends up on top of every layer.
            mTextEffect?.perspections?.reversed()?.forEach {
                drawEffectInternal(it, canvas, viewBox)
            }
            mTextEffect?.fontColor?.let { fontColor ->
                drawEffectInternal(TextEffectBean.Perspection().apply {
                    bColor = fontColor.bColor
                    bWidth = fontColor.bWidth
                    pColor = fontColor.color
                    pImageUrl = fontColor.imageUrl
                    pColorType = fontColor.type
                }, canvas, viewBox)
            }
        }
    }

    /**
     * Gives the box used to step down a column and to centre a glyph across it. Strings matched by
     * isSymbolNeedOffset get a fixed square of 0.3 × text size instead of their glyph bounds (text
     * size 40 gives 12 × 12), so their step does not depend on their ink size.
     */
    private fun getCharBounds(charStr: String): Rect {
        val rect = Rect()
        if (isSymbolNeedOffset(charStr)) {
            val offset = (mTextPaint.textSize * 0.3f).roundToInt()
            rect.set(0, 0, offset, offset)
        } else {
            // Callers pass one character, or one surrogate pair, at a time.
            mTextPaint.getTextBounds(charStr, 0, charStr.length, rect)
        }
        return rect
    }

    private fun getStringBounds(charStr: String): Rect {
        val rect = Rect()
        mTextPaint.getTextBounds(charStr, 0, charStr.length, rect)
        return rect
    }

    private fun isUnicodeSymbol(str: String): Boolean {
        val p = Pattern.compile(".*[_\"`!@#\$%^&*()|{}':;,\\[\\].<>/?\uff01\uffe5\u2026\uff08\uff09\u3010\u3011\u2018\u2019\uff1b\uff1a\u201d\u201c\u3002\uff0c\u3001\uff1f\ufe35 \ufe37\ufe3f\ufe39\ufe3d\ufe41\ufe43\ufe3b\ufe36\ufe38\ufe40\ufe3a\ufe3e\u02c9\ufe42\ufe44\ufe3c]$+.*")
        val m = p.matcher(str)
        return m.matches()
    }

    /**
     * Decides, for getCharBounds, which characters get the fixed square size; the pattern is
     * compiled on every call, and both measuring and drawing call it once per character.
     */
    private fun isSymbolNeedOffset(str: String): Boolean {
        val p = Pattern.compile(".*[_!@#\$%&()|{}:;,\\[\\].<>/?\uff01\uffe5\u2026\uff08\uff09\u3010\u3011\uff1b\uff1a\u3002\uff0c\u3001\uff1f\ufe35 \ufe37\ufe3f\ufe39\ufe3d\ufe41\ufe43\ufe3b]$+.*")
        val m = p.matcher(str)
        return m.matches()
    }

    private fun isVerticalSymbol(str: String): Boolean {
        val p = Pattern.compile(".*[\ufe35 \ufe37\ufe3f\ufe39\ufe3d\ufe41\ufe43\ufe3b\ufe36\ufe38\ufe40\ufe3a\ufe3e\u02c9\ufe42\ufe44\ufe3c|]$+.*")
        val m = p.matcher(str)
        return m.matches()
    }

    /**
     * Space kept free at the top of every column for a list marker: 1.2 × style text size for
     * numbered or bulleted lists, otherwise 0 (text size 30 gives 36). Measuring and drawing both
     * subtract it from the height, and drawing also moves the first character down by it.
     */
    private fun getListStyleOffset(): Float {
        val offset = when(mTextStyle.listStyle) {
            ListStyle.LIST_STYLE_NUMBER -> mTextStyle.textSize
            ListStyle.LIST_STYLE_POINTS -> mTextStyle.textSize
            else -> 0f
        }
        return offset * 1.2f
    }

    /**
     * Refills linesArray by walking the text and opening a new column whenever the next character
     * would push the current one past the free height. Returns the width the columns need together
     * with the unchanged height; empty text yields width 1.
     */
    override fun measureTextInternal(width: Float, height: Float): SizeF {
        linesArray.clear()
        val maxLength = height - getListStyleOffset()
        if (mText.isNotEmpty()) {
            // Gap added below every character, 8% of the paint's text size; drawContent adds the
            // same gap, so measured and drawn lengths agree.
            val extra = mTextPaint.textSize * 0.08f
            var isNewLine = true
            var data = TextLineData(true)
            val sb = StringBuilder()
            mText.forEachIndexed { index, d ->
                if (Character.isLowSurrogate(d) && index > 0 && Character.isHighSurrogate(mText[index - 1])) return@forEachIndexed
                // A low surrogate that follows its high surrogate is skipped just above because
                // the pair is taken here as one two-char string; any other char, including a lone
                // surrogate, stands alone.
                val charStr = if (Character.isHighSurrogate(d) && index < mText.lastIndex && Character.isLowSurrogate(mText[index + 1])) mText.substring(index, index + 2) else d.toString()
                // A newline closes the current column and opens a paragraph column. The newline
                // itself is not stored, and because this branch returns early, a newline at the
                // very end adds no empty column after it.
                if (charStr == "\n") {
                    data.data = sb.toString()
                    sb.setLength(0)
                    linesArray.add(data)
                    data = TextLineData(true)
                    isNewLine = true
                    return@forEachIndexed
                }
                val charHeight = with(getCharBounds(charStr)) {
                    height() + extra
                }
                // The first character of a column adds nothing here, so it is always placed even
                // when taller than maxLength; later ones add char spacing plus their height.
                // Example: length 90, spacing 4, height 14 and maxLength 100 give 108, so the
                // column wraps.
                val nextLength = data.measureLength + if (isNewLine) 0f else mTextStyle.getCharSpacing() + charHeight
                if (nextLength > maxLength && !isNewLine) {
                    data.data = sb.toString()
                    sb.setLength(0)
                    linesArray.add(data)
                    // A wrapped continuation is flagged false, so no bullet or number is drawn for
                    // it.
                    data = TextLineData(false)
                    isNewLine = true
                }
                sb.append(charStr)
                if (isNewLine) {
                    isNewLine = false
                } else {
                    data.measureLength += mTextStyle.getCharSpacing()
                }
                data.measureLength += charHeight
                // Flushes the column on the last character; for a surrogate pair the index is its
                // high half, so adding length − 1 reaches the last index.
                if (index + charStr.length - 1 == mText.lastIndex) {
                    data.data = sb.toString()
                    sb.setLength(0)
                    linesArray.add(data)
                }
            }
        } else {
            return SizeF(1f, height)
        }
        val offsetWidth = with(mTextStyle) {
            // One text size for the first column plus lineSpacingExtra × text size for each
            // further column; text size 20, spacing 1.5 and 3 columns give 20 × 1.5 × 2 + 20 = 80.
            textSize * lineSpacingExtra * (linesArray.size - 1) + textSize
        }
        return SizeF(offsetWidth, height)
    }

    private fun drawTextInternal(canvas: Canvas, right: Float, top: Float, height: Float) {
        if (mText.isEmpty()) return
        with(mTextPaint) {
            reset()
            // reassigned so the property setter runs again
            mTextStyle = mTextStyle
            val listStyleOffset = getListStyleOffset()
            val maxHeight = height - listStyleOffset
            val vTop = top + listStyleOffset

            val isUnderline = mTextStyle.underline
            val isStrikeThrough = mTextStyle.strikethrough

            val fm = fontMetrics
            val lineHeight = mTextStyle.textSize
            val extra = mTextPaint.textSize * 0.08f
            var listStyleIndex = 0
            linesArray.forEachIndexed { index, data ->
                val lineX = right - lineHeight - with(mTextStyle) {
                    index * lineSpacingExtra * lineHeight
                }
                val startY = when (mTextStyle.align) {
                    TextAlign.ALIGN_VERTICAL_BOTTOM -> vTop + maxHeight - data.measureLength
                    TextAlign.ALIGN_VERTICAL_CENTER -> vTop + (maxHeight - data.measureLength) / 2
                    else -> vTop
                }
                var currentY = startY
                style = Paint.Style.FILL
                data.data.forEach { d ->
                    val charStr = d.toString()
                    val stringBounds = getCharBounds(charStr)
                    val offsetY = extra + stringBounds.height()
                    canvas.drawText(
                        charStr,
                        lineX + (lineHeight - stringBounds.width()) / 2,
                        currentY + stringBounds.height(),
                        mTextPaint
                    )
                    currentY += offsetY + mTextStyle.getCharSpacing();
                }
                if (isUnderline) {
                    mTextPaint.strokeWidth = mLineStrokeWidth
                    canvas.drawLine(
                        lineX, startY,
                        lineX, startY + data.measureLength,
                        mTextPaint
                    )
                }
                if (isStrikeThrough) {
                    mTextPaint.strokeWidth = mLineStrokeWidth
                    canvas.drawLine(
                        lineX + lineHeight * 0.5f, startY,
                        lineX + lineHeight * 0.5f, startY + data.measureLength,
                        mTextPaint
                    )
                }
                if (data.isParagraph && data.data.isNotBlank()) {
                    listStyleIndex += 1
                    if (mTextStyle.listStyle == ListStyle.LIST_STYLE_POINTS) {
                        val char = "•"
                        val charBounds = getCharBounds(char)
                        canvas.drawText(
                            char,
                            lineX + (lineHeight - charBounds.width()) / 2,
                            top + lineHeight,
                            mTextPaint
                        )
                    } else if (mTextStyle.listStyle == ListStyle.LIST_STYLE_NUMBER) {
                        val listStr = "$listStyleIndex."
                        canvas.save()
                        canvas.translate(lineX + extra, top)
                        canvas.rotate(90f)
                        canvas.drawText(
                            listStr,
                            0f,
                            0f,
                            mTextPaint
                        )
                        canvas.restore()
                    }
                }
            }
        }
    }

    /**
     * 按 pColorType 绘制一层文字效果：0 图片填充，1 实色，2 线性渐变
     * @param effect
     * @param canvas
     */
    private fun drawEffectInternal(effect: TextEffectBean.Perspection, canvas: Canvas, viewBox: RectF) {
        if (mText.isEmpty()) return
        with(mTextPaint) {
            reset()
            // reassigned so the property setter runs again
            mTextStyle = mTextStyle
            // A pColorType other than 0, 1 or 2 matches no branch, so that layer draws nothing.
            when (effect.pColorType) {
                //图片填充
                0 -> {
                    // Kept so the catch block can unwind any layer or translation still open when
                    // loading or drawing fails.
                    val saveCount = canvas.saveCount
                    try {
                        // Image fill passes its own draw order, so the empty paint config is never
                        // run; the shadow offset and blur still apply.
                        drawContentAndShadow(effect, canvas, viewBox, {
                            ElementRender.setPaintColor(mTextPaint, Color.BLACK, mProperty)
                            // The text goes in opaque black into a separate layer, and the image
                            // is then drawn over it with SRC_IN, so the image remains only where
                            // glyph pixels are and the black never shows.
                            val layerCanvas = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG)
                            drawFillText(canvas, viewBox)

                            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                            // get() blocks until the bitmap is loaded at the viewBox size and
                            // throws if the load fails, which lands in the catch below.
                            val bitmap = Glide.with(AppContext)
                                .asBitmap()
                                .load(effect.pImageUrl?.localPathOrFullResourceUrl())
                                .into(viewBox.width().toInt(), viewBox.height().toInt()).get()
                            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                            // The target rectangle is centred on the canvas origin, so the image
                            // covers the text only when the viewBox is centred there as well.
                            canvas.drawBitmap(
                                bitmap,
                                Rect(0, 0, bitmap.width, bitmap.height),
                                RectF(-viewBox.width() / 2, -viewBox.height() / 2, viewBox.width() / 2,
                                    viewBox.height() / 2),
                                mTextPaint
                            )
                            // Cleared before the layer is composited back, so the border pass that
                            // follows draws in normal mode.
                            xfermode = null
                            canvas.restoreToCount(layerCanvas)
                            // Drawn after the layer is restored, so the border is not masked by
                            // the image.
                            drawBorderText(effect, canvas, viewBox)
                        }, {})
                    } catch (error: Exception) {
                        error.printStackTrace()
                        xfermode = null
                        canvas.restoreToCount(saveCount)
                    }
                }
                //实色
                1 -> {
                    drawContentAndShadow(effect, canvas, viewBox, null) {
                        ElementRender.setPaintColor(mTextPaint, effect.pColor.parseColor(), mProperty)
                    }
                }
                //线性渐变
                2 -> {
                    // The gradient spans the width minus the list offset and one font line's
                    // height, |top| + bottom. A null colour leaves the shader unset, so the text
                    // fills in the paint's default colour after reset.
                    val w = viewBox.width() - getListStyleOffset()
                    val h = Math.abs(mTextPaint.fontMetrics.top) + mTextPaint.fontMetrics.bottom
                    drawContentAndShadow(effect, canvas, viewBox, null) {
                        effect.pColor?.let {
                            shader = ColorAnalysisUtil.convertLinearGradient(w.toInt(), h.toInt(), it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one effect layer, shifted and blurred when both pDistance and pAngle are set,
     * otherwise in place with blur cleared. Without drawOrder it runs paintConfig, then fills and
     * then borders the text; with drawOrder that lambda does all the drawing and paintConfig is
     * skipped.
     */
    private fun drawContentAndShadow(
        effect: TextEffectBean.Perspection,
        canvas: Canvas,
        viewBox: RectF,
        drawOrder: (() -> Unit)?,
        paintConfig : () -> Unit
    ) {
        if (effect.pDistance != null && effect.pAngle != null) {
            mTextPaint.maskFilter = if (effect.pFuzziness.isNullOrEmpty()) {
                null
            } else {
                // Blur radius is 0.2 × pFuzziness (15 gives 3); a radius of zero or less means no
                // blur. The mask filter stays on the paint for both the fill and the border.
                val radius = effect.pFuzziness!!.toFloat() * 0.2f
                if (radius > 0) {
                    BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
                } else {
                    null
                }
            }

            // Distance is scaled by sizeScale and split by the angle in degrees: distance 10,
            // sizeScale 2 and angle 90 give offsets of about (0, 20), straight down since canvas y
            // grows downward. An empty angle counts as 0.
            val distance = (effect.pDistance!!.toInt() * sizeScale).toInt()
            val angle = if (effect.pAngle.isNullOrEmpty()) 0.0 else effect.pAngle!!.toDouble()

            val offsetX = distance * cos(Math.toRadians(angle)).toFloat()
            val offsetY = distance * sin(Math.toRadians(angle)).toFloat()
            // The save and restore keep the translation local to this layer.
            val layer = canvas.save()
            canvas.translate(offsetX, offsetY)
            if (drawOrder == null) {
                paintConfig()
                drawFillText(canvas, viewBox)
                drawBorderText(effect, canvas, viewBox)
            } else {
                drawOrder.invoke()
            }
            canvas.restoreToCount(layer)
        } else {
            mTextPaint.maskFilter = null
            if (drawOrder == null) {
                paintConfig()
                drawFillText(canvas, viewBox)
                drawBorderText(effect, canvas, viewBox)
            } else {
                drawOrder.invoke()
            }
        }
    }

    /**
     * Strokes glyph outlines only when a border colour and a width above zero are both set; the
     * width is scaled by sizeScale. The shader is cleared so the border stays a plain colour over
     * image or gradient layers. Color.parseColor throws on an unparseable colour string. The paint
     * is left in stroke style, so a later fill must set FILL again, as drawFillText does.
     */
    private fun drawBorderText(effect: TextEffectBean.Perspection, canvas: Canvas, viewBox: RectF) {
        if (!effect.bColor.isNullOrEmpty() && !effect.bWidth.isNullOrEmpty() && effect.bWidth!!.toFloat() > 0f) {
            mTextPaint.apply {
                style = Paint.Style.STROKE
                strokeWidth = effect.bWidth!!.toFloat() * sizeScale
                shader = null
                ElementRender.setPaintColor(mTextPaint, Color.parseColor(effect.bColor), mProperty)
                drawContent(canvas, viewBox)
            }
        }
    }

    private fun drawFillText(canvas: Canvas, viewBox: RectF) {
        mTextPaint.apply {
            style = Paint.Style.FILL
            // drawContent saves this stroke width and puts it back after each column's underline
            // or strikethrough.
            strokeWidth = 0f
        }
        drawContent(canvas, viewBox)
    }

    /**
     * Draws every column with the paint as it is currently set, so the same routine serves plain,
     * fill and border passes.
     */
    private fun drawContent(canvas: Canvas, viewBox: RectF) {
        if (mText.isEmpty()) return
        mTextPaint.apply {
            val listStyleOffset = getListStyleOffset()
            val maxHeight = viewBox.height() - listStyleOffset
            val vTop = viewBox.top + listStyleOffset
            val isUnderline = mTextStyle.underline
            val isStrikeThrough = mTextStyle.strikethrough

            val fm = fontMetrics
            val lineHeight = mTextStyle.textSize
            val extra = mTextPaint.textSize * 0.08f
            var listStyleIndex = 0
            val textStrokeWidth = strokeWidth
            linesArray.forEachIndexed { index, data ->
                val lineX = viewBox.right - lineHeight - with(mTextStyle) {
                    index * lineSpacingExtra * lineHeight
                }
                // Alignment shifts a column's start by its measured length: height 200, no list
                // offset and length 120 put the start 80 below vTop for bottom, 40 for centre, and
                // at vTop otherwise.
                val startY = when (mTextStyle.align) {
                    TextAlign.ALIGN_VERTICAL_BOTTOM -> vTop + maxHeight - data.measureLength
                    TextAlign.ALIGN_VERTICAL_CENTER -> vTop + (maxHeight - data.measureLength) / 2
                    else -> vTop
                }
                var currentY = startY
                data.data.forEachIndexed { i, d ->
                    if (Character.isLowSurrogate(d) && i > 0 && Character.isHighSurrogate(data.data[i - 1])) return@forEachIndexed
                    // Surrogate pairs are drawn as one glyph, the same way measuring grouped them.
                    val charStr = if (Character.isHighSurrogate(d) && i < data.data.lastIndex && Character.isLowSurrogate(data.data[i + 1])) data.data.substring(i, i + 2) else d.toString()
                    val stringBounds = getCharBounds(charStr)
                    val offsetY = extra + stringBounds.height()
                    // Each character is centred across the column width with its baseline one
                    // bounds-height below currentY; the step that follows equals the per-character
                    // length used in measuring.
                    canvas.drawText(
                        charStr,
                        lineX + (lineHeight - stringBounds.width()) / 2,
                        currentY + stringBounds.height(),
                        mTextPaint
                    )
                    currentY += offsetY + mTextStyle.getCharSpacing();
                }
                // The underline runs down the column's left edge and the strikethrough down its
                // middle, each spanning the measured length.
                if (isUnderline) {
                    mTextPaint.strokeWidth = mLineStrokeWidth
                    canvas.drawLine(
                        lineX, startY,
                        lineX, startY + data.measureLength,
                        mTextPaint
                    )
                }
                if (isStrikeThrough) {
                    mTextPaint.strokeWidth = mLineStrokeWidth
                    canvas.drawLine(
                        lineX + lineHeight * 0.5f, startY,
                        lineX + lineHeight * 0.5f, startY + data.measureLength,
                        mTextPaint
                    )
                }
                // Puts back the stroke width from before the lines, so a border pass keeps its
                // width for list markers and for the next column.
                mTextPaint.strokeWidth = textStrokeWidth
                // Markers go only on paragraph-start columns that hold visible text, and numbering
                // counts only those, so wrapped continuations and blank paragraphs get no number.
                if (data.isParagraph && data.data.isNotBlank()) {
                    listStyleIndex += 1
                    // The bullet sits in the space kept free at the top of the column, with its
                    // baseline one text size below viewBox.top; the number is instead drawn
                    // rotated 90 degrees from the column's top-left corner, moved right by the 8%
                    // gap.
                    if (mTextStyle.listStyle == ListStyle.LIST_STYLE_POINTS) {
                        val char = "•"
                        val charBounds = getCharBounds(char)
                        canvas.drawText(
                            char,
                            lineX + (lineHeight - charBounds.width()) / 2,
                            viewBox.top + lineHeight,
                            mTextPaint
                        )
                    } else if (mTextStyle.listStyle == ListStyle.LIST_STYLE_NUMBER) {
                        val listStr = "$listStyleIndex."
                        canvas.save()
                        canvas.translate(lineX + extra, viewBox.top)
                        canvas.rotate(90f)
                        canvas.drawText(
                            listStr,
                            0f,
                            0f,
                            mTextPaint
                        )
                        canvas.restore()
                    }
                }
            }
        }
    }

    override fun drawTextBg(canvas: Canvas, viewBox: RectF) {

    }
}
