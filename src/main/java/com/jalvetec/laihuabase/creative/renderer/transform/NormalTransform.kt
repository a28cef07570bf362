/*
 * Leaves every frame unchanged: calculateTransform is empty, so after transform tempMatrix equals
 * the given matrix and alpha and clipRect keep their previous values.
 */
package com.jalvetec.laihuabase.creative.renderer.transform

import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TransformEffect

/**
 * 无动画变化
 */
class NormalTransform(
    sprite: Sprite,
    transformEffect: TransformEffect,
    renderType: RenderType,
    resolution: Resolution
) : BaseTransform(sprite, transformEffect, renderType, resolution) {

    override fun calculateTransform(progress: Float) {
    }
}
