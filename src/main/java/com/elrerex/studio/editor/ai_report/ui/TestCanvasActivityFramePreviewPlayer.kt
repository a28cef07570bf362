/*
 * Plays a canvas-drawn preview frame by frame at 25 fps inside a coroutine. For each frame it
 * clears the shared canvas to white, asks the current renderer to draw at an advancing seek time,
 * and pushes the bitmap into the ImageView. The loop ends early when the scope stops, the renderer
 * reference is cleared, or the activity's job is cancelled.
 */
package com.elrerex.studio.editor.ai_report.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.ImageView

import com.elrerex.studio.editor.ai_report.render.renders.impl.CanvasRenderer

import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class TestCanvasActivityFramePreviewPlayer(
    private val videoDuration: Int,
    private val renderer: AtomicReference<CanvasRenderer?>,
    private val activity: TestCanvasActivity,
    private val canvas: Canvas,
    private val imageView: ImageView,
    private val bitmap: Bitmap?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val fps = 25f
        val renderTime = (1000 / fps).toInt()
        // With videoDuration 3000 ms this gives 75 frames, drawn at seek times 0, 40, … 2960,
        // because renderTime is 1000 / 25 = 40 ms.
        val totalFrame = (videoDuration / 1000f * fps).roundToInt()

        var currentSeekTime = 0L

        repeat(totalFrame) {
            if (!scope.isActive) {
                // 协程已停止
                return
            }
            if (renderer.get() == null) {
                return
            }
            if (activity.job != null && activity.job!!.isCancelled) {
                // Job 已取消
                return
            }

            delay(10)

            // 背景色必须要先绘制出来
            canvas.drawColor(Color.WHITE)
            canvas.save()
            // The renderer is read again here, and it may have been cleared since the check above,
            // so `?.` skips drawing that frame.
            renderer.get()?.render(currentSeekTime, canvas)
            canvas.restore()
            currentSeekTime += renderTime

            imageView.setImageBitmap(bitmap)
            delay(10)
        }
    }
}
