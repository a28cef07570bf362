/*
 * A zoom transition that scales both scenes about the centre of size, picking one of two layerings
 * by enterType. For zoomIn, the exit scene grows from 1 to 1.5 and the enter scene is drawn on
 * top, growing from 0 to 1. In the other case, the enter scene shrinks from 1.5 to 1 and the exit
 * scene is drawn on top, shrinking from 1 to 0. The scene drawn second covers the first, so
 * swapping the two calls in either branch changes which scene is visible.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.scene

import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Size
import com.jalvetec.kt.module.creative.render.renderer.SceneRenderer
import com.jalvetec.laihuabase.constants.ValueOf

/**
 * 缩放转场
 */
class SizeTransform(cw: Int, ch: Int, size: Size) : BaseTransform(cw, ch, size) {

    override fun draw(
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix?
    ) {
        if (enterType == ValueOf.TransformType.zoomIn) {
            renderExit(canvas, progress, exitSceneRenderer, sceneTime) { it, c ->
                c.concat(matrix)
                // At progress 0.4 the exit scene is scaled to 1.2.
                it.postScale(
                    1 + 0.5f * progress, 1 + 0.5f * progress,
                    size.width * 0.5f, size.height * 0.5f
                )
            }
            renderEnter(canvas, progress, enterType, enterSceneRenderer, sceneTime) { it, c ->
                c.concat(matrix)
                // At progress 0.4 the entering scene is drawn at 0.4 scale over the enlarged exit
                // scene.
                it.postScale(progress, progress, size.width * 0.5f, size.height * 0.5f)
            }
        } else {
            renderEnter(canvas, progress, enterType, enterSceneRenderer, sceneTime) { it, c ->
                c.concat(matrix)
                // This scale is 1.5 at progress 0 and 1 at progress 1. At progress 0.4 it is 1.3.
                it.postScale(
                    1 + 0.5f - 0.5f * progress, 1 + 0.5f - 0.5f * progress,
                    size.width * 0.5f, size.height * 0.5f
                )
            }
            renderExit(canvas, progress, exitSceneRenderer, sceneTime) { it, c ->
                c.concat(matrix)
                // At progress 0.4 the exit scene is drawn at 0.6 scale above the entering scene.
                it.postScale(
                    1 - progress, 1 - progress,
                    size.width * 0.5f, size.height * 0.5f
                )
            }
        }
    }
}
