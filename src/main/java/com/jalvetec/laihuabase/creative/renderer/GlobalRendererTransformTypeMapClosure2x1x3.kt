package com.jalvetec.laihuabase.creative.renderer

import android.graphics.Canvas
import android.graphics.Matrix
import kotlin.jvm.functions.Function7
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to GlobalRenderer.alphaTransform with seven parameters. The name and signature
 * string must match that method exactly, or reflection on this reference will not resolve it.
 */
internal class GlobalRendererTransformTypeMapClosure2x1x3(renderer: GlobalRenderer) : FunctionReferenceImpl(
    7, renderer, GlobalRenderer::class.java, "alphaTransform",
    "alphaTransform(" +
            "FLjava/lang/String;" +
            "Lcom/jalvetec/laihuabase/creative/renderer/SceneRenderer;" +
            "Lcom/jalvetec/laihuabase/creative/renderer/SceneRenderer;I" +
            "Landroid/graphics/Canvas;" +
            "Landroid/graphics/Matrix;)V", 0
), Function7<Float, String, SceneRenderer, SceneRenderer, Int, Canvas, Matrix?, Unit> {
    /**
     * Forwards all seven arguments unchanged. The receiver is always the GlobalRenderer passed to
     * the constructor, so the cast cannot fail.
     */
    override fun invoke(
        p1: Float, p2: String, p3: SceneRenderer, p4: SceneRenderer, p5: Int, p6: Canvas,
        p7: Matrix?
    ) {
        (receiver as GlobalRenderer).alphaTransform(p1, p2, p3, p4, p5, p6, p7)
    }

}
