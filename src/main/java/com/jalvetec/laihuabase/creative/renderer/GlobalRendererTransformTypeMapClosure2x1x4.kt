package com.jalvetec.laihuabase.creative.renderer

import android.graphics.Canvas
import android.graphics.Matrix
import kotlin.jvm.functions.Function7
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to GlobalRenderer.poofLottieTransform taking seven parameters. The signature
 * string must stay identical to that method's parameter list, or reflective lookup of this
 * reference breaks.
 */
internal class GlobalRendererTransformTypeMapClosure2x1x4(renderer: GlobalRenderer) : FunctionReferenceImpl(
    7, renderer, GlobalRenderer::class.java, "poofLottieTransform",
    "poofLottieTransform(" +
            "FLjava/lang/String;" +
            "Lcom/jalvetec/laihuabase/creative/renderer/SceneRenderer;" +
            "Lcom/jalvetec/laihuabase/creative/renderer/SceneRenderer;I" +
            "Landroid/graphics/Canvas;" +
            "Landroid/graphics/Matrix;)V", 0
), Function7<Float, String, SceneRenderer, SceneRenderer, Int, Canvas, Matrix?, Unit> {
    /**
     * Passes every argument straight through. The receiver is the GlobalRenderer captured at
     * construction, so the cast always succeeds.
     */
    override fun invoke(
        p1: Float, p2: String, p3: SceneRenderer, p4: SceneRenderer, p5: Int, p6: Canvas,
        p7: Matrix?
    ) {
        (receiver as GlobalRenderer).poofLottieTransform(p1, p2, p3, p4, p5, p6, p7)
    }

}
