/*
 * Makes a sprite pulse by scaling it about the centre of its mapped bounds.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.sprite

import android.graphics.RectF
import android.view.animation.CycleInterpolator
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect

class BeatTransform(
    sprite: Sprite, transformEffect: TransformEffect, renderType: RenderType, resolution: Resolution
) : BaseTransform(sprite, transformEffect, renderType, resolution) {

    //最大放大0.3倍
    private val scaleOffset = 0.3f
    /**
     * CycleInterpolator(0.5) yields sin(π·progress), which is 0 at both ends and 1 at 0.5, so the
     * scale goes from 1 to 1.3 and back to 1.
     */
    private val interpolator = CycleInterpolator(0.5f)
    private val bounds = RectF()

    init {
        // The bounds are computed once from originalMatrix, so the pivot stays fixed even if
        // transform is given another matrix.
        originalMatrix.mapRect(bounds, viewBox)
    }

    override fun calculateTransform(progress: Float) {
        val scale = 1 + interpolator.getInterpolation(progress) * scaleOffset
        tempMatrix.postScale(
            scale, scale,
            bounds.left + bounds.width() / 2, bounds.top + bounds.height() / 2
        )
    }
}
