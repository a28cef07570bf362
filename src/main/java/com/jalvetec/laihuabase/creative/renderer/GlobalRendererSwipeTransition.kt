/*
 * Binds GlobalRenderer's swipeTransform to a seven-parameter function value, so a swipe transition
 * can be invoked like any other transition function.
 */
package com.jalvetec.laihuabase.creative.renderer

import android.graphics.Canvas
import android.graphics.Matrix

/**
 * This passes all seven arguments unchanged to swipeTransform, in the same order.
 */
internal class GlobalRendererSwipeTransition(private val renderer: GlobalRenderer) : (Float, String, SceneRenderer, SceneRenderer, Int, Canvas, Matrix?) -> Unit {
  override fun invoke(progress: Float, enterType: String, enterSceneRenderer: SceneRenderer, exitSceneRenderer: SceneRenderer, sceneTime: Int, canvas: Canvas, matrix: Matrix?) {
    // Every call goes to the renderer fixed at construction; nothing is kept between calls.
    renderer.swipeTransform(progress, enterType, enterSceneRenderer, exitSceneRenderer, sceneTime, canvas, matrix)
  }
}
