/*
 * Groups seven style parts into one value; only the axis may be null.
 */
package com.jalvetec.design.editor.canvas.render.data

data class Style(
    val title: Title,
    val axis: Axis?,
    val splitLine: SplitLine,
    val label: Label,
    val itemStyle: ItemStyle,
    val shadow: Shadow,
    val legend: Legend
)
