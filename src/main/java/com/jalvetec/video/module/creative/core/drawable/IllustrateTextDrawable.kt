package com.jalvetec.video.module.creative.core.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Size
import com.jalvetec.laihuabase.utils.getFontCachePath
import com.jalvetec.laihuabase.utils.getTypeFace
import com.jalvetec.video.module.creative.core.base.BaseIllustrateDrawable
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.entity.creative.ElementStyleBean
import com.jalvetec.video.module.entity.creative.TextStyle

/**
 * The text of a text element: the element render sizes [textPaint] to its slot, then
 * [updateTextLayout] lays the text out in lines of the slot's width; [getTextBound] is the laid-out
 * text's size and [render] draws it at the canvas origin. [loadTextStyle] takes the style's colour,
 * slot background, letter spacing, line gap and (when cached) font.
 */
class IllustrateTextDrawable : BaseIllustrateDrawable() {

    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /** Fills the text's slot with the style's background colour (transparent without one). */
    val textSlotPaint = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
    }

    private var mLayout: StaticLayout? = null
    private val mTextBound = RectF()
    private var mLineGap = 0f

    override suspend fun setDataSource(context: Context?, file: String, size: Size?, style: ElementStyleBean) {
        mResourcePath = file
    }

    fun loadTextStyle(style: TextStyle?) {
        style ?: return
        textPaint.color = style.color.getColor()
        textSlotPaint.color = style.bgColor?.getColor() ?: Color.TRANSPARENT
        textPaint.letterSpacing = style.letterSpacing / 100f
        mLineGap = style.lineGap.toFloat()
        style.fontName?.takeIf { it.isNotEmpty() }?.let { name ->
            getTypeFace(getFontCachePath(IllustrateModelMgr.getIllustrateFontUrl(name)))?.let { textPaint.typeface = it }
        }
    }

    fun updateTextLayout(text: String, width: Float, hAlignment: String?) {
        val align = when (hAlignment) {
            "middle" -> Layout.Alignment.ALIGN_CENTER
            "right" -> Layout.Alignment.ALIGN_OPPOSITE
            else -> Layout.Alignment.ALIGN_NORMAL
        }
        val paint = TextPaint(textPaint).apply { textAlign = Paint.Align.LEFT }
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width.toInt().coerceAtLeast(1))
            .setAlignment(align)
            .setLineSpacing(mLineGap, 1f)
            .build()
        mLayout = layout
        var lineWidth = 0f
        for (i in 0 until layout.lineCount) lineWidth = maxOf(lineWidth, layout.getLineWidth(i))
        mTextBound.set(0f, 0f, lineWidth, layout.height.toFloat())
    }

    fun getTextBound(): RectF = mTextBound

    override fun render(canvas: Canvas, matrix: Matrix?) {
        val layout = mLayout ?: return
        val count = canvas.save()
        matrix?.let { canvas.concat(it) }
        layout.paint.alpha = (mAlpha * 255).toInt()
        layout.draw(canvas)
        canvas.restoreToCount(count)
    }

    override fun getWidth(): Float = mTextBound.width()

    override fun getHeight(): Float = mTextBound.height()
}
