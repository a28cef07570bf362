/*
 * Wraps one ChartStyle, swaps its data list in place and hands back that same instance.
 */
package com.jalvetec.design.editor.canvas.render.data

class ChartStyleDataEditor(private val data: ChartStyle) {

    fun setData(newData: List<List<String>>) {
        data.data = newData
    }

    fun updateData(): ChartStyle {
        return data
    }
}
