package com.jalvetec.laihuabase.creative.renderer

import android.graphics.Canvas
import android.graphics.Matrix

/**
 * This passes all seven arguments unchanged to sizeTransform, in the same order.
 */
internal class GlobalRendererSizeTransition(private val renderer: GlobalRenderer) : (Float, String, SceneRenderer, SceneRenderer, Int, Canvas, Matrix?) -> Unit {
  override fun invoke(p1: Float, p2: String, p3: SceneRenderer, p4: SceneRenderer, p5: Int, p6: Canvas, p7: Matrix?) {
    renderer.sizeTransform(p1, p2, p3, p4, p5, p6, p7)
  }
}
