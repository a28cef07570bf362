/*
 * Holds optional styling values for a drawn item; every field may be null, and borderRadius is
 * typed Any, so readers must check its runtime type.
 */
package com.jalvetec.design.editor.canvas.render.data

data class ItemStyle(
        val radius: String?,
        val width: String?,
        val borderWidth: Int?,
        val borderColor: String?,
        val opacity: Int?,
        val borderRadius: Any?,
        val count: Int?,
        val lineType: String?,
        val lineWidth: Int?,
        val endLabelSize: Int?,
        val endLabelBorderWidth: Int?,
        val symbol: String?,
        val symbolSize: Int?
)
