/*
 * Holds a width and height ratio. freedom() builds (0, 0) and svgMask() builds (-2, -2), which
 * isFreedom and isSvgMask detect.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.image

data class ControlRatio(
    val ratioWidth: Float,
    val ratioHeight: Float
) {
    companion object {
        fun freedom(): ControlRatio = ControlRatio(0f, 0f)

        fun svgMask(): ControlRatio = ControlRatio(-2f, -2f)
    }

    val isSvgMask: Boolean = ratioWidth == -2f && ratioHeight == -2f

    val isFreedom: Boolean = ratioWidth == 0f && ratioHeight == 0f
}
