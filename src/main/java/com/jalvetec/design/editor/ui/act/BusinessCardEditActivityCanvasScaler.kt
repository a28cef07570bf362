/*
 * Scales a width through the canvas surface, or returns it unchanged when there is no surface.
 */
package com.jalvetec.design.editor.ui.act

internal class BusinessCardEditActivityCanvasScaler(private val activity: BusinessCardEditActivity) : (Float) -> Float {
    override fun invoke(width: Float) = activity.canvasSurface?.getScalePx(width) ?: width
}
