/*
 * Draws video clips on the canvas, each shown during its own time window at the frame matching the
 * time elapsed since the window opened. onPrepare decodes every cached clip synchronously through
 * the shared video sprite decoder, passing publishing along, and keeps one preview or null per
 * param. The first decoded clip whose frame at 0 ms is available sizes the transform if it is not
 * yet set up. render concatenates that transform and draws the chosen frame of each visible clip
 * at the origin.
 */
package com.elrerex.studio.editor.ai_report.render.renders.impl

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import com.elrerex.studio.editor.ai_report.render.renders.data.RenderInfo
import com.elrerex.studio.editor.ai_report.render.renders.data.VideoElement
import com.jalvetec.downloader.FileDownloaderDelegate
import com.jalvetec.kt.module.creative.core.sprite_cache.SpriteFrameCachedManager
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeType
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.IPreview
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.takeIfNotRecycled

class VideoRenderer(renderInfo: RenderInfo<VideoElement>) :
    ElementRenderer<VideoElement>(renderInfo) {


    private val iPreviews = mutableListOf<IPreview?>()
    private val imagePaint: Paint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
    }

    override fun onPrepare(
        downloader: FileDownloaderDelegate, canvasWidth: Int, canvasHeight: Int,
        publishing: (Int) -> Unit
    ) {
        iPreviews.clear()
        for (param in params) {
            val filePath = downloader.getCachePathIfExist(param.url)
            // A param whose file is not cached adds a null entry to iPreviews, which keeps
            // entries aligned with params; render indexes params by iPreviews position.
            if (filePath == null) {
                iPreviews.add(null)
                continue
            }
            filePath?.let {
                // execSync blocks the calling thread until the decoder returns. A null result is
                // still added below, so a failed decode leaves a gap instead of shifting later
                // clips.
                val previewOrNull = SpriteFrameCachedManager.getDecoder(DecodeType.VIDEO)
                    .execSync(filePath, publishing)
                previewOrNull?.let {
                    if (!isSetUpTransform()) {
                        // Frame 0 supplies the size used for layout. With empty reference bounds
                        // the clip is fitted to the canvas with factor 0.5F; otherwise it is
                        // fitted to a copy of the reference bounds with 1F.
                        val previewFrame = previewOrNull.seekToTime(0L)
                        previewFrame?.let {
                            if (transform.referBounds.isEmpty) {
                                setUpTransform(
                                    previewFrame.width, previewFrame.height,
                                    canvasWidth, canvasHeight, 0.5F
                                )
                            } else {
                                setUpTransform(
                                    previewFrame.width, previewFrame.height,
                                    RectF(transform.referBounds), 1F
                                )
                            }
                        }

                    }

                }
                iPreviews.add(previewOrNull)
            }
        }
    }

    override fun render(timeMs: Long, canvas: Canvas) {
        // Before onPrepare the list is empty, so nothing is drawn.
        val totalBitmaps = iPreviews.size
        val parentMatrix = transform.matrix
        val restoreConcat = canvas.save()

        try {
            canvas.concat(parentMatrix)
            for (index in 0 until totalBitmaps) {
                val param = params[index]
                val preview = iPreviews[index]
                val timeLine = param.timeLine
                val startTimeMs = timeLine.startTimeMs

                // The window is inclusive at both ends, and clips with no preview are skipped.
                if (timeMs <= timeLine.endTimeMs && startTimeMs <= timeMs && preview != null) {
                    // This is clip-local time: a window starting at 2000 ms, seen at timeMs 3500,
                    // seeks to 1500 ms.
                    val targetTimeMs = timeMs - timeLine.startTimeMs
                    // A recycled preview, or no frame at that time, draws nothing for this clip.
                    val previewReal = preview.takeIfNotRecycled()
                    val currFrame = previewReal?.seekToTime(targetTimeMs)
                    currFrame?.let { bitmap ->
                        canvas.drawBitmap(bitmap, 0F, 0F, imagePaint)
                    }
                }
            }
        } finally {
            // Restored in finally so the concat never carries over to later renderers, even if
            // seeking or drawing throws.
            canvas.restoreToCount(restoreConcat)
        }
    }

    override fun renderStatic(canvas: Canvas) {
        render(0L, canvas)
    }

    override fun destroy() {
        // Only drops the references to the previews; onPrepare must run again before render draws
        // anything.
        iPreviews.clear()
    }
}
