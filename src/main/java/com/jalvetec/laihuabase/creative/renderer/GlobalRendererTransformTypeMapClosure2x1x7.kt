package com.jalvetec.laihuabase.creative.renderer

import android.graphics.Canvas
import android.graphics.Matrix
import kotlin.jvm.functions.Function7
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Another bound reference to commonLottieTransform, so several map entries share that method. Its
 * descriptor must stay identical to the method's parameter list.
 */
internal class GlobalRendererTransformTypeMapClosure2x1x7(renderer: GlobalRenderer) : FunctionReferenceImpl(
    7, renderer, GlobalRenderer::class.java, "commonLottieTransform",
    "commonLottieTransform(" +
            "FLjava/lang/String;" +
            "Lcom/jalvetec/laihuabase/creative/renderer/SceneRenderer;" +
            "Lcom/jalvetec/laihuabase/creative/renderer/SceneRenderer;I" +
            "Landroid/graphics/Canvas;" +
            "Landroid/graphics/Matrix;)V", 0
), Function7<Float, String, SceneRenderer, SceneRenderer, Int, Canvas, Matrix?, Unit> {
    /**
     * Delegates unchanged. The receiver is always the constructor's GlobalRenderer, so the cast
     * cannot fail.
     */
    override fun invoke(
        p1: Float, p2: String, p3: SceneRenderer, p4: SceneRenderer, p5: Int, p6: Canvas,
        p7: Matrix?
    ) {
        (receiver as GlobalRenderer).commonLottieTransform(p1, p2, p3, p4, p5, p6, p7)
    }

}
