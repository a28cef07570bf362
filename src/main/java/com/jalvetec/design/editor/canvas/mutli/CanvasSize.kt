/*
 * Holds a canvas's width, height, unit and a render-adjustment flag.
 */
package com.jalvetec.design.editor.canvas.mutli

data class CanvasSize(
    var width: Int,
    var height: Int,
    var unit: Int,
    var adjustRenders: Boolean = false
)
