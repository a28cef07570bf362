/*
 * Draws a swipe transition between two scenes, painting the exit scene every frame. During the
 * first half of progress, three translucent white bands slide in from the right and stack. In the
 * second half, the enter scene is revealed from the left edge, while a denser white layer covers
 * the strip not yet revealed. That strip shrinks toward the right until it disappears at progress
 * 1.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.scene

import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Size
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.kt.module.creative.render.renderer.SceneRenderer

class SwipeTransform(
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
        // The exit scene is drawn first, so the enter scene and the white layers land on top of
        // it.
        renderExit(canvas, progress, exitSceneRenderer, sceneTime) { _, cv ->
            cv.concat(matrix)
        }
        if (progress > 0.5) {
            renderEnter(canvas, progress, enterType, enterSceneRenderer, sceneTime) { _, c ->
                c.concat(matrix)
                // the clip width is taken from the outer canvas
                val right = (progress - 0.5f) / 0.5f * canvas.width
                c.clipRect(0f, 0f, right, canvas.height.toFloat())
            }
            val curColor = parseColor("#E6FFFFFF")
            canvas.save()
            // This uses the same edge as the enter clip, so the overlay fills exactly the
            // unrevealed strip; at progress 0.75 both meet at half the width.
            val left = (progress - 0.5f) / 0.5f * canvas.width
            canvas.clipRect(left, 0f, canvas.width.toFloat(), canvas.height.toFloat())
            canvas.drawColor(curColor)
            canvas.restore()
        } else {
            val curColor = parseColor("#4DFFFFFF")
            var localProgress: Float
            val count = 3
            val progressPart = 0.5f / count
            for (part in 0 until count) {
                canvas.save()
                // This value is not clamped. At progress 0.25, band 0 gives 1.5 (left is below
                // zero, so it covers the whole width), band 1 gives 0.5 (the right half), and band
                // 2 gives -0.5 (an empty clip), so overlapping bands deepen the white.
                localProgress = (progress - part * progressPart) / progressPart
                val left = (1 - localProgress) * canvas.width
                canvas.clipRect(left, 0f, canvas.width.toFloat(), canvas.height.toFloat())
                canvas.drawColor(curColor)
                canvas.restore()
            }
        }
    }
}
