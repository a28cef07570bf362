/*
 * Text label settings; show and position are mutable, and fontName and position may be null.
 */
package com.jalvetec.design.editor.canvas.render.data

data class Label(
        var show: Boolean,
        var position: String?,
        val color: String,
        val fontFamily: String,
        val fontName: String?,
        val fontUrl: String,
        val fontSize: Int
)
