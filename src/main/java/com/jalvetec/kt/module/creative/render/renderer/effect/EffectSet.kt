/*
 * Combines at most one each of the scale, alpha and flip effects, and applies them in the order
 * they were started. Each start method adds its lazily created instance once and returns it for
 * setup, so repeated calls get the same object. reset only empties the list, so instances keep
 * their old settings when they are started again.
 */
package com.jalvetec.kt.module.creative.render.renderer.effect

import android.graphics.Canvas
import android.graphics.Paint

class EffectSet : CanvasEffect {

    private val effectList = ArrayList<CanvasEffect>()
    private val scaleEffect by lazy {
        ScaleEffect()
    }
    private val alphaEffect by lazy {
        AlphaEffect()
    }
    private val flipEffect by lazy {
        FlipEffect()
    }

    override fun applyEffect(canvas: Canvas, paint: Paint, progress: Float) {
        effectList.forEach {
            it.applyEffect(canvas, paint, progress)
        }
    }

    fun reset(){
        effectList.clear()
    }

    fun startScaleEffect(): ScaleEffect {
        if(!effectList.contains(scaleEffect)){
            effectList.add(scaleEffect)
        }
        return scaleEffect
    }

    fun startAlphaEffect(): AlphaEffect {
        if(!effectList.contains(alphaEffect)){
            effectList.add(alphaEffect)
        }
        return alphaEffect
    }

    fun startFlipEffect(): FlipEffect{
        if(!effectList.contains(flipEffect)){
            effectList.add(flipEffect)
        }
        return flipEffect
    }

}
