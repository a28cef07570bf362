/*
 * Holds the per-sprite state that sprite animations change on each frame. Calling
 * transform(progress) copies the given matrix, by default the sprite's own, into tempMatrix, then
 * runs the subclass's calculateTransform to post-apply its change. Subclasses may also write
 * alpha, clipRect or rotate.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.sprite

import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect
import com.jalvetec.kt.module.entity.local.creative.tempalte.getAttachAnim

abstract class BaseTransform(val sprite: Sprite, val effect: TransformEffect, val renderType: RenderType, val resolution: Resolution) {
    val originalMatrix: Matrix = sprite.localData.matrix
    /**
     * This is resolved once, on first use. For Stay, the first animation graph's type wins when
     * the effect has any graphs; otherwise it falls back to the attached animation's type, and
     * then to an empty string.
     */
    val animType: String by lazy {
        when (renderType) {
            RenderType.Enter -> effect.type
            RenderType.Stay -> {
                var type = ""
                effect.getAttachAnim()?.let { type = it.type }
                // animation graphs take precedence over the attached animation
                if (!effect.animationGraphs.isNullOrEmpty()) {
                    sprite.stayEffect.animationGraphs!![0].type
                } else {
                    type
                }
            }
            RenderType.Exit -> effect.type
            else -> ""
        }
    }
    val viewBox by lazy { sprite.localData.viewbox }
    val canvasWidth by lazy { resolution.width.toInt() }
    val canvasHeight by lazy { resolution.height.toInt() }
    val width by lazy { sprite.localData.viewbox.width() }
    val height by lazy { sprite.localData.viewbox.height() }

    var tempMatrix: Matrix = Matrix()
    /**
     * This is opacity scaled by 255. Since transform never resets it, any value a subclass writes
     * stays until the next write.
     */
    var alpha: Int = (sprite.outward.opacity * 255).toInt()
    var clipRect: RectF = RectF()
    var rotate = sprite.localData.rotate

    fun transform(progress: Float, matrix: Matrix = originalMatrix) {
        tempMatrix.reset()
        tempMatrix.set(matrix)
        calculateTransform(progress)
    }

    abstract fun calculateTransform(progress: Float)
}
