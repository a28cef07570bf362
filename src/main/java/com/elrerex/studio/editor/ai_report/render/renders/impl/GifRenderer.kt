/*
 * Draws GIF elements by decoding each cached GIF into a seekable preview during onPrepare, kept at
 * the same index as its element. The first preview with a readable first frame sets up the shared
 * transform, which places all elements. At render time, each element whose timeline contains the
 * time is drawn at its elapsed time, wrapped to the GIF duration when it loops. Rendering only
 * works after prepare has filled the previews.
 */
package com.elrerex.studio.editor.ai_report.render.renders.impl

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.elrerex.studio.editor.ai_report.render.renders.data.GifElement
import com.elrerex.studio.editor.ai_report.render.renders.data.RenderInfo
import com.jalvetec.downloader.FileDownloaderDelegate
import com.jalvetec.kt.module.creative.core.sprite_cache.SpriteFrameCachedManager
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeType
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.IPreview
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.takeIfNotRecycled

/**
 * @ABOUT [GifRenderer] gif 渲染器
 */
class GifRenderer(renderInfo: RenderInfo<GifElement>) : ElementRenderer<GifElement>(renderInfo) {

    /**
     * One entry per element, in params order; null means no file or no decode result.
     */
    private val iPreviews = mutableListOf<IPreview?>()

    private val imagePaint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
    }

    override fun onPrepare(
        downloader: FileDownloaderDelegate,
        canvasWidth: Int,
        canvasHeight: Int,
        publishing: (Int) -> Unit
    ) {
        // Cleared first so a repeated prepare does not append a second set of entries.
        iPreviews.clear()
        // Elements without a cached file get a null entry, which keeps the positions of later
        // previews aligned with params.
        for (frame in params) {
            val path = downloader.getCachePathIfExist(frame.url)
            if (path == null) {
                iPreviews.add(null)
                continue
            }
            val decoder = SpriteFrameCachedManager.getDecoder(DecodeType.GIF)
            // A null decode result is added as null too, keeping the index alignment.
            iPreviews.add(
                decoder.execSync(path, publishing)
                    ?.also {
                        // Only the first decoded GIF whose first frame is available sizes the
                        // transform; later elements reuse it.
                        if (!isSetUpTransform()) {
                            it.seekToTime(0)?.let {
                                // With no reference bounds, the GIF fits the canvas at half scale.
                                // Otherwise it fits a copy of the reference bounds at full scale.
                                if (transform.referBounds.isEmpty) {
                                    setUpTransform(
                                        it.width,
                                        it.height,
                                        canvasWidth,
                                        canvasHeight,
                                        0.5f
                                    )
                                } else {
                                    setUpTransform(
                                        it.width,
                                        it.height,
                                        RectF(transform.referBounds),
                                        1f
                                    )
                                }
                            }
                        }
                    }
            )
        }
    }

    /**
     * Example: with a 2000 ms GIF, 4500 ms elapsed gives 500 when looping. A non-looping element
     * or a missing preview returns the elapsed time unchanged.
     */
    private fun calcLoopTime(seekTime: Long, iPreview: IPreview?, element: GifElement): Long{
        return if(!element.isLoop || iPreview == null){
            seekTime
        }else{
            seekTime % iPreview.duration
        }
    }

    override fun render(timeMs: Long, canvas: Canvas) {
        // Iterates over previews, so only as many elements as were prepared are considered.
        val size = iPreviews.size
        val matrix = transform.matrix
        val sc = canvas.save()
        // One matrix applies to every element, which is why each bitmap is drawn at the origin.
        canvas.concat(matrix)
        try {
            repeat(size) { index ->
                val element = this.params[index]
                val iPreview = this.iPreviews[index]
                val timeLine = element.timeLine
                val start = timeLine.startTimeMs
                val end = timeLine.endTimeMs
                // Both ends are inclusive, so an element is drawn at exactly its end time.
                if (timeMs in start..end) {
                    val relativeElapsedTimeMs = timeMs - timeLine.startTimeMs
                    // Recycled or missing previews and null frames are skipped silently.
                    iPreview?.takeIfNotRecycled()?.seekToTime(calcLoopTime(relativeElapsedTimeMs, iPreview, element))?.let {
                        canvas.drawBitmap(it, 0f, 0f, imagePaint)
                    }
                }
            }
        } finally {
            // Restores the canvas in finally so the concatenated matrix does not leak into later
            // drawing if a draw throws.
            canvas.restoreToCount(sc)
        }
    }

    override fun renderStatic(canvas: Canvas) {
        // Only elements whose timeline includes time 0 appear in the static render.
        render(0, canvas)
    }

    override fun destroy() {
        // Clearing the previews makes render draw nothing until prepare runs again.
        iPreviews.clear()
    }
}
