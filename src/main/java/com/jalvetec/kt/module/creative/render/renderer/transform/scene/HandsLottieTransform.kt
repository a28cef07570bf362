/*
 * Plays a Lottie animation over a scene change. Below 0.7 only the exit scene is shown. After that
 * the enter scene appears beneath, the exit scene moves with the UpIn exit matrix, and the
 * animation slides down off the canvas.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.scene

import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Size
import com.jalvetec.kt.module.creative.render.renderer.SceneRenderer
import com.jalvetec.kt.module.creative.render.utils.transformExitMatrix

class HandsLottieTransform(
    cw: Int,
    ch: Int,
    size: Size
) : BaseTransform(cw, ch, size) {

    override fun draw(
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix?
    ) {
        if (progress < 0.7f) {
            renderExit(canvas, progress, exitSceneRenderer, sceneTime) { m, c ->
                c.concat(matrix)
            }
        } else {
            renderEnter(canvas, progress, enterType, enterSceneRenderer, sceneTime) { m, c ->
                c.concat(matrix)
            }
            renderExit(canvas, progress, exitSceneRenderer, sceneTime) { m, c ->
                c.concat(matrix)
                // Remaps 0.7..1 to 0..1, so progress 0.85 gives 0.15 / 0.3 = 0.5.
                transformExitMatrix(
                    (progress - 0.7f) / (1f - 0.7f),
                    size.width,
                    size.height,
                    "UpIn",
                    exitMatrix
                )
            }
        }
        enterLottieDrawable?.let {
            // Once the scene change starts, the animation holds its 0.7 frame.
            it.setProgress(if (progress > 0.7f) 0.7f else progress)
            canvas.save()
            handleCanvasMatrix(canvas, matrix)
            if (progress > 0.7f) {
                // The shift grows from zero to the full height; for example, progress 0.85 moves
                // the animation down by half the height.
                canvas.translate(0f, (progress - 0.7f) * size.height / (1f - 0.7f))
            }
            it.draw(canvas)
            canvas.restore()
        }
    }

}
