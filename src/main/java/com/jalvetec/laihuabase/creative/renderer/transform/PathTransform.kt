/*
 * Moves, scales and turns a sprite from its current state toward a target taken from the effect's
 * first animation graph, in a straight line as progress grows. Each call finds the sprite's centre
 * through its local matrix and shifts it by the path offsets times progress. It blends the scale
 * from fromBounds to toBounds, measured against viewBox, and the rotation toward toRotation.
 * tempMatrix is then reset and rebuilt as scale, then translate, then rotate. If the effect has no
 * graphs, nothing is done.
 */
package com.jalvetec.laihuabase.creative.renderer.transform

import android.graphics.PointF
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.AnimationGraphs
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TransformEffect

class PathTransform(
    sprite: Sprite,
    transformEffect: TransformEffect,
    renderType: RenderType,
    resolution: Resolution
) : BaseTransform(sprite, transformEffect, renderType, resolution) {

    private var point = PointF()

    /**
     * Only the first graph is used, and it is null when the effect's list is null.
     */
    private val animationGraphs: AnimationGraphs? by lazy {
        effect.animationGraphs?.get(0)
    }

    /**
     * Path entries 2 and 3 are the whole x and y shift, reached at progress 1.
     */
    private val tx by lazy {
        animationGraphs?.path?.get(2)?.toFloat()
    }
    private val ty by lazy {
        animationGraphs?.path?.get(3)?.toFloat()
    }

    override fun calculateTransform(progress: Float) {
        animationGraphs?.also { animationGraphs ->
            point = MatrixUtils.getPointByMatrix(sprite.localData.matrix, viewBox.width() / 2, viewBox.height() / 2)
            tempMatrix.reset()

            // Example: centre x 100, tx 40 and progress 0.5 give realTX 120.
            val realTX = point.x + tx!! * progress
            val realTY = point.y + ty!! * progress
            // Example: a fromBounds width of 200 on a 100-wide viewBox gives a scale of 2.
            val fromScaleX = animationGraphs.fromBounds.width / viewBox.width()
            val toScaleX = animationGraphs.toBounds.width / viewBox.width()
            val fromScaleY = animationGraphs.fromBounds.height / viewBox.height()
            val toScaleY = animationGraphs.toBounds.height / viewBox.height()
            val realScaleX = fromScaleX + (toScaleX - fromScaleX) * progress
            val realScaleY = fromScaleY + (toScaleY - fromScaleY) * progress
            // Both angles are reduced mod 360 before blending, so 370 becomes 10.
            val fromRotate = sprite.localData.rotate % 360
            val toRotate = animationGraphs.toRotation % 360
            rotate = fromRotate + (toRotate - fromRotate) * progress

            // This is the top-left corner that centres the scaled box on (realTX, realTY): 120 -
            // 100 * 2 / 2 = 20.
            val tempPointX = realTX - viewBox.width() * realScaleX / 2
            val tempPointY = realTY - viewBox.height() * realScaleY / 2
            tempMatrix.postScale(realScaleX, realScaleY)
            tempMatrix.postTranslate(tempPointX, tempPointY)

            // Rotating last, about the moved centre, turns the sprite in place.
            tempMatrix.postRotate(rotate, realTX, realTY)
        }

    }

}
