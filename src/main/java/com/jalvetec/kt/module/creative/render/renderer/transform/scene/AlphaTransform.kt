/*
 * Cross-fades two scenes: the entering scene is rendered with progress as its getRealAlpha value,
 * and the exiting scene with the complement. Both renders concat the optional matrix onto the
 * canvas first.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.scene

import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Size
import com.jalvetec.kt.module.creative.render.renderer.SceneRenderer

class AlphaTransform(cw: Int, ch: Int, size: Size) : BaseTransform(cw, ch, size) {

    override fun draw(
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix?
    ) {
        renderEnter(canvas, progress, enterType, enterSceneRenderer, sceneTime, getRealAlpha(progress)) { _, canvas ->
            canvas.concat(matrix)
        }
        // Called after renderEnter; at progress 0.25 the exit render gets 0.75 while the enter
        // render got 0.25.
        renderExit(canvas, progress, exitSceneRenderer, sceneTime, getRealAlpha(progress, true)) { _, canvas ->
            canvas.concat(matrix)
        }
    }

    private fun getRealAlpha(progress: Float, isExit: Boolean = false): Float {
        // The two values always sum to 1.
        return if (isExit) 1 - progress else progress
    }

}
