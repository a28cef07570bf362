/*
 * Converts a value to canvas pixels through the surface's scale, or returns it unchanged when the
 * activity or surface is null.
 */
package com.jalvetec.design.editor.ui.dialog

internal class BusinessCardBottomSheetDialogFragmentCanvasScaler(
    private val fragment: BusinessCardBottomSheetDialogFragment
) : (Float) -> Float {
    override fun invoke(value: Float) : Float {
        return fragment.canvasActivity?.canvasSurface?.getScalePx(value) ?: value
    }
}
