package com.jalvetec.laihuabase.creative.renderer

import android.graphics.Canvas
import android.graphics.Matrix
import kotlin.jvm.functions.Function7
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to GlobalRenderer.commonLottieTransform with seven parameters. The descriptor
 * must stay in step with that method's parameters, or reflective resolution fails.
 */
internal class GlobalRendererTransformTypeMapClosure2x1x5(renderer: GlobalRenderer) : FunctionReferenceImpl(
    7, renderer, GlobalRenderer::class.java, "commonLottieTransform",
    "commonLottieTransform(" +
            "FLjava/lang/String;" +
            "Lcom/jalvetec/laihuabase/creative/renderer/SceneRenderer;" +
            "Lcom/jalvetec/laihuabase/creative/renderer/SceneRenderer;I" +
            "Landroid/graphics/Canvas;" +
            "Landroid/graphics/Matrix;)V", 0
), Function7<Float, String, SceneRenderer, SceneRenderer, Int, Canvas, Matrix?, Unit> {
    /**
     * Delegates unchanged to commonLottieTransform. The receiver is the GlobalRenderer given to
     * the constructor, so the cast always holds.
     */
    override fun invoke(
        p1: Float, p2: String, p3: SceneRenderer, p4: SceneRenderer, p5: Int, p6: Canvas,
        p7: Matrix?
    ) {
        (receiver as GlobalRenderer).commonLottieTransform(p1, p2, p3, p4, p5, p6, p7)
    }

}
