package com.jalvetec.laihuabase.creative.renderer

import android.graphics.Canvas
import android.graphics.Matrix
import kotlin.jvm.functions.Function7
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to GlobalRenderer.swipeTransform with seven parameters. The name and descriptor
 * must match that method exactly, or reflection on this reference breaks.
 */
internal class GlobalRendererTransformTypeMapClosure2x1x6(renderer: GlobalRenderer) : FunctionReferenceImpl(
    7, renderer, GlobalRenderer::class.java, "swipeTransform",
    "swipeTransform(" +
            "FLjava/lang/String;" +
            "Lcom/jalvetec/laihuabase/creative/renderer/SceneRenderer;" +
            "Lcom/jalvetec/laihuabase/creative/renderer/SceneRenderer;I" +
            "Landroid/graphics/Canvas;" +
            "Landroid/graphics/Matrix;)V", 0
), Function7<Float, String, SceneRenderer, SceneRenderer, Int, Canvas, Matrix?, Unit> {
    /**
     * Forwards the arguments in order. The receiver is always the GlobalRenderer captured at
     * construction.
     */
    override fun invoke(
        p1: Float, p2: String, p3: SceneRenderer, p4: SceneRenderer, p5: Int, p6: Canvas,
        p7: Matrix?
    ) {
        (receiver as GlobalRenderer).swipeTransform(p1, p2, p3, p4, p5, p6, p7)
    }

}
