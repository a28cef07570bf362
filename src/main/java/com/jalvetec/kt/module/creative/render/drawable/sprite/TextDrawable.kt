/*
 * Draws a text sprite onto a canvas, either all at once or, for the "Write" and "Type" enter
 * effects, revealing characters one by one through a masked layer. Before each draw,
 * checkTextDimension copies the sprite's font settings and alpha into a shared paint, picks the
 * horizontal or vertical layout, and pushes the sprite's parameters into it. It asks for a
 * relayout only when paramEquals sees a change. createContent reports not ready until a font URL
 * is cached, and getResourceUrl lists that font. getDuration and updatePoint read the character
 * list of whichever layout checkTextDimension last selected.
 */
package com.jalvetec.kt.module.creative.render.drawable.sprite

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.Xfermode
import com.jalvetec.framework.utils.ext.addFlag
import com.jalvetec.framework.utils.ext.cleanFlag
import com.jalvetec.framework.utils.ext.limitRange
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.core.utils.ext.setParam
import com.jalvetec.kt.module.creative.core.utils.text.DraftTextPaint
import com.jalvetec.kt.module.creative.core.utils.text.HorizontalTextLayout
import com.jalvetec.kt.module.creative.core.utils.text.LineTextLayout
import com.jalvetec.kt.module.creative.core.utils.text.VerticalTextLayout
import com.jalvetec.kt.module.creative.render.drawable.base.BaseSpriteDrawable
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.creative.render.renderer.SpriteRenderStatus
import com.jalvetec.kt.module.creative.render.renderer.inf.HandDraw
import com.jalvetec.laihuabase.utils.getFontCachePath
import com.jalvetec.laihuabase.cache.CacheItem
import com.jalvetec.laihuabase.utils.FontMgr
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.xlog.JalvetecLogger

/**
 * Drawable for one TextSprite. All drawing goes through textPaint and the layout that
 * checkTextDimension chose for this frame.
 */
class TextDrawable(tSprite: TextSprite) : BaseSpriteDrawable(tSprite), HandDraw {
    private val textSprite: TextSprite
        get() = sprite as TextSprite

    /**
     * Once set through setTextPaintColor, this color overrides the sprite's font color on every
     * later checkTextDimension; nothing here sets it back to null.
     */
    private var mExtColor: Int? = null

    /**
     * The initial color and size come from the sprite, and checkTextDimension keeps both in sync
     * on every draw.
     */
    private val textPaint: DraftTextPaint by lazy {
        DraftTextPaint().apply {
            color = parseColor(textSprite.font.color)
            flags = (Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG)
        }.apply { textSize = textSprite.font.fontSize }
    }

    private var typeFace: Typeface? = null

    private var showDebug = false

    fun setTextPaintColor(color: Int) {
        mExtColor = color
    }

    /**
     * Starts as a marker value, so the first refresh normally applies the sprite's typeface; it is
     * set to null when no typeface results, so the next call tries again.
     */
    private var curTypeFace: String? = "nul"
    private var currentDrawTextLayout: LineTextLayout? = null

    /**
     * Both layouts are built once with empty text and share textPaint; checkTextDimension picks
     * one per call from isHorizontal.
     */
    private val verticalLayout: VerticalTextLayout by lazy {
        VerticalTextLayout("", textPaint)
    }

    private val horizontalLayout: HorizontalTextLayout by lazy {
        HorizontalTextLayout("", textPaint)
    }

    /**
     * DST_IN keeps destination pixels only where the source is opaque, so restoring the mask layer
     * keeps just the parts of the text layer that the mask painted.
     */
    private var mMaskXfermode: Xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    private var maskPaint: Paint? = null

    init {
        maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        maskPaint!!.setXfermode(mMaskXfermode)
    }

    /**
     * A new paint is built on each access while showDebug is true; null otherwise, which skips the
     * debug circle.
     */
    private val debugPaint
        get() = if (showDebug) {
            DraftTextPaint().apply {
                color = Color.GREEN
                flags = (Paint.ANTI_ALIAS_FLAG)
            }.apply { textSize = 40f }
        } else null


    /**
     * Order matters: the paint must be fully updated before paramEquals, because the line-space
     * comparison measures with this paint. paramEquals must also run before setParam, since
     * setParam overwrites the fields it compares.
     */
    private fun checkTextDimension() {
        if (!(textPaint.textSize == textSprite.font.fontSize)) {
            //更新字体大小
            textPaint.textSize = textSprite.font.fontSize
        }
        if (mExtColor != null) {
            //更新字体颜色
            textPaint.color = mExtColor!!
        } else {
            if (!(textPaint.color == parseColor(textSprite.font.color))) {
                //更新字体颜色
                textPaint.color = parseColor(textSprite.font.color)
            }
        }
        // The normalized text is written back into the sprite, so paramEquals compares it against
        // layout.text; for example, "a\r\nb\rc" becomes "a\nb\nc".
        if (textSprite.text.isNotEmpty()) {
            // A CRLF pair or a lone carriage return becomes one newline, so the layout sees one line
            // break for each.
            textSprite.text = textSprite.text.replace("\r\n", "\n").replace("\r", "\n")
        }
        refreshFontTypeFaceIfNeed()
        //更新下划线 中划线
        textPaint.bottomLine = textSprite.font.hasUnderLine()
        textPaint.centerLine = textSprite.font.hasCenterLine()
        //更新粗体
        if (textSprite.font.hasBold()) {
            textPaint.addFlag(Paint.FAKE_BOLD_TEXT_FLAG)
        } else {
            textPaint.cleanFlag(Paint.FAKE_BOLD_TEXT_FLAG)
        }
        //更新斜体
        textPaint.setItalic(textSprite.font.hasItalic())

        // The drawable's current alpha is reapplied to the paint every frame.
        textPaint.alpha = alpha
        val nextDrawLayout = if (textSprite.isHorizontal) horizontalLayout else verticalLayout
        currentDrawTextLayout = nextDrawLayout
        // Captured before setParam, which would otherwise make the layout already match the
        // sprite.
        val paramEquals = paramEquals(nextDrawLayout, textSprite, textPaint)
        when (val hl = currentDrawTextLayout!!) {
            is HorizontalTextLayout -> hl.setParam(textSprite, textPaint)
            is VerticalTextLayout -> hl.setParam(textSprite, textPaint)
        }
        // Layout is recomputed only on a real change, so unchanged frames reuse the measured
        // positions.
        if (!paramEquals) {
            if (showDebug) JalvetecLogger.i("需要重新计算位置 ${!paramEquals}")
            currentDrawTextLayout?.requestLayout()
        }
        currentDrawTextLayout?.drawDebug = showDebug
    }

    /**
     * Skips when the typeface name has not changed. If the paint ends up with no typeface,
     * curTypeFace is reset to null so a later call retries.
     */
    private fun refreshFontTypeFaceIfNeed() {
        if (curTypeFace == textSprite.font.fontTypeFace) return
        curTypeFace = textSprite.font.fontTypeFace
        textPaint.setFontTypeFace(textSprite.font.fontTypeFace)
        typeFace = textPaint.typeface ?: kotlin.run { curTypeFace = null; null }
    }

    /**
     * Syncs the layout only while the sprite is in the Drawing state.
     */
    fun updateInfo() {
        if (renderStatus != SpriteRenderStatus.Drawing) return
        checkTextDimension()
    }

    /**
     * Duration is CHAR_TIME per character, not counting newline items. For example, "ab\ncd" has 4
     * characters, giving 4 × 100 = 400. If no layout exists even after a sync, it logs an error
     * and returns 0.
     */
    fun getDuration(): Int {
        if (currentDrawTextLayout == null) {
            checkTextDimension()
        }
        currentDrawTextLayout?.let {
            return it.allTextInfoList.filterNot { it.isNewlineCharacter() }.size * CHAR_TIME
        } ?: JalvetecLogger.e("请注意,未获取到文本的动画时长")
        return 0
    }

    override fun draw(renderType: RenderType, canvas: Canvas) {
        checkTextDimension()
        //draw the origin point
        debugPaint?.let { canvas.drawCircle(0f, 0f, 10f, it) }
        // The reveal path runs only for the Enter render type with a "Write" or "Type" effect;
        // every other case draws the whole layout directly.
        if (renderType.isWriteOrPrintEnterAnim()) {
            val left = 0f
            val top = 0f
            val right = textSprite.localData.viewbox.width()
            val buttom = textSprite.localData.viewbox.height()
            // The outer layer holds the fully drawn text, and the second layer, composited with
            // maskPaint, decides which of it stays visible.
            val saveCount = canvas.saveLayer(left, top, right, buttom, null)
            currentDrawTextLayout?.draw(canvas)
            val maskSaveCount = canvas.saveLayer(left, top, right, buttom, maskPaint)
            canvas.drawColor(Color.TRANSPARENT)
            currentDrawTextLayout?.let {
                val allTextInfoList = it.allTextInfoList
                val info = allTextInfoList.filterNot { it.isNewlineCharacter() }
                // Fractional count of revealed characters. For example, 10 characters at progress
                // 0.35 gives 3.5, so characters 0 to 2 are painted into the mask.
                val allCharProgress = info.size * drawProgress

                var currentLineIndex: Int = 0
                var currentLineWriteIndex: Int = allCharProgress.toInt()

                //draw char text
                var i = 0
                while (i < allCharProgress.toInt()) {
                    val charItem = info[i]
                    // Filling the character's box makes that area opaque in the mask, which
                    // reveals the glyph from the text layer beneath.
                    canvas.drawRect(charItem.charBox, textPaint)
                    it.drawCharItem(charItem, canvas)
                    i++
                }

                //find the line being written and how many of its chars are written
                val lineSetInfoList = it.lineSetInfo()
                val lineIterator = lineSetInfoList.iterator()
                while (true) {
                    if (!lineIterator.hasNext()) {
                        // every line is complete
                        currentLineWriteIndex = 0
                        break
                    }
                    val lineInfo = lineIterator.next()
                    if (currentLineWriteIndex < lineInfo.charItemList.size) {
                        break
                    }
                    currentLineIndex++
                    currentLineWriteIndex -= lineInfo.charItemList.size
                }
                // Lines before the current one are fully written, so their whole strike-through
                // and underline rectangles are added to the mask.
                if (currentLineIndex > 0 && (textPaint.centerLine || textPaint.bottomLine)) {
                    //draw complete lines
                    for (index in 0 until currentLineIndex) {
                        if (textPaint.centerLine) canvas.drawRect(
                            lineSetInfoList[index].centerLineRectF,
                            textPaint
                        )
                        if (textPaint.bottomLine) canvas.drawRect(
                            lineSetInfoList[index].bottomLineRectF,
                            textPaint
                        )
                    }
                }
                // The current line's rules are revealed in proportion to its written items; 2 of 5
                // gives 0.4.
                if (currentLineWriteIndex > 0 && (textPaint.centerLine || textPaint.bottomLine)) {
                    val curLineInfo = lineSetInfoList[currentLineIndex]
                    val currentLineProgress =
                        currentLineWriteIndex.toFloat() / curLineInfo.charItemList.size
                    if (showDebug) JalvetecLogger.i("划线进度:$currentLineProgress  第${currentLineIndex}行,第${currentLineWriteIndex}个字")
                    if (textPaint.centerLine) drawProgressRect(
                        it,
                        canvas,
                        curLineInfo.centerLineRectF,
                        currentLineProgress
                    )
                    if (textPaint.bottomLine) drawProgressRect(
                        it,
                        canvas,
                        curLineInfo.bottomLineRectF,
                        currentLineProgress
                    )
                }

            }
            // The mask layer is restored first so DST_IN trims the text layer, and then the
            // trimmed result is composited onto the canvas.
            canvas.restoreToCount(maskSaveCount)
            canvas.restoreToCount(saveCount)
        } else {
            currentDrawTextLayout?.draw(canvas)
        }
    }

    /**
     * Horizontal layouts grow the rectangle from left to right, and vertical layouts grow it from
     * top to bottom. Any other layout type draws nothing.
     */
    private fun drawProgressRect(textSet: LineTextLayout, canvas: Canvas, centerLineRectF: RectF, currentLineProgress: Float) {
        when (textSet) {
            is HorizontalTextLayout -> {
                canvas.drawRect(
                    centerLineRectF.left, centerLineRectF.top,
                    centerLineRectF.left + centerLineRectF.width() * currentLineProgress, centerLineRectF.bottom, textPaint
                )
            }
            is VerticalTextLayout -> {
                canvas.drawRect(
                    centerLineRectF.left, centerLineRectF.top,
                    centerLineRectF.right, centerLineRectF.top + centerLineRectF.height() * currentLineProgress, textPaint
                )
            }
            else -> {
            }
        }
    }

    /**
     * Returns false while the font at the resolved URL is not yet cached. The sprite's text is
     * synced through updateInfo only once content can be shown.
     */
    override fun createContent(): Boolean {
        sprite.createContent()
        refreshFontTypeFaceIfNeed()
        val fontUrl = textSprite.font.fontFamilyUrl?.realUrl().orEmpty()
        if (fontUrl.isNotBlank()) {
            if (!FontMgr.instance.hasCache(fontUrl)) {
                return false
            }
        }
        updateInfo()
        return true
    }

    /**
     * Requests the sprite's raw font URL, not the realUrl form that createContent checks, and uses
     * a cache path derived from it.
     */
    override fun getResourceUrl(): ArrayList<CacheItem> {
        val list = ArrayList<CacheItem>()
        val fontUrl = textSprite.font.fontFamilyUrl.orEmpty()
        if (fontUrl.isNotBlank()) {
            list.add(CacheItem(fontUrl, fontUrl.getFontCachePath()))
        }
        return list
    }

    private fun RenderType.isWriteOrPrintEnterAnim(): Boolean {
        return if (this == RenderType.Enter && textSprite.enterEffect != null) {
            textSprite.enterEffect!!.type == "Write" || textSprite.enterEffect!!.type == "Type"
        } else {
            false
        }
    }

    /**
     * Unlike draw, this does not check the render type, and it indexes the full list including
     * newline items. The index is clamped to the list; for example, 10 items at progress 0.95
     * gives index 9. On a newline item the point is left as it was.
     */
    override fun updatePoint(point: PointF) {
        val isWriteEnter = sprite.enterEffect?.type == "Write" || sprite.enterEffect?.type == "Type"
        if (drawProgress == 1f) return
        if (isWriteEnter) {
            currentDrawTextLayout?.let {
                val allTextInfoList = it.allTextInfoList
                val info = allTextInfoList[allTextInfoList.size.times(drawProgress)
                    .toInt()
                    .limitRange(0..allTextInfoList.lastIndex)]
                if (!info.isNewlineCharacter()) {
                    point.x = info.charBox.centerX()
                    point.y = info.charBox.centerY()
                }
            }
        }
    }

    /**
     * Alignment values that do not apply to the layout's orientation count as equal. After
     * alignment, the text, view box, line and character spacing, and the max width or max height
     * must also match the sprite.
     */
    private fun paramEquals(layout: LineTextLayout, textSprite: TextSprite, paint: DraftTextPaint): Boolean {
        val alignEquals: Boolean = if (layout is HorizontalTextLayout) {
            when (textSprite.textAlignment) {
                TextSprite.TextAlignment.LEFT -> {
                    layout.align == HorizontalTextLayout.AlignmentHorizontal.LEFT
                }
                TextSprite.TextAlignment.RIGHT -> {
                    layout.align == HorizontalTextLayout.AlignmentHorizontal.RIGHT
                }
                TextSprite.TextAlignment.CENTER -> {
                    layout.align == HorizontalTextLayout.AlignmentHorizontal.CENTER
                }
                else -> {
                    true
                }
            }
        } else if (layout is VerticalTextLayout) {
            when (textSprite.textAlignment) {
                TextSprite.TextAlignment.CENTER -> {
                    layout.getAlign() == VerticalTextLayout.AlignmentVertical.CENTER
                }
                TextSprite.TextAlignment.TOP -> {
                    layout.getAlign() == VerticalTextLayout.AlignmentVertical.TOP
                }
                TextSprite.TextAlignment.BOTTOM -> {
                    layout.getAlign() == VerticalTextLayout.AlignmentVertical.BOTTOM
                }
                else -> {
                    true
                }
            }
        } else {
            true
        }
        if (!alignEquals) {
            return false
        }
        val text = layout.text
        val rect = layout.drawRectF
        val lineSpacing = layout.lineSpace
        val textSpacing = layout.textSpace
        val equalsNormal =
                text == textSprite.text &&
                        rect == textSprite.localData.viewbox &&
                        lineSpacing == textSprite.getStaticLayoutLineSpace(paint) &&
                        textSpacing == textSprite.getTextLayoutTextSpace()

        return when (layout) {
            is HorizontalTextLayout -> equalsNormal && layout.maxWidth == textSprite.localData.viewbox.width()
            is VerticalTextLayout -> equalsNormal && layout.maxHeight == textSprite.localData.viewbox.height()
            else -> equalsNormal
        }
    }

    /**
     * Intentionally empty; the paints and layouts need no release here.
     */
    override fun destroy() {
    }

    companion object {
        /**
         * Duration units per revealed character, used by getDuration.
         */
        private const val CHAR_TIME = 100
    }
}
