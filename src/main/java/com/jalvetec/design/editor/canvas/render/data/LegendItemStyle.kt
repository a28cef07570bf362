/*
 * Holds a legend entry's name, link and colour, where colorType 1 selects the gradient string and
 * 0 the plain color.
 */
package com.jalvetec.design.editor.canvas.render.data

data class LegendItemStyle(
    var name: String,
    var color: String,
    val url: String,
    var colorType: Int,
    var gradient: String
) {
    fun isGradientColor(): Boolean = colorType == 1

    fun setGradientColor(color: String) {
        colorType = 1
        gradient = color
    }

    fun setPureColor(color: String) {
        colorType = 0
        this.color = color
    }
}
