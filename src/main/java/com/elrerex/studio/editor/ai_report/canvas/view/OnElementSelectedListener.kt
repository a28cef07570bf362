package com.elrerex.studio.editor.ai_report.canvas.view

import com.elrerex.studio.editor.ai_report.render.renders.impl.ElementRenderer

/**
 * Told when the canvas selects an element (selected = true) or drops the selection (renderer null).
 */
fun interface OnElementSelectedListener {
    fun onSelectChanged(renderer: ElementRenderer<*>?, selected: Boolean)
}
