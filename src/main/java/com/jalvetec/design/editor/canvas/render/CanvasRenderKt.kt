/*
 * Default element size and centre are half the canvas dimensions: 1080x1920 gives size 540, x 540
 * and y 960. A null receiver returns these same numbers.
 */
package com.jalvetec.design.editor.canvas.render

fun CanvasRender?.defaultRenderSize(): Float {
    val canvasSize = this?.canvasSize ?: return 540f
    return canvasSize.width * 0.5f
}

fun CanvasRender?.defaultTransX(): Float {
    val canvasSize = this?.canvasSize ?: return 540f
    return canvasSize.width * 0.5f
}

fun CanvasRender?.defaultTransY(): Float {
    val canvasSize = this?.canvasSize ?: return 960f
    return canvasSize.height * 0.5f
}
