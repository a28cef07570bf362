package com.elrerex.studio.editor.ai_report.render.renders.impl

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import com.elrerex.studio.editor.ai_report.render.renders.data.RenderInfo
import com.elrerex.studio.editor.ai_report.render.renders.data.Text
import com.elrerex.studio.editor.ai_report.render.renders.data.TextElement
import com.elrerex.studio.editor.ai_report.render.renders.data.Transform
import com.elrerex.studio.editor.ai_report.render.util.ScaleToFontSizeMapper
import com.jalvetec.downloader.FileDownloaderDelegate
import com.jalvetec.framework.utils.ext.drawTextInLeftTop
import java.io.File
import kotlin.math.absoluteValue
import kotlin.math.ceil
import kotlin.math.max

/**
 * Draws a free text of the canvas: its lines measured at one base size, the font size given by the
 * transform's scale (ScaleToFontSizeMapper), its colour and background colour, and its font (a local
 * path or a url that the downloader has cached).
 */
class TextRenderer(renderInfo: RenderInfo<TextElement>) : ElementRenderer<TextElement>(renderInfo) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    private var downloader: FileDownloaderDelegate? = null
    private var canvasWidth = 0
    private var canvasHeight = 0
    private var loadedFont: String? = null
    private var measuredText: Text? = null
    private var lineHeight = 1f

    override fun onPrepare(
        downloader: FileDownloaderDelegate,
        canvasWidth: Int,
        canvasHeight: Int,
        publishing: (Int) -> Unit
    ) {
        this.downloader = downloader
        this.canvasWidth = canvasWidth
        this.canvasHeight = canvasHeight
        params.firstOrNull()?.text?.font?.takeIf { it.startsWith("http") && !downloader.isCached(it) }?.let {
            downloader.requestDownloadSync(it)
        }
        val (w, h) = measure()
        if (!isSetUpTransform()) {
            setUpTransform(w, h, canvasWidth, canvasHeight, 1f)
        } else {
            transform.resizePhysicalBounds(w, h)
        }
    }

    override fun handleCompatibilityForNoDraft(transform: Transform, physicalWidth: Int, physicalHeight: Int) {
        transform.applyTransformChanged(scale = fontScale())
    }

    private fun fontScale(): Float {
        val size = params.firstOrNull()?.text?.fontSize ?: 5
        return ScaleToFontSizeMapper.getFontScale(size, canvasWidth, canvasHeight)
    }

    /** The base text size: the size of font size 5 on this canvas. */
    private fun baseTextSize() = max(1f, max(canvasWidth, canvasHeight) * 0.02f)

    private fun typeface(font: String?): Typeface? {
        if (font.isNullOrEmpty()) return null
        val path = if (File(font).exists()) font else downloader?.getCachePathIfExist(font) ?: return null
        return runCatching { Typeface.createFromFile(path) }.getOrNull()
    }

    /** Measures the lines at the base size; answers the physical width and height. */
    private fun measure(): Pair<Int, Int> {
        val element = params.firstOrNull()
        val text = element?.text
        if (text?.font != loadedFont) {
            textPaint.typeface = typeface(text?.font)
            loadedFont = text?.font
        }
        textPaint.textSize = baseTextSize()
        lineHeight = textPaint.fontMetrics.ascent.absoluteValue + textPaint.fontMetrics.descent.absoluteValue
        val lines = element?.textLines ?: emptyList()
        val width = lines.maxOfOrNull { textPaint.measureText(it) } ?: 0f
        measuredText = text?.clone()
        return max(1, ceil(width).toInt()) to max(1, ceil(lineHeight * max(1, lines.size)).toInt())
    }

    override fun render(timeMs: Long, canvas: Canvas) {
        val element = params.firstOrNull() ?: return
        val text = element.text
        // An edit of the text (content, font, size) re-measures it; its font size sets the scale.
        if (text != measuredText && canvasWidth > 0) {
            val sizeChanged = measuredText?.fontSize != text.fontSize
            val (w, h) = measure()
            transform.resizePhysicalBounds(w, h)
            if (sizeChanged) transform.applyTransformChanged(scale = fontScale())
        }
        val save = canvas.save()
        try {
            canvas.concat(transform.matrix)
            if (Color.alpha(text.textBackgroundColor) != 0) {
                bgPaint.color = text.textBackgroundColor
                canvas.drawRect(transform.physicalBounds, bgPaint)
            }
            textPaint.color = text.textColor
            element.textLines.forEachIndexed { index, line ->
                canvas.drawTextInLeftTop(line, 0f, index * lineHeight, textPaint)
            }
        } finally {
            canvas.restoreToCount(save)
        }
    }

    override fun renderStatic(canvas: Canvas) {
        render(0L, canvas)
    }

    override fun destroy() {
        downloader = null
    }
}
