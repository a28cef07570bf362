/*
 * Shows the exiting scene for the first half of the transition and the entering scene for the
 * second half, then overlays the entering Lottie drawable every frame. Scene renders concat the
 * optional matrix; the Lottie draw applies the same matrix plus mLottieScale inside a saved canvas
 * state.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.scene

import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Size
import androidx.core.graphics.withSave
import com.jalvetec.kt.module.creative.render.renderer.SceneRenderer

/**
 *   description : 这是场景转场最普通的处理方式：退出场景绘制，然后转场动画，进入场景绘制，进入场景lottie绘制是最简单的绘制
 */
class CommonLottieTransform(cw: Int, ch: Int, size: Size) : BaseTransform(cw, ch, size) {

    override fun draw(
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix?
    ) {
        // Only one scene is drawn per frame: progress 0.49 draws exit, 0.5 draws enter.
        if (progress < 0.5f) {
            renderExit(canvas, progress, exitSceneRenderer, sceneTime) { _, canvas ->
                canvas.concat(matrix)
            }
        } else {
            renderEnter(canvas, progress, enterType, enterSceneRenderer, sceneTime) { _, canvas ->
                canvas.concat(matrix)
            }
        }

        enterLottieDrawable?.apply {
            // Lottie progress tracks transition progress one to one, from 0 to 1.
            this.progress = progress
            // withSave restores the canvas after the block, so the matrix and scale do not reach
            // later draws.
            canvas.withSave {
                handleCanvasMatrix(matrix)
                canvas.scale(mLottieScale, mLottieScale)
                this@apply.draw(canvas)
            }
        }
    }
}
