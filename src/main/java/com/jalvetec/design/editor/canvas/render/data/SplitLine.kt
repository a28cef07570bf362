/*
 * Settings for showing x/y split lines and styling them.
 */
package com.jalvetec.design.editor.canvas.render.data

data class SplitLine(
        val xShow: Boolean,
        val yShow: Boolean,
        val lineWidth: Int,
        val lineType: String,
        val lineOpacity: Double
)
