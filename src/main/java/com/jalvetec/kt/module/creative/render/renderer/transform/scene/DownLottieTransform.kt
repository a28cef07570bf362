/*
 * Renders the exiting scene each frame, then adds the entering scene once progress passes 0.7.
 * While the entering scene is shown, transformEnterMatrix updates enterMatrix with the "UpIn"
 * type. The enter Lottie drawable is then drawn under handleCanvasMatrix between save and restore,
 * so its translation does not affect later draws.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.scene

import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Size
import com.jalvetec.kt.module.creative.render.renderer.SceneRenderer
import com.jalvetec.kt.module.creative.render.utils.transformEnterMatrix

class DownLottieTransform(cw: Int, ch: Int, size: Size): BaseTransform(cw, ch, size) {

    /**
     *  向下的转场，是由lottie文件实现的，
     *  先绘制退出场景，进度超过0.7后再绘制进入场景，
     *  lottie动画停在0.7处，之后随进度向下平移
     */
    override fun draw(
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix?
    ) {
        renderExit(canvas, progress, exitSceneRenderer, sceneTime) { _, canvas ->
            canvas.concat(matrix)
        }

        if (progress > 0.7f) {
            //进入场景绘制[进入场景绘制要滞后一点]
            renderEnter(canvas, progress, enterType, enterSceneRenderer, sceneTime) { _, canvas ->
                canvas.concat(matrix)
                // (progress - 0.7) / 0.3 maps 0.7 to 1 onto 0 to 1; progress 0.85 gives 0.5.
                transformEnterMatrix((progress - 0.7f)/0.3f, size.width, size.height, "UpIn", enterMatrix)
            }
        }

        enterLottieDrawable?.apply {
            // Progress 0.9 still sets the drawable to 0.7.
            this.progress = if (progress > 0.7f) 0.7f else progress
            canvas.save()
            canvas.handleCanvasMatrix(matrix)
            if (progress > 0.7f) {
                // Uses the same 0 to 1 fraction, so at progress 1 the drawable is shifted down by
                // the full height.
                canvas.translate(0f, size.height * (progress - 0.7f)/0.3f)
            }
            this@apply.draw(canvas)
            canvas.restore()
        }
    }
}
