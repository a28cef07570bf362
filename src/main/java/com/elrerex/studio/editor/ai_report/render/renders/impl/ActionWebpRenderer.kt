/*
 * Draws one or more animated WEBP clips, each on its own time window, through a single shared
 * transform. onPrepare decodes the cached file for each param and appends the decoder and that
 * param's timeline at the same index, so the two lists stay parallel. The first decoded frame sets
 * up the transform. render then draws every clip whose window contains the current time, seeking
 * each one relative to its own start, under that one matrix.
 */
package com.elrerex.studio.editor.ai_report.render.renders.impl

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import com.elrerex.studio.editor.ai_report.render.renders.data.ActionWebpElement
import com.elrerex.studio.editor.ai_report.render.renders.data.RenderInfo
import com.elrerex.studio.editor.ai_report.render.renders.data.TimeLine
import com.jalvetec.downloader.FileDownloaderDelegate
import com.jalvetec.kt.module.creative.core.sprite_cache.SpriteFrameCachedManager
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeType
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.IPreview

class ActionWebpRenderer(renderInfo: RenderInfo<ActionWebpElement>) : ActionRenderer<ActionWebpElement>(
    renderInfo) {

    private val imagePaint: Paint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
    }

    /**
     * Parallel to timeLines by index; an entry is null when decoding failed, and render skips it.
     */
    private var iPreviews = mutableListOf<IPreview?>()
    private var timeLines = mutableListOf<TimeLine>()

    override fun onPrepare(
        downloader: FileDownloaderDelegate,
        canvasWidth: Int,
        canvasHeight: Int,
        publishing: (Int) -> Unit
    ) {
        iPreviews.clear()
        timeLines.clear()
        params.forEach {
            // An uncached url skips both lists, which keeps their indices aligned.
            val path = downloader.getCachePathIfExist(it.url) ?: return@forEach
             val decoder = SpriteFrameCachedManager.getDecoder(DecodeType.WEBP).execSync(
                path, publishing
            )
           // Only the first decoder that succeeds sizes the transform: fit to the canvas with 1.5f
           // when referBounds is empty, otherwise fit to a copy of referBounds with 1.0f.
           if (decoder!= null && !isSetUpTransform()) {
                // The first frame defines the size used for the transform
                decoder.seekToTime(0)?.let { first ->
                    if (transform.referBounds.isEmpty) {
                        setUpTransform(
                            first.width,
                            first.height,
                           canvasWidth,canvasHeight,1.5f,ElementAlign.BOTTOM_ALIGN_BOTTOM
                        )
                    }else{
                        setUpTransform(
                            first.width,
                            first.height,
                            RectF(transform.referBounds),1.0f,ElementAlign.BOTTOM_ALIGN_BOTTOM
                        )
                    }
                }
            }
            // Added even when null, so the index still matches its timeline.
            iPreviews.add(decoder)
            timeLines.add(it.timeLine )

        }

    }

    override fun render(timeMs: Long, canvas: Canvas) {
        val size = iPreviews.size
        val matrix = transform.matrix
        // restoreToCount runs in finally, so the concatenated matrix is undone for later drawing
        // even if a draw throws.
        val save = canvas.save()
        try {
            canvas.concat(matrix)
            for (index in 0 until size){
                val preview = iPreviews.getOrNull(index) ?: continue
                val tm = timeLines.getOrNull(index) ?: continue
                // Both window ends are inclusive. For example, with start 1000 and end 3000, a
                // time of 2000 seeks to 1000, a time of 3000 is still drawn, and 3001 is skipped.
                if (timeMs < tm.startTimeMs || timeMs > tm.endTimeMs) continue
                val mTime = timeMs - tm.startTimeMs
                // A recycled preview, or a seek that returns no frame, draws nothing for that
                // clip.
                val bitmap = if (preview.isRecycled) {
                    null
                } else {
                    preview.seekToTime(mTime) ?: continue
                }
                bitmap?.let {
                    canvas.drawBitmap(it, 0f, 0f, imagePaint)
                }
            }
        }finally {
            canvas.restoreToCount(save)
        }
    }

    override fun renderStatic(canvas: Canvas) {
        // At time 0, only clips whose window contains 0 are drawn.
        render(0, canvas)
    }

    override fun destroy() {
        iPreviews.clear()
    }


}
