/*
 * Draws a set of still images on the canvas, each visible only inside its own time window, all
 * under one shared transform. onPrepare loads one bitmap per param from the downloader's cache. It
 * uses the first loaded bitmap's size to set up the transform if none exists yet. render then
 * concatenates that transform and draws each visible bitmap at the origin.
 */
package com.elrerex.studio.editor.ai_report.render.renders.impl

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import com.elrerex.studio.editor.ai_report.render.renders.data.ImageElement
import com.elrerex.studio.editor.ai_report.render.renders.data.RenderInfo
import com.jalvetec.downloader.FileDownloaderDelegate
import com.jalvetec.framework.utils.BitmapCacheManager
import com.jalvetec.framework.utils.ext.takeIfNotRecycled

open class ImageRenderer(renderInfo: RenderInfo<ImageElement>) :
    ElementRenderer<ImageElement>(renderInfo) {


    /**
     * 已经做了内存缓存，或直接返回原始bitmap
     */
    private val iPreviews = mutableListOf<Bitmap?>()
    private val imagePaint: Paint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
    }

    override fun onPrepare(
        downloader: FileDownloaderDelegate, canvasWidth: Int, canvasHeight: Int,
        publishing: (Int) -> Unit
    ) {
        // Clearing first lets a repeated prepare rebuild the list instead of appending after old
        // entries.
        iPreviews.clear()
        for (param in params) {
            val filePath = downloader.getCachePathIfExist(param.url)
            val bitmap = BitmapCacheManager.getResizedBitmap(filePath)
            bitmap?.let {
                if (!isSetUpTransform()) {
                    // With no reference bounds the bitmap is fitted to the canvas with factor
                    // 0.5F; otherwise it is fitted to a copy of the stored reference bounds with
                    // factor 1F.
                    if (transform.referBounds.isEmpty) {
                        setUpTransform(
                            bitmap.width, bitmap.height, canvasWidth, canvasHeight, 0.5F
                        )
                    } else {
                        setUpTransform(
                            bitmap.width, bitmap.height, RectF(transform.referBounds), 1F
                        )
                    }
                }
            }

            // Null is added too, so position i always matches params[i], which render relies on
            // when it indexes params by list position.
            iPreviews.add(bitmap)
        }
    }

    override fun render(timeMs: Long, canvas: Canvas) {
        val totalBitmaps = iPreviews.size
        val parentMatrix = transform.matrix
        val restoreConcat = canvas.save()
        // restoreToCount in finally undoes the concat even if drawing throws, so later renderers
        // see the canvas unchanged.
        try {
            canvas.concat(parentMatrix)
            for (index in 0 until totalBitmaps) {
                val param = params[index]
                val bitmap = iPreviews[index]
                val timeLine = param.timeLine
                val startTimeMs = timeLine.startTimeMs
                // The window is inclusive at both ends, and null or recycled bitmaps are skipped.
                if (timeMs <= timeLine.endTimeMs && startTimeMs <= timeMs) {
                    bitmap?.takeIfNotRecycled()?.let {
                        canvas.drawBitmap(it, 0F, 0F, imagePaint)
                    }
                }
            }
        } finally {
            canvas.restoreToCount(restoreConcat)
        }
    }

    override fun renderStatic(canvas: Canvas) {
        render(0L, canvas)
    }

    override fun destroy() {
        // Before the next onPrepare, render iterates an empty list and draws nothing.
        iPreviews.clear()
    }
}
