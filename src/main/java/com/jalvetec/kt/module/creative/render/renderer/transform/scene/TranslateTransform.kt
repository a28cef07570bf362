/*
 * Draws a translate transition by rendering each scene through its own callback. Each callback
 * applies the shared matrix, then fills enterMatrix or exitMatrix from progress, the size and
 * enterType using the render utility functions.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.scene

import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Size
import com.jalvetec.kt.module.creative.render.renderer.SceneRenderer
import com.jalvetec.kt.module.creative.render.utils.transformEnterMatrix
import com.jalvetec.kt.module.creative.render.utils.transformExitMatrix

class TranslateTransform(
    cw: Int, ch: Int,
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
        renderEnter(canvas, progress, enterType, enterSceneRenderer, sceneTime) { _, canvas ->
            canvas.concat(matrix)
            transformEnterMatrix(progress, size.width, size.height, enterType, enterMatrix)
        }
        // The exit scene is rendered after the enter scene, so it is painted above it; its matrix
        // is also driven by enterType.
        renderExit(canvas, progress, exitSceneRenderer, sceneTime) { _, canvas ->
            canvas.concat(matrix)
            transformExitMatrix(progress, size.width, size.height, enterType, exitMatrix)
        }
    }
}
