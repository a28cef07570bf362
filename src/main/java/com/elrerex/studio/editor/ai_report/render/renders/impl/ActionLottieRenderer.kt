/*
 * Draws a set of Lottie animations, one for each cached element, and each one appears only within
 * its own timeline. onPrepare rebuilds the parallel lists iPreviews and timeLines. They stay
 * index-aligned because entries are always added to both together. While the shared transform is
 * not yet set up, onPrepare sets it from an animation's intrinsic size. render applies the
 * transform matrix once and loops each active animation by its elapsed time.
 */
package com.elrerex.studio.editor.ai_report.render.renders.impl

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.RenderMode
import com.elrerex.studio.editor.ai_report.render.renders.data.ActionLottieElement
import com.elrerex.studio.editor.ai_report.render.renders.data.RenderInfo
import com.elrerex.studio.editor.ai_report.render.renders.data.TimeLine
import com.jalvetec.downloader.FileDownloaderDelegate
import com.jalvetec.framework.widget.LottieDrawableCompat
import java.io.FileNotFoundException

class ActionLottieRenderer(renderInfo: RenderInfo<ActionLottieElement>) :
    ActionRenderer<ActionLottieElement>(renderInfo) {

    private val iPreviews = mutableListOf<LottieDrawable>()
    private val timeLines = mutableListOf<TimeLine>()

    @Throws(FileNotFoundException::class)
    override fun onPrepare(
        downloader: FileDownloaderDelegate,
        canvasWidth: Int,
        canvasHeight: Int,
        publishing: (Int) -> Unit
    ) {
        iPreviews.clear()
        timeLines.clear()
        params.forEach { element ->
            val urlFile = element.url
            // Uncached files are skipped, so the lists can be shorter than params.
            val urlLocalFile = downloader.getCachePathIfExist(urlFile) ?: return@forEach
            val lottieDrawable =
                LottieDrawableCompat()
            lottieDrawable.loadJsonSync(urlLocalFile)
            lottieDrawable.renderMode = RenderMode.HARDWARE
            iPreviews.add(lottieDrawable)
            timeLines.add(element.timeLine)

            if (!isSetUpTransform()) {
                if (transform.referBounds.isEmpty) {
                    // Without a reference rectangle, the layout uses the canvas with factor 0.8.
                    // With one, it uses a copy of referBounds with factor 1.
                    setUpTransform(
                        lottieDrawable.intrinsicWidth, lottieDrawable.intrinsicHeight,
                        canvasWidth, canvasHeight, 0.8f, ElementAlign.BOTTOM_ALIGN_BOTTOM
                    )
                } else {
                    setUpTransform(
                        lottieDrawable.intrinsicWidth, lottieDrawable.intrinsicHeight,
                        RectF(transform.referBounds), 1f, ElementAlign.BOTTOM_ALIGN_BOTTOM
                    )
                }
            }
        }

    }

    override fun render(timeMs: Long, canvas: Canvas) {
        val count: Int = iPreviews.size
        // The save count is restored in finally, so an exception from draw cannot leave the matrix
        // applied to the canvas.
        val save: Int = canvas.save()
        val matrix: Matrix = transform.matrix
        canvas.concat(matrix)
        try {
            for (i in 0 until count) {
                val renderableComponent: LottieDrawable = iPreviews.getOrNull(i) ?: continue
                val timeLine = timeLines.getOrNull(i) ?: continue
                val startTimeMs = timeLine.startTimeMs
                if (timeMs > timeLine.endTimeMs) {
                    continue
                }
                if (startTimeMs > timeMs) {
                    continue
                }
                val durationFrames: Float =
                    renderableComponent.composition?.duration?.takeIf { it > 0 } ?: continue
                // Progress loops with elapsed time. For example, a duration of 2000 with 4500 ms
                // elapsed gives 4500 % 2000 = 500, and 500 / 2000 = 0.25.
                renderableComponent.progress =
                    (timeMs - timeLine.startTimeMs) % durationFrames / durationFrames
                renderableComponent.draw(canvas)
            }
        } finally {
            canvas.restoreToCount(save)
        }
    }

    override fun renderStatic(canvas: Canvas) {
        // Draws the frame at global time 0, so only animations whose timeline starts at 0 appear.
        render(0, canvas)
    }

    override fun destroy() {
        // Once iPreviews is empty, render draws nothing until onPrepare runs again.
        iPreviews.clear()
    }

}
