/*
 * Callback receiving a picked chart color as a string.
 */
package com.jalvetec.design.editor.ui.adapter

interface OnChartColorPickerSelectListener {
    fun onSelect(color: String)
}
