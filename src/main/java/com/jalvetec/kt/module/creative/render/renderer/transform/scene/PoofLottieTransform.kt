/*
 * A dissolve transition that cuts from the exit scene to the enter scene at a fixed point in the
 * progress, then paints enterLottieDrawable over the result. Each frame shows only one of the two
 * scenes. The animation is driven by the same progress value.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.scene

import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Size
import com.airbnb.lottie.LottieDrawable
import com.jalvetec.kt.module.creative.render.renderer.SceneRenderer

/**
 * 消散转场
 */
class PoofLottieTransform(cw: Int, ch: Int, size: Size) : BaseTransform(cw, ch, size) {

    override fun draw(
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix?
    ) {

        val transTime = 0.27
        // Below 0.27 only the exit scene is drawn, and from 0.27 on only the enter scene. For
        // example, progress 0.2 shows the exit scene and 0.5 shows the enter scene.
        if (progress < transTime) {
            renderExit(canvas, progress, exitSceneRenderer, sceneTime) { _, c ->
                c.concat(matrix)
            }
        } else {
            renderEnter(canvas, progress, enterType, enterSceneRenderer, sceneTime) { _, c ->
                c.concat(matrix)
            }
        }

        // When enterLottieDrawable is null, no overlay is drawn. Otherwise save and restore keep
        // handleCanvasMatrix from changing the canvas for later drawing.
        enterLottieDrawable?.apply {
            setProgress(progress)
            canvas.save()
            handleCanvasMatrix(canvas,matrix)
            draw(canvas)
            canvas.restore()
        }
    }
}
