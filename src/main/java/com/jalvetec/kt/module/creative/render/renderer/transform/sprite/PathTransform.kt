/*
 * Moves a sprite along a straight path taken from the effect's first animation graph. Over the
 * animation it interpolates the offset, scale and rotation. The offset comes from path entries 2
 * and 3. The scale blends from the graph's fromBounds size to its toBounds size. The rotation
 * blends from the sprite's rotation to the graph's toRotation. Each frame tempMatrix is rebuilt
 * from identity around the sprite's current centre.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.sprite

import android.graphics.PointF
import android.graphics.RectF

import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.AnimationGraphs
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect

class PathTransform(
    sprite: Sprite,
    transformEffect: TransformEffect,
    renderType: RenderType,
    resolution: Resolution
) : BaseTransform(sprite, transformEffect, renderType, resolution) {

    private var point = PointF()

    /**
     * Only the first graph is used. A null list makes it null, and then calculateTransform does
     * nothing.
     */
    private val animationGraphs: AnimationGraphs? by lazy {
        effect.animationGraphs?.get(0)
    }

    /**
     * The path's element at index 3 is the vertical offset and index 2 the horizontal. A graph is
     * present only if its path has at least four entries.
     */
    private val ty: Float? by lazy {
        animationGraphs?.path?.get(3)?.toFloat()
    }

    private val tx: Float? by lazy {
        animationGraphs?.path?.get(2)?.toFloat()
    }

    override fun calculateTransform(progress: Float) {
        animationGraphs?.let {
            val matrix = sprite.localData.matrix
            point = MatrixUtils.getPointByMatrix(matrix, viewBox.width() / 2f, viewBox.height() / 2f)
            // Cleared each frame so earlier frames do not add up in the matrix.
            tempMatrix.reset()
            val txDe = tx!! * progress
            val tyDe = ty!! * progress
            val deltaS = deltaScale(viewBox, it, progress)

            val sx = deltaS.first
            val sy = deltaS.second
            // Both ends are taken mod 360 before blending. Example: rotate 10, toRotation 100 and
            // progress 0.5 give 10 + 0.5 × 90 = 55.
            rotate =
                sprite.localData.rotate % 360 + progress * (it.toRotation % 360 - sprite.localData.rotate % 360)
            // The order matters. The scale is applied first, then the translation moves the scaled
            // box so its centre sits at point plus the offset, then the rotation turns it about
            // that same centre.
            tempMatrix.run {
                postScale(sx, sy)
                postTranslate(
                    (point.x + txDe - viewBox.width() * sx / 2.toFloat()),
                    (point.y + tyDe - viewBox.height() * sy / 2.toFloat())
                )
                postRotate(
                    rotate,
                    point.x + txDe,
                    point.y + tyDe
                )
            }
        }
    }


    /**
     * Example: fromBounds.width 100, toBounds.width 300, viewBox width 200 and progress 0.5 give
     * 0.5 + (1.5 − 0.5) × 0.5 = 1.0. A zero-sized viewBox makes the ratios non-finite.
     */
    private fun deltaScale(viewBox: RectF, animationGraphs: AnimationGraphs, progress: Float): Pair<Float, Float> {
        val sxO = animationGraphs.fromBounds.width / viewBox.width()
        val sxT = animationGraphs.toBounds.width / viewBox.width()
        val syO = animationGraphs.fromBounds.height / viewBox.height()
        val syT = animationGraphs.toBounds.height / viewBox.height()
        return sxO + (sxT - sxO) * progress to syO + (syT - syO) * progress
    }


}
