/*
 * Draws one line of title text under the element transform, using the first param whose time
 * window covers the requested time. onPrepare measures the first title at a fixed 50px text size
 * and stores that as the element's physical bounds. The transform's scale then brings the text to
 * its on-screen size. handleCompatibilityForNoDraft sets that scale from the canvas size. render
 * draws at the transform's origin with the yellow fill paint.
 */
package com.elrerex.studio.editor.ai_report.render.renders.impl

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import com.elrerex.studio.editor.ai_report.render.renders.data.RenderInfo
import com.elrerex.studio.editor.ai_report.render.renders.data.TitleElement
import com.elrerex.studio.editor.ai_report.render.renders.data.Transform
import com.elrerex.studio.editor.ai_report.render.util.ScaleToFontSizeMapper
import com.jalvetec.downloader.FileDownloaderDelegate
import com.jalvetec.framework.utils.ext.drawTextInLeftTop

import kotlin.math.absoluteValue
import kotlin.math.roundToInt

class TitleRenderer(renderInfo: RenderInfo<TitleElement>) :
    ElementRenderer<TitleElement>(renderInfo) {

    private val textPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            letterSpacing = 0.03F
            strokeWidth = textSize / 3F
            color = Color.YELLOW
        }
    }
    /**
     * Line height of the paint at size 50, |ascent| + |descent|; it stays 1F until onPrepare runs.
     */
    private var textH = 1F

    /**
     * Set by onPrepare and read by handleCompatibilityForNoDraft; both are 0 until onPrepare runs.
     */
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
        textPaint.textSize = 50F
        textH = (textPaint.fontMetrics.ascent.absoluteValue + textPaint.fontMetrics.descent.absoluteValue)
        // 计算实际的文字宽高
        // 这里直接写50即可，和Canvas宽高做比较时，只需要做比例即可
        val title = params.firstOrNull()?.title
        val textW = textPaint.measureText(title ?: "").roundToInt()
        // Local Int copy of the field, shadowing it for the bounds calls below.
        val textH = textH.toInt()
        if (!isSetUpTransform()) {
            // A blank or missing title only sizes the transform to the measured text without
            // setting it up. A non-blank title is placed centred near the bottom of the canvas
            // with 0.15F. An already set-up transform just gets new physical bounds, so a changed
            // title keeps its position.
            if (title.isNullOrBlank()) {
                transform.resizePhysicalBounds(textW, textH)
            } else {
                setUpTransform(
                    textW, textH,
                    canvasWidth, canvasHeight, 1F, ElementAlign.CENTER_ALIGN_BOTTOM, 0.15F
                )
            }
        } else {
            transform.resizePhysicalBounds(textW, textH)
        }
    }

    override fun handleCompatibilityForNoDraft(
        transform: Transform,
        physicalWidth: Int,
        physicalHeight: Int
    ) {
        // 在没有草稿的情况下，文字的默认大小在canvas宽高下的固定值
        transform.applyTransformChanged(
            scale = ScaleToFontSizeMapper.getTitleTextHeight(canvasWidth, canvasHeight) / physicalHeight
        )
    }

    override fun render(timeMs: Long, canvas: Canvas) {
        val parentMatrix = transform.matrix
        val restoreConcat = canvas.save()

        try {
            canvas.concat(parentMatrix)
            for (item in params) {
                val timeLine = item.timeLine
                val startTimeMs = timeLine.startTimeMs
                // Only the first covering item counts: both returns end the loop, and an empty
                // title draws nothing even if a later item also covers this time. The finally
                // block still restores the canvas.
                if (timeMs <= timeLine.endTimeMs && startTimeMs <= timeMs) {
                    val title = item.title
                    if (title.isEmpty()) {
                        return
                    }
                    canvas.drawTextInLeftTop(title, 0f, 0f, textPaint)
                    return
                }
            }
        } finally {
            canvas.restoreToCount(restoreConcat)
        }

    }

    override fun renderStatic(canvas: Canvas) {
        render(0L, canvas)
    }

    /**
     * Holds nothing that needs releasing.
     */
    override fun destroy() {

    }
}
