/*
 * Line record with a fixed position, type and orientation, and mutable min and max values.
 */
package com.jalvetec.design.editor.canvas.render.data

data class GuileLine(val position: Float, val type: GuileLineType, val isHorizontal: Boolean, var minValue: Float, var maxValue: Float)
