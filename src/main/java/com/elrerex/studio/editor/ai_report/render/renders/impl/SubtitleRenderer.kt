package com.elrerex.studio.editor.ai_report.render.renders.impl

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.elrerex.studio.editor.ai_report.render.renders.data.RenderInfo
import com.elrerex.studio.editor.ai_report.render.renders.data.SubtitleElement
import com.elrerex.studio.editor.ai_report.render.renders.data.Transform
import com.elrerex.studio.editor.ai_report.render.util.ScaleToFontSizeMapper
import com.jalvetec.downloader.FileDownloaderDelegate
import com.jalvetec.framework.utils.ext.drawTextInLeftTop
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Draws the scene's subtitle (the driver text): white text with a dark outline, measured at 50px
 * and scaled to the subtitle band's height (ScaleToFontSizeMapper), placed near the canvas bottom.
 */
class SubtitleRenderer(renderInfo: RenderInfo<SubtitleElement>) :
    ElementRenderer<SubtitleElement>(renderInfo) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
        textSize = 50f
    }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.BLACK
        textSize = 50f
        strokeWidth = 4f
        strokeJoin = Paint.Join.ROUND
    }
    private var canvasWidth = 0
    private var canvasHeight = 0

    override fun onPrepare(
        downloader: FileDownloaderDelegate,
        canvasWidth: Int,
        canvasHeight: Int,
        publishing: (Int) -> Unit
    ) {
        this.canvasWidth = canvasWidth
        this.canvasHeight = canvasHeight
        val text = params.firstOrNull()?.text.orEmpty()
        val textW = max(1, fillPaint.measureText(text).roundToInt())
        val textH = max(1, (fillPaint.fontMetrics.ascent.absoluteValue + fillPaint.fontMetrics.descent.absoluteValue).roundToInt())
        if (!isSetUpTransform()) {
            setUpTransform(textW, textH, canvasWidth, canvasHeight, 1f, ElementAlign.CENTER_ALIGN_BOTTOM, 0.9f)
        } else {
            transform.resizePhysicalBounds(textW, textH)
        }
    }

    override fun handleCompatibilityForNoDraft(transform: Transform, physicalWidth: Int, physicalHeight: Int) {
        transform.applyTransformChanged(
            scale = ScaleToFontSizeMapper.getSubtitleHeight(canvasWidth, canvasHeight) / physicalHeight
        )
    }

    override fun render(timeMs: Long, canvas: Canvas) {
        val item = params.firstOrNull() ?: return
        if (item.text.isEmpty()) return
        val save = canvas.save()
        try {
            canvas.concat(transform.matrix)
            canvas.drawTextInLeftTop(item.text, 0f, 0f, strokePaint)
            canvas.drawTextInLeftTop(item.text, 0f, 0f, fillPaint)
        } finally {
            canvas.restoreToCount(save)
        }
    }

    override fun renderStatic(canvas: Canvas) {
        render(0L, canvas)
    }

    override fun destroy() {
    }
}
