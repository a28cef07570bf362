package com.elrerex.studio.editor.ai_report.canvas.view

import com.elrerex.studio.editor.ai_report.render.renders.impl.TextRenderer

/**
 * Told the font size that a pinch or the corner handle gives the selected text.
 */
fun interface OnTextFontSizeChangedListener {
    fun onFontSizeChanged(renderer: TextRenderer, fontSize: Int)
}
