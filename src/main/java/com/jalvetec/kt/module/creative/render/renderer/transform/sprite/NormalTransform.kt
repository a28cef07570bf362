/*
 * Leaves the inherited transform as it is for every progress, because calculateTransform does
 * nothing; TransformFactory returns this class for text, drawing and unrecognised animation names.
 */
package com.jalvetec.kt.module.creative.render.renderer.transform.sprite

import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect

class NormalTransform(
    sprite: Sprite,
    transformEffect: TransformEffect,
    renderType: RenderType,
    resolution: Resolution
) :
    BaseTransform(sprite, transformEffect, renderType, resolution) {


    override fun calculateTransform(progress: Float) {
    }

}
