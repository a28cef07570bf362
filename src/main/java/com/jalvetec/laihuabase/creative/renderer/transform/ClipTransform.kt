/*
 * Reveals or hides the sprite by setting clipRect from progress, in a 0..width by 0..height space
 * the size of the viewBox. Enter grows the visible rect from one edge: "e" from the left, "w" from
 * the right, "s" from the top and "n" from the bottom. Exit shrinks the visible rect toward the
 * named edge. Other render types or directions leave clipRect as it was, which starts as an empty
 * RectF.
 */
package com.jalvetec.laihuabase.creative.renderer.transform

import android.graphics.RectF
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TransformEffect

/**
 * 裁剪类进出场动画变化
 */
class ClipTransform(
    sprite: Sprite,
    transformEffect: TransformEffect,
    renderType: RenderType,
    resolution: Resolution
) : BaseTransform(sprite, transformEffect, renderType, resolution) {

    override fun calculateTransform(progress: Float) {
        if (renderType == RenderType.Enter && effect.direction == "e") {
            clipRect = RectF(0f, 0f, width * progress, height)
        }else if(renderType == RenderType.Enter && effect.direction == "w"){
            // For example, width 100 and progress 0.25 show 75..100, the rightmost quarter.
            clipRect = RectF(width - (width * progress), 0f,  width, height)
        }else if(renderType == RenderType.Enter && effect.direction == "s"){
            clipRect = RectF(0f, 0f, width, height * progress)
        }else if(renderType == RenderType.Enter && effect.direction == "n"){
            clipRect = RectF(0f, height - (height * progress), width, height)
        }else if(renderType == RenderType.Exit && effect.direction == "w"){
            //剪切右方向
            clipRect = RectF(0f,0f,width - (width * progress),height)
        }else if(renderType == RenderType.Exit && effect.direction == "e"){
            // With width 100 and progress 0.25 the visible part is 25..100; at progress 1 it is
            // empty.
            clipRect = RectF(width * progress,0f,width,height)
        }else if(renderType == RenderType.Exit && effect.direction == "n"){
            clipRect = RectF(0f,0f,width,height - (height * progress))
        }else if(renderType == RenderType.Exit && effect.direction == "s"){
            clipRect = RectF(0f,height * progress,width,height)
        }
    }

}
